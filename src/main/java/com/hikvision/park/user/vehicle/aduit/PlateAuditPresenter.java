/*
 * Keeps the vehicle and its two license photos for the audit screen, fills the view, uploads
 * photos and submits the audit. initVehicle must run first: it stores the vehicle and adds the
 * front (index 0) and back (index 1) entries that uploadPic, isInputValid and submitAudit rely on.
 * Requests go through execute, and results reach the view through showPicList or onAuditSubmitted.
 */
package com.hikvision.park.user.vehicle.aduit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.daishan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlateAuditPresenter extends BasePresenter<PlateAuditView> implements PlateAuditContract {

    private final List<PicInfo> picList = new ArrayList<>();
    private VehicleInfo vehicleInfo;


    /**
     * Returns true for an empty list, so before initVehicle the photos never block the check.
     */
    private boolean allPicsUploaded() {
        for (PicInfo picInfo : picList) {
            if (!picInfo.hasPics()) {
                return false;
            }
        }
        return true;
    }

    public void uploadPic(int index, @NonNull File file) {
        // On the result, the slot keeps both the local file, which the grid shows first, and the
        // returned URL, which submitAudit sends.
        execute(PlateRequests.uploadPicture(file), picInfo -> {
            picList.get(index).setFile(file);
            picList.get(index).setPictureUrl(picInfo.getPictureUrl());
            getView().showPicList(picList);
        });
    }

    public void initVehicle(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
        // A vehicle with a non-empty phone has its name and phone put into the form, and its
        // stored license URLs fill both slots; otherwise both slots start with empty URLs and
        // placeholder drawables.
        if (vehicleInfo != null && !TextUtils.isEmpty(vehicleInfo.getPhone())) {
            getView().showVehicleInfo(vehicleInfo);
            picList.add(new PicInfo(vehicleInfo.getDrivingLicenseFrontUrl(), getContext().getString(R.string.driving_license_front)));
            picList.add(new PicInfo(vehicleInfo.getDrivingLicenseBackUrl(), getContext().getString(R.string.driving_license_back)));
        } else {
            picList.add(new PicInfo("", getContext().getString(R.string.driving_license_front), R.drawable.ic_driving_license_front));
            picList.add(new PicInfo("", getContext().getString(R.string.driving_license_back), R.drawable.ic_driving_license_back));
        }
        getView().showPicList(picList);
    }

    /**
     * Name and phone must be non-empty after the caller's trimming, and every slot must report
     * pictures.
     */
    public boolean isInputValid(String name, String phone) {
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(phone)
                && allPicsUploaded();
    }

    public void submitAudit(String name, String phone) {
        // Reads indices 0 and 1 directly, so initVehicle must already have filled the list;
        // vehicleInfo must be non-null, since its plate id, number and color are sent.
        String drivingLicenseFrontUrl = picList.get(0).getPictureUrl();
        String drivingLicenseBackUrl = picList.get(1).getPictureUrl();
        execute(PlateRequests.submitPlateAudit(vehicleInfo.getPlateId(), vehicleInfo.getPlateNo(), vehicleInfo.getPlateColor(), name, phone, drivingLicenseFrontUrl, drivingLicenseBackUrl), vehicle -> getView().onAuditSubmitted(vehicle.getBalanceDeductionState()));
    }
}

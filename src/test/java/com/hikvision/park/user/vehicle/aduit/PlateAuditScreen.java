package com.hikvision.park.user.vehicle.aduit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hikvision.park.daishan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import parking.server.ParkingServer;

/**
 * Opens the audit screen as the app does, with the parking-server stand-in on the app's setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlateAuditScreen {

    ParkingServer server;
    ActivityController<PlateAuditActivity> controller;
    PlateAuditActivity activity;
    PlateAuditFragment fragment;

    @Before
    public void startServer() throws Exception {
        server = new ParkingServer(string(R.string.server_url), true);
    }

    @After
    public void stopServer() {
        server.stop();
        Fresco.shutDown();
    }

    static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    void launch(VehicleInfo vehicle, boolean isShowSkip, boolean isFromAuditInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicle);
        bundle.putBoolean("isShowSkip", isShowSkip);
        bundle.putBoolean("is_from_audit_info", isFromAuditInfo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlateAuditActivity.class).putExtra("bundle", bundle);
        controller = Robolectric.buildActivity(PlateAuditActivity.class, intent).setup();
        activity = controller.get();
        fragment = (PlateAuditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
    }

    static VehicleInfo vehicle(String phone, String frontUrl, String backUrl) {
        VehicleInfo vehicle = new VehicleInfo(7L, "A12345", 1, phone == null ? null : "Li Lei", phone);
        vehicle.setDrivingLicenseUrls(frontUrl, backUrl);
        return vehicle;
    }

    static File picture(String content) throws Exception {
        File file = File.createTempFile("picked", ".jpg");
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    static String upload(String content) throws Exception {
        return PlateRequests.uploadPicture(picture(content)).call().getPictureUrl();
    }

    @SuppressWarnings("unchecked")
    PicInfo slot(int position) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<PicInfo, ?>) fragment.mPicGridRv.getAdapter()).getItem(position);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

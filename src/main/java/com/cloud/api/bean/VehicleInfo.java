/*
 * Serializable record of a vehicle and its owner, passed between screens in a Bundle and rebuilt
 * from the server's audit answer. The id, plate, colour, name and phone are fixed at construction.
 * The two driving-licence picture URLs and the balance-deduction state start as null and are set
 * afterwards.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Implements Serializable so it can travel through Bundle.putSerializable; every field type is
 * itself serializable.
 */
public class VehicleInfo implements Serializable {

    private Long plateId;
    private String plateNo;
    private Integer plateColor;
    private String name;
    private String phone;
    private String drivingLicenseFrontUrl;
    private String drivingLicenseBackUrl;
    /**
     * Stays null until setBalanceDeductionState is called; PlateRequests fills it from the
     * server's reply to an audit.
     */
    private Integer balanceDeductionState;

    public VehicleInfo(Long plateId, String plateNo, Integer plateColor, String name, String phone) {
        this.plateId = plateId;
        this.plateNo = plateNo;
        this.plateColor = plateColor;
        this.name = name;
        this.phone = phone;
    }

    public Long getPlateId() {
        return plateId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDrivingLicenseFrontUrl() {
        return drivingLicenseFrontUrl;
    }

    public String getDrivingLicenseBackUrl() {
        return drivingLicenseBackUrl;
    }

    /**
     * Sets both URLs together, so passing null for one side clears that side.
     */
    public void setDrivingLicenseUrls(String frontUrl, String backUrl) {
        drivingLicenseFrontUrl = frontUrl;
        drivingLicenseBackUrl = backUrl;
    }

    public Integer getBalanceDeductionState() {
        return balanceDeductionState;
    }

    public void setBalanceDeductionState(Integer balanceDeductionState) {
        this.balanceDeductionState = balanceDeductionState;
    }
}

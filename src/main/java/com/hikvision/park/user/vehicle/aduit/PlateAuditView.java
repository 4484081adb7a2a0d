package com.hikvision.park.user.vehicle.aduit;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;

import java.util.List;

/**
 * Callbacks through which the presenter updates the audit screen's pictures, fields and result.
 */
interface PlateAuditView {

    /**
     * 显示审核图片
     *
     * @param picList 审核图片信息
     */
    void showPicList(List<PicInfo> picList);

    /**
     * 显示车辆信息
     *
     * @param vehicleInfo 车辆信息
     */
    void showVehicleInfo(VehicleInfo vehicleInfo);

    /**
     * 审核提交
     *
     * @param balanceDeductionState 车辆自动扣费服务开通状态
     */
    void onAuditSubmitted(Integer balanceDeductionState);
}

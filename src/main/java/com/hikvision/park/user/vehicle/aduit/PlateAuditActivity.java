/*
 * Hosts the plate audit screen: initData builds a PlateAuditFragment whose arguments are the
 * intent's "bundle" extra, and initView inflates the common layout and places that fragment in
 * ui_container.
 */
package com.hikvision.park.user.vehicle.aduit;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.daishan.R;

/**
 * 车牌审核Activity
 */
public class PlateAuditActivity extends BaseActivity {

    private PlateAuditFragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Relies on initData having already created the fragment, since it is only assigned there.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initData() {
        fragment = new PlateAuditFragment();
        Bundle extras = getIntent().getBundleExtra("bundle");
        fragment.setArguments(extras);
    }

    @Override
    protected void releaseResources() {

    }

}

package com.hikvision.park.user.vehicle.aduit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.park.daishan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

public class PlateAuditTest extends PlateAuditScreen {

    @Test
    public void opensEmptySlotsForVehicleWithoutPhone() {
        launch(vehicle(null, null, null), false, false);
        assertEquals(string(R.string.audit_info), activity.getTitle().toString());
        int[] hints = {R.string.driving_license_front, R.string.driving_license_back};
        int[] pictures = {R.drawable.ic_driving_license_front, R.drawable.ic_driving_license_back};
        int[] gravities = {Gravity.START, Gravity.END};
        for (int i = 0; i < 2; i++) {
            View item = fragment.mPicGridRv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(string(hints[i]), ((TextView) item.findViewById(R.id.explain_tv)).getText().toString());
            assertEquals(pictures[i], shadowOf(((android.widget.ImageView) item.findViewById(R.id.iv_pic)).getDrawable()).getCreatedFromResId());
            assertEquals(gravities[i], ((LinearLayout) item.findViewById(R.id.gravity_ll)).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
            assertFalse(slot(i).hasPics());
        }
        assertEquals("", fragment.mNameEt.getText().toString());
    }

    @Test
    public void opensVehicleWithPhoneFilledIn() {
        launch(vehicle("13800000000", string(R.string.server_url) + "a.jpg", string(R.string.server_url) + "b.jpg"), false, false);
        assertEquals("Li Lei", fragment.mNameEt.getText().toString());
        assertEquals("13800000000", fragment.mPhoneEt.getText().toString());
        assertEquals(string(R.string.server_url) + "a.jpg", slot(0).getPictureUrl());
        assertEquals(string(R.string.server_url) + "b.jpg", slot(1).getPictureUrl());
    }
}

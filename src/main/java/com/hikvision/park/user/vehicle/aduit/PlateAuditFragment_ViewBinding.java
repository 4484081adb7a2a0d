/*
 * Connects PlateAuditFragment's annotated fields to views in its inflated layout and routes clicks
 * on the auto-deduction note and the confirm button to onConfirmBtnClicked. The constructor looks
 * up each view by id and fails if one is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind may run only once; it clears the
 * fragment's view fields and removes these listeners.
 */
package com.hikvision.park.user.vehicle.aduit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.daishan.R;

public class PlateAuditFragment_ViewBinding implements Unbinder {
    private PlateAuditFragment target;

    /**
     * Held only so that unbind can remove the click listeners set in the constructor.
     */
    private View balanceNoteView;
    private View confirmBtnView;

    @UiThread
    public PlateAuditFragment_ViewBinding(final PlateAuditFragment target, View source) {
        this.target = target;

        View view;
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
        // This view is both a field and a click source, so it is looked up once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.balance_auto_deduction_note_tv, "field 'mBalanceAutoDeductionNoteTv' and method 'onConfirmBtnClicked'");
        target.mBalanceAutoDeductionNoteTv = Utils.castView(view, R.id.balance_auto_deduction_note_tv, "field 'mBalanceAutoDeductionNoteTv'", TextView.class);
        balanceNoteView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmBtnClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onConfirmBtnClicked'");
        target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmBtnClicked(v);
            }
        });
        target.mPicGridRv = Utils.findRequiredViewAsType(source, R.id.pic_grid_rv, "field 'mPicGridRv'", RecyclerView.class);
        target.mBalanceNoticeLl = Utils.findRequiredViewAsType(source, R.id.ll_balance_notice, "field 'mBalanceNoticeLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final PlateAuditFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameEt = null;
        target.mPhoneEt = null;
        target.mBalanceAutoDeductionNoteTv = null;
        target.mConfirmBtn = null;
        target.mPicGridRv = null;
        target.mBalanceNoticeLl = null;

        balanceNoteView.setOnClickListener(null);
        this.balanceNoteView = null;
        confirmBtnView.setOnClickListener(null);
        this.confirmBtnView = null;
    }
}

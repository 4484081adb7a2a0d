/*
 * Shows the plate audit form, where the user enters a name and phone, supplies front and back
 * driving-license photos, and submits them through PlateAuditPresenter. The presenter fills the
 * form and the two-item photo grid through initVehicle and showPicList. A chosen photo file waits
 * in pendingPicFile and is uploaded on the next onResume. Each showPicList call clears that file
 * and recomputes whether the confirm button is enabled. Leaving goes through a confirmation
 * dialog, except for the skip menu item, which closes at once.
 */
package com.hikvision.park.user.vehicle.aduit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cloud.api.AppConfigManager;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.ImageSelectUtil;
import com.hikvision.park.common.util.WebUrlUtil;
import com.hikvision.park.daishan.R;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.File;
import java.util.List;

/**
 * 审核
 */
public class PlateAuditFragment extends BaseMvpFragment<PlateAuditPresenter>
        implements PlateAuditView {


    /**
     * The views below are assigned by PlateAuditFragment_ViewBinding when onCreateView binds, and
     * are set to null again on unbind.
     */
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.balance_auto_deduction_note_tv)
    TextView mBalanceAutoDeductionNoteTv;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.pic_grid_rv)
    RecyclerView mPicGridRv;
    @BindView(R.id.ll_balance_notice)
    LinearLayout mBalanceNoticeLl;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    private ImageSelectUtil imageSelectUtil;

    private BaseQuickAdapter<PicInfo, BaseViewHolder> picAdapter;

    /**
     * File picked through ImageSelectUtil but not yet uploaded; onResume uploads it to slot
     * picIndex, and showPicList resets it to null.
     */
    private File pendingPicFile;
    /**
     * Grid slot that the pending file belongs to; slot 0 is the front of the license and slot 1
     * the back, following the presenter's list order.
     */
    private int picIndex;

    // 是否显示跳过，导航栏菜单
    private boolean isShowSkip;

    /**
     * When true, a confirmed exit goes through closePage and also sends the close broadcast;
     * otherwise only the activity finishes.
     */
    private boolean isFromAuditInfo;

    /**
     * Vehicle taken from the arguments and handed to the presenter in onViewPrepared; it may be
     * null.
     */
    private VehicleInfo vehicleInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the skip item can appear.
        setHasOptionsMenu(true);
        Bundle extras = getArguments();
        if (extras != null) {
            // These fields are assigned only when arguments exist. Without arguments, isShowSkip
            // stays false and vehicleInfo stays null.
            isShowSkip = extras.getBoolean("isShowSkip", false);
            vehicleInfo = (VehicleInfo) extras.getSerializable("vehicleInfo");
            isFromAuditInfo = extras.getBoolean("is_from_audit_info", false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the menu, so it holds at most the skip item, and that only
        // when the arguments asked for it.
        menu.clear();
        if (isShowSkip) {
            inflater.inflate(R.menu.skip, menu);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_audit, container, false);
        unbinder = ButterKnife.bind(this, view);
        mNameEt.addTextChangedListener(new InputWatcher());
        mPhoneEt.addTextChangedListener(new InputWatcher());
        imageSelectUtil = new ImageSelectUtil(this);
        imageSelectUtil.setCropEnabled(false);
        picAdapter = new BaseQuickAdapter<PicInfo, BaseViewHolder>(R.layout.list_item_for_add_plateno_pic) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PicInfo item) {
                LinearLayout gravityLl = helper.getView(R.id.gravity_ll);
                // Alternates alignment across the two-column grid: position 0 (front) sits against
                // the start edge and position 1 (back) against the end edge.
                gravityLl.setGravity(helper.getAdapterPosition() % 2 == 0
                        ? Gravity.START : Gravity.END);
                helper.setText(R.id.explain_tv, item.getHint());
                SimpleDraweeView iv = helper.getView(R.id.iv_pic);
                // A local file set after an upload takes precedence over the remote URL; a slot
                // without pictures shows its placeholder drawable instead.
                if (item.hasPics()) {
                    iv.setImageURI(item.getFile() != null
                            ? Uri.fromFile(item.getFile()) : Uri.parse(item.getPictureUrl()));
                } else {
                    iv.setImageResource(item.getPictureResId());
                }
                helper.setVisible(R.id.layout_pic, true);
            }
        };
        picAdapter.setOnItemClickListener((adapter, view1, position) -> {
            PicInfo picInfo = picAdapter.getItem(position);
            // A slot that already has a picture passes true and the item to the chooser, while an
            // empty slot passes false and null; select is then called with the tapped position.
            if (picInfo.hasPics()) {
                imageSelectUtil.choose(true, picInfo);
            } else {
                imageSelectUtil.choose(false, null);
            }
            imageSelectUtil.select(position);
        });
        picAdapter.openLoadAnimation();
        mPicGridRv.setAdapter(picAdapter);
        imageSelectUtil.setCallback(new ImageSelectUtil.ImageSelectCallback() {
            @Override
            public void onFileSelected(int pos, File file) {
                // Only records the choice; the upload is started by onResume, not here.
                picIndex = pos;
                pendingPicFile = file;
            }

            @Override
            public void onBitmapSelected(int selectIndex, Bitmap bitmap) {
                // Delegates to the interface's default method, so bitmap results get no extra
                // handling here.
                ImageSelectUtil.ImageSelectCallback.super.onBitmapSelected(selectIndex, bitmap);
            }
        });
        // 车辆自动扣费说明
        AppConfigInfo appConfigInfo = AppConfigManager.getInstance(HiFrameworkApplication.getInstance()).getAppConfigInfo();
        // The note stays visible only when a config exists and both balanceEnable and
        // deductionEnable equal 1; any other case, including a null config, hides the whole notice
        // row.
        if (appConfigInfo != null && appConfigInfo.getBalanceEnable() == 1
                && appConfigInfo.getDeductionEnable() == 1) {
            String txt = getString(R.string.quotes_format,
                    getString(R.string.explain_balance_auto_deduction));
            // Colors from index 1 up to length-1, exclusive, so the first and last characters stay
            // plain; for a 10-character text, indices 1 through 8 turn light blue.
            mBalanceAutoDeductionNoteTv.setText(SpanStringUtils.getColorSpanStr(txt,
                    getResources().getColor(R.color.light_blue), 1, txt.length() - 1));
        } else {
            mBalanceNoticeLl.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean onViewPrepared() {
        // The presenter may call showVehicleInfo and always calls showPicList, which sets the
        // first confirm-button state.
        presenter.initVehicle(vehicleInfo);
        return false;
    }

    /**
     * 打开车辆自动扣费说明网页
     */
    public void openBalanceExplain() {
        // Opened when the note text is tapped; the page title reuses the same string as the note.
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        intent.putExtra("web_url",
                WebUrlUtil.getWebUrl(4, 0L));
        intent.putExtra("web_title",
                getString(R.string.explain_balance_auto_deduction));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so views must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public PlateAuditPresenter createPresenter() {
        return new PlateAuditPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.audit_info));
        // The file stays pending until a showPicList call resets it, so each resume before that
        // starts another upload of the same file.
        if (pendingPicFile != null) {
            presenter.uploadPic(picIndex, pendingPicFile);
        }
    }

    @Override
    public boolean onBackPressed() {
        confirmExit();
        // Returning true marks back as handled, leaving the dialog to decide whether the page
        // closes.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip closes without asking and, through closePage, also sends the close broadcast.
        if (item.getItemId() == R.id.skip) {
            closePage();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        }
        return false;
    }

    @Override
    public void onAuditSubmitted(Integer balanceDeductionState) {
        // A deduction state of 1 selects the audit_sumitted_with_info message; any other value
        // shows the plain submitted text.
        ToastUtils.showShortToast(getActivity(),
                balanceDeductionState == 1 ? getString(R.string.audit_sumitted_with_info)
                        : getString(R.string.audit_submitted), true);
        closePage();
    }

    @Override
    public void showPicList(List<PicInfo> picList) {
        picAdapter.replaceData(picList);
        // Clearing here stops onResume from uploading the same file again.
        pendingPicFile = null;
        // Recomputed because a newly uploaded photo can complete the set of required pictures.
        boolean enable = presenter.isInputValid(mNameEt.getText().toString().trim(),
                mPhoneEt.getText().toString().trim());
        mConfirmBtn.setEnabled(enable);
    }

    @Override
    public void showVehicleInfo(VehicleInfo vehicleInfo) {
        mNameEt.setText(vehicleInfo.getName());
        mPhoneEt.setText(vehicleInfo.getPhone());
    }

    /**
     * Dismissing without confirming keeps the user on the page.
     */
    private void confirmExit() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.confirm_exit_plate_audit));
        confirmDialog.setOnConfirmListener(isConfirm -> {
            if (isConfirm) {
                if (isFromAuditInfo) {
                    closePage();
                } else {
                    requireActivity().finish();
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    private void closePage() {
        Intent intent = new Intent();
        // Sends the close broadcast before finishing this activity.
        intent.setAction("com.close.activity");
        requireActivity().sendBroadcast(intent);
        requireActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return early, so ImageSelectUtil receives only results that were not
        // cancelled and sets no pending file for a cancel.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        imageSelectUtil.onActivityResult(requestCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.balance_auto_deduction_note_tv, R.id.confirm_btn})
    public void onConfirmBtnClicked(View view) {
        // One handler serves both clickable bound views; the binding class debounces their clicks
        // before they arrive here.
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Sends the same trimmed values that isInputValid checked when it enabled the
                // button.
                presenter.submitAudit(mNameEt.getText().toString().trim(), mPhoneEt.getText().toString().trim());
                break;
            case R.id.balance_auto_deduction_note_tv:
                openBalanceExplain();
                break;
            default:

        }
    }

    /**
     * Attached to both text fields; any edit re-checks both fields and the photos, so the button
     * reflects the whole form.
     */
    class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mConfirmBtn.setEnabled(presenter.isInputValid(mNameEt.getText().toString().trim(),
                    mPhoneEt.getText().toString().trim()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}

/*
 * Yes/no dialog fragment that shows a message and reports the choice to a listener: true for the
 * confirm button, false for cancel. The message and the listener must be set before the dialog is
 * shown, because onCreateDialog reads them from plain fields.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.hikvision.park.daishan.R;

public class ConfirmDialog extends DialogFragment {

    private String message;
    private OnConfirmListener onConfirmListener;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dismissing with back or a touch outside the dialog presses neither button, so the
        // listener is not called in that case.
        return new AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> onConfirmListener.onConfirm(true))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onConfirmListener.onConfirm(false))
                .create();
    }

    public interface OnConfirmListener {
        void onConfirm(boolean isConfirm);
    }
}

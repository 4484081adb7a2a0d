/*
 * Shows the given text as a short toast in the given context.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String text, boolean success) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

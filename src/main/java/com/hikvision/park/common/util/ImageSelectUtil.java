/*
 * Lets a fragment pick an image through the system content chooser. The chosen content is copied
 * into the app's cache as a new file, which is passed to the callback together with the slot index
 * last set by select. The host fragment must forward its activity results to onActivityResult, and
 * select should be called before choose so the file goes to the right slot.
 */
package com.hikvision.park.common.util;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.cloud.api.bean.PicInfo;
import com.hikvision.common.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class ImageSelectUtil {

    private static final int REQUEST_PICK_IMAGE = 101;

    private final Fragment fragment;
    private ImageSelectCallback callback;
    /**
     * Only one pending pick is tracked; calling select again before the result arrives sends that
     * result to the new index.
     */
    private int selectIndex;

    public ImageSelectUtil(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCropEnabled(boolean cropEnabled) {
    }

    public void setCallback(ImageSelectCallback callback) {
        this.callback = callback;
    }

    public void select(int pos) {
        selectIndex = pos;
    }

    public void choose(boolean hasPic, PicInfo picInfo) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The result comes back through the fragment's own activity result, under
        // REQUEST_PICK_IMAGE.
        fragment.startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Ignores results for other request codes, cancelled picks that carry no data intent, and
        // intents without a URI.
        if (requestCode != REQUEST_PICK_IMAGE || data == null || data.getData() == null) {
            return;
        }
        // The millisecond timestamp names the file; Files.copy throws an IOException rather than
        // overwrite an existing file, and that error is caught below.
        File file = new File(fragment.requireContext().getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            ToastUtils.showShortToast(fragment.getContext(), e.getMessage(), false);
            // On failure the callback is not called, so the slot keeps its previous state.
            return;
        }
        callback.onFileSelected(selectIndex, file);
    }

    public interface ImageSelectCallback {
        void onFileSelected(int pos, File file);

        /**
         * Optional hook with an empty default; onActivityResult never calls it.
         */
        default void onBitmapSelected(int selectIndex, Bitmap bitmap) {
        }
    }
}

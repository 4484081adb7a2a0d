/*
 * Holds one picture slot: a remote picture URL, a hint text, a drawable resource id and an
 * optional local file. Only the URL decides whether the slot counts as filled; the file and the
 * resource id play no part in hasPics.
 */
package com.cloud.api.bean;

import android.text.TextUtils;

import java.io.File;

public class PicInfo {

    private String pictureUrl;
    private String hint;
    private int pictureResId;
    private File file;

    /**
     * With this constructor the resource id stays 0 and the file stays null.
     */
    public PicInfo(String pictureUrl, String hint) {
        this.pictureUrl = pictureUrl;
        this.hint = hint;
    }

    public PicInfo(String pictureUrl, String hint, int pictureResId) {
        this(pictureUrl, hint);
        this.pictureResId = pictureResId;
    }

    public boolean hasPics() {
        // A null URL and a zero-length URL both count as no picture.
        return !TextUtils.isEmpty(pictureUrl);
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getHint() {
        return hint;
    }

    public int getPictureResId() {
        return pictureResId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}

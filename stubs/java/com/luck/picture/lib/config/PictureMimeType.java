package com.luck.picture.lib.config;

/** Replacement for PictureSelector's media kinds (see com.luck.picture.lib.PictureSelector). */
public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}

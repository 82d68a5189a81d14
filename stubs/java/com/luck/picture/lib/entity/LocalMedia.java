package com.luck.picture.lib.entity;

/**
 * Replacement for PictureSelector's picked item (see com.luck.picture.lib.PictureSelector): where
 * it came from, and the local file the app may read and upload.
 */
public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}

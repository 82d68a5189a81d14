package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Replacement for PhotoView's listener of a tap outside the shown photo (see PhotoView). */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}

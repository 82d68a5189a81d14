package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng share's image (see com.umeng.socialize.ShareAction): its address only. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}

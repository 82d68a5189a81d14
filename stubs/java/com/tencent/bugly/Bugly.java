package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for Bugly (crash reports and upgrades). The maker's service is not rebuilt: init
 * connects to nothing and nothing is reported anywhere.
 */
public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}

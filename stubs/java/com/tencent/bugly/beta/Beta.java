package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bugly's upgrade module (Beta). There is no upgrade server: checkUpgrade always
 * tells the listener that no update exists, and startDownload has nothing to download.
 */
public class Beta {
    /** Result code handed to the listener: the check ran and found nothing. */
    public static final int UPGRADE_NO_UPDATE = 0;

    public static int initDelay;
    public static boolean autoCheckUpgrade = true;
    public static int largeIconId;
    public static int smallIconId;
    public static File storageDir;
    public static boolean enableHotfix;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static UpgradeListener upgradeListener;

    /** A manual check: the listener hears "no update" (a null UpgradeInfo). */
    public static void checkUpgrade() {
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(UPGRADE_NO_UPDATE, null, true, false);
        }
    }

    /** Nothing is ever offered, so there is nothing to download. */
    public static void startDownload() {
    }
}

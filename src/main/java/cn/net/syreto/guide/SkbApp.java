/*
 * Sets up process-wide services when the app starts. The instance initializer registers
 * share-platform keys at construction, attachBaseContext installs MultiDex, then onCreate stores
 * the context and a main-thread Handler in static fields, builds the image download path,
 * configures Bugly upgrades, installs the global Picasso instance and adds a log adapter. Other
 * code reads the static fields directly, so they are filled only after onCreate has run.
 */
package cn.net.syreto.guide;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.units.startup.page.StartupActivity;
import cn.net.syreto.guide.units.startup_first.page.StartupFirstActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.LogUtil;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class SkbApp extends MultiDexApplication {
    {
        // 分享平台配置
        PlatformConfig.setWeixin(BuildConfig.WEIXIN_APPID, BuildConfig.WEIXIN_SECRET);
        // The third argument is the Sina Weibo callback URL handed to the share SDK.
        PlatformConfig.setSinaWeibo(BuildConfig.SINA_APPID, BuildConfig.SINA_SECRET, "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(BuildConfig.QQ_APPID, BuildConfig.QQ_APPKEY);
    }

    private static Context mContext;
    /**
     * Created in onCreate without a Looper, so it binds to the main thread and posted work runs on
     * the UI thread.
     */
    public static Handler mainHandler;
    public static Style style;
    public static RefWatcher refWatcher;
    public static String imageDownPath;
    /**
     * Starts at -1, which no list position can equal.
     */
    public static int area3_lastPosition = -1;

    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);
        // Assigned before makeImageDownPath and initBugly run, so getmContext() already returns
        // the Application during them.
        mContext = this;
        mainHandler = new Handler();
        imageDownPath = CommonUtil.makeImageDownPath();
        initBugly();
        configPicasso();
        // 日志
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).tag("SKB2").build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    private void initBugly() {
        // Zero delay and no automatic check: an upgrade check happens only when requested, and the
        // listener below reports its outcome.
        Beta.initDelay = 0;
        Beta.autoCheckUpgrade = false;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.enableHotfix = false;
        // Upgrade dialogs may appear only on the two startup activities.
        Beta.canShowUpgradeActs.add(StartupActivity.class);
        Beta.canShowUpgradeActs.add(StartupFirstActivity.class);
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // A non-null strategy means an upgrade exists, so the download starts at once;
                // null means none was found.
                if (strategy != null) {
                    LogUtil.e("strategy.apkUrl=" + strategy.apkUrl);
                    Beta.startDownload();
                    Alert.open("正在下载更新，请稍候");
                } else {
                    Alert.open("没有更新");
                }
            }
        };
    }

    /**
     * 初始化Picasso
     */
    private void configPicasso() {
        // Picasso初始化配置开始//
        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        // setSingletonInstance may be called only once and before any other use of the Picasso
        // singleton, which is why it runs here in onCreate.
        Picasso picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(client))
                .build();
        // 设置为全局的default,在应用任何地方都可以用到这个配置,在Application添加配置,这个方法只能被调用一次
        Picasso.setSingletonInstance(picasso);
        // Picasso初始化配置结束//
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before
        // onCreate touches their classes.
        MultiDex.install(this);
    }
}

package cn.net.syreto.guide.utils.business;

import android.content.Context;

import cn.net.syreto.guide.Config;

import com.tencent.TIMManager;

/**
 * Starts the IM SDK with the app's IM app id.
 */
public class InitBusiness {
    public static void start(Context context) {
        TIMManager.getInstance().init(context, Config.TX_IM_SDK_APPID);
    }
}

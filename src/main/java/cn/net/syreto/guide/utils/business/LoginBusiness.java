package cn.net.syreto.guide.utils.business;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * Logs the user in to IM (identifier and user signature given by the server).
 */
public class LoginBusiness {
    public static void loginIm(String identifier, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identifier, userSig, callBack);
    }
}

package com.tencent;

/** Stand-in for Tencent IM's callback (see TIMManager). */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}

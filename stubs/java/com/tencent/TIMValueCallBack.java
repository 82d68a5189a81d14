package com.tencent;

/** Stand-in for Tencent IM's callback with a value (see TIMManager). */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}

package com.tencent;

/** Stand-in for Tencent IM's message element (see TIMManager). */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}

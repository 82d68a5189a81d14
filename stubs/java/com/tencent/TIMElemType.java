package com.tencent;

/** Stand-in for Tencent IM's message element kinds (see TIMManager). */
public enum TIMElemType {
    Text, Image
}

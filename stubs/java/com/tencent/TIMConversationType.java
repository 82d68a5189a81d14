package com.tencent;

/** Stand-in for Tencent IM's conversation kinds (see TIMManager): only group rooms are kept. */
public enum TIMConversationType {
    Group
}

package com.umeng.socialize.bean;

/** Stand-in for Umeng share's platform names (see com.umeng.socialize.ShareAction). */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}

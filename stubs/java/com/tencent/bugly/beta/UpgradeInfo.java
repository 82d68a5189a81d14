package com.tencent.bugly.beta;

/** Stand-in for Bugly's upgrade strategy (see Beta): the address of the new package. */
public class UpgradeInfo {
    public String apkUrl;
}

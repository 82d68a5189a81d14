package com.tencent.qcloud.core.auth;

/** Stand-in for Tencent COS's key holder (see com.tencent.cos.xml.CosXmlService): keys are taken, nothing is signed. */
public class ShortTimeCredentialProvider {

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}

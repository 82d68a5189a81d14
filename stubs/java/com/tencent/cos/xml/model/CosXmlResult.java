package com.tencent.cos.xml.model;

/** Stand-in for Tencent COS's result (see com.tencent.cos.xml.CosXmlService): where the object now is. */
public class CosXmlResult {
    public String accessUrl;
}

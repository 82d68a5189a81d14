package com.tencent.cos.xml.model;

/** Stand-in for Tencent COS's request (see com.tencent.cos.xml.CosXmlService). */
public abstract class CosXmlRequest {
}

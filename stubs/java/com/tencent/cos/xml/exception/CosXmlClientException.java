package com.tencent.cos.xml.exception;

/** Stand-in for Tencent COS's local failure (see com.tencent.cos.xml.CosXmlService). */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

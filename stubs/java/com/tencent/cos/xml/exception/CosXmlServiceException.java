package com.tencent.cos.xml.exception;

/** Stand-in for Tencent COS's service failure (see com.tencent.cos.xml.CosXmlService): never raised here. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}

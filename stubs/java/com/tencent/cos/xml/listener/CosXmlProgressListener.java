package com.tencent.cos.xml.listener;

/** Stand-in for Tencent COS's progress listener (see com.tencent.cos.xml.CosXmlService). */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}

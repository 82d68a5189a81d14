package com.tencent.cos.xml.common;

/** Stand-in for Tencent COS's regions (see com.tencent.cos.xml.CosXmlService). */
public enum Region {
    AP_Beijing("ap-beijing");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}

package com.tencent.cos.xml;

/** Stand-in for Tencent COS's settings (see CosXmlService): taken, not needed. */
public class CosXmlServiceConfig {

    public static class Builder {

        public Builder setAppidAndRegion(String appid, String region) {
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}

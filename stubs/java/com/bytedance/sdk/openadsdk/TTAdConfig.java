// Stand-in for the com.bytedance.sdk.openadsdk (Pangle) ad SDK: the SDK init config.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static final class Builder {
        /**
         * The appId is dropped in this stub, while the SDK's builder keeps it for init.
         */
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}

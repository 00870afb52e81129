// Stand-in for the Kuaishou ad-report SDK's set-up (an ad service, not served by any registry here).
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    final String appId;
    final String appChannel;
    final String appName;

    private TurboConfig(TurboConfigBuilder builder) {
        appId = builder.appId;
        appChannel = builder.appChannel;
        appName = builder.appName;
    }

    public static class TurboConfigBuilder {
        private String appId;
        private String appChannel;
        private String appName;

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * The flag is ignored in this stub, while the real Kuaishou builder uses it to switch on
         * the SDK's debug logging.
         */
        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}

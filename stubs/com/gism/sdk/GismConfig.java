// Stand-in for the UC (Gism) ad-report SDK's set-up (an ad service, not served by any registry here).
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    final String appId;
    final String appName;
    final String appChannel;

    private GismConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        appChannel = builder.appChannel;
    }

    /**
     * The application is ignored in this stub, unlike the real Gism SDK, which keeps it for its
     * set-up.
     */
    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {
        private String appId;
        private String appName;
        private String appChannel;

        public Builder appID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}

/* Stand-in for the marketing SDK's entry point (the SDK is not served): the called members only. Initialising registers the default SDK instance, which AnalyticsHelper then reaches through SdkRegistry. */
package com.moengage.core;

import android.content.Context;

import app.base.SdkInstance;
import core.SdkRegistry;

public final class MoEngage {
    private final String appId;

    private MoEngage(String appId) {
        this.appId = appId;
    }

    public static void initialiseDefaultInstance(MoEngage moEngage) {
        SdkRegistry.registerDefault(new SdkInstance(moEngage.appId));
    }

    public static final class Builder {
        private final String appId;

        public Builder(Context context, String appId) {
            this.appId = appId;
        }

        public MoEngage build() {
            return new MoEngage(appId);
        }
    }
}

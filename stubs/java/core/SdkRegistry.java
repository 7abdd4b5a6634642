/* Stand-in for the marketing SDK that AnalyticsHelper fronts (the SDK is not served): the called members only. Holds the initialised instances. Until MoEngage.initialiseDefaultInstance runs, none is registered and every AnalyticsHelper call returns early, as the helper is written to do before setup. */
package core;

import app.base.SdkInstance;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SdkRegistry {
    private static final Map<String, SdkInstance> INSTANCES = new LinkedHashMap<>();
    private static SdkInstance defaultSdk;

    private SdkRegistry() {
    }

    public static synchronized SdkInstance getDefaultSdk() {
        return defaultSdk;
    }

    public static synchronized SdkInstance getSdkForApp(String appId) {
        return INSTANCES.get(appId);
    }

    public static synchronized void registerDefault(SdkInstance instance) {
        INSTANCES.put(instance.appId, instance);
        defaultSdk = instance;
    }
}

/* Stand-in for the marketing SDK that AnalyticsHelper fronts (the SDK is not served): the called members only. The per-instance facade; it records what it is given in the instance's log and sends nothing, since the SDK's server is not reachable here. */
package core;

import android.content.Context;
import android.util.Log;

import app.account.InstallType;
import app.base.SdkInstance;
import app.res.ids.EventParams;
import base.UserAttribute;

public final class SdkAccess {
    private final SdkInstance instance;

    private SdkAccess(SdkInstance instance) {
        this.instance = instance;
    }

    public static SdkAccess getSdk(SdkInstance instance) {
        return new SdkAccess(instance);
    }

    public void setUniqueId(Context context, UserAttribute attribute) {
        setAttribute(context, attribute);
    }

    public void setAttribute(Context context, UserAttribute attribute) {
        Log.i(tag(), "attribute " + attribute.name + "=" + attribute.value + " (" + attribute.type + ")");
    }

    public void trackEvent(Context context, String eventName, EventParams properties) {
        Log.i(tag(), "event " + eventName + " " + properties.getAttributes());
    }

    public void setUserStatus(Context context, InstallType status) {
        Log.i(tag(), "user status " + status);
    }

    private String tag() {
        return "MarketingSdk_" + instance.appId;
    }
}

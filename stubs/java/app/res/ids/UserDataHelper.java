/* Stand-in for the marketing SDK that AnalyticsHelper fronts (the SDK is not served): the called members only. Logging out drops the user data the default instance holds; the stand-in holds none, so it records the call in the instance's log. */
package app.res.ids;

import android.content.Context;
import android.util.Log;

import app.base.SdkInstance;
import core.SdkRegistry;

public final class UserDataHelper {
    private UserDataHelper() {
    }

    public static void clearUserData(Context context) {
        SdkInstance sdk = SdkRegistry.getDefaultSdk();
        if (sdk == null) {
            return;
        }
        Log.i("MarketingSdk_" + sdk.appId, "user data cleared");
    }
}

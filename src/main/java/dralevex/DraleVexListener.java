package dralevex;

import app.log.AuthManager;
import app.util.Logger2;

import com.ixtatix.sdk.deviceplatform.common.base.analytics.AnalyticsEventListener;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthState;
import com.ixtatix.sdk.deviceplatform.network.manager.IAuthenticationListener;

import java.util.Map;

/**
 * The app's listener handed to the device-platform SDK at its start (SocketUpdater.initSdk): it
 * receives the SDK's analytics events, which it logs, and its authentication state changes, which
 * it hands on to the app: "do pre-auth" (the tokens are refused) as unauthenticated, any other as a
 * change.
 */
public final class DraleVexListener implements AnalyticsEventListener, IAuthenticationListener {

    private static final String TAG = Logger2.buildTag("DraleVexListener");

    private static DraleVexListener instance;

    private DraleVexListener() {
    }

    public static synchronized DraleVexListener getInstance() {
        if (instance == null) {
            instance = new DraleVexListener();
        }
        return instance;
    }

    @Override
    public void dpSdkAnalyticsEvent(String event, Map<String, String> eventProperties) {
        Logger2.logInfo(TAG, "SDK event " + event + " " + eventProperties);
    }

    @Override
    public void dpSdkAnalyticsFabricEvent(String category, int grid, String action, Map<String, String> eventProperties) {
        Logger2.logInfo(TAG, "SDK event " + category + "/" + grid + "/" + action + " " + eventProperties);
    }

    @Override
    public void onAuthenticationChanged(AuthState authState) {
        if (authState != null) {
            Logger2.logInfo(TAG, "SDK auth state " + authState.getState() + " authenticated " + authState.isAuthenticated());
            if (authState.getState() == AuthState.States.DO_PREAUTH) {
                AuthManager.getInstance().broadcastUnAuthenticated();
            } else {
                AuthManager.getInstance().broadcastAuthChanged();
            }
        }
    }
}

package app.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixtatix.sdk.deviceplatform.common.base.Facade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import api.RequestExecutor;
import app.device.ExtraData;
import fingerprint.FingerprintConfig;
import fingerprint.FingerprintManager;

/**
 * Single-instance entry point that keeps capture scheduling in step with the current
 * FingerprintConfig.
 */
public class FingerprintFacade extends Facade {

    private final String logTag = "[FINGERPRINT]";

    private String baseUrl;
    private Map<String, String> extraHeaders;

    private static volatile FingerprintFacade instance;

    private FingerprintSender fpSender;
    private FingerprintConfig config;
    private TimerReceiver timerReceiver;

    /**
     * Static and starting at 0, so the first enabled init always captures immediately.
     */
    private static long lastSyncTime;


    private FingerprintFacade() {

        config = FingerprintManager.getInstance().getConfig();

        RequestExecutor requestExecutor = config.getSettings();

        // A settings-supplied executor takes precedence. Otherwise the network layer is
        // initialized once and a default executor is built. Failures are swallowed, which leaves
        // the sender with a null executor.
        if (requestExecutor == null) {
            try {
                if (CommunicationsInitializer.getInstance() == null) {
                    CommunicationsInitializer.initialize(new NetworkConfig());
                }
                requestExecutor = createCommunicator();
            } catch (Exception ignore) {
            }
        }
        fpSender = new FingerprintSender(requestExecutor);
    }

    public static FingerprintFacade getInstance() throws UnsupportedOperationException {
        synchronized (FingerprintFacade.class) {
            // Throws until the manager exists, so the config read in the constructor has a source.
            if (FingerprintManager.getInstance() == null) {
                throw new UnsupportedOperationException("[SOCKET] Module Not initialized");
            }
            if (instance == null) {
                synchronized (FingerprintFacade.class) {
                    if (instance == null) {
                        instance = new FingerprintFacade();
                        // Runs once at creation, under the class lock.
                        instance.init();
                    }
                }
            }
            return instance;
        }
    }

    private void registerTimer() {
        Logger.e(logTag, "Timer registered");
        // Unregistering first prevents the same receiver from being registered twice. It also
        // resets the field, so a new receiver is created below.
        unregisterTimer();

        if (timerReceiver == null) {
            timerReceiver = new TimerReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorvinor.sdk.deviceplatform.ACTION_TIMER");
        try {
            // The timer broadcast comes from this app only, so the receiver is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                SdkManager.getInstance().getContext().registerReceiver(timerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                SdkManager.getInstance().getContext().registerReceiver(timerReceiver, intentFilter);
            }
        } catch (Exception ignore) {
        }
    }

    private void unregisterTimer() {
        try {
            SdkManager.getInstance().getContext().unregisterReceiver(timerReceiver);
        } catch (Exception ignore) {
        } finally {
            timerReceiver = null;
        }
    }

    private synchronized void init() {
        Logger.e(logTag, "init");
        if (config.isEnabled()) {
            Logger.e(logTag, "enabled");
            Logger.e("Sync wait Time check " + config.getTimeout());
            // The timeout is in seconds. For example, 300 gives 300000 ms. Math.abs also triggers
            // a capture if the clock moved backwards by more than that.
            if (config != null && config.isEnabled() && Math.abs(lastSyncTime - System.currentTimeMillis()) > TimeUnit.SECONDS.toMillis(config.getTimeout())) {
                Logger.e("Sync wait Time breached " + config.getTimeout());
                captureDefault();
                // Records when the request was started, not whether it succeeded, because sending
                // is asynchronous.
                lastSyncTime = System.currentTimeMillis();
            }
            registerTimer();
        } else {
            Logger.e(logTag, "disabled");
            unregisterTimer();
        }
    }

    public void captureFp(Map<String, String> map, RequestExecutor.Callback callback) {
        Logger.e(logTag, "capturing FP");
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
        }
        // Configured headers overwrite same-named keys in the caller's map, and that map is
        // modified in place. A null map gets a copy of the configured headers instead.
        if (map != null) {
            map.putAll(extraHeaders);
        } else {
            map = new HashMap<>(extraHeaders);
        }
        // baseUrl stays null until updateConfig has run with a non-null config.
        fpSender.send(baseUrl, map, callback);
    }

    @Override
    public void updateConfig() {
        synchronized (FingerprintFacade.class) {
            FingerprintConfig fgc = FingerprintManager.getInstance().getConfig();
            Logger.e(logTag, "Facade update config " + (fgc != null));
            // A null config keeps the previous settings, but init still re-evaluates the timer and
            // sync.
            if (fgc != null) {
                Logger.e("new Congig " + fgc.isEnabled());
                config = fgc;
                baseUrl = config.getBaseUrl();
                extraHeaders = config.getHeaders();
            }
            init();
        }
    }

    private void captureDefault() {
        captureFp(null, null);
    }

    private RequestExecutor createCommunicator() {
        return new RequestExecutor() {

            OlaRequest.Builder requestBuilder = new OlaRequest.Builder();
            OlaHeaders olaHeaders = new OlaHeaders();

            @Override
            public ExtraData execute(final String baseUrl, final String path, final Map<String, String> headers, final int method, Object payload) {

                // Caller headers are applied first, then Content-Type is added.
                olaHeaders.setHeaders(headers);
                olaHeaders.addHeader("Content-Type", "application/json");

                requestBuilder
                        .baseUrl(baseUrl)
                        .endpoint(path)
                        .methodType(method)
                        .payload(payload)
                        .headers(olaHeaders);

                Logger.e(logTag, "calling API Sync " + requestBuilder.build().toString());

                OlaResponse response = NetworkFacade.getInstance().executeSyncRaw(requestBuilder.build());

                ExtraData extraData = new ExtraData();
                // Without a response, an empty ExtraData is returned. Count holds the HTTP
                // response code.
                if (response != null) {
                    extraData.setLabel(response.getMessage());
                    extraData.setCount(response.getResponseCode());
                    if (extraData.getExtras() != null)
                        extraData.setExtras(response.getOlaHeaders().getHeaders());
                }

                return extraData;

            }

            @Override
            public boolean isConnected() {
                // Reports connected only when the client action equals 0.
                boolean loggedIn = NetworkFacade.getInstance().getClientAction() == 0 ? true : false;
                Logger.e(logTag, "LOGGED IN " + loggedIn);
                return loggedIn;
            }
        };
    }

    /**
     * Each timer broadcast re-runs init, which captures only once the timeout has elapsed.
     */
    private class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(logTag, "PeriodicTimeListener broadcast received");
            init();
        }
    }
}

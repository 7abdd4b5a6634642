/*
 * Keeps the latest state record from an SsbClient, converts each byte response into an a_2.a_3 and
 * posts it on the EventBus as an SsbStateEvent. Every request goes through refresh, which runs
 * fetchSsbState on the UI thread. A package receiver re-requests the state when one of the two
 * listed packages is added, restarted or replaced, first polling the client while it is still
 * connecting.
 */
package com.google.android.libraries.navigation.internal.ssbmonitor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.libraries.navigation.internal.aaj.a_2;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.proto2.aj_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bl_2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.ssbclient.ResponseListener;
import com.google.android.libraries.navigation.internal.ssbclient.SsbClient;
import com.google.android.libraries.navigation.internal.ssbevent.SsbStateEvent;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public class SsbStateMonitor {
    private static final b_2 logger = b_2.a("com/google/android/libraries/navigation/internal/lq/b");
    private static final String TAG = SsbStateMonitor.class.getSimpleName();
    public final Application application;
    public final SsbClient ssbStore;
    public final EventBus eventBus;
    public final Executor2 scheduler;
    /**
     * Null until the first valid response and again after an invalid one; volatile because the
     * response callback and readers may run on different threads.
     */
    public volatile a_2.a_3 ssbState = null;
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponse(byte[] bytes) {
            try {
                aj_2 extensionRegistry = aj_2.b();
                ssbState = av.a(a_2.a_3.d, bytes, extensionRegistry);
                eventBus.post(new SsbStateEvent(ssbState));
            } catch (bl_2 exception) {
                SdkLogger.warn("Invalid SsbState proto %s", new Object[]{exception});
                ssbState = null;
            }
        }
    };
    private final PackageChangeReceiver packageReceiver;

    final class PackageChangeReceiver extends BroadcastReceiver {
        public final void register() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_RESTARTED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Only package-scheme events for the two listed packages match; flag 0 matches the
            // scheme-specific part literally.
            filter.addDataScheme("package");
            filter.addDataSchemeSpecificPart("com.google.android.googlequicksearchbox", 0);
            filter.addDataSchemeSpecificPart("com.google.android.carassistant", 0);
            application.registerReceiver(this, filter);
        }

        // While the client is still connecting, retries up to five times with a growing delay.
        final void retryRegister(int i) {
            // An already connected client gets no new request here.
            if (!ssbStore.isConnected()) {
                if (ssbStore.connecting && i < 5) {
                    // The delay is (i + 1) seconds, so attempt 0 waits 1000 ms and attempt 4 waits
                    // 5000 ms; from i = 5, or once the client stops connecting, refresh runs
                    // instead.
                    scheduler.executeDelayed(new RetryRegisterTask(this, i), ThreadPool.UI_THREAD, (long) (i + 1) * 1000L);
                    return;
                }
                refresh();
            }
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each package event starts again at attempt 0.
            retryRegister(0);
        }
    }

    SsbStateMonitor(Application application, EventBus eventBus, Executor2 scheduler) {
        this(application, new SsbClient(application), eventBus, scheduler);
    }

    /**
     * The receiver is registered even when the client is unavailable, so a later package event can
     * still trigger a request.
     */
    void start() {
        packageReceiver.register();
        if (SsbClient.isAvailable(application)) {
            refresh();
        }
    }

    /**
     * Callers on other threads only enqueue the fetch, so the request may not have been sent when
     * this returns.
     */
    public final void refresh() {
        ThreadPool thread = ThreadPool.UI_THREAD;
        if (thread.isCurrentThread()) {
            fetchSsbState();
        } else {
            scheduler.execute(() -> {
                fetchSsbState();
            }, thread);
        }
    }

    /**
     * The receiver is built here because it is an inner class that uses this monitor's
     * application, client and scheduler.
     */
    private SsbStateMonitor(Application application, SsbClient ssbStore, EventBus eventBus, Executor2 scheduler) {
        this.application = application;
        this.ssbStore = ssbStore;
        this.eventBus = eventBus;
        this.scheduler = scheduler;
        this.packageReceiver = new PackageChangeReceiver();
    }

    private void fetchSsbState() {
        this.ssbStore.requestState(this.responseListener);
    }
}

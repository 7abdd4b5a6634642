/*
 * Binds an OpaClient, chosen at construction by an enablement check, into binderHolder and
 * forwards connect, disconnect, sendData and setToken to it. The constructor builds the check from
 * OpaIntegrationConfig.fetchConfig and isEnabled; a true result fills binderHolder from supplier2,
 * while false or the Throwable path fills it from supplier. Each forwarding method passes
 * binderHolder and a lambda to f_2.a and hands the result to addLoggingCallback. pendingConnect is
 * shared state: connect sets it, the disconnect lambda clears it, and getConnectionState reads it
 * while binderHolder is not yet done.
 */
package com.google.android.libraries.navigation.internal.opaintegration;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.abw.am_2;
import com.google.android.libraries.navigation.internal.abw.ap;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.abw.br;
import com.google.android.libraries.navigation.internal.abw.f_2;
import com.google.android.libraries.navigation.internal.abw.x_2;
import com.google.android.libraries.navigation.internal.opaclient.OpaClient;
import com.google.android.libraries.navigation.internal.opaclient.OpaServiceClient;
import com.google.android.libraries.navigation.internal.opaproto.OpaClientProtos.Payload;

import java.util.concurrent.ExecutionException;

public final class OpaConnection {
    /**
     * Filled by the constructor's callback and read through isDone and get by getConnectionState
     * and isConnected.
     */
    public final br<OpaClient> binderHolder;
    /**
     * Non-null from a connect call until the disconnect lambda clears it; getConnectionState reads
     * it only while binderHolder is not yet done.
     */
    private volatile bb_2<Boolean> pendingConnect;
    public static final b_2 LOGGER = b_2.a("com/google/android/libraries/navigation/internal/so/b");

    /**
     * Neither supplier is invoked here; each is called only inside the callback, and supplier2
     * only when the check yields true.
     */
    OpaConnection(final Context context, final cb_2<ErrorScreenBinding> supplier, final cb_2<OpaServiceClient> supplier2) {
        br<OpaClient> settableFuture = new br<>();
        this.binderHolder = settableFuture;
        ap.a(checkEnabled(context), new am_2<Boolean>() {
            @Override
            public void a(Boolean bool) {
                if (bool.booleanValue()) {
                    OpaConnection.this.binderHolder.a((OpaClient) supplier2.a());
                } else {
                    OpaConnection.this.binderHolder.a((OpaClient) supplier.a());
                }
            }

            // The Throwable overload, like the false case, fills binderHolder from supplier.
            @Override
            public void a(Throwable th) {
                OpaConnection.this.binderHolder.a((OpaClient) supplier.a());
            }
        }, x_2.INSTANCE);
    }

    /**
     * Once binderHolder is done the client's own state is returned, or 0 if get throws; before
     * that, 2 while pendingConnect is set, else 0.
     */
    public final int getConnectionState() {
        if (this.binderHolder.isDone()) {
            try {
                return this.binderHolder.get().getConnectionState();
            } catch (InterruptedException | ExecutionException unused) {
                return 0;
            }
        }
        return this.pendingConnect != null ? 2 : 0;
    }

    public final void disconnect() {
        addLoggingCallback("disconnect", f_2.a(this.binderHolder, (aa_2<OpaClient, Object>) client -> {
            client.disconnect();
            this.pendingConnect = null;
            return null;
        }, x_2.INSTANCE));
    }

    /**
     * False until binderHolder is done, and also false when get throws.
     */
    public final boolean isConnected() {
        if (this.binderHolder.isDone()) {
            try {
                return this.binderHolder.get().isConnected();
            } catch (InterruptedException | ExecutionException unused) {
            }
        }
        return false;
    }

    /**
     * Storing the f_2.a result in pendingConnect makes getConnectionState report 2 while
     * binderHolder is pending; the returned true does not depend on the connect outcome.
     */
    public final boolean connect(final Payload payload) {
        bb_2<Boolean> a = f_2.a(this.binderHolder,
                (aa_2<OpaClient, Boolean>) client -> client.connect(payload), x_2.INSTANCE);
        this.pendingConnect = a;
        addLoggingCallback("connect", a);
        return true;
    }

    public final void sendData(final Payload payload) {
        // A RemoteException from client.sendData is caught inside the lambda, so that path ends
        // with null just like success.
        addLoggingCallback("sendData", f_2.a(this.binderHolder, (aa_2<OpaClient, Object>) client -> {
            try {
                client.sendData(payload);
                return null;
            } catch (RemoteException unused) {
                return null;
            }
        }, x_2.INSTANCE));
    }

    public final void setToken(final IBinder iBinder) {
        addLoggingCallback("setToken", f_2.a(this.binderHolder, (aa_2<OpaClient, Object>) client -> {
            client.setToken(iBinder);
            return null;
        }, x_2.INSTANCE));
    }

    /**
     * True only when the config is non-null and getOptionalFlag().a(Boolean.FALSE) yields TRUE.
     */
    static boolean isEnabled(OpaIntegrationConfig opaIntegrationConfig) {
        return opaIntegrationConfig != null && ((Boolean) opaIntegrationConfig.getOptionalFlag().a(Boolean.FALSE)).booleanValue();
    }

    /**
     * Feeds the fetched config into isEnabled through f_2.a on x_2.INSTANCE; no failure from
     * fetchConfig is caught here.
     */
    private static bb_2<Boolean> checkEnabled(Context context) {
        return f_2.a(OpaIntegrationConfig.fetchConfig(context),
                (aa_2<OpaIntegrationConfig, Boolean>) OpaConnection::isEnabled, x_2.INSTANCE);
    }

    private static <T> void addLoggingCallback(final String str, bb_2<T> listenableFuture) {
        ap.a(listenableFuture, new am_2<T>() {
            @Override
            public void a(Throwable th) {
            }

            @Override
            public void a(T t) {
            }
        }, x_2.INSTANCE);
    }
}

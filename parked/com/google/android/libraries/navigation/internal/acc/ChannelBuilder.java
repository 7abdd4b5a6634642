/*
 * Configures and builds, through the base class aq, an object whose transports come from the
 * nested TransportFactory. The constructor hands the address and a TransportFactoryProvider to a
 * new gq, kept as delegate and returned from a(), then applyDefaults sets the starting values.
 * Each time the provider is asked, it builds a TransportFactory from the builder's fields as they
 * stand at that moment, so a setter called later still reaches factories made later. Each factory
 * borrows one executor from each of two pools while open and gives both back on close, and b()
 * builds through super.b().
 */
package com.google.android.libraries.navigation.internal.acc;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.agp.ad_2;
import com.google.android.libraries.navigation.internal.agp.am_2;
import com.google.android.libraries.navigation.internal.agp.aq;
import com.google.android.libraries.navigation.internal.agp.cb_2;
import com.google.android.libraries.navigation.internal.agp.cd_2;
import com.google.android.libraries.navigation.internal.agp.cy;
import com.google.android.libraries.navigation.internal.agp.m_2;
import com.google.android.libraries.navigation.internal.agr.a_2;
import com.google.android.libraries.navigation.internal.agr.h_2;
import com.google.android.libraries.navigation.internal.agw.bb_2;
import com.google.android.libraries.navigation.internal.agw.bc_2;
import com.google.android.libraries.navigation.internal.agw.bm_2;
import com.google.android.libraries.navigation.internal.agw.ds;
import com.google.android.libraries.navigation.internal.agw.gq;
import com.google.android.libraries.navigation.internal.agw.hj_2;
import com.google.android.libraries.navigation.internal.agw.js;

import java.net.SocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ChannelBuilder extends aq<ChannelBuilder> {
    public static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/acc/g");
    /**
     * Created once in the constructor; its c field is the offload executor pool that every
     * TransportFactory receives, and applyDefaults clears its C and B flags.
     */
    public final gq delegate;
    public final Context context;
    private final Lifecycle lifecycle;
    /**
     * Set by applyDefaults to ContextCompat.getMainExecutor, which runs tasks on the app's main
     * thread; b() posts work through it and each TransportFactory is given it.
     */
    public Executor mainThreadExecutor;
    /**
     * Starts as c_2.a and is read again each time the provider builds a TransportFactory.
     */
    public com.google.android.libraries.navigation.internal.agr.c_2 connectionOptions = com.google.android.libraries.navigation.internal.agr.c_2.a;
    /**
     * Starts as g_2.a() from the constructor and is replaced by setSecurityPolicy; a new value
     * only reaches factories created after the change.
     */
    public h_2 securityPolicy;
    /**
     * Pool from which each factory borrows a scheduled executor in its constructor and to which it
     * returns it in close.
     */
    public hj_2<ScheduledExecutorService> scheduledExecutorPool = js.a(ds.l);

    /**
     * context and delegate must be assigned before applyDefaults runs, since it reads this.context
     * for the main executor and writes flags on delegate; the package name given to gq comes from
     * the component of address.a.
     */
    private ChannelBuilder(a_2 address, Context context, Lifecycle lifecycle) {
        this.context = context;
        this.lifecycle = null;
        this.securityPolicy = com.google.android.libraries.navigation.internal.agr.g_2.a();
        this.delegate = new gq(address, address.a.getComponent().getPackageName(), new TransportFactoryProvider(), null);
        applyDefaults();
    }

    /**
     * Locks on ChannelBuilder.class and passes the Application as the context, with no Lifecycle.
     */
    public static synchronized ChannelBuilder newBuilder(Application application, a_2 address) {
        return new ChannelBuilder(address, application, null);
    }

    /**
     * Runs at the end of the constructor, so each builder starts from these values before a caller
     * can change them; among them, a one-minute value goes to the base class's a(long, TimeUnit).
     */
    private final void applyDefaults() {
        b(new am_2());
        b(ad_2.a());
        gq delegate = this.delegate;
        delegate.C = false;
        delegate.B = false;
        a(1L, TimeUnit.MINUTES);
        setMainExecutor(ContextCompat.getMainExecutor(this.context));
    }

    @Override
    protected final cd_2<?> a() {
        return this.delegate;
    }

    /**
     * The policy passes through as.a with the label "securityPolicy" and the result is stored;
     * because the provider reads this field when it builds a factory, the new policy applies to
     * factories built afterwards.
     */
    public final ChannelBuilder setSecurityPolicy(h_2 policy) {
        this.securityPolicy = as.a(policy, "securityPolicy");
        return this;
    }

    /**
     * Private and called only from applyDefaults, so no outside caller can replace the main-thread
     * executor.
     */
    private final ChannelBuilder setMainExecutor(Executor executor) {
        this.mainThreadExecutor = as.a(executor, "androidMainThreadExecutor");
        return this;
    }

    /**
     * Builds through super.b() and returns at once; when a lifecycle is set, the binding is posted
     * and may run after this method has returned.
     */
    @Override
    public final cb_2 b() {
        final cb_2 channel = super.b();
        final Lifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            // Lifecycle observers have to be registered on the main thread.
            this.mainThreadExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    LifecycleBinder.bindToLifecycle(lifecycle, channel);
                }
            });
        }
        return channel;
    }

    /**
     * An inner, non-static class, so a() reads the builder's current fields on each call; it
     * passes delegate.c as the offload pool and null as the extra config.
     */
    private final class TransportFactoryProvider implements gq.c_2 {
        private TransportFactoryProvider() {
        }

        @Override
        public final bc_2 a() {
            ChannelBuilder channelBuilder = ChannelBuilder.this;
            return new TransportFactory(channelBuilder.context, channelBuilder.connectionOptions, channelBuilder.mainThreadExecutor, channelBuilder.scheduledExecutorPool, channelBuilder.delegate.c, channelBuilder.securityPolicy, null);
        }
    }

    /**
     * Borrows one scheduled and one offload executor when constructed and keeps them until close
     * returns both to their pools; once closed it refuses to make transports.
     */
    private static final class TransportFactory implements bc_2 {
        /**
         * This field and the next are not final because close clears both after giving them back.
         */
        private Executor offloadExecutor;
        private ScheduledExecutorService scheduledExecutor;
        private final Executor mainThreadExecutor;
        private final hj_2<ScheduledExecutorService> scheduledExecutorPool;
        private final hj_2<? extends Executor> offloadExecutorPool;
        private boolean closed;
        private final Context context;
        private final com.google.android.libraries.navigation.internal.agr.c_2 connectionOptions;
        private final h_2 securityPolicy;
        private final com.google.android.libraries.navigation.internal.agr.e_2 extraConfig;

        TransportFactory(Context context, com.google.android.libraries.navigation.internal.agr.c_2 connectionOptions, Executor mainThreadExecutor, hj_2<ScheduledExecutorService> scheduledExecutorPool, hj_2<? extends Executor> offloadExecutorPool, h_2 securityPolicy, com.google.android.libraries.navigation.internal.agr.e_2 extraConfig) {
            this.context = context;
            this.connectionOptions = connectionOptions;
            this.scheduledExecutorPool = scheduledExecutorPool;
            this.offloadExecutorPool = offloadExecutorPool;
            this.securityPolicy = securityPolicy;
            this.extraConfig = extraConfig;
            // Taking the executors here ties their use to this factory's lifetime; close is what
            // hands them back.
            this.scheduledExecutor = scheduledExecutorPool.a();
            this.offloadExecutor = offloadExecutorPool.a();
            this.mainThreadExecutor = mainThreadExecutor;
        }

        @Override
        public final bm_2 a(SocketAddress socketAddress, bb_2 options, m_2 logId) {
            // Checked first, so a closed factory throws IllegalStateException whatever the address
            // type.
            if (!this.closed) {
                if (socketAddress instanceof b_2) {
                    b_2 otherAddress = (b_2) socketAddress;
                    throw new NoSuchMethodError();
                }
                // An a_2 address yields a transport that gets this factory's settings plus
                // options.b; an address of no recognised type gets the exception built by
                // cy.f.a(...).b().
                if (socketAddress instanceof a_2) {
                    return new com.google.android.libraries.navigation.internal.ags.b_2.a_2(this.context, (a_2) socketAddress, this.connectionOptions, this.mainThreadExecutor, this.scheduledExecutorPool, this.offloadExecutorPool, this.securityPolicy, this.extraConfig, options.b);
                }
                throw cy.f.a("Unrecognized address").b();
            }
            throw new IllegalStateException("The transport factory is closed.");
        }

        @Override
        public final void close() {
            // After this, a(...) throws and a() returns null, since both executors have been
            // handed back and cleared.
            this.closed = true;
            this.scheduledExecutorPool.a(this.scheduledExecutor);
            this.scheduledExecutor = null;
            this.offloadExecutorPool.a(this.offloadExecutor);
            this.offloadExecutor = null;
        }

        /**
         * Returns the borrowed scheduled executor, or null once close has run.
         */
        @Override
        public final ScheduledExecutorService a() {
            return this.scheduledExecutor;
        }
    }
}

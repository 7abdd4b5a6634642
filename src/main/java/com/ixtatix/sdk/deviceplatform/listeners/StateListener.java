/*
 * Binds to an external service over Android's Messenger IPC and keeps an off-duty flag from the
 * state and duty values that service sends back. The lazily created singleton starts binding as
 * soon as it is constructed. On connection it sends a register message whose replyTo is its own
 * Messenger, so the service can push updates to incomingHandler. Each update stores mState or
 * mDuty and runs processChange. The flag is true only when state is IDLE_STATE (1) and duty is
 * OFF_DUTY (0), and each flip is pushed to the GoldBug config and changes the location update
 * frequency. A disconnect clears the binding and rebinds.
 */
package com.ixtatix.sdk.deviceplatform.listeners;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import java.util.concurrent.TimeUnit;

/**
 * The Handler below is an anonymous inner class held by a long-lived singleton, and this
 * annotation silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class StateListener {

    public static final String SEND_TO_SERVER = "send_to_server";
    public static final String TOPIC_TO_SERVER = "topic_to_server";
    public static final int SHARE_BOOKING = 4;
    public static final String SEND_TO = "send_to";
    public static final String MESSAGE_TO_SERVER = "message_to_server";
    public static final String DATA_TYPE = "data_type";
    public static final int DATA_BYTE = 1;
    public static final int DATA_STRING = 2;
    private static final int MSG_TO_SERVICE_REGISTER_CLIENT = 1;
    private static final int MSG_TO_SERVICE_UNREGISTER_CLIENT = 2;
    private static final int STATE_CHANGE = 3;
    public static final int DUTY_CHANGE = 5;
    private static final int LOGGED_OUT = 110;
    private static final int OFF_DUTY = 0;
    private static final int IDLE_STATE = 1;
    public static final int UPSTREAM_MESSAGE = 21;
    private static StateListener sInstance;
    private final Context mContext;
    /**
     * Null until onServiceConnected and reset on disconnect; startListening binds only while it is
     * null.
     */
    Messenger mService = null;
    private final boolean mIsLoggedOut;
    /**
     * Last computed off-duty flag; processChange acts only when a new value differs from it.
     */
    private boolean mOffDuty;
    private boolean mBound = false;
    /**
     * -1 means no update received yet, which never matches IDLE_STATE or OFF_DUTY, so the flag
     * stays false until both values arrive.
     */
    private int mDuty = -1;
    private int mState = -1;

    private StateListener() {
        mIsLoggedOut = false;
        mOffDuty = false;
        mContext = SdkManager.getInstance().getContext();
    }

    /**
     * Both blocks lock the same monitor, and Java monitors are reentrant, so the inner one adds
     * nothing. The first call constructs the instance and starts binding; SdkManager must already
     * hold a context.
     */
    public static StateListener getInstance() {
        synchronized (StateListener.class) {
            synchronized (StateListener.class) {
                if (sInstance == null) {
                    sInstance = new StateListener();
                    sInstance.startListening();
                }
                return sInstance;
            }
        }
    }

    /**
     * Example: with mState 1 and mDuty 0, isOffDuty is true. If mOffDuty was false, the config is
     * updated and a sync interval of 30 seconds becomes a 30000 ms frequency. The method is
     * synchronized because it reads and writes shared fields.
     */
    private synchronized void processChange() {
        final boolean isOffDuty = (mState == StateListener.IDLE_STATE && mDuty == StateListener.OFF_DUTY);
        if (isOffDuty != mOffDuty) {
            mOffDuty = isOffDuty;
            if (GoldBugInitializer.getInstance() != null && GoldBugInitializer.getInstance().getConfig() != null) {
                GoldBugInitializer.getInstance().getConfig().setOffDuty(mOffDuty);
            }
            // Seconds become milliseconds. The config's interval is used only when both the
            // initializer and its config exist; otherwise the default applies.
            final long milliSeconds = TimeUnit.SECONDS.toMillis(GoldBugInitializer.getInstance() != null && GoldBugInitializer.getInstance().getConfig() != null
                    ? GoldBugInitializer.getInstance().getConfig().getLocationSyncInterval()
                    : SocketInitializer.DEFAULT_LOCATION_INTERVAL);
            // Assumes the static connector is already set when a flip happens.
            SocketInitializer.mLocationConnector.changeFrequency(milliSeconds);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the result arrives asynchronously in
     * mConnection.
     */
    private void startListening() {
        if (mService == null) {
            Intent serviceIntent = new Intent("com.lorvinor.connservice");
            serviceIntent.setPackage("com.lorvinor.oladriver");
            mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Sends the unregister message with the same replyTo Messenger used at registration. It is
     * dropped silently if not bound.
     */
    private void unRegisterService() {
        Message msg = Message.obtain(null, MSG_TO_SERVICE_UNREGISTER_CLIENT);
        msg.replyTo = mMessenger;
        forwardMsg(msg);
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Set before forwardMsg, which drops messages while unbound.
            mBound = true;
            mService = new Messenger(service);
            Message msg = Message.obtain(null, MSG_TO_SERVICE_REGISTER_CLIENT);
            // The replyTo Messenger is the channel the service uses to push state and duty updates
            // back.
            msg.replyTo = mMessenger;
            forwardMsg(msg);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
            Logger.e("[ConnectorService]", "Service Disconnected");
            // Must be cleared before startListening, whose null check would otherwise skip
            // rebinding.
            mService = null;
            startListening();
        }
    };
    /**
     * The no-argument Handler constructor uses the current thread's Looper, so the first
     * getInstance call must come from a thread with a Looper.
     */
    private final Handler incomingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_CHANGE:
                    Logger.e("StateChange Received : ",""+msg.arg1);
                    mState = msg.arg1;
                    break;
                case DUTY_CHANGE:
                    Logger.e("DutyChange Received : ",""+msg.arg1);
                    mDuty = msg.arg1;
                    break;
            }
            // Runs for every message, including unknown what values; with no change in state or
            // duty, nothing flips.
            processChange();
        }
    };
    final private Messenger mMessenger = new Messenger(incomingHandler);

    /**
     * Sends a fresh copy of msg filled by copyFrom. RemoteException is printed and swallowed, so
     * callers get no failure signal.
     */
    public void forwardMsg(Message msg) {
        if (!mBound) return;

        try {
            Message msgSend = Message.obtain();
            msgSend.copyFrom(msg);
            if (mService != null) mService.send(msgSend);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

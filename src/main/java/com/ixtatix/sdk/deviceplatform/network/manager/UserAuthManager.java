/*
 * Keeps a cached authentication state for the SDK in step with the account status held by
 * AuthenticationFacade. getsStatus maps the status string to an integer state: 4 for "1" or "2", 3
 * for "3", and 0 otherwise. Whenever the mapped state differs from the cached one, the class
 * broadcasts it and calls the configured authentication listener. The first getInstance call
 * builds the singleton, registers it for account-change and network events, and runs an initial
 * check. Later events recompute the state and start, cancel or fire plain and forced refreshes on
 * one main-looper Handler that both refresh timers share.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.auth.callback.OnOlaAccountChangedListener;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;

import java.util.concurrent.TimeUnit;

public final class UserAuthManager implements OnOlaAccountChangedListener, NetworkEventReceiver {


    /**
     * 45,000 ms. After a failed force refresh (network event 10) this delay is used for whichever
     * timer is restarted.
     */
    protected static final long REFRESH_DELAY = 3 * 15000; // 45 secs
    private static final String TAG = UserAuthManager.class.getSimpleName();
    private static volatile UserAuthManager sInstance;
    /**
     * Shared by both timers. It is created lazily on the main looper and set back to null by
     * releaseRefreshTimers, so the next start call builds a fresh one.
     */
    private static Handler sRefreshHandler;
    private static RefreshRunnable sRefreshRunnable;
    private static ForceRefreshRunnable sForceRefreshRunnable;
    /**
     * Last state reported to the client. It starts at -1, which no mapped state equals, so the
     * first recomputation always notifies. Example: cached -1 and account status "3" map to 3, the
     * values differ, so 3 is stored and broadcast.
     */
    private int sStatus = -1;
    private IAuthenticationListener mListener;
    private AuthenticationFacade mFacade = null;
    private UiListener uiListener;

    /**
     * Registers for account-change and network events only when the facade is available; without
     * it no events reach this instance.
     */
    private UserAuthManager() {

        mFacade = AuthenticationFacade.getInstance(UserAuthManager.class);
        if (null != mFacade) {

            // set user auth change event listener
            mFacade.setOlaAccountChangedListener(this);

            // set network event listener
            mFacade.setNetworkEventListener(this);

        }
    }

    /**
     * Requests pre-auth from NetworkFacade only when the login UI should be shown and the client
     * action is 1; otherwise it does nothing.
     */
    @Deprecated
    private void doPreAuth() {
        NetworkFacade nFacade = NetworkFacade.getInstance();
        if (SdkManager.shouldShowLogin() && nFacade.getClientAction() == 1) {
            Logger.e("callingPreAuth");
            nFacade.doPreAuth("invalid", null, null, null);
        }
    }

    /**
     * Sets the initial state straight from the account status and informs the client for each
     * known status. "1" and "2" lead to pre-auth, "3" to a non-forced refresh, "4" to the force
     * refresh timer, and "5" to an immediate forced refresh. Any other status leaves the state at
     * -1 and sends no notification.
     */
    private void execute() {
        final String status = mFacade.getAccountStatus();
        Logger.e("USER-AUTH SdkManager.shouldShowLogin() **** " + SdkManager.shouldShowLogin());
        if ("1".equals(status)) {

            sStatus = 4;
            informClient(4);
            doPreAuth();

        } else if ("2".equals(status)) {

            sStatus = 4;
            informClient(4);
            doPreAuth();

        } else if ("3".equals(status)) {

            sStatus = 3;
            informClient(3);
            mFacade.doRefresh(false);

        } else if ("4".equals(status)) {

            sStatus = 0;
            informClient(0);
            setForceRefreshTimer();


        } else if ("5".equals(status)) {

            sStatus = 0;
            informClient(0);
            mFacade.doForcedRefresh();
        }

    }

    /**
     * The singleton is assigned before init and execute run, so a getInstance call from the same
     * thread during them returns this instance instead of building a second one. execute therefore
     * runs only when the instance is first created.
     */
    public static synchronized UserAuthManager getInstance() {

        if (sInstance == null) {
            synchronized (NetworkFacade.class) {

                if (sInstance == null) {

                    sInstance = new UserAuthManager();
                    sInstance.init();
                    sInstance.execute();
                }
            }
        }
        return sInstance;
    }

    /**
     * Always sends the broadcast first. The listener is resolved lazily from the communications
     * config if it was unavailable at init, so a config set after creation is still picked up.
     * With no config and no listener, only the broadcast goes out.
     */
    private void informClient(int state) {
        AuthUtil.sendAuthBroadcast(state);
        if (null == mListener && null != CommunicationsInitializer.getInstance().getConfig()) {
            mListener = CommunicationsInitializer.getInstance().getConfig().getAuthenticationListener();
        }
        if (null != mListener) {
            mListener.onAuthenticationChanged(AuthUtil.getAuthState(state));
        }
    }

    /**
     * Reads the listener from the config and leaves it null when no config exists yet;
     * informClient tries again on each notification.
     */
    private void init() {
        // set authentication listener
        mListener = CommunicationsInitializer.getInstance().getConfig() != null ?
                CommunicationsInitializer.getInstance().getConfig().getAuthenticationListener() : null;

        // set user auth change event listener
        mFacade.setOlaAccountChangedListener(this);
    }

    @Deprecated
    public void removeListener() {
        uiListener = null;
    }

    /**
     * Cancels both pending runnables and, in finally, drops the handler and both runnables even if
     * removal throws, so the next start call rebuilds them.
     */
    private synchronized void releaseRefreshTimers() {
        try {
            if (null != sRefreshHandler) {
                sRefreshHandler.removeCallbacks(sForceRefreshRunnable);
                sRefreshHandler.removeCallbacks(sRefreshRunnable);
            }
        } catch (Exception e) {
            // no op
        } finally {

            sRefreshHandler = null;
            sForceRefreshRunnable = null;
            sRefreshRunnable = null;
        }
    }

    /**
     * The interval is in milliseconds, converted to minutes only for logging. Zero triggers a
     * forced refresh at once, a positive value schedules one, and a negative value schedules
     * nothing; the fail reason is recorded in every case. Example: 1,800,000 ms logs 30 mins and
     * posts the force refresh 30 minutes later.
     */
    private void setForceRefreshTimer() {
        long forceRefershInterval = mFacade.getForceRetryInterval();
        Logger.e(TAG, "forceRefershInterval " + forceRefershInterval);
        // set the reason for force refresh
        AuthConfigPreference.getInstance().setRefreshFailReason("FORCE_REFRESH");

        if (forceRefershInterval == 0) {

            AuthenticationFacade.getInstance(UserAuthManager.class).doForcedRefresh();
        } else if (forceRefershInterval > 0) {
            Logger.e(TAG, "forceRefershInterval " + forceRefershInterval + "in mins " + TimeUnit.MILLISECONDS.toMinutes(forceRefershInterval));
            startForceRefreshTimer(forceRefershInterval);
        }

    }


    /**
     * timer to force refresh account status
     *
     * @param interval - time to trigger refresh call
     */
    protected void startForceRefreshTimer(long interval) {
        Logger.e(TAG, "startForceRefreshTimer ");
        if (null == sForceRefreshRunnable) {
            sForceRefreshRunnable = new ForceRefreshRunnable();
        }
        if (null == sRefreshHandler) {
            sRefreshHandler = new Handler(Looper.getMainLooper());
        } else {
            // Removing the pending force runnable first keeps at most one of it queued; a pending
            // plain refresh on the same handler is left in place.
            sRefreshHandler.removeCallbacks(sForceRefreshRunnable);
        }
        sRefreshHandler.postDelayed(sForceRefreshRunnable, interval);
    }

    /**
     * timer to refresh account status
     *
     * @param interval - time to trigger refresh call
     */
    private void startRefreshTimer(long interval) {
        Logger.e(TAG, "startRefreshTimer ");
        if (null == sRefreshRunnable) {
            sRefreshRunnable = new RefreshRunnable();
        }
        if (null == sRefreshHandler) {
            sRefreshHandler = new Handler(Looper.getMainLooper());
        } else {
            // Removing the pending plain runnable first keeps at most one of it queued; a pending
            // force refresh is left in place.
            sRefreshHandler.removeCallbacks(sRefreshRunnable);
        }
        sRefreshHandler.postDelayed(sRefreshRunnable, interval);
    }


    @Override
    public void onAccountChangedEvent(int status) {

        Logger.e(TAG, " **************** event : " + status);
        // The state is read once before the switch. Reading it also sets the cookie when the
        // account status is "4" or "5".
        int cStatus = getsStatus();
        Logger.e(TAG, " **************** status : " + cStatus);
        switch (status) {
            // Events 20, 8 and 11 run the same steps. Each sets the cookie and reports the state
            // if it changed. When the state is 0, each also schedules the next force refresh and
            // tells the UI listener.
            case 20:

                AuthenticationFacade.getInstance(UserAuthManager.class).setCookie();

                // Comparing with the cached state keeps repeated events from sending the same
                // state twice.
                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                if (cStatus == 0) {

                    setForceRefreshTimer();

                    // inform the client
                    if (null != uiListener) uiListener.onAuthenticated();
                }
                break;

            case 8:
                Logger.e("STATE_CHECK", "AUTH_SUCCESS called. sStatus : " + sStatus);

                // set the cookie
                AuthenticationFacade.getInstance(UserAuthManager.class).setCookie();

                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                if (cStatus == 0) {

                    setForceRefreshTimer();

                    // inform the client
                    if (null != uiListener) uiListener.onAuthenticated();
                }
                break;

            case 11:
                Logger.e("STATE_CHECK", "REFRESH_SUCCESS called. sStatus : " + sStatus);

                // set the cookie
                AuthenticationFacade.getInstance(UserAuthManager.class).setCookie();

                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                if (cStatus == 0) {

                    // set force refresh
                    setForceRefreshTimer();

                    // inform the client
                    if (null != uiListener) uiListener.onAuthenticated();
                }
                break;

            // Timers are cleared only when the recomputed state is 3.
            case 10:
                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                if (cStatus == 3) {
                    // cancel any pending timers
                    releaseRefreshTimers();
                }

                break;

            // When the state is 4, pending timers are dropped and pre-auth is requested under the
            // same login and client-action conditions as doPreAuth.
            case 15:
            case 16:
                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                if (cStatus == 4) {
                    Logger.e(TAG, " **************** sStatus : " + sStatus);

                    // cancel any pending timers
                    releaseRefreshTimers();

                    // get preauth params now
                    if (SdkManager.shouldShowLogin() && NetworkFacade.getInstance().getClientAction() == 1) {
                        NetworkFacade.getInstance().doPreAuth("invalid", null, null, null);
                    }
                }
                break;

            // Only reports a changed state; no timer or cookie work is done.
            case 17:
                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }
                break;

            // Events not listed leave the state and timers untouched.
            default:
                break;
        }
    }

    @Override
    public void onNetworkEvent(int event, int arg) {
        int cStatus;
        switch (event) {
            // Event 1 only cancels timers; the cached state is unchanged.
            case 1:
                // cancel any pending timers
                releaseRefreshTimers();
                break;

            case 3:
                cStatus = getsStatus();
                Logger.e("STATE_CHECK", "sStatus : " + sStatus + " ; status : " + cStatus);
                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                // A state of 4 needs no scheduled refresh, so pending timers are cancelled.
                if (cStatus == 4) {
                    // cancel any pending timers
                    releaseRefreshTimers();
                }
                break;

            case 4:
            case 7:
                cStatus = getsStatus();
                Logger.e("STATE_CHECK", "sStatus : " + sStatus + " ; status : " + cStatus);
                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                // A state of 0 after event 4 or 7 re-arms the force refresh timer.
                if (cStatus == 0) {
                    setForceRefreshTimer();
                }
                break;

            case 6:
                Logger.e("STATE_CHECK", "HTTP_FORBIDDEN called. sStatus : " + sStatus);
                // The state is forced to 4 and the account invalidated only when both grace and
                // lock have expired. The pre-auth request below runs in either case when its
                // conditions hold.
                if (mFacade.isGraceExpired() && mFacade.isLockExpired()) {
                    // set as unauthorized
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);
                    if (sStatus != 4) {

                        // update the status
                        sStatus = 4;
                        Logger.e("STATE_CHECK", "new sStatus : " + sStatus);

                        // set status change to client
                        informClient(sStatus);
                    }

                    // invalidate the account
                    mFacade.invalidateAccount();
                }

                // get preauth params now
                if (SdkManager.shouldShowLogin() && NetworkFacade.getInstance().getClientAction() == 1) {
                    NetworkFacade.getInstance().doPreAuth("invalid", null, null, null);
                }
                break;

            case 11:
                // invalidate the account
                releaseRefreshTimers();
                Logger.e("STATE_CHECK", "sStatus : " + sStatus);
                // Only the cached state changes here; no broadcast or listener call is made and no
                // refresh is started.
                if (sStatus != 4) {

                    // update the status
                    sStatus = 4;
                    Logger.e("STATE_CHECK", "new sStatus : " + sStatus);
                }
                break;

            // The auth token is invalidated only when both grace and lock have expired, and before
            // the state is recomputed, so the new state reflects it. A resulting state of 3
            // cancels timers and calls doRefresh(true) at once.
            case 5:
                // could be due to lock or grace expiry
                if (mFacade.isGraceExpired() && mFacade.isLockExpired()) {
                    // invalidate the tokens at auth module
                    mFacade.invalidateAuthToken();
                }
                cStatus = getsStatus();
                Logger.e("STATE_CHECK", "sStatus : " + sStatus + " ; getsStatus() : " + cStatus);
                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                if (cStatus == 3) {
                    releaseRefreshTimers();
                    // do refresh
                    AuthenticationFacade.getInstance(UserAuthManager.class).doRefresh(true);
                }
                break;

            // Sets the cookie and schedules the next force refresh without recomputing the state.
            case 9:

                AuthenticationFacade.getInstance(UserAuthManager.class).setCookie();
                setForceRefreshTimer();
                break;

            case 8:

                Logger.e("STATE_CHECK", "refresh failed called. sStatus : " + sStatus);

                // cancel any pending timers
                releaseRefreshTimers();

                // arg 1 makes the failure final: the state becomes 4, the account is invalidated,
                // pre-auth is requested, and the switch exits without recomputing.
                if (1 == arg) {
                    // set as unauthorized
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);
                    if (sStatus != 4) {

                        // update the status
                        sStatus = 4;
                        Logger.e("STATE_CHECK", "new sStatus : " + sStatus);

                        // set status change to client
                        informClient(sStatus);
                    }

                    // invalidate the account
                    mFacade.invalidateAccount();

                    // get preauth params now
                    if (SdkManager.shouldShowLogin() && NetworkFacade.getInstance().getClientAction() == 1) {
                        NetworkFacade.getInstance().doPreAuth("invalid", null, null, null);
                    }
                    break;
                }

                cStatus = getsStatus();
                Logger.e("STATE_CHECK", "sStatus : " + sStatus + " ; status : " + cStatus);

                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                if (cStatus == 3) {

                    // Retries a plain refresh after 3 × 15,000 = 45,000 ms, the same value as
                    // REFRESH_DELAY.
                    startRefreshTimer(3 * 15000);
                }

                break;

            // Unlike event 8, pending timers are not cancelled first. Each restart call below
            // removes only the runnable it is about to post.
            case 10:
                Logger.e("STATE_CHECK", "force refresh failed called . sStatus : " + sStatus);
                if (1 == arg) {
                    // set as unauthorized
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);
                    if (sStatus != 4) {

                        // update the status
                        sStatus = 4;
                        Logger.e("STATE_CHECK", "new sStatus : " + sStatus);

                        // set status change to client
                        informClient(sStatus);
                    }

                    // invalidate the account
                    mFacade.invalidateAccount();

                    // get preauth params now
                    if (SdkManager.shouldShowLogin() && NetworkFacade.getInstance().getClientAction() == 1) {
                        NetworkFacade.getInstance().doPreAuth("invalid", null, null, null);
                    }
                    break;
                }

                cStatus = getsStatus();
                Logger.e("STATE_CHECK", "sStatus : " + sStatus + " ; status : " + cStatus);

                if (sStatus != cStatus) {

                    // update the status
                    sStatus = cStatus;
                    Logger.e("STATE_CHECK", "sStatus : " + sStatus);

                    // set status change to client
                    informClient(sStatus);
                }

                // State 3 retries with a plain refresh after 45 s; any other state retries the
                // forced refresh after the same delay.
                if (cStatus == 3) {

                    startRefreshTimer(REFRESH_DELAY);
                } else {

                    startForceRefreshTimer(REFRESH_DELAY);
                }
                break;

            default:
                break;
        }
    }

    @Deprecated
    public void executeIfDormant() {

    }

    @Deprecated
    public void setUiListener(UiListener listener) {
        this.uiListener = listener;
    }

    /**
     * Posted on the main looper by startRefreshTimer. Each run calls doRefresh(false) once and
     * does not reschedule itself; later timers come from network events.
     */
    private static class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            Logger.e(TAG, "RefreshRunnable run enter: triggering refresh ");

            AuthenticationFacade.getInstance(getClass()).doRefresh(false);
        }
    }

    /**
     * Posted on the main looper by startForceRefreshTimer. Each run calls doForcedRefresh once and
     * does not reschedule itself.
     */
    private static class ForceRefreshRunnable implements Runnable {

        @Override
        public void run() {
            Logger.e(TAG, "ForceRefreshRunnable run enter: triggering force refresh ");

            AuthenticationFacade.getInstance(getClass()).doForcedRefresh();
        }
    }

    /**
     * Maps the account status to a state without changing the cache. "1" and "2" give 4, "3" gives
     * 3, and "4", "5" or any other value give 0, with "4" and "5" also setting the cookie.
     * Example: status "5" sets the cookie and returns 0.
     */
    public int getsStatus() {
        final String status = mFacade.getAccountStatus();
        int i = 0;
        Logger.e("USER-AUTH getsStatus() ************ " + SdkManager.shouldShowLogin());

        if ("1".equals(status)) {

            i = 4;

        } else if ("2".equals(status)) {

            i = 4;

        } else if ("3".equals(status)) {

            i = 3;

        } else if ("4".equals(status)) {

            AuthenticationFacade.getInstance(UserAuthManager.class).setCookie();
        } else if ("5".equals(status)) {

            AuthenticationFacade.getInstance(UserAuthManager.class).setCookie();
        }

        return i;
    }

    /**
     * onAuthenticated is called after account events 20, 8 or 11 when the recomputed state is 0.
     */
    public interface UiListener {

        void onAuthenticated();

        void onUnAuthenticated();

    }

}

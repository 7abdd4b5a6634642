package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.communication.request.InboxUpdateRequest;
import com.lorvinor.oladriver.inbox.rest.response.ConnectNotificationsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.TimeUnit;

import app.config2.DriverStateMachine;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * The backend revokes a logged-in driver's tokens: the app's next call through the device-platform
 * SDK is refused, and so is the SDK's refresh, so the SDK asks for pre-auth again; the app ends the
 * session and returns to login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnAuthenticatedTest.SystemAccountTokens.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnAuthenticatedTest {

    /**
     * The system's account service as a device has it: a token request goes to the app's
     * authenticator service (Robolectric's own answers from its stored tokens only).
     */
    @Implements(AccountManager.class)
    public static class SystemAccountTokens extends LoginSteps.SystemAccountService {
        /** The authenticator service the app's manifest declares, bound as the system binds it. */
        static IBinder authenticator;

        static void bindAuthenticator(Application app) throws Exception {
            Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
            Class<? extends Service> type = Class.forName(app.getPackageManager().resolveService(bind, 0)
                    .serviceInfo.name).asSubclass(Service.class);
            authenticator = Robolectric.buildService(type, bind).create().get().onBind(bind);
        }

        @Implementation
        @Override
        protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
                Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            Application app = RuntimeEnvironment.getApplication();
            Bundle[] result = new Bundle[1];
            // The call comes from the system, which holds ACCOUNT_MANAGER; here it runs in the app's process.
            shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
            try {
                IAccountAuthenticator.Stub.asInterface(authenticator)
                        .getAuthToken(new IAccountAuthenticatorResponse.Stub() {
                            @Override
                            public void onResult(Bundle value) {
                                result[0] = value;
                            }

                            @Override
                            public void onRequestContinued() {
                            }

                            @Override
                            public void onError(int code, String message) {
                                result[0] = new Bundle();
                            }
                        }, account, authTokenType, options == null ? new Bundle() : options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                shadowOf(app).denyPermissions(Manifest.permission.ACCOUNT_MANAGER);
            }
            return new AccountManagerFuture<Bundle>() {
                @Override
                public boolean cancel(boolean mayInterruptIfRunning) {
                    return false;
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }

                @Override
                public boolean isDone() {
                    return true;
                }

                @Override
                public Bundle getResult() {
                    return result[0];
                }

                @Override
                public Bundle getResult(long timeout, TimeUnit unit) {
                    return result[0];
                }
            };
        }
    }

    private static final String PHONE = "9876543210";
    private BackendServer backend;
    private Application app;

    @Before
    public void loggedInDriver() throws Exception {
        // Other test runs on this machine may hold the port for a while; no broker is needed.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 480) throw busy;
                Thread.sleep(500);
            }
        }
        LaunchApp.likeADevice();
        app = RuntimeEnvironment.getApplication();
        backend.addDriver(PHONE, "Ravi", "KA01AB1234");
        // A logged-in delivery driver, free (state 1): the session as LoginHandler stores it, the
        // tokens where the SDK keeps them after login (refresh token as the account's password).
        AppPreferences.getInstance().setBusinessCategory("bike_delivery");
        AppPreferences.getInstance().setSessionId(backend.logIn(PHONE));
        DriverStateMachine.getInstance().loadState(1, 0);
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account("Ola", "com.ixtatix.authenticate");
        accounts.addAccountExplicitly(account, "", null);
        accounts.setAuthToken(account, "Full access", backend.authenticate(PHONE));
        accounts.setPassword(account, backend.refreshToken(PHONE));
        SystemAccountTokens.bindAuthenticator(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void revokedTokensEndTheSessionAndReturnToLogin() throws Exception {
        String id = backend.createWorkOrder(PHONE, "accept_order", "reach_restaurant");
        backend.revokeTokens(PHONE);
        // A work-order push arrives; the app's calls for it go through the SDK with the revoked token.
        JsonObject raw = new JsonObject();
        raw.addProperty("messageType", "workOrder");
        raw.addProperty("updateType", "createWorkOrder");
        raw.addProperty("source", "update");
        raw.addProperty("timestamp", System.currentTimeMillis());
        raw.addProperty("requestId", "req-1");
        raw.add("message", backend.workOrder(id));
        app.sendBroadcast(new Intent("action.ACTION_FCM_RECEIVED").setPackage(app.getPackageName())
                .putExtra("msg", raw.toString()).putExtra("medium", "FCM").putExtra("rId", "r-1"));
        // The SDK's refresh is refused too: handler 47 ends the session and starts login.
        Intent login = loginAfterLogout();
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.input_phone));
        // Signed out, the app's inbox pull carries no token: the backend refuses it.
        new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(new InboxUpdateRequest())
                .setResponseModel(new ConnectNotificationsResponse()).build());
        String refused = "POST /toOlaConnect/olaconnect/olacast/inbox/get_notifications/driverapp 401";
        for (int i = 0; i < 10 && !backend.requests().contains(refused); i++) LaunchApp.waitForBackground();
        assertTrue(backend.requests().toString(), backend.requests().contains(refused));
    }

    /** The login screen handler 47 starts as it ends the session. */
    static Intent loginAfterLogout() {
        Application app = RuntimeEnvironment.getApplication();
        Intent login = null;
        for (int i = 0; i < 10 && login == null; i++) {
            LaunchApp.waitForBackground();
            for (Intent next; login == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) login = next;
            }
        }
        assertNotNull(login);
        assertEquals("auth_logout", login.getStringExtra("activity.INTENT_EXTRA_SOURCE"));
        assertFalse(AppPreferences.getInstance().hasSessionId());
        return login;
    }
}

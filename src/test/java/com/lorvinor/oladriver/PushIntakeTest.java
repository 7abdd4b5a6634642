package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvinor.oladriver.appstate.broadcast.OlaBroadcastReceiver;
import com.lorvinor.oladriver.utility.service.OlaFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import backend.BackendServer;

/**
 * A message handed to the push service as the system does reaches its handler: a summary update
 * ("dapp#summaryUpdate", code 50) stores the server time and summary id; a message of no known
 * type resolves to no handler and changes nothing, and neither does a broadcast of an action the
 * receiver has no code for.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushIntakeTest {
    private BackendServer backend;
    private OlaFirebaseMessagingService service;

    @Before
    public void startApp() throws Exception {
        // Other test runs on this machine may hold the port for a while.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT, 0, false);
            } catch (IllegalStateException busy) {
                if (i == 480) throw busy;
                Thread.sleep(500);
            }
        }
        LaunchAppAccess.likeADevice();
        RuntimeEnvironment.getApplication();
        DriverStateMachine.getInstance().loadState(1, 0);
        service = Robolectric.setupService(OlaFirebaseMessagingService.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void push(String msg) throws InterruptedException {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        data.putString("rId", "r-" + msg.hashCode());
        service.onMessageReceived(new RemoteMessage(data));
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void summaryUpdateStoresServerTimeAndUnknownMessageIsIgnored() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance();
        push("dapp#summaryUpdate#1765000000000#S-42");
        assertEquals(1765000000000L, preferences.getLastAppSummaryUpdateTime());
        assertEquals("S-42", preferences.getDriverSummaryId());

        push("zz#noSuchType#1766000000000#S-43");
        assertEquals(1765000000000L, preferences.getLastAppSummaryUpdateTime());
        assertEquals("S-42", preferences.getDriverSummaryId());

        // The same text under an action the receiver has no code for is not handled.
        new OlaBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.lorvinor.oladriver.NO_SUCH_ACTION").putExtra("msg", "dapp#summaryUpdate#1767000000000#S-44"));
        settle();
        assertEquals(1765000000000L, preferences.getLastAppSummaryUpdateTime());
        assertEquals("S-42", preferences.getDriverSummaryId());
    }
}

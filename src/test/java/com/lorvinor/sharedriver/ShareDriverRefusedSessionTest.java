package com.lorvinor.sharedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * A driver whose session the backend refuses (code 10: no car association) sees the login's error screen;
 * so does one whose retried session is answered with no body.
 */
@RunWith(ShareDriverTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, ShareDriverLoginTest.PlayServicesCheck.class})
public class ShareDriverRefusedSessionTest {

    private static final String CAR_PHONE = "9812345673";

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = ShareDriverLoginTest.startBackendWhenFree();
        backend.addDriver(CAR_PHONE, "Leela Das", "KA01AB1234");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aSessionTheBackendRefusesShowsTheErrorScreen() throws Exception {
        MainActivity activity = ShareDriverLoginTest.launchFromDriverApp(CAR_PHONE);
        ShareDriverFreshStartTest.logIn(backend, activity, CAR_PHONE);

        ViewSwitcher switcher = activity.findViewById(R.id.SdViewSwitcher);
        assertEquals(R.id.sd_error_screen, switcher.getCurrentView().getId());
        assertEquals(activity.getString(R.string.sd_server_error_title),
                ((TextView) activity.findViewById(R.id.sd_error_screen_error_msg)).getText().toString());
        assertFalse(backend.loggedIn(CAR_PHONE));

        // Retried, the session is answered with no body: the error screen shows again.
        backend.stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), BackendServer.DEFAULT_PORT), 0);
        empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        empty.start();
        try {
            activity.findViewById(R.id.sd_retry_btn).performClick();
            ShareDriverLoginTest.waitForReplies();
        } finally {
            empty.stop(0);
        }
        assertEquals(R.id.sd_error_screen, switcher.getCurrentView().getId());
    }

}

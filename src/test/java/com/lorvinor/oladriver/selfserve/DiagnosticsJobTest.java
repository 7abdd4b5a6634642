package com.lorvinor.oladriver.selfserve;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvinor.oladriver.LaunchAppAccess;
import com.lorvinor.oladriver.PlayServicesOnThePhone;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticsActivity;

import org.junit.Test;
import com.lorvinor.oladriver.LaunchApp;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import app.booking.DiagnosticManager;
import app.gps.GpsStatusCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * The GPS signal reports an issue while the phone's location is off; the driver taps resolve
 * (DiagnosticManager.submitReport), and the diagnostics screen shows the GPS self-check failing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DiagnosticsJobTest {

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void failingGpsCheckIsShown() throws Exception {
        LaunchAppAccess.likeADevice();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);

        // What GpsDiagnostic reports when fixes stop.
        GpsStatusCheck gps = new GpsStatusCheck();
        gps.setEnabled(true);
        DiagnosticManager.getInstance().setCurrentSignal(gps);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiagnosticManager.getInstance().submitReport(screen, "dialog", "billing");

        Intent started = shadowOf(screen).getNextStartedActivity();
        DiagnosticsActivity diagnostics = Robolectric.buildActivity(DiagnosticsActivity.class, started).setup().get();
        String gpsHeader = app_gps_header(diagnostics);
        // The checks run one after another in the background; drawn at phone size they take longer.
        settle();
        for (int i = 0; i < 10 && !texts(diagnostics.getWindow().getDecorView()).contains(gpsHeader); i++) settle();
        List<String> shown = texts(diagnostics.getWindow().getDecorView());
        System.out.println("Diagnostics screen: " + shown);
        LaunchApp.savePng(diagnostics, "diagnostics");
        int at = shown.indexOf(gpsHeader);
        assertTrue(shown.toString(), at >= 0);
        assertTrue(shown.toString(), shown.contains(diagnostics.getString(com.lorvinor.oladriver.R.string.diag_check_failed)));
    }

    private static String app_gps_header(Context context) {
        return app.selfcheck.GpsCheck.INSTANCE.getHeader(context);
    }
}

/*
 * Drives the tablet home to the mobile-mode app entry and checks that the QR it shows encodes a
 * token the backend maps back to the logged-in driver. Setup fixes the device maker, starts the
 * backend, logs a driver in and stores the driver's auth token in the system account store. The
 * test then taps the duty tab and the app row through tapWithText, reads the fragment in the main
 * container, decodes its QR bitmap with ZXing and looks the text up on the backend.
 */
package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvinor.oladriver.home.QRCodeGeneratorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import app.dashboard.MenuItem2;
import backend.BackendServer;

import java.util.List;

/**
 * On the in-car tablet, the operator's apps config gives the driver's duty apps a mobile-mode entry;
 * with no companion phone joined yet, tapping it shows the QR the phone scans to join.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QrScreenTest {
    private BackendServer backend;

    @Before
    public void loggedInDriverOnTheTablet() throws Exception {
        // Build.MANUFACTURER is a static final field, so it is written by reflection, and before
        // the backend and session exist.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Tricheer");
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
        // The driver's token, where the device-platform SDK keeps it after login.
        Account account = new Account("Ola", "com.ixtatix.authenticate");
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(account, "", null);
        AccountManager.get(RuntimeEnvironment.getApplication()).setAuthToken(account, "Full access", backend.authenticate(HomeStart.PHONE));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void mobileModeEntryShowsTheCompanionQr() throws Exception {
        // Registered before the app starts, so the apps config the home fetches already carries
        // the entry the test later taps by the labels "duty" and "Phone companion".
        backend.setApp(HomeStart.PHONE, "qr", "native", "duty", "Phone companion", 1);
        Activity home = HomeStart.startApp();
        // The request log is the failure message, so a missing or non-200 config call shows what
        // the app sent instead.
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /api/v3/externalApp/getOlaAppsConfig 200"));
        // The tab strip is the menuHolder inside the first child of the outer menuHolder, so the
        // same id is looked up at two depths.
        tapWithText(((ViewGroup) home.findViewById(R.id.menuHolder)).getChildAt(0).findViewById(R.id.menuHolder), "duty");
        tapWithText(home.findViewById(R.id.apps), "Phone companion");

        // The cast doubles as a check: any other fragment in the container fails the test with a
        // ClassCastException.
        QRCodeGeneratorFragment qr = (QRCodeGeneratorFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        List<String> texts = LaunchApp.visibleTexts(qr.getView());
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.qr_code_scan_hint)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.getView().findViewById(R.id.qr_code_holder)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row with stride equal to the width, so a
        // 300 by 300 bitmap needs 90,000 entries.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        String token = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        assertEquals(HomeStart.PHONE, backend.qrHolder(token));
    }

    /** Taps the child of the group that shows the text (a menu tab by its label, or a row by its title). */
    private static void tapWithText(ViewGroup group, String text) {
        // Every matching child is clicked, not only the first, and the wait after the loop runs
        // once per call even when nothing matched.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            // Menu tabs carry a MenuItem2 tag and match on its label; other children match when
            // any shown text inside them equals the given text.
            if (tag instanceof MenuItem2 ? text.equals(((MenuItem2) tag).getLabel()) : LaunchApp.visibleTexts(child).contains(text)) {
                child.performClick();
            }
        }
        LaunchApp.waitForBackground();
    }
}

/*
 * Starts from the splash screen, taps Register and checks the registration page is really on
 * screen: the web view container is visible, and the fragment tagged "webview" exists, is resumed
 * and shows its web view.
 */
package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

/** From the start, Register opens the partner registration page in the app's web view (Splash's own page). */
public class RegisterTest extends LoginSteps {

    @Test
    public void registerOpensTheRegistrationPage() throws Exception {
        Activity splash = LaunchApp.launch();
        tap(splash, R.id.register_btn);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fragment_webview).getVisibility());
        Fragment page = ((FragmentActivity) splash).getSupportFragmentManager().findFragmentByTag("webview");
        assertNotNull(page);
        // Resumed rules out a fragment that was added but not yet brought to the foreground.
        assertTrue(page.isResumed());
        assertTrue(page.getView().findViewById(R.id.web_view).isShown());
    }
}

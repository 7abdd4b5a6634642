package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import com.fenrofen.custom.view.OlaCustomSwipeButton;

import app.dashboard.MenuItem2;
import app.util.CommonUtility;
import app.dashboard.MobileModeFragment;
import backend.BackendServer;

/**
 * On the in-car tablet with the driver's phone joined: the mobile-mode entry shows the tablet
 * stepped in; swiping steps it out at the backend (the phone drives), Step in takes it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MobileModeTest {
    private BackendServer backend;

    @Before
    public void loggedInDriverOnTheTabletWithThePhoneJoined() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Tricheer");
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
        Account account = new Account("Ola", "com.ixtatix.authenticate");
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(account, "", null);
        AccountManager.get(RuntimeEnvironment.getApplication()).setAuthToken(account, "Full access", backend.authenticate(HomeStart.PHONE));
        backend.companionJoins(HomeStart.PHONE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void joinedPhoneStepsOutAndIn() throws Exception {
        backend.setApp(HomeStart.PHONE, "qr", "native", "duty", "Phone companion", 1);
        Activity home = HomeStart.startApp();
        // The driver's OTP login was on this tablet: the backend knows it by its device id.
        backend.loggedInOn(HomeStart.PHONE, CommonUtility.getDeviceId(home));
        tapWithText(((ViewGroup) home.findViewById(R.id.menuHolder)).getChildAt(0).findViewById(R.id.menuHolder), "duty");
        tapWithText(home.findViewById(R.id.apps), "Phone companion");
        // With the phone joined, the entry shows the tablet stepped in (the backend's association).
        Fragment shown = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), shown instanceof MobileModeFragment);
        View swipe = home.findViewById(R.id.mobile_mode_on_btn);
        assertTrue(swipe.isShown());
        LaunchApp.savePng(home, "mobile_mode");

        // A short drag moves the thumb by the finger's movement, and the release puts it back.
        View thumb = swipe.findViewById(R.id.img_swipe_container);
        int startMargin = ((ViewGroup.MarginLayoutParams) thumb.getLayoutParams()).leftMargin;
        long d = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(d, d, MotionEvent.ACTION_DOWN, 5, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(d, d + 50, MotionEvent.ACTION_MOVE, 25, 5, 0));
        assertEquals(startMargin + 20, ((ViewGroup.MarginLayoutParams) thumb.getLayoutParams()).leftMargin);
        swipe.dispatchTouchEvent(MotionEvent.obtain(d, d + 100, MotionEvent.ACTION_UP, 25, 5, 0));

        // Disabled, the button takes no swipe: the tablet stays stepped in; enabled again, it does.
        String stepped = backend.companionFlag(HomeStart.PHONE);
        ((OlaCustomSwipeButton) swipe).setDisabled(true);
        long u = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(u, u, MotionEvent.ACTION_DOWN, 5, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(u, u + 50, MotionEvent.ACTION_MOVE, swipe.getWidth() - 5, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(u, u + 100, MotionEvent.ACTION_UP, swipe.getWidth() - 5, 5, 0));
        LaunchApp.waitForBackground();
        assertEquals(stepped, backend.companionFlag(HomeStart.PHONE));
        ((OlaCustomSwipeButton) swipe).setDisabled(false);

        // The driver swipes: the tablet steps out and the phone takes the session.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, swipe.getWidth() - 5, 5, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, swipe.getWidth() - 5, 5, 0));
        LaunchApp.waitForBackground();
        assertEquals("STEP_OUT", backend.companionFlag(HomeStart.PHONE));
        View stepIn = home.findViewById(R.id.btn_switch_device);
        assertTrue(stepIn.isShown());

        // Step in: the tablet takes the session back.
        stepIn.performClick();
        LaunchApp.waitForBackground();
        assertEquals("STEP_IN", backend.companionFlag(HomeStart.PHONE));
        assertTrue(home.findViewById(R.id.mobile_mode_on_btn).isShown());
    }

    private static void tapWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof MenuItem2 ? text.equals(((MenuItem2) tag).getLabel()) : LaunchApp.visibleTexts(child).contains(text)) {
                child.performClick();
            }
        }
        LaunchApp.waitForBackground();
    }
}

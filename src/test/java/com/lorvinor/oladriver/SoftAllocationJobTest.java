package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvinor.oladriver.activity.SoftAllocationActivity;
import com.lorvinor.oladriver.fragments.SoftAllocationTimelineFragment;
import com.lorvinor.oladriver.fragments.SoftLockUcArFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The backend holds the on-duty driver for a customer (soft lock push): the app stores the lock
 * and opens the soft-allocation screen with its timeline. The backend then releases the driver
 * (soft unlock push): the screen tells the driver and, on OK, ends and goes back home. A unicast
 * soft lock asks the driver on its own screen, with the category, the pickup and the timer: a tap on
 * its shown Pass rejects the lock at the backend, and on the next one's Accept the backend keeps it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SoftAllocationJobTest extends BookingJobs {

    @Test
    public void softLockOpensTheScreenAndSoftUnlockEndsIt() throws Exception {
        push(backend.softLockPush(PHONE, 12.9716, 77.5946));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", opened);
        assertEquals(SoftAllocationActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<SoftAllocationActivity> screen = Robolectric.buildActivity(SoftAllocationActivity.class, opened).setup();
        settle();
        assertEquals(115, state());
        Fragment shown = screen.get().getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(String.valueOf(shown), shown instanceof SoftAllocationTimelineFragment);
        assertTrue(shown.getView().isShown());
        LaunchApp.savePng(screen.get(), "soft_allocation");

        push(backend.softUnlockPush(PHONE));
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertNotNull("the unlock started nothing", unlock);
        assertEquals(SoftAllocationActivity.class.getName(), unlock.getComponent().getClassName());
        screen.newIntent(unlock);
        settle();
        tapOnDialog(app.getString(R.string.ok));
        assertTrue(screen.get().isFinishing());
        backHome();
        assertEquals("UNLOCKED", backend.softLock(PHONE).get("status").getAsString());

        // A unicast soft lock asks the driver on its own screen: its Pass rejects the lock at the backend.
        tapShown(unicastSoftLock(), app.getString(R.string.booking_pass));
        assertEquals("REJECTED", backend.softLock(PHONE).get("status").getAsString());
        backHome();

        // The next one's Accept the backend keeps.
        tapShown(unicastSoftLock(), app.getString(R.string.booking_accept));
        assertEquals("ACCEPTED", backend.softLock(PHONE).get("status").getAsString());
    }

    /** A unicast soft lock opens its own screen, which shows the category, the pickup and the timer. */
    private SoftAllocationActivity unicastSoftLock() throws Exception {
        push(backend.softLockPush(PHONE, 12.9716, 77.5946, true));
        SoftAllocationActivity unicast = started(SoftAllocationActivity.class);
        settle();
        Fragment shown = unicast.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(String.valueOf(shown), shown instanceof SoftLockUcArFragment);
        LaunchApp.savePng(unicast, "soft_lock_unicast");
        assertTrue(LaunchApp.visibleTexts(shown.getView()).contains("12.97160, 77.59460"));
        for (int id : new int[]{R.id.tv_category_name, R.id.pickup_location, R.id.progress_timer}) {
            assertInView(unicast.findViewById(id));
        }
        return unicast;
    }

    /** Shown, laid out and not cut by the window's edge. */
    private static void assertInView(View view) {
        Rect seen = new Rect();
        assertTrue(view + " not in view", view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight() && seen.height() > 0);
    }

    /** A finger's tap at the centre of the view shown with this text: the window finds what takes it. */
    private static void tapShown(SoftAllocationActivity screen, String text) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        View label = withText(decor, text);
        assertNotNull("no \"" + text + "\" on screen", label);
        assertInView(label);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}

package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
 * soft lock then asks the driver on its own screen; the driver accepts and the backend keeps it.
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

        // A unicast soft lock: its screen asks the driver, whose accept the backend keeps.
        push(backend.softLockPush(PHONE, 12.9716, 77.5946, true));
        SoftAllocationActivity unicast = started(SoftAllocationActivity.class);
        settle();
        shown = unicast.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertTrue(String.valueOf(shown), shown instanceof SoftLockUcArFragment);
        tap(unicast, R.id.accept_button);
        assertEquals("ACCEPTED", backend.softLock(PHONE).get("status").getAsString());
    }
}

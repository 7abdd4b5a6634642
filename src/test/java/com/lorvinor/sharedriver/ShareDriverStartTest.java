package com.lorvinor.sharedriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;

import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.fragments.IdleScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * The share-driver app starts from its own launcher and shows its first screen; after a reboot with
 * the exit flags a trip left, its boot receiver starts it to exit, and it closes.
 */
@RunWith(ShareDriverTestRunner.class)
public class ShareDriverStartTest {

    @Test
    public void startsFromItsLauncherOnTheIdleScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(ShareDriverApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = started.get();
        ShadowLooper.idleMainLooper();

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_with_timeline);
        assertTrue(screen instanceof IdleScreenFragment);
        assertEquals(1, activity.currentFragmentID);
        // No session is held yet, so the driver is told to log in again.
        assertTrue(PreferencesManager.getBool("is_logged_out", false));

        // Allowed to draw over other apps, the app shows its floating bubble as the screen goes to
        // the background.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        started.pause().stop();
        boolean bubble = false;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            bubble |= "olacabs.oladriver.add_back_overlay".equals(i.getAction());
        }
        assertTrue(bubble);

        PreferencesManager.setBool("send_exit_intent", true);
        PreferencesManager.setBool("byod_device", true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent boot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> exit = Robolectric.buildActivity(MainActivity.class, boot).setup();
        assertTrue(exit.get().isFinishing());
        // It is destroyed as it closes, without its listeners ever registered.
        exit.pause().stop().destroy();
    }
}

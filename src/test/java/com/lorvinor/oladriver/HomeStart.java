package com.lorvinor.oladriver;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import com.lorvinor.oladriver.activity.SplashActivity;

import app.config2.DriverStateMachine;
import app.preferences.AppPreferences;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

/** The home part's tests' start: a logged-in driver opens the app. */
final class HomeStart {
    static final String PHONE = "9876543210";

    /** The screens startApp built, oldest first. */
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    private HomeStart() {
    }

    /** The driver leaves the app opened by startApp (Home). */
    static void leaveApp() {
        LaunchApp.leaveApp(SCREENS);
    }

    /**
     * A driver who logged in at an earlier start: stored as LoginHandler stores a login, the
     * dashboard's state 1, and the permissions granted then.
     */
    static void loggedInDriver(BackendServer backend) throws Exception {
        LaunchApp.likeADevice();
        backend.addDriver(PHONE, "Ravi", "KA01AB1234");
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setSessionId(backend.logIn(PHONE));
        OlaApplication.setSessionActive(true);
        preferences.setCurrentDutyMode(backend.dutyStatus(PHONE));
        DriverStateMachine.getInstance().loadState(1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** A configuration change recreates the screen startApp started; the new screen. */
    static Activity recreate() {
        Activity screen = SCREENS.get(SCREENS.size() - 1).recreate().get();
        LaunchApp.waitForBackground();
        return screen;
    }

    /** The launcher screen as the system starts it, then the screen it starts next. */
    static Activity startApp() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        SCREENS.clear();
        SCREENS.add(Robolectric.buildActivity(SplashActivity.class, main).setup());
        for (int i = 0; i < 10 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            LaunchApp.waitForBackground();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup();
            SCREENS.add(controller);
            Activity screen = controller.get();
            LaunchApp.waitForBackground();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

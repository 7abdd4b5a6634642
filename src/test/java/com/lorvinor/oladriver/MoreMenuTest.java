package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.activity.SplashActivity;
import com.lorvinor.oladriver.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.menu.FeatureApp;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in driver with a car on the phone, from the More menu: SOS dials the SOS number the
 * operator set for the driver's city; Change car, confirmed, releases the car at the backend; on a
 * phone with no dialer SOS starts nothing, and Logout right after it asks, and confirmed ends the
 * session at the backend and starts the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoreMenuTest {
    private static final String PHONE = HomeStart.PHONE;
    private static final ComponentName DIALER = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
    private BackendServer backend;
    private Application app;
    private FragmentActivity dashboard;

    @Before
    public void loggedInDriver() throws Exception {
        backend = LaunchApp.startBackend();
        HomeStart.loggedInDriver(backend);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Taps the More tab, then the row that shows the text. */
    private void tapMoreRow(int text) {
        ViewGroup bar = dashboard.findViewById(R.id.menu_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("more".equals(((FeatureApp) bar.getChildAt(i).getTag()).getAppId())) bar.getChildAt(i).performClick();
        }
        LaunchApp.waitForBackground();
        RecyclerView rows = dashboard.findViewById(R.id.recycler_view_menu);
        View row = null;
        for (int pass = 0; pass < 2 && row == null; pass++) {
            // The rows below the screen's end come into view as the driver scrolls down.
            if (pass == 1) {
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                LaunchApp.waitForBackground();
            }
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (LaunchApp.visibleTexts(rows.getChildAt(i)).contains(dashboard.getString(text))) row = rows.getChildAt(i);
            }
        }
        assertNotNull("no row " + dashboard.getString(text) + " in " + LaunchApp.visibleTexts(rows), row);
        row.performClick();
        LaunchApp.waitForBackground();
    }

    /** The shown view (the dashboard's or a dialog's) with exactly this text. */
    private View shownWithText(String text) {
        List<View> roots = new ArrayList<>();
        roots.add(dashboard.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        for (View root : roots) {
            View found = withText(root, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown dialog whose window shows this text. */
    private static Dialog dialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The screen over the dashboard closes and the dashboard resumes; a permission screen it then
     * asks (resuming) the driver answers, and it resumes again.
     */
    private void backToDashboard(ActivityController<DashboardActivity> controller) {
        for (int i = 0; i < 3; i++) {
            controller.pause().stop().restart().start().resume();
            LaunchApp.waitForBackground();
            if (shadowOf(app).peekNextStartedActivity() == null) return;
            LaunchApp.answerPermissionPrompts(controller);
        }
    }

    @Test
    public void sosChangeCarAndLogoutFromMore() throws Exception {
        backend.setCitySos("Bengaluru", "1800112112");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) LaunchApp.waitForBackground();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, home).setup();
        dashboard = controller.get();
        LaunchApp.waitForBackground();

        // The phone's dialer, which the system starts for a number; activities are checked as a phone does.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(DIALER);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        pm.addIntentFilterForActivity(DIALER, dial);
        // The system's permission prompt, which a phone has.
        ComponentName prompt = new ComponentName("com.android.permissioncontroller",
                "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity");
        pm.addActivityIfNotPresent(prompt);
        IntentFilter ask = new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS");
        ask.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(prompt, ask);
        shadowOf(app).checkActivities(true);

        // SOS dials the city's number; the driver comes back from the call.
        tapMoreRow(R.string.menu_sos);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:1800112112", call.getDataString());
        backToDashboard(controller);

        // Change car, confirmed: the backend releases the car.
        assertEquals("KA01AB1234", backend.carInUse(PHONE));
        tapMoreRow(R.string.menu_change_car);
        shownWithText(dashboard.getString(R.string.confirm)).performClick();
        LaunchApp.waitForBackground();
        assertNull(backend.carInUse(PHONE));
        assertTrue(backend.requests().toString(), backend.requests().contains("POST /api/v2/device/deassociateCar 200"));
        // Change car again while the backend does not answer: the call times out and the driver is told.
        tapMoreRow(R.string.menu_change_car);
        Toast earlier = ShadowToast.getLatestToast();
        synchronized (backend.state()) {
            shownWithText(dashboard.getString(R.string.confirm)).performClick();
            for (int i = 0; i < 2; i++) LaunchApp.waitForBackground();
        }
        LaunchApp.waitForBackground();
        assertNotSame("the driver was not told", earlier, ShadowToast.getLatestToast());
        assertEquals(dashboard.getString(R.string.something_went_wrong_message),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        // On a phone with no dialer the SOS tap starts nothing; Logout right after it still asks.
        pm.clearIntentFilterForActivity(DIALER);
        pm.removeActivity(DIALER);
        tapMoreRow(R.string.menu_sos);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A row tapped while the menu refreshes, before its rows are laid out again, does nothing.
        RecyclerView rows = dashboard.findViewById(R.id.recycler_view_menu);
        rows.getAdapter().notifyDataSetChanged();
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        tapMoreRow(R.string.menu_logout);
        Dialog confirm = dialogWithText(dashboard.getString(R.string.logout_confirm_dialog_body));
        assertNotNull("no logout confirmation", confirm);
        // A card over the dashboard: title, question, then its buttons.
        assertEquals(List.of(dashboard.getString(R.string.logout_confirm_dialog_title), dashboard.getString(R.string.logout_confirm_dialog_body),
                dashboard.getString(R.string.cancel), dashboard.getString(R.string.logout_text)),
                LaunchApp.visibleTexts(confirm.getWindow().getDecorView()));
        assertTrue(confirm.getWindow().getDecorView().getHeight() < dashboard.getWindow().getDecorView().getHeight() / 2);
        LaunchApp.savePng(dashboard, confirm.getWindow().getDecorView(), "logout_confirm");

        // Log out, confirmed: the backend ends the session and the login screen starts.
        // The buttons show side by side or, for long words, stacked: the shown one of the two.
        View logOut = confirm.findViewById(R.id.dl_button_positive);
        if (!logOut.isShown()) logOut = confirm.findViewById(R.id.dl_button_positive_stacked);
        assertTrue(logOut.isShown());
        assertEquals(dashboard.getString(R.string.logout_text), ((TextView) logOut).getText().toString());
        logOut.performClick();
        for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) LaunchApp.waitForBackground();
        assertFalse(backend.requests().toString(), backend.loggedIn(PHONE));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}

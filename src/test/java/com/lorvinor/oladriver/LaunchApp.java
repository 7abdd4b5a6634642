package com.lorvinor.oladriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvinor.permission.PermissionRequestActivity;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn -q test -Pstart): the app as on a fresh install, from its manifest: the
 * real Application, then the MAIN/LAUNCHER activity to resumed and visible. Prints the screen's
 * visible texts and saves target/screens/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchApp {

    /**
     * Starts the app's components as a phone does: a start of an activity the manifest does not
     * declare fails (enforceDeclarations), and a bind reaches the app's service that the manifest
     * declares for the intent (Robolectric's real bound services; the device-platform SDK binds
     * "com.lorvinor.connservice"). Tests of the app call it first: the application is created at
     * its end.
     */
    static void likeADevice() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        // Settings a phone has and Robolectric lacks: its Android id, and "0" for mock locations
        // (no developer settings).
        ContentResolver settings = InstrumentationRegistry.getInstrumentation().getContext().getContentResolver();
        Settings.Secure.putString(settings, Settings.Secure.ANDROID_ID, "5f2c8e41a9d07b36");
        Settings.Secure.putString(settings, Settings.Secure.ALLOW_MOCK_LOCATION, "0");
        enforceDeclarations();
        // A phone creates the app's declared content providers when its process starts
        // (Robolectric only when first used): ProcessLifecycleOwner's initializer is one.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
                if (client != null) client.close();
            }
        }
    }

    /**
     * For the share-driver app: the driver app is installed beside it, with the launch action its
     * manifest declares (the LaunchFromOlaApps alias of DeepLinkActivity).
     */
    static void driverAppInstalled() {
        PackageManager pm = InstrumentationRegistry.getInstrumentation().getContext().getPackageManager();
        ComponentName launch = new ComponentName("com.lorvinor.oladriver", "com.lorvinor.oladriver.dashboard.LaunchFromOlaApps");
        shadowOf(pm).addActivityIfNotPresent(launch).exported = true;
        IntentFilter filter = new IntentFilter("com.lorvinor.oladriver.launch");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(launch, filter);
    }

    /**
     * A start of an activity that the manifest does not declare throws, as on a phone; the system's
     * own permission prompt (the permission controller's GrantPermissionsActivity) is there for
     * REQUEST_PERMISSIONS.
     */
    static void enforceDeclarations() throws Exception {
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Method check = ShadowInstrumentation.class.getDeclaredMethod("checkActivities", boolean.class);
        check.setAccessible(true);
        check.invoke(instrumentation, true);
        PackageManager pm = InstrumentationRegistry.getInstrumentation().getContext().getPackageManager();
        String controller = null;
        try {
            controller = (String) PackageManager.class.getMethod("getPermissionControllerPackageName").invoke(pm);
        } catch (ReflectiveOperationException | RuntimeException absent) {
            // no such call on this platform: the name phones use
        }
        if (controller == null || controller.isEmpty()) controller = "com.android.permissioncontroller";
        ComponentName prompt = new ComponentName(controller, "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity");
        Intent request = new Intent("android.content.pm.action.REQUEST_PERMISSIONS").setPackage(controller);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = controller;
        info.activityInfo.name = prompt.getClassName();
        shadowOf(pm).addResolveInfoForIntent(request, info);
        shadowOf(pm).addActivityIfNotPresent(prompt);
        IntentFilter filter = new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(prompt, filter);
    }

    /** Starts the backend replacement (and its MQTT broker) where backend_base_url points. */
    static BackendServer startBackend() {
        // Other test runs on this machine may hold the ports for a while.
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (IllegalStateException busy) {
                if (i == 240) throw busy;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Builds the launcher activity named by the manifest, resumed and visible. */
    static Activity launch() throws Exception {
        likeADevice();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, main).setup();
        ShadowLooper.idleMainLooper();
        answerPermissionPrompts(controller);
        return controller.get();
    }

    /**
     * Does what a driver does on the app's permission screen: for a runtime permission, taps Allow
     * there and Allow at the system prompt, which grants it; the overlay permission has no system
     * prompt (it is a settings page), so the driver taps Skip. A screen started for a result hands
     * it back to the launcher activity.
     */
    static void answerPermissionPrompts(ActivityController<? extends Activity> controller) {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            ShadowActivity.IntentForResult forResult = shadowOf(controller.get()).peekNextStartedActivityForResult();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                waitForBackground();
                if (shadowOf(app).peekNextStartedActivity() == null) return;
                continue;
            }
            if (next.getComponent() == null
                    || !PermissionRequestActivity.class.getName().equals(next.getComponent().getClassName())) continue;
            PermissionRequestActivity screen = Robolectric.buildActivity(PermissionRequestActivity.class, next).setup().get();
            if (next.getStringExtra("arg_permission").startsWith("android.permission.")) {
                screen.findViewById(R.id.permission_allow).performClick();
                ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            } else {
                screen.findViewById(R.id.permission_skip).performClick();
            }
            ShadowLooper.idleMainLooper();
            if (forResult != null && forResult.intent == next) {
                shadowOf(controller.get()).receiveResult(next, shadowOf(screen).getResultCode(),
                        shadowOf(screen).getResultIntent());
            }
            ShadowLooper.idleMainLooper();
            waitForBackground();
        }
    }

    /**
     * The driver leaves the app (Home): its screens are paused and stopped, as a phone does, and
     * once ProcessLifecycleOwner's delay has passed the app counts as in the background.
     */
    static void leaveApp(List<ActivityController<? extends Activity>> screens) {
        for (ActivityController<? extends Activity> screen : screens) {
            Lifecycle.State state = screen.get() instanceof LifecycleOwner
                    ? ((LifecycleOwner) screen.get()).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
            if (state.isAtLeast(Lifecycle.State.RESUMED)) screen.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) screen.stop();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets the app's background work and replies arrive, then runs what they posted. */
    static void waitForBackground() {
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A finger's tap on the view where it shows: shown, at least 48dp each way, and a touch down/up
     * at its centre on its window (which finds what lies on top); then runs what the tap posted.
     */
    static void touch(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        if (!view.isShown() || view.getWidth() < 48 * dp || view.getHeight() < 48 * dp) {
            throw new AssertionError(view + " is not a finger's size where it shows: " + view.getWidth() + " x " + view.getHeight() + " px");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitForBackground();
    }

    /** Texts of the TextViews (buttons included) that are shown on the screen, in view order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private BackendServer backend;

    @Before
    public void startBackendBeforeTheApp() {
        backend = startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : visibleTexts(decor)) {
            System.out.println("  " + text);
        }
        savePng(activity, "splash");
    }

    /** Draws the activity's window as it shows now into target/screens/<name>.png. */
    public static void savePng(Activity activity, String name) {
        savePng(activity, null, name);
    }

    /** The same with the window a view of a dialog or popup is in drawn over it, where it shows. */
    public static void savePng(Activity activity, View over, String name) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (over != null) {
            // Placed as the window manager places it: by its gravity and offsets.
            View top = over.getRootView();
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) top.getLayoutParams();
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, top.getWidth(), top.getHeight(),
                    new android.graphics.Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, at);
            canvas.translate(at.left, at.top);
            top.draw(canvas);
        }
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}

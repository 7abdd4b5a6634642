package app.external;

import app.preferences.AppPreferences;
import app.ui.DisplayUtils;
import app.util.ActivityRouter;
import app.util.AppUtils;
import app.util.ByodConstants;
import app.util.Logger2;
import app.util.SdkVersionHelper;
import app.location3.OverspeedAlertManager;
import app.config2.DriverStateMachine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

// Get singleton instance of this , perform operations

public class WindowOverlayController {

    /**
     * All overlay state lives in one instance. destroy() drops it, so the next getInstance builds
     * a fresh one.
     */
    private static final String logTag = Logger2.buildTag("WindowsOverlayService");

    private WindowManager windowManager;
    private boolean isDraggingIcon;
    private RelativeLayout backOverlay;
    private ImageView backIcon;
    private WindowManager.LayoutParams backLayoutParams;
    private GestureDetector gestureDetector;
    private LinearLayout frontOverlay;

    private static WindowOverlayController instance = null;

    private WindowOverlayController() {
    }

    /**
     * Front overlay: a transparent, clickable view. It is shown only in tablet flow and, from
     * Android M, only with the draw-over-apps permission. An existing one is removed before a new
     * one is added.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showFrontOverlay() {

        if (!AppUtils.isTabletFlowEnabled()) {
            return;
        }
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.M) && !Settings.canDrawOverlays(OlaApplication.getBaseAppContext())) {
            Logger2.logVerbose(logTag, "draw overlay disabled");
            return;
        }
        if (frontOverlay != null) {
            removeFrontOverlay();
        }

        windowManager = (WindowManager) OlaApplication.getBaseAppContext().getSystemService(Context.WINDOW_SERVICE);

        gestureDetector =
                new GestureDetector(OlaApplication.getBaseAppContext(), new SingleTapListener());

        frontOverlay = new LinearLayout(OlaApplication.getBaseAppContext());

        frontOverlay.setClickable(true);

        frontOverlay.setBackgroundColor(OlaApplication.getBaseAppContext().getResources()
                .getColor(R.color.transparent));

        WindowManager.LayoutParams layoutParams;
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            layoutParams = createOverlayLayoutParams();
        } else {
            layoutParams = createLegacyLayoutParams();
        }

        // Overrides the factory's mid-screen y, which pins this view to the top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        layoutParams.x = 0;
        layoutParams.y = 0;

        windowManager.addView(frontOverlay, layoutParams);
    }

    /**
     * Back overlay: a draggable floating icon. It needs the draw-over-apps permission from Android
     * M. If one already exists, it is kept outside tablet flow and replaced in tablet flow.
     */
    private void showBackOverlay() {

        Logger2.logInfo(OverspeedAlertManager.TAG, "Creating Acme Overlay");

        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.M) && !Settings.canDrawOverlays(OlaApplication.getBaseAppContext())) {
            Logger2.logVerbose(logTag, "draw overlay disabled");
            return;
        }

        if (backOverlay != null) {
            if (!AppUtils.isTabletFlowEnabled()) {
                return;
            }
            removeBackOverlay();
        }

        windowManager = (WindowManager) OlaApplication.getBaseAppContext().getSystemService(Context.WINDOW_SERVICE);
        gestureDetector = new GestureDetector(OlaApplication.getBaseAppContext(), new SingleTapListener());
        backOverlay = new RelativeLayout(OlaApplication.getBaseAppContext());

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        backOverlay.setLayoutParams(relativeLayoutParams);

        backIcon = new ImageView(OlaApplication.getBaseAppContext());
        backIcon.setImageResource(R.drawable.ola_float);

        // Resets the drag state for the new icon.
        isDraggingIcon = false;
        // From Android O an overlay must use TYPE_APPLICATION_OVERLAY. Earlier versions use
        // TYPE_PHONE.
        if (SdkVersionHelper.isAtLeast(Build.VERSION_CODES.O)) {
            backLayoutParams = createOverlayLayoutParams();
        } else {
            backLayoutParams = createLegacyLayoutParams();
        }

        backOverlay.setOnTouchListener(new DragTouchListener());

        backOverlay.addView(backIcon);

        windowManager.addView(backOverlay, backLayoutParams);
    }

    /**
     * Reports single taps, so DragTouchListener can tell a tap from a drag.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    private class DragTouchListener implements View.OnTouchListener {
        private int startParamX;
        private int startParamY;
        private float startRawX;
        private float startRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // A tap restores the work order flow through launchRestoring. Otherwise it restores
            // the driver app screen for the current state.
            if (gestureDetector.onTouchEvent(event)) {

                if (ExternalAppLauncher.isWorkOrderActive()) {
                    String activeApp = AppPreferences.getInstance().getActiveDutyApp();
                    ExternalAppLauncher.launchRestoring(activeApp, OlaApplication.getBaseAppContext());
                } else {
                    restoreApp();
                }

                return true;

            }

            switch (event.getAction()) {
                // New position is the start position plus finger movement since ACTION_DOWN. For
                // example, an icon at (0, 900) with the finger moved from (40, 950) to (140, 1000)
                // ends at (100, 950).
                case MotionEvent.ACTION_DOWN:

                    // Remember the initial position.
                    startParamX = backLayoutParams.x;
                    startParamY = backLayoutParams.y;

                    // Get the touch location.
                    startRawX = event.getRawX();
                    startRawY = event.getRawY();
                    return true;

                case MotionEvent.ACTION_UP:

                    // Nothing.
                    return true;

                case MotionEvent.ACTION_MOVE:

                    int x = (int) (event.getRawX() - startRawX);
                    int y = (int) (event.getRawY() - startRawY);

                    // We update the layout parameter.
                    backLayoutParams.x = startParamX + x;
                    backLayoutParams.y = startParamY + y;

                    // Update the layout with new X & Y coordinate.
                    if (backOverlay != null) {
                        // updateViewLayout can throw for a view that is not attached. In that case
                        // the exception is caught and the move is dropped.
                        if (backOverlay.isAttachedToWindow()) {
                            windowManager.updateViewLayout(backOverlay, backLayoutParams);
                        } else {
                            try {
                                windowManager.updateViewLayout(backOverlay, backLayoutParams);
                            } catch (Exception e) {
                                // view is not attached; failures are ignored
                            }
                        }
                    }
                    return true;
            }
            return false;
        }
    }

    /**
     * Starts at the left edge with y at half the screen height minus the status bar. For example,
     * a height of 1920 and a status bar of 48 give 912. FLAG_NOT_FOCUSABLE leaves key input to the
     * window underneath.
     */
    private WindowManager.LayoutParams createOverlayLayoutParams() {

        WindowManager.LayoutParams backParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        backParams.gravity = Gravity.TOP | Gravity.LEFT;

        backParams.x = 0;
        backParams.y = DisplayUtils.getScreenHeight() / 2 - (int) DisplayUtils.getStatusBarHeight();

        return backParams;
    }

    private WindowManager.LayoutParams createLegacyLayoutParams() {
        WindowManager.LayoutParams backParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        backParams.gravity = Gravity.TOP | Gravity.LEFT;

        backParams.x = 0;
        backParams.y = DisplayUtils.getScreenHeight() / 2 - (int) DisplayUtils.getStatusBarHeight();

        return backParams;
    }

    /**
     * Lazily created. The null check is repeated inside the lock, so a thread that waited does not
     * create a second instance.
     */
    public static WindowOverlayController getInstance() {
        if (instance == null) {
            synchronized (logTag) {
                if (instance == null) {
                    instance = new WindowOverlayController();
                }
            }
        }

        return instance;
    }

    /**
     * Removes the view only when it is shown, but always drops the references. A later show
     * therefore builds a new icon.
     */
    private void removeBackOverlay() {
        Logger2.logInfo("OverlayDebug", (backOverlay != null) + " " +
                (backOverlay == null ? "null" : backOverlay.isShown()) + " " + (windowManager != null));

        if (backOverlay != null && backOverlay.isShown()) {
            if (windowManager != null) {
                windowManager.removeView(backOverlay);
            }
        }
        if (backIcon != null) {
            backIcon = null;
        }
        backOverlay = null;
    }

    /**
     * Keeps the frontOverlay reference after removing the view.
     */
    private void removeFrontOverlay() {
        if (frontOverlay != null && frontOverlay.isShown()) {
            if (windowManager != null) {
                windowManager.removeView(frontOverlay);
            }
        }
    }

    /**
     * Removes both views if shown, then clears the singleton. The next getInstance returns a new
     * object with empty fields.
     */
    public void destroy() {
        Logger2.logInfo(ByodConstants.FRAMEWORK_NAME, "Window Overlay  : destroy");
        if (backOverlay != null && backOverlay.isShown()) {
            if (windowManager != null) {
                windowManager.removeView(backOverlay);
            }
        }
        if (frontOverlay != null && frontOverlay.isShown()) {
            if (windowManager != null) {
                windowManager.removeView(frontOverlay);
            }
        }

        instance = null;
    }

    /**
     * Opens the activity that ActivityRouter picks for the current driver state. NEW_TASK is
     * needed because it starts from the application context.
     */
    protected void restoreApp() {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        ActivityRouter activityRouter = new ActivityRouter();
        Class<?> redirectActivity = activityRouter.resolveActivity(currentState, OlaApplication.getBaseAppContext());

        Intent startApp = new Intent(OlaApplication.getBaseAppContext(), redirectActivity);
        startApp.putExtra("source", "window overlay restore");
        startApp.putExtra("launch_source", "window overlay restore");
        startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OlaApplication.getBaseAppContext().startActivity(startApp);
    }

    public void handleIntent(Intent intent, int flags, int startId) {

        // An intent without an action shows the back overlay. Unknown actions are only logged.
        if (intent == null || intent.getAction() == null) {
            showBackOverlay();
        } else {
            Logger2.logInfo(logTag, "action : " + intent.getAction());
            switch (intent.getAction()) {
                case "olacabs.oladriver.add_back_overlay":
                    showBackOverlay();
                    break;
                case "olacabs.oladriver.remove_back_overlay":
                    removeBackOverlay();
                    break;
                case "olacabs.oladriver.start_overlay":
                    showFrontOverlay();
                    break;
                case "olacabs.oladriver.stop_overlay":
                    removeFrontOverlay();
                    break;
            }
        }

    }
}

/*
 * Static entry points that pass UI-change, click, fragment and analytics hooks on to
 * VisualizerBridge and EvdezoTrackerInternal, plus a few UI helpers of their own. Images load
 * through EvdezoImageLoader, and string URLs are first rewritten by getActualURL to name the
 * device's density bucket. One static progress dialog is shown and dismissed through a single pair
 * of methods. shakeView hands a view to a ShakeAnimator, which replays a shake animation on a
 * shared Handler.
 */
package io.evdezo.pebbletracesdk.uimanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;

import io.evdezo.image.loader.EvdezoImageLoader;
import io.evdezo.pebbletracesdk.R;
import io.evdezo.tracker.EvdezoTrackerInternal;
import io.evdezo.visualizer.VisualizerBridge;

import java.io.File;
import java.lang.ref.WeakReference;

public class UIManager {

    /**
     * Only one dialog is tracked at a time: showProgressDialog replaces it and
     * dismissProgressDialog clears it. While it is set, it holds on to the Context it was built
     * with.
     */
    public static ProgressDialog dialog;
    /**
     * Placeholder in an image URL that is replaced by the screen density bucket
     * (ldpi, mdpi, hdpi, xhdpi, xxhdpi or xxxhdpi).
     */
    private static String URL_PLACEHOLDER = "[variant]";
    /**
     * Density bucket name, cached by the first getActualURL call. It is worked out once per
     * process, and later calls ignore the Context they are given.
     */
    private static String density;

    public static void applyUIChangePre(final Object object, final Object value, final int vType) {
        VisualizerBridge.applyUIChangePre(object, value, vType);
    }

    public static void applyUIChangePost(Object object, Object value, int vType) {
        VisualizerBridge.applyUIChangePost(object, value, vType);
    }

    public static void onClickPre(View view) {
        VisualizerBridge.onClickPre(view);
    }

    public static void onFragmentCreated(Object object, Object source) {
        VisualizerBridge.onFragmentCreated(object, source);
    }

    /**
     * repeatCount sets how many shakes run, and the first one starts about one second after this
     * call because of the delay in scheduleShake.
     */
    public static void shakeView(View view, long delayMillis, int repeatCount) {
        new ShakeAnimator(view, delayMillis, repeatCount)
                .scheduleShake();
    }

    /**
     * Null arguments are ignored. The file becomes a file URI string so it goes through the same
     * loader call as remote images, with no density rewriting.
     */
    public static void setImage(ImageView targetImageView, File file) {

        if (targetImageView == null || file == null)
            return;

        EvdezoImageLoader.getInstance()
                .displayImage(Uri.fromFile(file)
                        .toString(), targetImageView);
    }

    /**
     * The URL is passed through getActualURL before loading, so a [variant] placeholder is filled
     * with the density bucket of the view's screen.
     */
    public static void setImage(ImageView targetImageView, String url) {

        if (targetImageView == null || url == null)
            return;

        Context context = targetImageView.getContext();

        EvdezoImageLoader.getInstance()
                .displayImage(getActualURL(context, url), targetImageView);
    }

    public static void newTracker(Tracker tracker) {
        EvdezoTrackerInternal.newTracker(tracker);
    }

    /**
     * Passes a null category to the four-argument form.
     */
    public static Object onTrack(AnalyticsVendor vendor, String eventName, Object value) {
        return onTrack(vendor, null, eventName, value);
    }

    public static Object onTrack(AnalyticsVendor vendor, String category, String eventName, Object value) {
        return EvdezoTrackerInternal.onTrack(vendor, category, eventName, value);
    }

    /**
     * Replaces every occurrence of the [variant] placeholder with the cached bucket, and a URL
     * without the placeholder comes back unchanged. For example, densityDpi 480 matches
     * DENSITY_XXHIGH, so "icon_[variant].png" becomes "icon_xxhdpi.png".
     */
    public static String getActualURL(Context context, String url) {

        if (density == null) {

            int densityDpi = context
                    .getResources()
                    .getDisplayMetrics().densityDpi;

            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    density = "ldpi";
                    break;

                case DisplayMetrics.DENSITY_MEDIUM:
                    density = "mdpi";
                    break;

                // Any densityDpi that is not one of the listed constants, such as 420, falls to
                // default and is treated as hdpi.
                case DisplayMetrics.DENSITY_HIGH:
                default:
                    density = "hdpi";
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    density = "xhdpi";
                    break;

                case DisplayMetrics.DENSITY_XXHIGH:
                    density = "xxhdpi";
                    break;

                case DisplayMetrics.DENSITY_XXXHIGH:
                    density = "xxxhdpi";
                    break;
            }
        }

        return url.replace(URL_PLACEHOLDER, density);
    }

    /**
     * The earlier dialog is dismissed first so it is not left on screen with no reference to it.
     * The user cannot cancel this dialog, so callers must call dismissProgressDialog themselves.
     */
    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setInverseBackgroundForced(false);

        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public enum AnalyticsVendor {
        ga,
        smt,
        ctp,
        fbs,
        hsl,
        omni;

        /**
         * Returns a one-letter code, and every constant has its own case.
         */
        public String code() {
            switch (this) {
                case ga:
                    return "g";
                case smt:
                    return "s";
                case ctp:
                    return "c";
                case fbs:
                    return "f";
                case hsl:
                    return "h";
                case omni:
                    return "o";
            }

            return "";
        }
    }

    /**
     * Replays the shake animation until shakeCount runs out. run starts the animation,
     * onAnimationStart lowers the count, and onAnimationEnd posts the next run one second later
     * while the count is still positive. With a count of 2, the first shake drops it to 1 and
     * reschedules, and the second drops it to 0 and stops. A count of 0 still gives one shake.
     */
    private static class ShakeAnimator implements Animation.AnimationListener, Runnable {
        int shakeCount = 5;
        long durationMs = 5;
        /**
         * Held weakly so a pending shake does not keep the view alive; once the view is collected,
         * run returns and the chain ends.
         */
        private WeakReference<View> viewRef;
        /**
         * Shared by all animators and created on the thread that first builds one, so every run is
         * posted to that thread's Looper.
         */
        private static Handler handler;

        public ShakeAnimator(final View v, final long durationMs, final int shakeCount) {
            if (handler == null)
                handler = new Handler();

            this.viewRef = new WeakReference<>(v);
            this.shakeCount = shakeCount;
            this.durationMs = durationMs;
        }

        public void scheduleShake() {
            handler.postDelayed(this, 1000);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (shakeCount > 0) {
                scheduleShake();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            shakeCount -= 1;
        }

        @Override
        public void run() {
            final View v = viewRef.get();
            if (v == null)
                return;

            // A Throwable here is caught and dropped, and run itself posts nothing further.
            try {
                Animation shake = AnimationUtils.loadAnimation(v.getContext(), R.anim.shake);
                shake.setAnimationListener(this);
                v.startAnimation(shake);
            } catch (Throwable t) {
            }
        }
    }
}

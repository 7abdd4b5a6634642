/*
 * Draws animated rings on a map around a fixed centre. The chainable setters store the look and
 * timing. start posts one ring start per count, delayed in steps. Each ring is a map circle driven
 * by its own looping animator, and both are kept in lists so stop can cancel and remove them all.
 * Radius, transparency and colours are read on every animation frame, so changing them affects
 * running rings. Count, delay and duration take effect on the next start.
 */
package app.navigation.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.Circle;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow from a point on the map and fade out, one after another, until stopped. Each of
 * rippleCount rings starts delay ms after the previous one and takes duration ms to reach radius.
 */
public class RippleOverlay {
    private final GoogleMap map;
    private final LatLng center;
    private final Context context;
    /**
     * Bound to the main looper, so rings are created on the main thread. It also lets stop drop
     * every pending ring start at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Circle> circles = new ArrayList<>();
    private final List<ValueAnimator> animators = new ArrayList<>();
    private int rippleCount = 1;
    private float transparency = 0.5f;
    private double radius = 100;
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.BLACK;
    private int strokeWidth = 1;
    /**
     * Defaults to 0, which makes every ring start together.
     */
    private long delay;
    private long duration = 1000;
    private boolean running;

    public RippleOverlay(GoogleMap map, LatLng center, Context context) {
        this.map = map;
        this.center = center;
        this.context = context;
    }

    public RippleOverlay setRippleCount(int rippleCount) {
        this.rippleCount = rippleCount;
        return this;
    }

    public RippleOverlay setTransparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public RippleOverlay setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public RippleOverlay setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public RippleOverlay setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public RippleOverlay setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public RippleOverlay setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public RippleOverlay setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stopping first clears rings left from an earlier run. Ring i is posted at i times delay;
     * with count 3 and delay 500 they start at 0, 500 and 1000 ms.
     */
    public void start() {
        stop();
        running = true;
        for (int i = 0; i < rippleCount; i++) {
            handler.postDelayed(this::startRing, i * delay);
        }
    }

    private void startRing() {
        // A start that runs after running was cleared adds no ring.
        if (!running) {
            return;
        }
        // Each ring starts at zero radius with the current transparency.
        final Circle circle = map.addCircle(new CircleOptions().center(center).radius(0)
                .fillColor(withAlpha(fillColor, transparency)).strokeColor(withAlpha(strokeColor, transparency))
                .strokeWidth(strokeWidth));
        circles.add(circle);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // Each ring loops until stop cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            // The fraction goes from 0 to 1 over one cycle. With radius 100, transparency 0.5 and
            // fraction 0.5, the ring is 50 wide with alpha 0.25, which is 64 of 255.
            float fraction = (float) animation.getAnimatedValue();
            circle.setRadius(radius * fraction);
            float alpha = transparency * (1f - fraction);
            circle.setFillColor(withAlpha(fillColor, alpha));
            circle.setStrokeColor(withAlpha(strokeColor, alpha));
        });
        animators.add(animator);
        animator.start();
    }

    /**
     * Can be called when nothing is running; it empties both lists every time.
     */
    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
    }

    /**
     * The alpha is clamped to the 0 to 1 range and scaled to 0 to 255, and the colour's red, green
     * and blue are kept.
     */
    private static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(255 * Math.max(0f, Math.min(1f, alpha))), Color.red(color),
                Color.green(color), Color.blue(color));
    }
}

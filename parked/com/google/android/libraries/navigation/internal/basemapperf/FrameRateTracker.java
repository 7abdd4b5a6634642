/*
 * Accumulates statistics for one measurement window of a single renderer. recordFrame counts
 * frames and the frames that fit the good and ok time budgets. It also tracks the largest gap,
 * sums the per-frame float argument, and ORs in which kinds of camera change occurred. After the
 * manager sets endTime, the getters turn these counts into a frame rate capped at the target,
 * percentages of the target, and a motion code.
 */
package com.google.android.libraries.navigation.internal.basemapperf;

public final class FrameRateTracker {
    public long endTime;
    private float frameTimeSum;
    private boolean hasDelayedFrames;
    private boolean hasInteractiveFrames;
    private boolean hasSuspendedFrames;
    private boolean hasBackgroundFrames;
    private long startTime;
    private final int targetFps;
    private final int goodFrameBudget;
    private final int okFrameBudget;
    private int frameCount;
    private int goodFrameCount;
    private int okFrameCount;
    public int maxFrameGap;

    /**
     * A target of 0 falls back to 30 fps. At 60 fps the good budget is round(1000/60) = 17 ms, and
     * the ok budget uses half the rate, round(1000/30) = 33 ms.
     */
    FrameRateTracker(long startTime, int targetFps) {
        this.startTime = startTime;
        if (targetFps == 0) {
            targetFps = 30;
        }
        this.targetFps = targetFps;
        this.goodFrameBudget = Math.round(1000.0f / targetFps);
        this.okFrameBudget = Math.round(1000.0f / (targetFps / 2));
        this.frameCount = 0;
        this.goodFrameCount = 0;
        this.okFrameCount = 0;
        this.maxFrameGap = 0;
    }

    final void recordFrame(long now, long lastUpdateTime, float f, boolean cameraMoved, boolean zoomChanged,
            boolean tiltChanged, boolean bearingChanged) {
        // The gap is measured from the previous frame's timestamp. It is left out of the maximum
        // for the first frame, whose predecessor lies before the window, but still counts toward
        // the budgets.
        int i = (int) (now - lastUpdateTime);
        if (this.frameCount != 0) {
            this.maxFrameGap = Math.max(this.maxFrameGap, i);
        }
        this.frameCount++;
        if (i <= this.goodFrameBudget) {
            this.goodFrameCount++;
        }
        if (i <= this.okFrameBudget) {
            this.okFrameCount++;
        }
        // The manager passes the renderer's zoom here, so this sum feeds getAverageFrameTime.
        this.frameTimeSum += f;
        this.hasDelayedFrames |= cameraMoved;
        this.hasInteractiveFrames |= zoomChanged;
        this.hasSuspendedFrames |= tiltChanged;
        this.hasBackgroundFrames |= bearingChanged;
    }

    /**
     * Motion precedence is tilt or bearing change first, then zoom change, then camera movement,
     * otherwise NONE.
     */
    final int getState() {
        if (this.hasSuspendedFrames || this.hasBackgroundFrames) {
            return CameraMotion.TILT_OR_ROTATE;
        }
        if (this.hasInteractiveFrames) {
            return CameraMotion.ZOOM;
        }
        return this.hasDelayedFrames ? CameraMotion.PAN : CameraMotion.NONE;
    }

    final int getGoodFramePercent() {
        // Example at target 30: 45 good frames over 1000 ms give round(45) = 45, capped to 30, so
        // 30 * 100 / 30 = 100 percent.
        return (Math.min(Math.round((this.goodFrameCount * 1000.0f) / getElapsedTime()), this.targetFps) * 100) / this.targetFps;
    }

    final int getOkFramePercent() {
        return (Math.min(Math.round((this.okFrameCount * 1000.0f) / getElapsedTime()), this.targetFps) * 100) / this.targetFps;
    }

    /**
     * Motion flags are only set through recordFrame, so a true result also means at least one
     * frame was counted.
     */
    final boolean hasData() {
        return getState() != CameraMotion.NONE;
    }

    private final int getElapsedTime() {
        return (int) (this.endTime - this.startTime);
    }

    final int getAverageFrameTime() {
        return Math.round(this.frameTimeSum / this.frameCount);
    }

    final int getFrameRate() {
        // Example: 24 frames over 1000 ms at target 30 give min(24, 30) = 24 fps, so
        // getFrameRatePercent returns 24 * 100 / 30 = 80.
        return Math.min(Math.round((this.frameCount * 1000.0f) / getElapsedTime()), this.targetFps);
    }

    final int getFrameRatePercent() {
        return (getFrameRate() * 100) / this.targetFps;
    }
}

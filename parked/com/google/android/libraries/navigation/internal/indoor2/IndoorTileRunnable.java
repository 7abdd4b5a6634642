/*
 * Applies indoor visibility to registered render work on the next frame. Fade listeners get full
 * or zero opacity, mask renderables get a stencil mask that depends on visibility, and depth
 * renderables get a fixed stencil function. Each add method and setVisible schedule this runnable
 * with the FrameScheduler, and run then applies the current visible flag to everything collected.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.libraries.navigation.internal.aca.b_2;
import com.google.android.libraries.navigation.internal.animation.FadeListener;
import com.google.android.libraries.navigation.internal.graphics.Renderable;
import com.google.android.libraries.navigation.internal.scheduling.FrameScheduler;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class IndoorTileRunnable implements Runnable {
    private final Collection<FadeListener> fadeListeners;
    private final Collection<Renderable> maskTasks;
    /**
     * A negative order is the only case in which addDepthTask keeps a task.
     */
    public final float order;
    private final FrameScheduler scheduler;
    /**
     * Starts false, so a run before setVisible(true) applies opacity 0 and mask value 1.
     */
    private boolean visible;
    private final Collection<Renderable> depthTasks;

    public IndoorTileRunnable(float order, FrameScheduler scheduler) {
        this.order = order;
        this.scheduler = scheduler;
        this.fadeListeners = new ArrayList<>();
        this.depthTasks = new ArrayList<>();
        this.maskTasks = new ArrayList<>();
    }

    public final void addDepthTask(Renderable task) {
        if (this.order < 0.0f) {
            this.depthTasks.add(task);
            this.scheduler.schedule(this);
            this.scheduler.requestFrame();
        }
    }

    public final void addMaskTask(Renderable task) {
        this.maskTasks.add(task);
        this.scheduler.schedule(this);
        this.scheduler.requestFrame();
    }

    @Override
    public final void run() {
        TraceSection section = Trace2.beginSection("IndoorTileRunnable.run");
        try {
            Iterator<FadeListener> it = this.fadeListeners.iterator();
            while (it.hasNext()) {
                it.next().setOpacity(this.visible ? 1.0f : 0.0f);
            }
            // The mask value is 3 when visible and 1 when not, with 3 always passed as the second
            // argument.
            int i = this.visible ? 3 : 1;
            Iterator<Renderable> it2 = this.maskTasks.iterator();
            while (it2.hasNext()) {
                it2.next().setStencilMask(i, 3);
            }
            Iterator<Renderable> it3 = this.depthTasks.iterator();
            while (it3.hasNext()) {
                it3.next().setStencilFunction(514, 1, 1);
            }
        } catch (Throwable th) {
            if (section != null) {
                try {
                    section.close();
                } catch (Throwable th2) {
                    b_2.a(th, th2);
                }
            }
            throw th;
        }
        if (section != null) {
            section.close();
        }
    }

    /**
     * Enabling registers, schedules and requests a frame so the current state gets applied.
     * Disabling only unregisters.
     */
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            this.scheduler.register(this);
            this.scheduler.schedule(this);
            this.scheduler.requestFrame();
            return;
        }
        this.scheduler.unregister(this);
    }

    public final void addFadeListener(FadeListener listener) {
        this.fadeListeners.add(listener);
        this.scheduler.schedule(this);
        this.scheduler.requestFrame();
    }

    /**
     * depthTasks are left as they are.
     */
    public final void clear() {
        this.fadeListeners.clear();
        this.maskTasks.clear();
    }

    /**
     * Schedules on every call but requests a frame only when the flag actually changes.
     */
    public final void setVisible(boolean visible) {
        boolean z = this.visible;
        this.visible = visible;
        this.scheduler.schedule(this);
        if (z != visible) {
            this.scheduler.requestFrame();
        }
    }
}

package com.google.android.libraries.navigation.internal.tq;

/** A scheduler for tasks. */
public interface TaskScheduler {

    /** Executes the given task. */
    void execute(Runnable task);

    /** Executes the given task later. */
    void executeLater(Runnable task);

    /** Executes the given task on draw. */
    void executeOnDraw(Runnable task);

    /** Executes the given task when idle. */
    void executeOnIdle(Runnable task);

    /** Resets the scheduler. */
    void reset();
}

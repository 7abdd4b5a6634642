/*
 * Counts nested acquire and release calls and notifies each registered ChangeListener after every
 * change to the count. The count and the listener set are guarded by the instance lock. Callbacks
 * run on a snapshot after the lock is released, so a listener can add or remove listeners, or call
 * acquire and release, without blocking on the lock.
 */
package com.google.android.libraries.navigation.internal.ur;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;

public final class ReentrantNotifier {
    /**
     * Because this is a HashSet, adding the same listener twice registers it once.
     */
    private final Collection<ChangeListener> listeners = new HashSet<>();
    private int depth = 0;

    // Listeners are copied under the lock and notified outside of it.
    private final void notifyListeners() {
        Collection<ChangeListener> hashSet = new HashSet<>();
        synchronized (this) {
            hashSet.addAll(this.listeners);
        }
        for (ChangeListener changeListener : hashSet) {
            changeListener.onChanged();
        }
    }

    public final synchronized void addListener(ChangeListener changeListener) {
        this.listeners.add(changeListener);
    }

    public final synchronized void removeListener(ChangeListener changeListener) {
        this.listeners.remove(changeListener);
    }

    public final void acquire() {
        synchronized (this) {
            this.depth++;
        }
        notifyListeners();
    }

    public final void release() {
        synchronized (this) {
            // Releasing more times than acquired throws IllegalStateException and leaves depth
            // unchanged.
            Preconditions.checkState(this.depth > 0);
            this.depth--;
        }
        notifyListeners();
    }

    public final synchronized int getDepth() {
        return this.depth;
    }
}

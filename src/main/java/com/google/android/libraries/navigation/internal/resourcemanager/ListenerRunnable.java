/*
 * Wraps an ImageCallback so that running it reports a load failure through onLoadFailure; create()
 * hands it back as a plain Runnable for any code that accepts one.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import com.google.android.apps.gmm.util.webimageview.ImageCallback;

final class ListenerRunnable implements Runnable {
    private final ImageCallback listener;

    @Override
    public void run() {
        listener.onLoadFailure();
    }

    private ListenerRunnable(ImageCallback listener) {
        this.listener = listener;
    }

    static Runnable create(ImageCallback listener) {
        return new ListenerRunnable(listener);
    }
}

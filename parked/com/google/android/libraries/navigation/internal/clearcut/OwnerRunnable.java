/*
 * Lets ClearcutControllerImpl.logClearcutUsage be submitted as a Runnable; each run calls it on
 * the controller given to the constructor.
 */
package com.google.android.libraries.navigation.internal.clearcut;

final class OwnerRunnable implements Runnable {
    private final ClearcutControllerImpl owner;

    @Override
    public final void run() {
        this.owner.logClearcutUsage();
    }

    OwnerRunnable(ClearcutControllerImpl clearcutControllerImpl, byte ignored) {
        this.owner = clearcutControllerImpl;
    }
}

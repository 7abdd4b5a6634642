/*
 * Runnable that signals a BarrierCallback when run; ClientArea gives one to its camera target so
 * the target counts toward the area's readiness barrier.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.concurrent.BarrierCallback;

final class ClientAreaTask implements Runnable {
    private final BarrierCallback updater;

    private ClientAreaTask(BarrierCallback updater) {
        this.updater = updater;
    }

    static Runnable create(BarrierCallback updater) {
        return new ClientAreaTask(updater);
    }

    @Override
    public final void run() {
        BarrierCallback updater = this.updater;
        updater.a();
    }
}

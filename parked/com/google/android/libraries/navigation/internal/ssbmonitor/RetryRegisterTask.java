/*
 * Delayed step of the retry loop in PackageChangeReceiver: it calls retryRegister with the attempt
 * count plus one, so each run advances the counter that ends the loop at five.
 */
package com.google.android.libraries.navigation.internal.ssbmonitor;

final class RetryRegisterTask implements Runnable {
    private final SsbStateMonitor.PackageChangeReceiver receiver;
    private final int attempt;

    RetryRegisterTask(SsbStateMonitor.PackageChangeReceiver packageChangeReceiver, int i) {
        this.receiver = packageChangeReceiver;
        this.attempt = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.receiver.retryRegister(this.attempt + 1);
    }
}

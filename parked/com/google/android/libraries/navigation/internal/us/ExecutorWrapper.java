/*
 * Adapts the given Executor through be_2.a, wraps the result in an ac_2 built with a true flag,
 * and forwards each execute call to it. The wrapped executor is also public, so callers can use it
 * directly.
 */
package com.google.android.libraries.navigation.internal.us;

import com.google.android.libraries.navigation.internal.abw.be_2;
import com.google.android.libraries.navigation.internal.od.ac_2;

import java.util.concurrent.Executor;

public final class ExecutorWrapper {
    public final ac_2 executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = new ac_2(be_2.a(executor), true);
    }

    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}

/*
 * Bridges two callback-style task types to ListenableFuture2. Each method creates a
 * SettableFuture, registers a one-shot listener on the source and returns the future at once. The
 * listener later maps the source's outcome to a cancel, a value or an exception. Nothing is set
 * until the source reports completion.
 */
package com.google.android.libraries.navigation.internal.futures;

import com.google.android.libraries.navigation.internal.abw.DirectExecutor;
import com.google.android.libraries.navigation.internal.abw.ListenableFuture2;
import com.google.android.libraries.navigation.internal.abw.SettableFuture;
import com.google.android.libraries.navigation.internal.rg.AsyncTask2;
import com.google.android.libraries.navigation.internal.rg.ClientFailure;
import com.google.android.libraries.navigation.internal.rg.ResponseCallback;
import com.google.android.libraries.navigation.internal.rg.ServerFailure;
import com.google.android.libraries.navigation.internal.rg.TaskResponse;
import com.google.android.libraries.navigation.internal.sk.FutureListener;
import com.google.android.libraries.navigation.internal.sk.TaskHandle;

public final class FutureAdapters {
    public static <V> ListenableFuture2<V> fromFuture(TaskHandle<V> taskHandle) {
        final SettableFuture settableFuture = new SettableFuture();
        // The listener runs on DirectExecutor, on the thread that completes the handle. It checks
        // for cancellation first, then for success, then takes the stored exception.
        taskHandle.a(DirectExecutor.INSTANCE, new FutureListener<V>() {
            @Override // com.google.android.libraries.navigation.internal.sk.FutureListener
            public final void a(TaskHandle<V> completedTask) {
                if (completedTask.c()) {
                    settableFuture.cancel(false);
                    return;
                }
                if (completedTask.b()) {
                    settableFuture.a(completedTask.d());
                    return;
                }
                Exception e = completedTask.e();
                // A handle that is neither cancelled nor successful yet has no exception makes the
                // listener throw, and the future is left unset.
                if (e == null) {
                    throw new IllegalStateException();
                }
                settableFuture.a(e);
            }
        });
        return settableFuture;
    }

    public static <T extends TaskResponse> ListenableFuture2<T> fromTask(AsyncTask2<T> asyncTask2) {
        final SettableFuture settableFuture = new SettableFuture();
        asyncTask2.a(new ResponseCallback<T>() {
            @Override // com.google.android.libraries.navigation.internal.rg.ResponseCallback
            public final void onResponse(T t) {
                // The status from t.a() is checked in order. d() cancels the future, and c() sets
                // the whole response as the value. Otherwise a non-null i gives a ServerFailure
                // and a null i gives a ClientFailure.
                if (t.a().d()) {
                    settableFuture.cancel(false);
                } else if (t.a().c()) {
                    settableFuture.a(t);
                } else if (t.a().i != null) {
                    settableFuture.a(new ServerFailure(t.a()));
                } else {
                    settableFuture.a(new ClientFailure(t.a()));
                }
            }
        });
        return settableFuture;
    }
}

/*
 * Static factories for Disposable handles: one wraps a non-null Runnable and one returns the
 * shared empty instance. fromNoop reuses the Runnable path with an action that does nothing.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

public final class Disposables {


    public static Disposable fromRunnable(Runnable runnable) {
        // A null runnable fails here, before any wrapper is built.
        ObjectHelper.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }



    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Creates a disposable that runs a no-op action.
     * @return the no-op disposable
     */
    public static Disposable fromNoop() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }
}

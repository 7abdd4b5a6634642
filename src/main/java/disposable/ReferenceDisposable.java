/*
 * Base for disposables that hold one resource in an atomic reference, where disposing means
 * swapping it to null.
 */
package disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class ReferenceDisposable <T> extends AtomicReference<T> implements Disposable{
    private static final long serialVersionUID = 6537757548749041217L;



    ReferenceDisposable(T value) {
        // Null is rejected because a null value already means disposed.
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet hands the non-null value to only one of several racing callers, so
            // onDisposed runs at most once. The get before it skips the write when already
            // disposed.
            T resource = getAndSet(null);
            if (resource != null) {
                onDisposed(resource);
            }
        }
    }

    protected abstract void onDisposed(T value);

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}

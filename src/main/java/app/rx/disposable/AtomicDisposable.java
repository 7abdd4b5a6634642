package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A disposable container holding a single disposable that can be replaced atomically
 * and disposed.
 */
public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

	/**
	 * Replaces the held disposable with the given one.
	 * @param disposable The new disposable.
	 * @return true if the disposable was replaced.
	 */
	public boolean replace(Disposable disposable) {
		return DisposableHelper.replace(this, disposable);
	}

	@Override
	public void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		// Checks the disposable currently held, read once through get().
		return DisposableHelper.isDisposed(get());
	}

	/**
	 * Fixed because AtomicReference is serializable, so the serialized form stays stable.
	 */
	private static final long serialVersionUID = -754898800686245608L;

}

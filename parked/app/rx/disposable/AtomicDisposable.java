package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import disposable.b_2;

/**
 * A disposable container holding a single disposable that can be replaced atomically
 * and disposed.
 */
public final class AtomicDisposable extends AtomicReference<b_2> implements b_2 {

	/**
	 * Replaces the held disposable with the given one.
	 * @param disposable The new disposable.
	 * @return true if the disposable was replaced.
	 */
	public boolean replace(b_2 disposable) {
		return rj.b_2.replace(this, disposable);
	}

	@Override
	public void dispose() {
		rj.b_2.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		// Checks the disposable currently held, read once through get().
		return rj.b_2.isDisposed(get());
	}

	/**
	 * Fixed because AtomicReference is serializable, so the serialized form stays stable.
	 */
	private static final long serialVersionUID = -754898800686245608L;

}

package disposable;

/**
 * A disposable that runs its Runnable once, on the first dispose.
 */
final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    protected void onDisposed(Runnable value) {
        value.run();
    }
}

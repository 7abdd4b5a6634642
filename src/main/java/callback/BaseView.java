package callback;

/**
 * A view that a presenter reports back to through {@link ResultCallback}.
 */
public interface BaseView {
}

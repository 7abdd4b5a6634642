package ids;

/**
 * Compile-time constant: dependent classes inline this value, so changes need their recompilation.
 */
public final class DimenIds {

    // Android resource id.
    public static final int resId =
            2131165276;
}

package ids;

/**
 * Compile-time constant: other classes inline it, so changing it requires recompiling them.
 */
public final class ColorIds {

    // Android resource id.
    public static final int resId =
            2131100472;
}

package app.resids;

/** resource IDs of plurals. */
public final class PluralIds {

    /**
     * Compile-time constant: classes using it inline the value, so changing it needs those classes
     * recompiled.
     */
    public static final int first = 0x7F10002B;
}

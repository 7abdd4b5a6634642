/*
 * Holds four dimension resource IDs as int constants that javac inlines into every caller.
 */
package app.resids;

/** resource IDs of dimensions. */
public final class DimenIds {

    public static final int first = 0x7F07022E;

    public static final int second = 0x7F0702F6;

    public static final int third = 0x7F070792;

    public static final int fourth = 0x7F0707CB;
}

/*
 * Three style resource IDs, inlined into callers as compile-time constants.
 */
package app.resids;

/** resource IDs of styles. */
public final class StyleIds {

    public static final int first = 0x7F130114;

    public static final int second = 0x7F130115;

    public static final int third = 0x7F130116;
}

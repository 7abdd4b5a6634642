/*
 * Four theme attribute resource IDs. Being static final ints, they are inlined where used.
 */
package app.resids;

/** resource IDs of attributes. */
public final class ThemeAttrIds {

    public static final int first = 0x7F0403B6;

    public static final int second = 0x7F0403B9;

    public static final int third = 0x7F0403BA;

    public static final int fourth = 0x7F0403C0;
}

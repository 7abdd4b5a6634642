/*
 * Holds three Android string resource ids as compile-time int constants.
 */
package ids;

public final class StringIds {

    // Android resource ids.
    public static final int resIdFirst =
            2131886600;

    public static final int resIdSecond =
            2131886601;

    public static final int resIdThird =
            2131886602;
}

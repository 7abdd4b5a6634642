/*
 * Holds four integer identifier constants; the first three are consecutive values.
 */
package app.workorder;

public final class IdGroupA {
  public static final int idFirst = 2131100456;

  public static final int idSecond = 2131100457;

  public static final int idThird = 2131100458;

  public static final int idFourth = 2131100505;
}

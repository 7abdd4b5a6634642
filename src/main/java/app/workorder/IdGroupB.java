/*
 * Holds one integer identifier constant, read as IdGroupB.id.
 */
package app.workorder;

public final class IdGroupB {
  public static final int id = 2131166101;
}

/*
 * Holds one integer identifier constant, read as IdGroupF.id.
 */
package app.workorder;

public final class IdGroupF {
  public static final int id = 2131623936;
}

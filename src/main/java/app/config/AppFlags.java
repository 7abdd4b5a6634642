/*
 * Holds one static debug switch, set to false when the class initializes.
 */
package app.config;

public class AppFlags {

  public static final boolean DEBUG;

  static {
    DEBUG = false;
  }
}

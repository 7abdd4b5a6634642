/*
 * Identity converter used to parse string flags. It returns its input unchanged, including null.
 */
package com.google.android.libraries.navigation.internal.phenotype;

final class StringPassthrough implements Converter<String, String> {
  public static final Converter<String, String> INSTANCE = new StringPassthrough();

  @Override
  public String convert(String value) {
    return value;
  }

  /**
   * A private constructor, so INSTANCE is the only instance.
   */
  private StringPassthrough() {}
}

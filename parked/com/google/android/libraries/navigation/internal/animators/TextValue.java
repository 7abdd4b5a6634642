/*
 * Wraps one text as a label whose equality and hash both use the text's string form, so different
 * CharSequence types holding the same characters compare equal.
 */
package com.google.android.libraries.navigation.internal.animators;

import com.google.android.libraries.navigation.internal.viewconfig.LabelProvider;

/** Provides a fixed text value. */
public final class TextValue implements LabelProvider {

  private final CharSequence text;

  public TextValue(CharSequence text) {
    this.text = text;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TextValue)) {
      return false;
    }

    TextValue other = (TextValue) obj;
    // contentEquals compares characters, so a String and a StringBuilder holding the same text
    // match.
    return text.toString().contentEquals(other.text);
  }

  @Override
  public final CharSequence getText() {
    return text;
  }

  @Override
  public final int hashCode() {
    return text.toString().hashCode();
  }
}

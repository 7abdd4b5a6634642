/*
 * Immutable value implementation of RenderIconRequest: the constructor rejects null layers or text
 * and stores all six fields, and each getter returns its field unchanged. RenderIconRequest.create
 * and RenderIconRequest.parse both build their results as instances of this class. Equality and
 * hashing cover all six values, so requests with the same layers, text, font size, color,
 * attributes and stretch flag are interchangeable, for example as map keys.
 */
package com.google.android.libraries.navigation.internal.icon;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.indoor.TextStyle;

final class RenderIconRequestValue extends RenderIconRequest {

  RenderIconRequestValue(
      ea_2<TextStyle> iconLayers,
      String text,
      float fontSizePixels,
      int textColorARGB,
      int textAttributes,
      boolean stretchNinepatch) {
    // These null checks let equals, hashCode and toString use both fields without null guards.
    if (iconLayers == null) {
      throw new NullPointerException("Null iconLayers");
    }
    this.iconLayers = iconLayers;
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
    this.fontSizePixels = fontSizePixels;
    this.textColorARGB = textColorARGB;
    this.textAttributes = textAttributes;
    this.stretchNinepatch = stretchNinepatch;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RenderIconRequest) {
      RenderIconRequest that = (RenderIconRequest) o;
      // Accepts any RenderIconRequest, not only this class, and compares through its getters; the
      // font size is compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f are unequal.
      return this.iconLayers.equals(that.getIconLayers())
          && this.text.equals(that.getText())
          && Float.floatToIntBits(this.fontSizePixels) == Float.floatToIntBits(that.getFontSize())
          && this.textColorARGB == that.getTextColor()
          && this.textAttributes == that.getTextAttributes()
          && this.stretchNinepatch == that.isStretchNinepatch();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in the same order as equals, multiplying by 1000003 and XORing each in, so
    // equal requests get equal hashes; the float uses its bit pattern to match equals, and the
    // boolean maps to 1231 or 1237 as Boolean.hashCode does.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.iconLayers.hashCode();
    h$ *= 1000003;
    h$ ^= this.text.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(this.fontSizePixels);
    h$ *= 1000003;
    h$ ^= this.textColorARGB;
    h$ *= 1000003;
    h$ ^= this.textAttributes;
    h$ *= 1000003;
    h$ ^= this.stretchNinepatch ? 1231 : 1237;
    return h$;
  }

  @Override
  public final ea_2<TextStyle> getIconLayers() {
    return iconLayers;
  }

  @Override
  public final String getText() {
    return text;
  }

  @Override
  public final float getFontSize() {
    return fontSizePixels;
  }

  @Override
  public final int getTextColor() {
    return textColorARGB;
  }

  @Override
  public final int getTextAttributes() {
    return textAttributes;
  }

  @Override
  public final boolean isStretchNinepatch() {
    return stretchNinepatch;
  }

  @Override
  public final String toString() {
    String valueOf = String.valueOf(iconLayers);
    String str = text;
    float fontSize = fontSizePixels;
    int textColor = textColorARGB;
    int textAttribute = textAttributes;
    boolean stretchNinepatch = this.stretchNinepatch;
    return new StringBuilder(valueOf.length() + 148 + String.valueOf(str).length()).append("RenderIconRequest{iconLayers=").append(valueOf).append(", text=").append(str).append(", fontSizePixels=").append(fontSize).append(", textColorARGB=").append(textColor).append(", textAttributes=").append(textAttribute).append(", stretchNinepatch=").append(stretchNinepatch).append("}").toString();
  }

  private final ea_2<TextStyle> iconLayers;

  private final String text;

  private final float fontSizePixels;

  private final int textColorARGB;

  private final int textAttributes;

  private final boolean stretchNinepatch;
}

/*
 * Builds styled text through createWith, which copies the extension's b and c into a new i_2.
 * create uses the default extension ba_2.a_2.d. fromMessage reads the text, zoom, colors and the
 * ba_2.a extension from an an_2.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.libraries.navigation.internal.aec.an_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.camera.ba_2;

import java.io.Serializable;

/**
 * Text together with the values that style it.
 */
public abstract class TextStyle implements Serializable {

  public static TextStyle create(String text, int minZoom, int color, int outlineColor) {
    return createWith(text, minZoom, color, outlineColor,
        ba_2.a_2.d);
  }

  private static TextStyle createWith(String text, int minZoom, int color, int outlineColor,
		ba_2.a_2 extension) {
	return new i_2(
        text, minZoom, color, outlineColor, extension.b, extension.c);
  }

  public static TextStyle fromMessage(an_2 message) {
    boolean set = (message.a & 64) != 0;
    // Read the ba_2.a extension, falling back to its default value.
    av.f_2 extension = av.a(ba_2.a);
    message.a(extension);
    Object value = message.B.b(extension.d);
    // When presence bit 64 is clear, the color falls back to -16777216. When bit 128 is clear, the
    // outline color becomes 0. A missing extension value yields extension.b.
    return createWith(message.b, message.c, set ? message.h : -16777216,
        (message.a & 128) != 0 ? message.i : 0,
        (ba_2.a_2) (value == null ? extension.b : extension.a(value)));
  }

  public abstract String getText();
  public abstract int getSize();
  public abstract int getColor();
  public abstract int getOutlineColor();
  public abstract int getMinZoom();
  public abstract int getOutlineWidth();
}

package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.apps.gmm.map.api.model.av;
import com.google.android.libraries.navigation.internal.acz.c_2;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.gs.f_2;

import java.io.IOException;

/**
 * Holds the encoded data of a tile together with its response, type and level.
 */
public class TileImage implements bm_2 {

  /**
   * Synchronized like c(), so a reader never sees a half-updated response.
   */
  @Override
  public final synchronized void a(f_2.b_2 response) {
    this.response = response;
  }

  /**
   * Updates this image's level.
   */
  @Override
  public final synchronized void a(av level) {
    this.level = level;
  }

  private static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/navigation/internal/fs/x");
  public final bl_2 owner;
  private final t_2 type;
  private f_2.b_2 response;
  private av level;
  private final int variant;
  /** The encoded bytes for this tile, or null. */
  public final byte[] data;
  /** Offset returned by the tile info reader; a compact JPEG payload starts there. */
  public int headerOffset;

  /** First list of strings read from the tile info; empty if none was read. */
  public String[] labels;
  /** Second list of strings read from the tile info; empty if none was read. */
  public String[] tags;

  /** Value read from the tile info, or -1 if none was read. */
  public int rotation = -1;

  /**
   * Constructs the tile image, throwing if data marked as compact JPEG can't be decoded.
   */
  public TileImage(f_2.b_2 response, t_2 type, bl_2 owner, byte[] data, av level,
      int variant) throws IOException {
    this.owner = owner;
    this.type = type;
    this.level = level;
    this.variant = variant;

    // Copy the response with field i set to 1.
    f_2.b_2.a_2 pbuilder = (f_2.b_2.a_2) response.a(
        com.google.android.libraries.navigation.internal.aff.av.h_2.e, null);
    pbuilder.a(response);
    // The builder must hold its own copy of the message before fields are written on it directly.
    if (pbuilder.c) {
      pbuilder.p();
      pbuilder.c = false;
    }
    f_2.b_2 message = (f_2.b_2) pbuilder.b;
    // Bit 0x80 marks field i as present; without it the value 1 would read as unset.
    message.a |= 0x80;
    message.i = 1;
    this.response = (f_2.b_2) pbuilder.t();

    // With null or empty data nothing is read, so headerOffset stays 0 and rotation stays -1.
    if (data != null && data.length != 0) {
      al_2 reader = new al_2();
      headerOffset = reader.a(data, data.length);
      labels = reader.a();
      tags = reader.b();
      rotation = reader.c();
      // A negative offset skips decoding and the bytes are kept as given.
      if (headerOffset >= 0 && data[headerOffset] == 'C') {
        // this is compact jpeg
        try {
          // The decoded bytes replace the input, so data ends up holding the decoded image, not
          // the tile bytes.
          data = c_2.a(data, headerOffset, data.length - headerOffset);
        } catch (UnsupportedOperationException e) {
          throw new IOException("Input image is not Compact JPEG", e);
        }
      }
    }

    // Never null afterwards, whether no data was read or the reader returned null.
    if (labels == null) {
      labels = new String[0];
    }
    if (tags == null) {
      tags = new String[0];
    }

    this.data = data;
  }

  @Override
  public final bl_2 a() {
    return owner;
  }

  @Override
  public final t_2 b() {
    return type;
  }

  @Override
  public final synchronized f_2.b_2 c() {
    return response;
  }

  @Override
  public final int d() {
    return variant;
  }

  @Override
  public final synchronized av e() {
    return level;
  }

}

/*
 * An immutable base holding a numeric status code and a message, extended by TileResult and
 * TileError.
 */
package com.google.android.libraries.navigation.internal.tilecache;

/**
 * The status of a tile.
 */
class TileStatus {

  public final int code;
  public final String message;

  protected TileStatus(int code, String message) {
    this.code = code;
    this.message = message;
  }
}

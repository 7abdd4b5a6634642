/*
 * A tile status carrying only a code and message, with no tile data.
 */
package com.google.android.libraries.navigation.internal.tilecache;

public final class TileError extends TileStatus {

  public TileError(int code, String message) {
    super(code, message);
  }
}

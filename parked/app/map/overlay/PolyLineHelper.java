/*
 * Holds a required PolylineDrawer; the constructor rejects null.
 */
package app.map.overlay;

import kotlin.jvm.internal.Intrinsics;

public final class PolyLineHelper {
  private final PolylineDrawer polyLineManager;

  public PolyLineHelper(PolylineDrawer polyLineManager) {
    Intrinsics.checkNotNullParameter(polyLineManager, "polyLineManager");
    this.polyLineManager = polyLineManager;
  }
}

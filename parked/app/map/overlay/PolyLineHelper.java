package app.map.overlay;

import mk.m_2;

/**
 * Holds one PolylineDrawer, set at construction and never replaced afterwards.
 */
public final class PolyLineHelper {
  private final PolylineDrawer polyLineManager;

  public PolyLineHelper(PolylineDrawer polyLineManager) {
    m_2.f(polyLineManager, "polyLineManager");
    this.polyLineManager = polyLineManager;
  }
}

/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps;

/** The map's control and gesture switches; kept, nothing is drawn. */
public final class UiSettings {
  private boolean zoomControlsEnabled = true;
  private boolean compassEnabled = true;
  private boolean myLocationButtonEnabled = true;
  private boolean rotateGesturesEnabled = true;
  private boolean tiltGesturesEnabled = true;
  private boolean scrollGesturesEnabled = true;
  private boolean zoomGesturesEnabled = true;

  UiSettings() {
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }

  public void setRotateGesturesEnabled(boolean enabled) {
    rotateGesturesEnabled = enabled;
  }

  public void setTiltGesturesEnabled(boolean enabled) {
    tiltGesturesEnabled = enabled;
  }

  public void setAllGesturesEnabled(boolean enabled) {
    rotateGesturesEnabled = enabled;
    tiltGesturesEnabled = enabled;
    scrollGesturesEnabled = enabled;
    zoomGesturesEnabled = enabled;
  }
}

/*
 * Relays map-view loading and rendering events to the OlaCustomMapView listener interfaces. Each
 * setter first passes this manager to the wrapped MapView through a short-named method, then
 * stores the caller's listener in its own field. Each overridden callback logs a fixed message
 * under the class tag and forwards to whatever listener its getter returns at that moment, doing
 * nothing further when none is set. The five listener fields are the only changing state, and each
 * is written by exactly one setter and read by one getter.
 */
package app.map.listener;

import android.util.Log;

import com.mapbox.mapboxsdk.maps.MapView;
import com.ixtatix.maps.mapslibrary.customui.OlaCustomMapView;

public class MapViewListenerManager
  implements MapView.r_2,
             MapView.u_2,
             MapView.x_2,
             MapView.s_2,
             MapView.q_2 {

  /**
   * May be null; the setters then skip the hand-off to the view but still store the listener.
   */
  private final MapView mapView;
  private final String logTag = "MapViewListenerManager";
  private OlaCustomMapView.OnDidFinishLoadingListener mapLoadedListener;
  private OlaCustomMapView.OnDidFinishLoadingStyleListener styleLoadedListener;
  private OlaCustomMapView.OnDidFinishRenderingListener renderedListener;
  private OlaCustomMapView.OnDidFailLoadingListener failListener;
  private OlaCustomMapView.OnWillStartLoadingListener loadingStartListener;

  public MapViewListenerManager(MapView mapView) {
    this.mapView = mapView;
  }

  // region OnDidFailLoadingListener
  @Override
  public void g(String errorMessage) {
    Log.d(logTag, " onDidFailLoadingMap ");
    // Read through the getter at call time, so a listener replaced after setup gets later events;
    // the log above is written even when none is set.
    OlaCustomMapView.OnDidFailLoadingListener listener = this.getFailListener();
    if (listener != null) {
      listener.onDidFailLoading(errorMessage);
    }
  }

  public void setFailListener(
    OlaCustomMapView.OnDidFailLoadingListener listener
  ) {
    if (mapView != null) {
      // Runs before the field is written and again on every setter call, including when the new
      // listener is null.
      mapView.k(this);
    }
    this.failListener = listener;
  }
  // endregion

  // region OnDidFinishLoadingStyleListener
  @Override
  public void b() {
    Log.d(logTag, " onDidFinishLoadingStyle ");
    OlaCustomMapView.OnDidFinishLoadingStyleListener listener =
      this.getStyleLoadedListener();
    if (listener != null) {
      listener.onDidFinishLoadingStyle();
    }
  }

  public void setStyleLoadedListener(
    OlaCustomMapView.OnDidFinishLoadingStyleListener listener
  ) {
    if (mapView != null) {
      mapView.m(this);
    }
    this.styleLoadedListener = listener;
  }
  // endregion

  @Override
  public void n() {
    Log.d(logTag, " onDidFinishLoadingMap ");
    OlaCustomMapView.OnDidFinishLoadingListener listener =
      this.getMapLoadedListener();
    if (listener != null) {
      listener.onDidFinishLoading();
    }
  }

  public void setMapLoadedListener(
    OlaCustomMapView.OnDidFinishLoadingListener listener
  ) {
    if (mapView != null) {
      mapView.l(this);
    }
    this.mapLoadedListener = listener;
  }

  public final OlaCustomMapView.OnDidFinishLoadingListener getMapLoadedListener() {
    return mapLoadedListener;
  }

  @Override
  public void l() {
    Log.d(logTag, " onWillStartLoadingMap ");
    // Same null-guarded forwarding as the other callbacks; this callback takes no arguments, so
    // nothing is converted.
    OlaCustomMapView.OnWillStartLoadingListener listener = getLoadingStartListener();
    if (listener != null) {
      listener.onWillStartLoading();
    }
  }

  public void setLoadingStartListener(
    OlaCustomMapView.OnWillStartLoadingListener listener
  ) {
    if (mapView != null) {
      mapView.p(this);
    }
    this.loadingStartListener = listener;
  }

  @Override
  public void c(boolean fullyRendered) {
    Log.d(logTag, " onDidFinishRenderingMap ");
    final OlaCustomMapView.OnDidFinishRenderingListener listener =
      this.getRenderedListener();
    if (listener != null) {
      // The fullyRendered flag is passed through as received, so false is forwarded too rather
      // than filtered.
      listener.onDidFinishRendering(fullyRendered);
    }
  }

  public void setRenderedListener(
    OlaCustomMapView.OnDidFinishRenderingListener listener
  ) {
    if (mapView != null) {
      mapView.o(this);
    }
    this.renderedListener = listener;
  }

  // region Getters
  public final OlaCustomMapView.OnDidFinishLoadingStyleListener getStyleLoadedListener() {
    return styleLoadedListener;
  }

  public final OlaCustomMapView.OnDidFailLoadingListener getFailListener() {
    return failListener;
  }

  public final OlaCustomMapView.OnDidFinishRenderingListener getRenderedListener() {
    return renderedListener;
  }

  public final OlaCustomMapView.OnWillStartLoadingListener getLoadingStartListener() {
    return loadingStartListener;
  }
  // endregion
}

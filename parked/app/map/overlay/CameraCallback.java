/*
 * Camera callback that only logs, under tag CameraManager, the label it was built with followed by
 * onCancel or onFinish, whichever outcome the map reports.
 */
package app.map.overlay;

import android.util.Log;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraCallback implements MapboxMap.CancelableCallback {
  final String label;

  CameraCallback(String label) {
    this.label = label;
  }

  @Override // com.mapbox.mapboxsdk.maps.MapboxMap.CancelableCallback
  public void onCancel() {
    Log.d("CameraManager", this.label + " --> onCancel");
  }

  @Override // com.mapbox.mapboxsdk.maps.MapboxMap.CancelableCallback
  public void onFinish() {
    Log.d("CameraManager", this.label + " --> onFinish");
  }
}

/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** Shows a plain empty view and hands its map to OnMapReadyCallback on the main thread. */
public class SupportMapFragment extends Fragment {
  private GoogleMap map;

  public SupportMapFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }

  public void getMapAsync(final OnMapReadyCallback callback) {
    if (map == null) {
      map = new GoogleMap();
    }
    final GoogleMap ready = map;
    new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
  }
}

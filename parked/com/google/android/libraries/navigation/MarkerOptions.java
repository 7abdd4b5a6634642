package com.google.android.libraries.navigation;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.route2.b_2;

/**
 * Options for a {@link Marker} on a map.
 */
public class MarkerOptions implements Parcelable {

  /** The creator of the {@code Parcelable} class. */
  public static final Creator<MarkerOptions> CREATOR =
      new k();

  /** The backing data for this marker options. */
  public final b_2 markerData;

  /**
   * Each options object owns its own backing data, so builder calls on one never affect another.
   */
  public MarkerOptions() {
    this.markerData = new b_2();
  }

  /**
   * The "u" anchor relative to the image width.
   *
   * <p>This indicates which part of the marker image will be aligned to the map position of the
   * marker.
   */
  public float getAnchorU() {
    return markerData.d;
  }

  /**
   * The "v" anchor relative to the image height.
   *
   * <p>This indicates which part of the marker image will be aligned to the map position of the
   * marker.
   */
  public float getAnchorV() {
    return markerData.e;
  }

  /**
   * The icon image for the marker.
   */
  public Bitmap getIcon() {
    return markerData.a;
  }

  /**
   * The location of the marker, or {@code null} if none was set.
   */
  public LatLng getPosition() {
    s_2 pos = markerData.b;
    // Null when position was never set; Marker.getPosition has no such check.
    if (pos == null) {
      return null;
    }
    return new LatLng(pos.a, pos.b);
  }

  /**
   * The title of the marker.
   */
  public String getTitle() {
    return markerData.c;
  }

  /**
   * Specifies an image icon for the marker.
   *
   * @param icon the image to be used by the marker.
   * @return this {@link MarkerOptions} object
   */
  public MarkerOptions icon(Bitmap icon) {
    this.markerData.a = icon;
    // Returns this so calls can be chained; the bitmap is stored by reference.
    return this;
  }

  /**
   * Specifies the location of the marker.
   *
   * @param position the geographic location of the marker.
   * @return this {@link MarkerOptions} object
   */
  public MarkerOptions position(LatLng position) {
    // position must be non-null. Its values are already clamped and normalized by LatLng.
    s_2 pos = new s_2(position.latitude, position.longitude);
    markerData.a(pos);
    return this;
  }

  /**
   * Specifies the anchor to be at a particular point in the marker image.
   *
   * <p>The anchor point is specified as the "u" and "v" coordinates of the image. See {@link
   * #getAnchorU} and {@link #getAnchorV}.
   *
   * @param u specifies the u-offset from the left edge of the marker image to its position anchor.
   * @param v specifies the v-offset from the top edge of the marker image to its position anchor.
   * @return this {@link MarkerOptions} object
   */
  public MarkerOptions anchor(float u, float v) {
    // u and v are fractions of the image width and height, measured from the left and top edges.
    markerData.a(u, v);
    return this;
  }

  /**
   * Describes the contents of Parcelable objects.
   *
   * @return the content description
   */
  @Override
  public int describeContents() {
    // Parceling is delegated entirely to the backing data, so CREATOR must read what it writes.
    return markerData.describeContents();
  }

  /**
   * Specifies the title of the marker.
   *
   * @param title a text title describing the underlying geographic marker.
   * @return this {@link MarkerOptions} object
   */
  public MarkerOptions title(String title) {
    markerData.a(title);
    return this;
  }

  /**
   * Write the object to a parcel.
   *
   * @param out the destination parcel
   * @param flags additional flags about how the object should be written
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Writes only the backing data; this class holds no other state.
    markerData.writeToParcel(out, flags);
  }
}

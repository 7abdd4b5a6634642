package com.google.android.libraries.navigation.internal.maneuvericons;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.maneuvers.ManeuverType;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnSide;
import com.google.android.libraries.navigation.internal.turns.TurnDetails.TurnType;

/**
 * Represents a maneuver icon by its maneuver type, its turn side, a boolean indicating whether the
 * icon is mirrored or not (meaning that it should be flipped horizontally to obtain the icon that's
 * actually drawn), and the resource ID of the drawable that contains the icon.
 */
public class ManeuverIconSpec implements Parcelable {

  /**
   * The maneuver type.
   */
  public final ManeuverType maneuver;
  /**
   * The turn side. {@link TurnSide#SIDE_UNSPECIFIED} matches any turn side.
   */
  public final TurnSide side;

  /**
   * Whether the icon should be mirrored for rendering. Right turns, for example, will have a single
   * icon with two possible representations: turn_right and turn_left (mirrored).
   */
  public final boolean mirrored;

  /**
   * The ID of the drawable containing the icon.
   */
  public final int iconResId;

  ManeuverIconSpec(ManeuverType maneuver,
      TurnSide side, boolean mirrored, int iconResId) {
    this.maneuver = maneuver;
    this.side = side;
    this.mirrored = mirrored;
    this.iconResId = iconResId;
  }

  /**
   * Every field is null, false or 0, so such a spec matches only a null maneuver with a null side.
   */
  public ManeuverIconSpec() {
    this.maneuver = null;
    this.side = null;
    this.mirrored = false;
    this.iconResId = 0;
  }

  /**
   * Returns true if this spec applies to the given maneuver type and turn side.
   */
  public boolean matches(ManeuverType maneuver, TurnSide side, TurnType turnType, int exitNumber) {
    // Turn type and exit number are ignored here; only maneuver and side count. A spec side of
    // SIDE_UNSPECIFIED accepts any side, including null.
    return this.maneuver == maneuver
        && ((this.side == TurnSide.SIDE_UNSPECIFIED) || this.side == side);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Only these four fields are written, in the order the Parcel constructor reads them back.
    // Null enums are written as -1, and a subclass's turn type is not written.
    parcel.writeInt(this.maneuver == null ? -1 : this.maneuver.number);
    parcel.writeInt(this.side == null ? -1 : this.side.number);
    parcel.writeInt(this.mirrored ? 1 : 0);
    parcel.writeInt(this.iconResId);
  }

  public ManeuverIconSpec(Parcel parcel) {
    this.maneuver = ManeuverType.forNumber(parcel.readInt());
    this.side = TurnSide.forNumber(parcel.readInt());
    this.mirrored = parcel.readInt() != 0;
    this.iconResId = parcel.readInt();
  }

  public static final Parcelable.Creator<ManeuverIconSpec> CREATOR =
      new ManeuverIconSpecCreator();
}

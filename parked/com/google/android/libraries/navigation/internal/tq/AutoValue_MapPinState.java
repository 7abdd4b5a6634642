/*
 * Immutable value holding every property of a map pin, created by the builder's autoBuild after
 * its required-field checks and read back through the accessors that MapPinState declares.
 * Equality and hashing cover all twelve fields. Only icon and primaryVeType are treated as
 * nullable, so two states built from the same values compare equal and hash alike. The text form
 * lists each field by name in declaration order.
 */
package com.google.android.libraries.navigation.internal.tq;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.aav.ImmutableList;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.uc.ScaleInfo;

final class AutoValue_MapPinState extends MapPinState {

  private final GeoLocation position;

  private final PinType pinType;

  private final long fprint;

  /**
   * The default builders set this to Integer.MIN_VALUE unless the caller gives another value.
   */
  private final int ordinal;

  private final boolean anchorAtBottom;

  private final DrawOrder drawOrder;

  private final Bitmap icon;

  /**
   * Boxed but not null here, because the builder rejects null; equals and hashCode call it without
   * a null check.
   */
  private final Integer iconNamedStyleId;

  private final Integer layoutNamedStyleId;

  /**
   * An empty list from the default builders when no indoor levels are given.
   */
  private final ImmutableList<ScaleInfo> indoorLevelReferences;

  private final BaseVisualElement primaryVeType;

  private final boolean searchResult;

  /**
   * Stores the arguments as given, without checks; missing required values are caught earlier, in
   * the builder's autoBuild.
   */
  AutoValue_MapPinState(
      GeoLocation position,
      PinType pinType,
      long fprint,
      int ordinal,
      boolean anchorAtBottom,
      DrawOrder drawOrder,
      Bitmap icon,
      Integer iconNamedStyleId,
      Integer layoutNamedStyleId,
      ImmutableList<ScaleInfo> indoorLevelReferences,
      BaseVisualElement primaryVeType,
      boolean searchResult) {
    this.position = position;
    this.pinType = pinType;
    this.fprint = fprint;
    this.ordinal = ordinal;
    this.anchorAtBottom = anchorAtBottom;
    this.drawOrder = drawOrder;
    this.icon = icon;
    this.iconNamedStyleId = iconNamedStyleId;
    this.layoutNamedStyleId = layoutNamedStyleId;
    this.indoorLevelReferences = indoorLevelReferences;
    this.primaryVeType = primaryVeType;
    this.searchResult = searchResult;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any MapPinState, not just this class, and reads the other side through its
    // accessors.
    if (o instanceof MapPinState) {
      MapPinState that = (MapPinState) o;
      // Fields are compared in declaration order, and the chain stops at the first mismatch; icon
      // and primaryVeType are the only ones guarded for null.
      return (this.position.equals(that.position()))
          && (this.pinType.equals(that.pinType()))
          && (this.fprint == that.fprint())
          && (this.ordinal == that.ordinal())
          && (this.anchorAtBottom == that.anchorAtBottom())
          && (this.drawOrder.equals(that.drawOrder()))
          && ((this.icon == null) ? (that.icon() == null) : this.icon.equals(that.icon()))
          && (this.iconNamedStyleId.equals(that.iconNamedStyleId()))
          && (this.layoutNamedStyleId.equals(that.layoutNamedStyleId()))
          && (this.indoorLevelReferences.equals(that.indoorLevelReferences()))
          && ((this.primaryVeType == null)
              ? (that.primaryVeType() == null)
              : this.primaryVeType.equals(that.primaryVeType()))
          && (this.searchResult == that.searchResult());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field in turn by multiplying the running value by 1000003 and XOR-ing in the
    // field's hash, so the order of the fields changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= position.hashCode();
    h$ *= 1000003;
    h$ ^= pinType.hashCode();
    h$ *= 1000003;
    // Folds the long into an int by XOR-ing its high and low 32 bits; for example, fprint
    // 0x100000001 gives 0x100000000, which casts to 0.
    h$ ^= (int) ((fprint >>> 32) ^ fprint);
    h$ *= 1000003;
    h$ ^= ordinal;
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same constants Boolean.hashCode
    // uses.
    h$ ^= (anchorAtBottom) ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= drawOrder.hashCode();
    h$ *= 1000003;
    // A null icon contributes 0, which agrees with equals treating two null icons as equal.
    h$ ^= (icon == null) ? 0 : icon.hashCode();
    h$ *= 1000003;
    h$ ^= iconNamedStyleId.hashCode();
    h$ *= 1000003;
    h$ ^= layoutNamedStyleId.hashCode();
    h$ *= 1000003;
    h$ ^= indoorLevelReferences.hashCode();
    h$ *= 1000003;
    h$ ^= (primaryVeType == null) ? 0 : primaryVeType.hashCode();
    h$ *= 1000003;
    h$ ^= (searchResult) ? 1231 : 1237;
    return h$;
  }

  @Override
  public GeoLocation position() {
    return position;
  }

  @Override
  public PinType pinType() {
    return pinType;
  }

  @Override
  public long fprint() {
    return fprint;
  }

  @Override
  public int ordinal() {
    return ordinal;
  }

  @Override
  public boolean anchorAtBottom() {
    return anchorAtBottom;
  }

  @Override
  public DrawOrder drawOrder() {
    return drawOrder;
  }

  @Override
  public Bitmap icon() {
    return icon;
  }

  @Override
  public Integer iconNamedStyleId() {
    return iconNamedStyleId;
  }

  @Override
  public Integer layoutNamedStyleId() {
    return layoutNamedStyleId;
  }

  @Override
  public ImmutableList<ScaleInfo> indoorLevelReferences() {
    return indoorLevelReferences;
  }

  @Override
  public BaseVisualElement primaryVeType() {
    return primaryVeType;
  }

  @Override
  public boolean searchResult() {
    return searchResult;
  }

  @Override
  public String toString() {
    // Unset optional values print as null.
    return "MapPinState{"
        + "position="
        + position
        + ", "
        + "pinType="
        + pinType
        + ", "
        + "fprint="
        + fprint
        + ", "
        + "ordinal="
        + ordinal
        + ", "
        + "anchorAtBottom="
        + anchorAtBottom
        + ", "
        + "drawOrder="
        + drawOrder
        + ", "
        + "icon="
        + icon
        + ", "
        + "iconNamedStyleId="
        + iconNamedStyleId
        + ", "
        + "layoutNamedStyleId="
        + layoutNamedStyleId
        + ", "
        + "indoorLevelReferences="
        + indoorLevelReferences
        + ", "
        + "primaryVeType="
        + primaryVeType
        + ", "
        + "searchResult="
        + searchResult
        + "}";
  }

}

/*
 * Collects the properties of a map pin through chained setters, then turns them into an immutable
 * AutoValue_MapPinState. Each setter stores its argument in a field and returns this same builder,
 * so setters can be called in any order before autoBuild. Reference-typed setters reject null when
 * called, and primitive setters box their value, so a null field means the property was never set.
 * autoBuild requires ten of the twelve fields and fails with a list of the unset ones; icon and
 * primaryVeType may stay null.
 */
package com.google.android.libraries.navigation.internal.tq;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.aav.ImmutableList;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.uc.ScaleInfo;

import java.util.Objects;

final class AutoValue_MapPinState_Builder extends MapPinState.Builder {
  /**
   * Fields use boxed types so that null can mark a property that has not been set yet.
   */
  private GeoLocation position;
  private PinType pinType;
  /**
   * The setter takes a primitive long, so any value, including 0, counts as set once the setter
   * has been called.
   */
  private Long fprint;
  private Integer ordinal;
  private Boolean anchorAtBottom;
  private MapPinState.DrawOrder drawOrder;
  /**
   * Optional: autoBuild does not check this field.
   */
  private Bitmap icon;
  private Integer iconNamedStyleId;
  private Integer layoutNamedStyleId;
  private ImmutableList<ScaleInfo> indoorLevelReferences;
  private BaseVisualElement primaryVeType;
  private Boolean searchResult;

  @Override
  public MapPinState.Builder position(GeoLocation position) {
    // requireNonNull throws NullPointerException at this call, naming the property, instead of
    // failing later in autoBuild.
    this.position = Objects.requireNonNull(position, "Null position");
    return this;
  }

  @Override
  public MapPinState.Builder layoutNamedStyleId(Integer layoutNamedStyleId) {
    this.layoutNamedStyleId =
        Objects.requireNonNull(layoutNamedStyleId, "Null layoutNamedStyleId");
    return this;
  }

  @Override
  public MapPinState.Builder pinType(PinType pinType) {
    this.pinType = Objects.requireNonNull(pinType, "Null pinType");
    return this;
  }

  @Override
  public MapPinState.Builder searchResult(boolean searchResult) {
    // The argument is kept; the stored value is the one given.
    this.searchResult = searchResult;
    return this;
  }

  @Override
  public MapPinState.Builder fprint(long fprint) {
    // The long is autoboxed into the Long field, which makes it non-null.
    this.fprint = fprint;
    return this;
  }

  @Override
  public MapPinState.Builder ordinal(int ordinal) {
    // No range check is made; negative ordinals are stored as given.
    this.ordinal = ordinal;
    return this;
  }

  @Override
  public MapPinState.Builder anchorAtBottom(boolean anchorAtBottom) {
    this.anchorAtBottom = anchorAtBottom;
    return this;
  }

  @Override
  public MapPinState.Builder drawOrder(MapPinState.DrawOrder drawOrder) {
    // Like the other reference setters, a later call replaces the earlier value.
    this.drawOrder = Objects.requireNonNull(drawOrder, "Null drawOrder");
    return this;
  }

  @Override
  public MapPinState.Builder icon(Bitmap icon) {
    // The argument is kept; the stored icon is the one given.
    this.icon = icon;
    return this;
  }

  @Override
  public MapPinState.Builder iconNamedStyleId(Integer iconNamedStyleId) {
    this.iconNamedStyleId = Objects.requireNonNull(iconNamedStyleId, "Null iconNamedStyleId");
    return this;
  }

  @Override
  public MapPinState.Builder indoorLevelReferences(ImmutableList<ScaleInfo> indoorLevelReferences) {
    this.indoorLevelReferences =
        Objects.requireNonNull(indoorLevelReferences, "Null indoorLevelReferences");
    return this;
  }

  @Override
  public MapPinState.Builder primaryVeType(BaseVisualElement primaryVeType) {
    // The argument is kept; the stored type is the one given.
    this.primaryVeType = primaryVeType;
    return this;
  }

  @Override
  MapPinState autoBuild() {
    // Only properties whose setters were never called can be null here, because every setter
    // either boxes its value or rejects null.
    if (this.position == null
        || this.pinType == null
        || this.fprint == null
        || this.ordinal == null
        || this.anchorAtBottom == null
        || this.drawOrder == null
        || this.iconNamedStyleId == null
        || this.layoutNamedStyleId == null
        || this.indoorLevelReferences == null
        || this.searchResult == null) {
      // Each missing name gets a leading space, so if only ordinal and drawOrder are unset the
      // message reads "Missing required properties: ordinal drawOrder".
      StringBuilder missing = new StringBuilder();
      if (this.position == null) {
        missing.append(" position");
      }
      if (this.pinType == null) {
        missing.append(" pinType");
      }
      if (this.fprint == null) {
        missing.append(" fprint");
      }
      if (this.ordinal == null) {
        missing.append(" ordinal");
      }
      if (this.anchorAtBottom == null) {
        missing.append(" anchorAtBottom");
      }
      if (this.drawOrder == null) {
        missing.append(" drawOrder");
      }
      if (this.iconNamedStyleId == null) {
        missing.append(" iconNamedStyleId");
      }
      if (this.layoutNamedStyleId == null) {
        missing.append(" layoutNamedStyleId");
      }
      if (this.indoorLevelReferences == null) {
        missing.append(" indoorLevelReferences");
      }
      if (this.searchResult == null) {
        missing.append(" searchResult");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    // Arguments follow the constructor's parameter order; icon and primaryVeType may be passed as
    // null.
    return new AutoValue_MapPinState(
        this.position,
        this.pinType,
        this.fprint,
        this.ordinal,
        this.anchorAtBottom,
        this.drawOrder,
        this.icon,
        this.iconNamedStyleId,
        this.layoutNamedStyleId,
        this.indoorLevelReferences,
        this.primaryVeType,
        this.searchResult);
  }
}

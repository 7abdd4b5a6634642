package com.google.android.libraries.navigation.internal.tq;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.aav.ImmutableList;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.aec.LegendStyle;
import com.google.android.libraries.navigation.internal.uc.ScaleInfo;

/**
 * The state of a map pin.
 */
public abstract class MapPinState {

  /** Style ID for an undefined style. */
  public static final int UNDEFINED_STYLE_ID = LegendStyle.LEGEND_STYLE_UNDEFINED.number;

  /**
   * The z-ordering group of a pin.
   */
  public static enum DrawOrder {
    LAYER_MARKERS,
    PLACEMARK
  }

  /**
   * A normal pin at 0,0 built through build(), so the NORMAL path runs no extra checks.
   */
  public static final MapPinState DEFAULT =
      MapPinState.normalBuilder().position(new GeoLocation(0.0, 0.0)).build();

  /** Builder for {@link MapPinState}. */
  public abstract static class Builder {
    /** Builds a MapPinState from a builder, checking preconditions. */
    public final MapPinState build() {
      // Continue the build process and obtain the built end state.
      final MapPinState state = autoBuild();

      // Check corresponding preconditions depending on pin type.
      switch (state.pinType()) {
        // autoBuild allows a null icon; this is the only place an icon is required.
        case CUSTOM_ICON:
          Preconditions.checkNotNull(state.icon(), "Missing icon for custom icon pin");
          break;
        case NAMED_STYLE:
          // The Integer is unboxed for !=, so the comparison is by value; a null id cannot reach
          // here.
          Preconditions.b(
              state.layoutNamedStyleId() != UNDEFINED_STYLE_ID,
              "Missing layout named style for named style pin");
          Preconditions.b(
              state.iconNamedStyleId() != UNDEFINED_STYLE_ID,
              "Missing icon named style for named style pin");
          break;
        default:
          break;
      }
      return state;
    }

    /** Sets the pin position. */
    public abstract Builder position(GeoLocation loc);

    /**
     * Sets the layout style ID.
     *
     * <p>For named styled pins only ({@link PinType#NAMED_STYLE}).
     */
    public abstract Builder layoutNamedStyleId(Integer layoutNamedStyleId);

    /** Sets the pin type. */
    public abstract Builder pinType(PinType pinType);

    /** Sets whether the pin represents a search result. */
    public abstract Builder searchResult(boolean searchResult);

    /** Sets the fprint of the pin. */
    public abstract Builder fprint(long fprint);

    /** Sets the ordinal. */
    public abstract Builder ordinal(int ordinal);

    /** Sets whether the pin should be anchored at the bottom of the icon. */
    public abstract Builder anchorAtBottom(boolean anchorAtBottom);

    /** Sets the z-ordering group. */
    public abstract Builder drawOrder(DrawOrder order);

    /** Sets the custom icon for pins of {@link PinType#CUSTOM_ICON} type. */
    public abstract Builder icon(Bitmap icon);

    /**
     * Sets the icon style ID.
     *
     * <p>For named styled pins only ({@link PinType#NAMED_STYLE}).
     */
    public abstract Builder iconNamedStyleId(Integer iconNamedStyleId);

    /** Sets indoor level references related to a pinned location. */
    public abstract Builder indoorLevelReferences(ImmutableList<ScaleInfo> indoorLevelReferences);

    /** Sets primary VE metadata for the pin or null for no VE metadata. */
    public abstract Builder primaryVeType(BaseVisualElement primaryVeType);

    /**
     * Builds the immutable {@code MapPinState} from mutable internal state, without checking
     * type-specific preconditions.
     */
    abstract MapPinState autoBuild();
  }

  /** Returns a builder with default values for all fields except pin type and anchoring. */
  private static Builder defaultBuilder() {
    // Sets everything except pinType and anchorAtBottom. autoBuild throws unless a caller sets
    // both. The ordinal defaults to Integer.MIN_VALUE and the fprint to 0.
    Builder b =
        new AutoValue_MapPinState_Builder()
            .fprint(0)
            .ordinal(Integer.MIN_VALUE)
            .drawOrder(MapPinState.DrawOrder.PLACEMARK)
            .icon(null)
            .iconNamedStyleId(UNDEFINED_STYLE_ID)
            .layoutNamedStyleId(UNDEFINED_STYLE_ID)
            .indoorLevelReferences(ImmutableList.of())
            .primaryVeType(null)
            .searchResult(false);
    return b;
  }

  /** Returns the default builder for a named style pin. */
  public static Builder namedStyleBuilder() {
    // Both style ids start undefined, so build() fails the NAMED_STYLE checks until both are set
    // to defined ids.
    Builder b = defaultBuilder().pinType(PinType.NAMED_STYLE).anchorAtBottom(false);
    return b;
  }

  /** Returns the default builder for a normal pin. */
  public static Builder normalBuilder() {
    // Normal pins anchor at the bottom of the icon; named style pins do not.
    Builder b = defaultBuilder().pinType(PinType.NORMAL).anchorAtBottom(true);
    return b;
  }

  /**
   * Never null except icon and primaryVeType.
   */
  public abstract GeoLocation position();
  public abstract PinType pinType();
  public abstract long fprint();
  public abstract int ordinal();
  public abstract boolean anchorAtBottom();
  public abstract DrawOrder drawOrder();
  public abstract Bitmap icon();
  public abstract Integer iconNamedStyleId();
  public abstract Integer layoutNamedStyleId();

  public abstract ImmutableList<ScaleInfo> indoorLevelReferences();

  /**
   * May be null.
   */
  public abstract BaseVisualElement primaryVeType();

  /**
   * Whether the pin represents a search result.
   */
  public abstract boolean searchResult();
}

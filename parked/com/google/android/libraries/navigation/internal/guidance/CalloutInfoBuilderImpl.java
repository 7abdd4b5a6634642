/*
 * Accumulates the settings for a route banner and turns them into a CalloutInfoValue in build.
 * Primitive settings live in boxed fields so that null means "never set". build refuses to run
 * until every required field is set, then unboxes them. Icon type, icon URL and icon style are
 * optional: build does not check them and passes null through. Setters may be called in any order
 * and return this for chaining.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.guidanceproto.RouteSigns;
import com.google.android.libraries.navigation.internal.style.Style;
import com.google.android.libraries.navigation.internal.styleproto.ElementSpec;

final class CalloutInfoBuilderImpl extends RouteBannerBuilder {
  private BannerScope displayMode;
  private BannerMode calloutInfo;
  private BannerSource calloutInfoFormat;
  /**
   * Boxed so build can tell an unset flag from false; the same holds for every Boolean and Integer
   * field here.
   */
  private Boolean selectedRouteCallout;
  private Boolean satelliteEnabled;
  private Integer secondsToDestination;
  private Integer metersToDestination;
  private Boolean nightEnabled;
  private Boolean useRelativeUnits;
  private Boolean navigating;
  private Boolean carProjectedOrEmbeddedMap;
  private Boolean offlineRoute;
  private RouteSigns.SignType iconType;
  private String iconUrl;
  private Style backgroundStyle;
  private Style textStyle;
  private Style iconStyle;
  private Boolean useLightIcon;
  private ElementSpec spacer;
  private ElementSpec shortSpacer;

  /**
   * Object-valued setters for required properties throw NullPointerException immediately, so a
   * null shows up at the call site rather than as a missing property in build.
   */
  @Override
  RouteBannerBuilder setDisplayMode(BannerScope displayMode) {
    if (displayMode == null) {
      throw new NullPointerException("Null displayMode");
    }
    this.displayMode = displayMode;
    return this;
  }

  /**
   * The primitive argument is autoboxed, so once this is called the field is non-null even when
   * the value is false.
   */
  @Override
  RouteBannerBuilder setIsSatelliteEnabled(boolean satelliteEnabled) {
    this.satelliteEnabled = satelliteEnabled;
    return this;
  }

  @Override
  RouteBannerBuilder setIsNightEnabled(boolean nightEnabled) {
    this.nightEnabled = nightEnabled;
    return this;
  }

  /**
   * Any int is accepted, including zero or negative values; neither this setter nor build checks
   * the range.
   */
  @Override
  RouteBannerBuilder setMetersToDestination(int metersToDestination) {
    this.metersToDestination = metersToDestination;
    return this;
  }

  /**
   * Unlike setTextStyle and setBackgroundStyle, there is no null check here: a null icon style is
   * stored and passed on unchanged.
   */
  @Override
  RouteBannerBuilder setIconStyle(Style iconStyle) {
    this.iconStyle = iconStyle;
    return this;
  }

  @Override
  RouteBannerBuilder setCalloutInfo(BannerMode calloutInfo) {
    if (calloutInfo == null) {
      throw new NullPointerException("Null calloutInfo");
    }
    this.calloutInfo = calloutInfo;
    return this;
  }

  @Override
  RouteBannerBuilder setTextStyle(Style textStyle) {
    if (textStyle == null) {
      throw new NullPointerException("Null textStyle");
    }
    this.textStyle = textStyle;
    return this;
  }

  @Override
  RouteBannerBuilder setCalloutInfoFormat(BannerSource calloutInfoFormat) {
    if (calloutInfoFormat == null) {
      throw new NullPointerException("Null calloutInfoFormat");
    }
    this.calloutInfoFormat = calloutInfoFormat;
    return this;
  }

  @Override
  RouteBannerBuilder setShortSpacer(ElementSpec shortSpacer) {
    if (shortSpacer == null) {
      throw new NullPointerException("Null shortSpacer");
    }
    this.shortSpacer = shortSpacer;
    return this;
  }

  @Override
  RouteBannerBuilder setIsSelectedRouteCallout(boolean selectedRouteCallout) {
    this.selectedRouteCallout = selectedRouteCallout;
    return this;
  }

  @Override
  RouteBannerBuilder setSecondsToDestination(int secondsToDestination) {
    this.secondsToDestination = secondsToDestination;
    return this;
  }

  /**
   * Like setIconUrl, this accepts null, and build does not require the value.
   */
  @Override
  RouteBannerBuilder setIconType(RouteSigns.SignType iconType) {
    this.iconType = iconType;
    return this;
  }

  @Override
  RouteBannerBuilder setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
    return this;
  }

  @Override
  RouteBannerBuilder setBackgroundStyle(Style backgroundStyle) {
    if (backgroundStyle == null) {
      throw new NullPointerException("Null backgroundStyle");
    }
    this.backgroundStyle = backgroundStyle;
    return this;
  }

  @Override
  RouteBannerBuilder setSpacer(ElementSpec spacer) {
    if (spacer == null) {
      throw new NullPointerException("Null spacer");
    }
    this.spacer = spacer;
    return this;
  }

  @Override
  RouteBannerState build() {
    // Seventeen of the twenty fields are required; only iconType, iconUrl and iconStyle may be
    // missing.
    if (this.displayMode == null
        || this.calloutInfo == null
        || this.calloutInfoFormat == null
        || this.selectedRouteCallout == null
        || this.satelliteEnabled == null
        || this.secondsToDestination == null
        || this.metersToDestination == null
        || this.nightEnabled == null
        || this.useRelativeUnits == null
        || this.navigating == null
        || this.carProjectedOrEmbeddedMap == null
        || this.offlineRoute == null
        || this.backgroundStyle == null
        || this.textStyle == null
        || this.useLightIcon == null
        || this.spacer == null
        || this.shortSpacer == null) {
      // Every missing field is appended, not just the first, using setter-style names such as
      // isSelectedRouteCallout; with only spacer and shortSpacer unset the message is "Missing
      // required properties: spacer shortSpacer".
      StringBuilder sb = new StringBuilder();
      if (this.displayMode == null) {
        sb.append(" displayMode");
      }
      if (this.calloutInfo == null) {
        sb.append(" calloutInfo");
      }
      if (this.calloutInfoFormat == null) {
        sb.append(" calloutInfoFormat");
      }
      if (this.selectedRouteCallout == null) {
        sb.append(" isSelectedRouteCallout");
      }
      if (this.satelliteEnabled == null) {
        sb.append(" isSatelliteEnabled");
      }
      if (this.secondsToDestination == null) {
        sb.append(" secondsToDestination");
      }
      if (this.metersToDestination == null) {
        sb.append(" metersToDestination");
      }
      if (this.nightEnabled == null) {
        sb.append(" isNightEnabled");
      }
      if (this.useRelativeUnits == null) {
        sb.append(" useRelativeUnits");
      }
      if (this.navigating == null) {
        sb.append(" isNavigating");
      }
      if (this.carProjectedOrEmbeddedMap == null) {
        sb.append(" isCarProjectedOrEmbeddedMap");
      }
      if (this.offlineRoute == null) {
        sb.append(" isOfflineRoute");
      }
      if (this.backgroundStyle == null) {
        sb.append(" backgroundStyle");
      }
      if (this.textStyle == null) {
        sb.append(" textStyle");
      }
      if (this.useLightIcon == null) {
        sb.append(" useLightIcon");
      }
      if (this.spacer == null) {
        sb.append(" spacer");
      }
      if (this.shortSpacer == null) {
        sb.append(" shortSpacer");
      }
      throw new IllegalStateException("Missing required properties:" + sb);
    }
    // Arguments are passed by position, so their order must match the CalloutInfoValue
    // constructor; the unboxing calls cannot throw because the check above has already ruled out
    // null.
    return new CalloutInfoValue(
        this.displayMode,
        this.calloutInfo,
        this.calloutInfoFormat,
        this.selectedRouteCallout.booleanValue(),
        this.satelliteEnabled.booleanValue(),
        this.secondsToDestination.intValue(),
        this.metersToDestination.intValue(),
        this.nightEnabled.booleanValue(),
        this.useRelativeUnits.booleanValue(),
        this.navigating.booleanValue(),
        this.carProjectedOrEmbeddedMap.booleanValue(),
        this.offlineRoute.booleanValue(),
        this.iconType,
        this.iconUrl,
        this.backgroundStyle,
        this.textStyle,
        this.iconStyle,
        this.useLightIcon.booleanValue(),
        this.spacer,
        this.shortSpacer);
  }

  /**
   * This setter and the four after it sit below build but are just as required; a builder that
   * skips any of them fails in build.
   */
  @Override
  RouteBannerBuilder setUseRelativeUnits(boolean useRelativeUnits) {
    this.useRelativeUnits = useRelativeUnits;
    return this;
  }

  @Override
  RouteBannerBuilder setIsNavigating(boolean navigating) {
    this.navigating = navigating;
    return this;
  }

  @Override
  RouteBannerBuilder setIsCarProjectedOrEmbeddedMap(boolean carProjectedOrEmbeddedMap) {
    this.carProjectedOrEmbeddedMap = carProjectedOrEmbeddedMap;
    return this;
  }

  @Override
  RouteBannerBuilder setIsOfflineRoute(boolean offlineRoute) {
    this.offlineRoute = offlineRoute;
    return this;
  }

  @Override
  RouteBannerBuilder setUseLightIcon(boolean useLightIcon) {
    this.useLightIcon = useLightIcon;
    return this;
  }
}

/*
 * Turns one callout proto into banner elements. The callout type is first checked against the
 * feature flags. If the type is allowed, an optional icon is resolved to a URL, the banner model
 * turns that URL into a style, and the style is paired with the icon's position. The callout text
 * and icon are then laid out by the layout provider. resolveIconUrl is public and static, so its
 * URL choice can be used without a builder.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.common.TextPair;
import com.google.android.libraries.navigation.internal.guidanceproto.BannerProto.CalloutProto;
import com.google.android.libraries.navigation.internal.guidanceproto.BannerProto.CalloutProto.CalloutIconProto.IconPosition;
import com.google.android.libraries.navigation.internal.guidanceproto.TransitIcon;
import com.google.android.libraries.navigation.internal.icons.TransitIconUrls;
import com.google.android.libraries.navigation.internal.routeoptions.CalloutFlags;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.style.Style;
import com.google.android.libraries.navigation.internal.styleproto.ElementSpec;

/** Builds the callout banner. */
public final class CalloutBuilder {

  private final CalloutFlags flags;
  private final LayoutProvider layoutProvider;

  CalloutBuilder(
      CalloutFlags flags, ConfigProvider configProvider, LayoutProvider layoutProvider) {
    this.flags = flags;
    this.layoutProvider = layoutProvider;
  }

  /**
   * Builds the banner elements for {@code callout}, or an empty list if its type is not enabled.
   *
   * @param cardStyle The style definitions for this card.
   */
  public ea_2<ElementSpec> buildCallouts(
      Resources resources,
      CalloutProto callout,
      BannerModel bannerModel,
      Style cardStyle,
      boolean isDarkTheme,
      boolean isMetricSystem) {

    // forNumber gives null for a number with no matching constant, and that case is checked as
    // TYPE_UNKNOWN so the ordinal switch never receives null.
    CalloutProto.CalloutType type = CalloutProto.CalloutType.forNumber(callout.type);
    if (!isSupportedType(type == null ? CalloutProto.CalloutType.TYPE_UNKNOWN : type)) {
      return ea_2.g(); // Don't show the callout if not supported/enabled.
    }

    var icons = ea_2.<CalloutIcon>g();
    // The icon is built only when bit value 4 of hasBits is set; otherwise icons keeps the value
    // it was initialized with.
    if ((callout.hasBits & 4) != 0) {
      CalloutProto.CalloutIconProto icon = callout.icon;
      Style iconStyle =
          bannerModel.createStyle(
              resources,
              resolveIconUrl(
                  icon == null ? CalloutProto.CalloutIconProto.DEFAULT_INSTANCE : icon,
                  isDarkTheme),
              isMetricSystem);
      var iconBuilder = new CalloutIconBuilderImpl().setRange(iconStyle);
      CalloutProto.CalloutIconProto positionIcon = callout.icon;
      // An unmatched position number becomes POSITION_UNKNOWN, because setPosition throws
      // NullPointerException on null.
      IconPosition position =
          IconPosition.forNumber(
              (positionIcon == null
                      ? CalloutProto.CalloutIconProto.DEFAULT_INSTANCE
                      : positionIcon)
                  .position);
      var calloutIcon =
          iconBuilder
              .setPosition(position == null ? IconPosition.POSITION_UNKNOWN : position)
              .build();
      icons = ea_2.a(calloutIcon);
    }

    return layoutProvider.layoutBanner(
        resources.getConfiguration(),
        cardStyle,
        ea_2.a(callout.text),
        icons,
        false,
        false);
  }

  /**
   * Switches on ordinal, so reordering the CalloutType constants changes the gating: ordinals 1, 2
   * and 3–4 follow the basic, complex and extended flags, ordinal 5 is always hidden, and any
   * other ordinal is shown.
   */
  private boolean isSupportedType(CalloutProto.CalloutType type) {
    switch (type.ordinal()) {
      case 1:
        return flags.isBasicEnabled();
      case 2:
        return flags.isComplexEnabled();
      case 3:
      case 4:
        return flags.isExtendedEnabled();
      case 5:
        return false;
      default:
        return true;
    }
  }

  /** Returns the icon URL, taken from the transit icon when it has one. */
  public static String resolveIconUrl(
      CalloutProto.CalloutIconProto calloutIcon, boolean isDarkTheme) {
    // The transit icon is consulted only when bit value 4 of hasBits is set. In dark theme a
    // non-null second entry wins, then a non-null first entry; for example, dark theme with second
    // null and first set returns first.
    if ((calloutIcon.hasBits & 4) != 0) {
      TransitIcon transitIcon = calloutIcon.transitIcon;
      TextPair uriPair =
          TransitIconUrls.resolve(
              transitIcon == null ? TransitIcon.DEFAULT_INSTANCE : transitIcon);
      if (isDarkTheme) {
        Object second = uriPair.second;
        if (second != null) {
          return (String) second;
        }
      }
      Object first = uriPair.first;
      if (first != null) {
        return (String) first;
      }
    }

    // Reached when the bit is unset or the pair yields no usable entry, so url is the final
    // fallback.
    return calloutIcon.url;
  }
}

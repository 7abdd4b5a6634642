/*
 * Collects a position and an icon style and builds a CalloutIconValue from them; both setters
 * reject null, and build fails until both have been set.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.guidanceproto.BannerProto.CalloutProto.CalloutIconProto.IconPosition;
import com.google.android.libraries.navigation.internal.style.Style;

final class CalloutIconBuilderImpl extends RestrictionTextBuilder {
  private IconPosition position;
  private Style iconStyle;

  @Override
  RestrictionTextBuilder setPosition(IconPosition position) {
    if (position == null) {
      throw new NullPointerException("Null position");
    }
    this.position = position;
    return this;
  }

  /**
   * The style stored here is what CalloutIconValue later returns from getRange.
   */
  @Override
  RestrictionTextBuilder setRange(Style iconStyle) {
    if (iconStyle == null) {
      throw new NullPointerException("Null iconStyle");
    }
    this.iconStyle = iconStyle;
    return this;
  }

  @Override
  CalloutIcon build() {
    // Every missing property is named, in field order; with neither set the message reads "Missing
    // required properties: position iconStyle".
    if (this.position == null || this.iconStyle == null) {
      StringBuilder sb = new StringBuilder();
      if (this.position == null) {
        sb.append(" position");
      }
      if (this.iconStyle == null) {
        sb.append(" iconStyle");
      }
      throw new IllegalStateException("Missing required properties:" + sb);
    }
    return new CalloutIconValue(this.position, this.iconStyle);
  }
}

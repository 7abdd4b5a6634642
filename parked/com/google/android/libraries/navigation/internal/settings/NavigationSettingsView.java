/*
 * Presents speedometer state held in a shared NavigationSettings host as a FragmentFactory view
 * model. Getters derive labels, speed text, flags and logging events from host fields, while
 * setters store appearance values locally. Every appearance setter marks host.appearanceDirty and
 * calls host.changeNotifier.notifyChanged, and SettingsDelegate sets the visibility and appearance
 * flags the same way; getTileRequest turns those flags into one RedrawRequest at a time. Being
 * active (highlighted and display enabled) gates the logging events, the speed warning and alert,
 * and dismissal handling.
 */
package com.google.android.libraries.navigation.internal.settings;

import android.view.View;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.descriptions.UnitDescriptions;
import com.google.android.libraries.navigation.internal.display.DisplayConfig;
import com.google.android.libraries.navigation.internal.display.FragmentFactory;
import com.google.android.libraries.navigation.internal.display.RedrawRequest;
import com.google.android.libraries.navigation.internal.display.RedrawType;
import com.google.android.libraries.navigation.internal.ids.ElementIds;
import com.google.android.libraries.navigation.internal.logging.LoggingParams;
import com.google.android.libraries.navigation.internal.logging.LoggingParamsBuilder;
import com.google.android.libraries.navigation.internal.logproto.ToggleLogProto;
import com.google.android.libraries.navigation.internal.preferences.PreferenceKey;
import com.google.android.libraries.navigation.internal.resources.SpeedometerStrings;
import com.google.android.libraries.navigation.internal.routing.TravelMode;
import com.google.android.libraries.navigation.internal.units.UnitSystem;
import com.google.android.libraries.navigation.internal.viewmodel.ActionResult;
import com.google.android.libraries.navigation.internal.viewmodel.UpdateRequest;
import com.google.android.libraries.navigation.internal.visibility.VisibilityLog;

/**
 * View model whose state is read from and written to {@link NavigationSettings}.
 */
final class NavigationSettingsView implements FragmentFactory {

  /**
   * Shared state holder whose fields this view reads and writes directly; SettingsDelegate mutates
   * the same instance.
   */
  private final NavigationSettings host;

  private int background;

  private int offset;

  private int textColor;

  private int lineColor;

  private int borderColor;

  private int shadowColor;

  private int highlightColor;

  private int accentColor;

  /**
   * Colour and offset fields start at these fixed defaults and change only through the setters
   * below.
   */
  NavigationSettingsView(NavigationSettings host) {
    this.host = host;
    background = 0xFFFFFF;
    offset = 0;
    textColor = 0xD93025;
    lineColor = 0xD93025;
    borderColor = 0xD93025;
    shadowColor = 0xD93025;
    highlightColor = 0xFFFFFF;
    accentColor = 0xFFFFFF;
  }

  @Override
  public LoggingParams getVisibilityEvent() {
    // No visibility event is produced when the speed limit is negative or visibility logging is
    // off; the caller gets null.
    if (host.speedLimit < 0 || !host.visibilityLoggingEnabled) {
      return null;
    }

    LoggingParamsBuilder eventBuilder = LoggingParams.builder();

    av.a_2 dataBuilder =
        (ToggleLogProto.ToggleEvent.Builder) ToggleLogProto.ToggleEvent.DEFAULT_INSTANCE.s();
    // The logged state mirrors the host toggle, not whether the speedometer is active.
    ToggleLogProto.ToggleEvent.State state =
        host.toggledOn
            ? ToggleLogProto.ToggleEvent.State.TOGGLE_ON
            : ToggleLogProto.ToggleEvent.State.TOGGLE_OFF;
    // p() runs at most once per builder, because c is cleared right after, and it runs before the
    // message b is written.
    if (dataBuilder.c) {
      dataBuilder.p();
      dataBuilder.c = false;
    }
    ToggleLogProto.ToggleEvent data = (ToggleLogProto.ToggleEvent) dataBuilder.b;
    data.state = state.value;
    data.presenceBits |= 1;

    eventBuilder.toggleEvent = (ToggleLogProto.ToggleEvent) dataBuilder.t();
    eventBuilder.elementId = host.visibilityElementId;

    // An inactive speedometer still gets an event, marked repressed counterfactual: toggledOn true
    // with highlighted false logs TOGGLE_ON with that visibility state.
    if (!((Boolean) isActive()).booleanValue()) {
      eventBuilder.setVisibilityState(VisibilityLog.Entry.State.VISIBILITY_REPRESSED_COUNTERFACTUAL);
    }

    return eventBuilder.build();
  }

  @Override
  public LoggingParams getToggleEvent() {
    // Toggle events exist only while the host toggle is on, and unlike the visibility event their
    // state comes from isActive.
    if (!host.toggledOn) {
      return null;
    }

    LoggingParamsBuilder eventBuilder = LoggingParams.builder();

    av.a_2 dataBuilder =
        (ToggleLogProto.ToggleEvent.Builder) ToggleLogProto.ToggleEvent.DEFAULT_INSTANCE.s();
    ToggleLogProto.ToggleEvent.State state =
        ((Boolean) isActive()).booleanValue()
            ? ToggleLogProto.ToggleEvent.State.TOGGLE_ON
            : ToggleLogProto.ToggleEvent.State.TOGGLE_OFF;
    if (dataBuilder.c) {
      dataBuilder.p();
      dataBuilder.c = false;
    }
    ToggleLogProto.ToggleEvent data = (ToggleLogProto.ToggleEvent) dataBuilder.b;
    data.state = state.value;
    data.presenceBits |= 1;

    eventBuilder.toggleEvent = (ToggleLogProto.ToggleEvent) dataBuilder.t();
    eventBuilder.elementId = ElementIds.SPEEDOMETER_TOGGLE;

    return eventBuilder.build();
  }

  @Override
  public void setBackground(int color) {
    background = color;
    // Marking appearance dirty means the next fresh tile request asks for an APPEARANCE redraw;
    // the other setters follow the same pattern.
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setOffset(int offset) {
    this.offset = offset;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setTextColor(int color) {
    textColor = color;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setLineColor(int color) {
    lineColor = color;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setBorderColor(int color) {
    borderColor = color;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setShadowColor(int color) {
    shadowColor = color;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setHighlightColor(int color) {
    highlightColor = color;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setAccentColor(int color) {
    accentColor = color;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public Integer getUnitsLabel() {
    // Only miles has a collapsed label; any other unit, null included, gets the kilometre label.
    if (host.units == UnitSystem.Unit.MILES) {
      if (((Boolean) isExpanded()).booleanValue()) {
        return SpeedometerStrings.MILES_LABEL;
      } else {
        return SpeedometerStrings.MILES_LABEL_COLLAPSED;
      }
    } else {
      return SpeedometerStrings.KILOMETERS_LABEL;
    }
  }

  @Override
  public Integer getUnitsDescription() {
    return
        host.units == UnitSystem.Unit.MILES ? UnitDescriptions.MILES : UnitDescriptions.KILOMETERS;
  }

  @Override
  public String getSpeedText() {
    // A speed of -1 shows as two dashes; every other value, other negatives included, prints as
    // decimal digits.
    if (host.speed == -1) {
      return "--";
    }

    return Integer.toString(host.speed);
  }

  @Override
  public Boolean isSpeedWarning() {
    // When inactive the gesture listener is never consulted and the flag is false.
    if (!((Boolean) isActive()).booleanValue()) {
      return false;
    }

    // The warning flag is whatever onTap returns for the current speed, limit and units.
    return host.gestureListener.onTap(
        host.speed, host.speedLimit, host.units);
  }

  @Override
  public Boolean isSpeedAlert() {
    if (!((Boolean) isActive()).booleanValue()) {
      return false;
    }

    // The alert flag is whatever onLongPress returns for the same three values.
    return host.gestureListener.onLongPress(
        host.speed, host.speedLimit, host.units);
  }

  @Override
  public UpdateRequest getTileRequest() {
    // The pending request is reused until it has been consumed.
    if (host.pendingRedraw != null && !host.pendingRedraw.consumed) {
      return as.a(host.pendingRedraw);
    }

    // Priority is appearance, then visibility, then content, else DEFAULT. Only the winning flag
    // is cleared, so with appearance and content both dirty the first request is APPEARANCE and,
    // once consumed, the next is CONTENT.
    int redrawTarget = RedrawType.DEFAULT;

    if (host.appearanceDirty) {
      host.appearanceDirty = false;
      redrawTarget = RedrawType.APPEARANCE;
    } else if (host.visibilityDirty) {
      host.visibilityDirty = false;
      redrawTarget = RedrawType.VISIBILITY;
    } else if (host.contentDirty) {
      host.contentDirty = false;
      redrawTarget = RedrawType.CONTENT;
    }

    // Stored on the host so that repeat calls return this same request until it is consumed.
    host.pendingRedraw = new RedrawRequest(redrawTarget, this);
    return as.a(host.pendingRedraw);
  }

  @Override
  public ActionResult.Kind onDismiss() {
    // Writes the visible preference only when expanded and active, storing the inverse of
    // toggledOn, so toggledOn true stores false. The result is DEFAULT either way.
    if (((Boolean) isExpanded()).booleanValue()
        && ((Boolean) isActive()).booleanValue()) {
      host.preferences.setBoolean(PreferenceKey.SPEEDOMETER_VISIBLE, !host.toggledOn);
    }

    return ActionResult.Kind.DEFAULT;
  }

  @Override
  public Integer getBackground() {
    return background;
  }

  @Override
  public Integer getOffset() {
    return offset;
  }

  @Override
  public Integer getTextColor() {
    return textColor;
  }

  @Override
  public Integer getLineColor() {
    return lineColor;
  }

  @Override
  public Integer getBorderColor() {
    return borderColor;
  }

  @Override
  public Integer getShadowColor() {
    return shadowColor;
  }

  @Override
  public Integer getHighlightColor() {
    return highlightColor;
  }

  @Override
  public Integer getAccentColor() {
    return accentColor;
  }

  @Override
  public Boolean isVisible() {
    // Either being active or being highlighted is enough on its own.
    return ((Boolean) isActive()).booleanValue()
        || ((Boolean) isHighlighted()).booleanValue();
  }

  @Override
  public DisplayConfig getDisplayConfig() {
    return host.displayConfig;
  }

  @Override
  public Boolean isNorthAmerica() {
    return
        host.region == RegionalFormat.Region.NORTH_AMERICA;
  }

  @Override
  public Integer getSpeed() {
    return host.speed;
  }

  @Override
  public Boolean isThreeDigitSpeed() {
    // The threshold is inclusive: 99 is two digits, 100 is three, and -1 is not three digits.
    return host.speed >= 100;
  }

  @Override
  public Boolean isActive() {
    // Needs both the highlight set through SettingsDelegate and the display being enabled.
    return host.highlighted && host.displayEnabled;
  }

  @Override
  public Boolean isHighlighted() {
    // Needs expanded, units shown and toggle on, plus a travel mode of two-wheeler, drive, taxicab
    // or bicycle; any other mode gives false.
    return ((Boolean) isExpanded()).booleanValue()
        && host.showUnits
        && host.toggledOn
        && (host.travelMode
            == TravelMode.TWO_WHEELER
            || host.travelMode == TravelMode.DRIVE
            || host.travelMode
            == TravelMode.TAXICAB
            || host.travelMode == TravelMode.BICYCLE);
  }

  @Override
  public Boolean isExpanded() {
    return !host.collapsed;
  }

  @Override
  public View.OnAttachStateChangeListener getAttachListener() {
    return host.attachListener;
  }

  @Override
  public Boolean isReady() {
    // Same condition as the guard in onDismiss.
    return ((Boolean) isExpanded()).booleanValue()
        && ((Boolean) isActive()).booleanValue();
  }

  @Override
  public Boolean isSecondaryActive() {
    // Shares the displayEnabled requirement with isActive but uses secondaryEnabled in place of
    // the highlight.
    return host.secondaryEnabled && host.displayEnabled;
  }
}

/*
 * Adapts the shared NavigationSettings host to ViewSettings. getSettings hands out the host's
 * view, two setters write host flags directly, and the colour and offset setters forward to that
 * view, which stores the value, marks appearance dirty and notifies.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.display.FragmentFactory;
import com.google.android.libraries.navigation.internal.display.ViewSettings;

/**
 * Simple delegate providing a {@link ViewSettings} wrapper around the {@link FragmentFactory}
 * held by {@link NavigationSettings}.
 */
final class SettingsDelegate implements ViewSettings {

  private final NavigationSettings host;

  SettingsDelegate(NavigationSettings host) {
    this.host = host;
  }

  @Override
  public FragmentFactory getSettings() {
    return host.view;
  }

  @Override
  public void setShowUnits(boolean showUnits) {
    // Marks appearance dirty, so the next fresh tile request redraws APPEARANCE; showUnits also
    // gates isHighlighted.
    host.showUnits = showUnits;
    host.appearanceDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setHighlighted(boolean highlighted) {
    host.highlighted = highlighted;
    // highlighted feeds isActive, hence a VISIBILITY redraw, unless appearance is also dirty,
    // which takes priority.
    host.visibilityDirty = true;
    host.changeNotifier.notifyChanged();
  }

  @Override
  public void setBackground(int color) {
    host.view.setBackground(color);
  }

  @Override
  public void setOffset(int value) {
    host.view.setOffset(value);
  }

  @Override
  public void setTextColor(int color) {
    host.view.setTextColor(color);
  }

  @Override
  public void setLineColor(int color) {
    host.view.setLineColor(color);
  }

  @Override
  public void setBorderColor(int color) {
    host.view.setBorderColor(color);
  }

  @Override
  public void setShadowColor(int color) {
    host.view.setShadowColor(color);
  }

  @Override
  public void setHighlightColor(int color) {
    host.view.setHighlightColor(color);
  }

  @Override
  public void setAccentColor(int color) {
    host.view.setAccentColor(color);
  }
}

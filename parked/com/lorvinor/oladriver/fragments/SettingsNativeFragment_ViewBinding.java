/*
 * Connects SettingsNativeFragment's annotated fields and click methods to views in the inflated
 * settings layout, and undoes that on unbind. The constructor looks up each view by id and casts
 * it to the field type. app_version, app_updates_layout, back and map_preferences_layout are
 * required, and the other four may come back null. The three clickable views are kept in fields so
 * unbind can detach their listeners.
 */
package com.lorvinor.oladriver.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class SettingsNativeFragment_ViewBinding implements Unbinder {
  private SettingsNativeFragment target;
  private View appUpdatesView;
  private View backView;
  private View mapPreferenceView;

  public SettingsNativeFragment_ViewBinding(SettingsNativeFragment target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the field when the id is missing or
    // has the wrong type. The quoted text only feeds that message.
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.app_updates_layout, "method 'onAppUpdatesClick'");
    target.mAppUpdateLayout = Utils.castView(view, R.id.app_updates_layout, "field 'mAppUpdateLayout'", RelativeLayout.class);
    appUpdatesView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has moved past the current one, so a double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppUpdatesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // An optional lookup leaves the field null when the layout lacks the id, so the fragment must
    // null-check these before use.
    target.mMapPreferenceTitle = Utils.findOptionalViewAsType(source, R.id.map_preferences, "field 'mMapPreferenceTitle'", StyledTextView.class);
    target.mMapPreferencesIcon = Utils.findOptionalViewAsType(source, R.id.map_preferences_icon, "field 'mMapPreferencesIcon'", ImageView.class);
    target.mMapPreferencesText = Utils.findOptionalViewAsType(source, R.id.map_preferences_text, "field 'mMapPreferencesText'", StyledTextView.class);
    view = Utils.findRequiredView(source, R.id.map_preferences_layout, "field 'mMapPreferenceLayout' and method 'onMapPreferenceClick'");
    target.mMapPreferenceLayout = Utils.castView(view, R.id.map_preferences_layout, "field 'mMapPreferenceLayout'", RelativeLayout.class);
    mapPreferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapPreferenceClick();
      }
    });
    target.mSelectedMap = Utils.findOptionalViewAsType(source, R.id.selected_map, "field 'mSelectedMap'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsNativeFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersion = null;
    target.mAppUpdateLayout = null;
    target.mBack = null;
    target.mMapPreferenceTitle = null;
    target.mMapPreferencesIcon = null;
    target.mMapPreferencesText = null;
    target.mMapPreferenceLayout = null;
    target.mSelectedMap = null;

    // Removing the listeners stops the views from referring to this binding and, through it, to
    // the fragment.
    appUpdatesView.setOnClickListener(null);
    appUpdatesView = null;
    backView.setOnClickListener(null);
    backView = null;
    mapPreferenceView.setOnClickListener(null);
    mapPreferenceView = null;
  }
}

/*
 * Lists the attribute keys that cue view bindings attach values to. ViewPropertyBinder switches on
 * each constant's ordinal, so the order of these constants matters.
 */
package com.google.android.apps.gmm.navigation.ui.guidednav.views;

import com.google.android.libraries.navigation.internal.viewbinding.Attribute;

public enum CueAttribute implements Attribute {
    ALLOW_TWO_LINES,
    INCLUDE_FONT_PADDING,
    MANEUVER,
    MANEUVER_COLOR,
    MULTI_ICON_VIEW_ICONS,
    NEXT_TURN_TEXT_VIEW_STYLE,
    SHOW_SINGLE_CUE,
    STEP_CUE,
    STEP_CUE_FIRST_ROW_TEXT_SIZE,
    STEP_CUE_SECOND_ROW_TEXT_SIZE,
    STEP_CUE_SECONDARY_TEXT_COLOR,
    STEP_CUE_SHOWING_POLICY,
    STEP_CUE_VIEW_STYLE,
    TEXT_COLOR,
    TYPEFACE
}

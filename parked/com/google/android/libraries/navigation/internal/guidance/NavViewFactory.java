/*
 * Declares a view factory contract: createView builds an OverlayProto from a Context, banner
 * scope, mode and source, a width and height, theme and layout flags, view options and an ornament
 * id, and reset is left for implementations to define.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.content.Context;

import com.google.android.libraries.navigation.internal.ornament.OverlayProto;
import com.google.android.libraries.navigation.internal.settings.ViewSettings;

public interface NavViewFactory {

    OverlayProto createView(Context context, BannerScope bannerScope, BannerMode bannerMode, BannerSource bannerSource, boolean simpleButtonMode, boolean lightMode, int viewWidth, int viewHeight, boolean showDarkTheme, boolean showCloseButton, boolean isNightMode, boolean directionalBackground, boolean compactMode, ViewSettings.Options options, String ornamentUuid);

    void reset();

}

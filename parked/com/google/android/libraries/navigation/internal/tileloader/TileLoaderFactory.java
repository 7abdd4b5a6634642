/*
 * Builds icon renderers backed by TileBitmapLoader from two providers, one for the MenuItemModel
 * and one for the RouteEventSender. Each get() call reads both providers again, creates a new
 * loader through TileLoaderModule and passes it through Providers.of.
 */
package com.google.android.libraries.navigation.internal.tileloader;

import com.google.android.libraries.navigation.internal.data.MenuItemModel;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.Providers;
import com.google.android.libraries.navigation.internal.icon.IconRenderer;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.kv.RouteEventSender;

public final class TileLoaderFactory implements Factory {
  private final Provider2<MenuItemModel> dataProvider;
  
  private final Provider2<RouteEventSender> paintParametersProvider;
  
  private TileLoaderFactory(Provider2<MenuItemModel> paramProvider2, Provider2<RouteEventSender> paramProvider21) {
    this.dataProvider = paramProvider2;
    this.paintParametersProvider = paramProvider21;
  }
  
  /**
   * The constructor is private, so factories come only from here. The providers are stored but not
   * read until get() runs.
   */
  public static TileLoaderFactory create(Provider2<MenuItemModel> paramProvider2, Provider2<RouteEventSender> paramProvider21) {
    return new TileLoaderFactory(paramProvider2, paramProvider21);
  }
  
  private static IconRenderer createLoader(MenuItemModel paramMenuItemModel, RouteEventSender paramRouteEventSender) {
    return Providers.of(TileLoaderModule.newTileLoader(paramMenuItemModel, paramRouteEventSender));
  }
  
  @Override
  public final Object get() {
    return buildLoader();
  }
  
  private final IconRenderer buildLoader() {
    return createLoader(this.dataProvider.get(), this.paintParametersProvider.get());
  }
}

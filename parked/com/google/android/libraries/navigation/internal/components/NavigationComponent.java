/*
 * Builds, once in its constructor, the objects exposed through ResourcesComponent: a
 * ResourceManager as the IconProvider, an IndoorTileController and a TilePresenter, all wired from
 * an AppComponent and a ServiceComponent. Many dependencies pass through LazySingleton.of, several
 * around small supplier classes that read the bitmap pool or icon cache from the AppComponent. A
 * TileLoader is built inside a lambda that reads this.renderer, so the ResourceManager must be
 * assigned before that lambda is created. One lock object is shared with the indoor controller and
 * returned by getLock().
 */
package com.google.android.libraries.navigation.internal.components;

import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.appcomponent.AppComponent;
import com.google.android.libraries.navigation.internal.componentapi.ResourcesComponent;
import com.google.android.libraries.navigation.internal.features.FeatureGate;
import com.google.android.libraries.navigation.internal.icon.IconProvider;
import com.google.android.libraries.navigation.internal.indoor.IndoorController;
import com.google.android.libraries.navigation.internal.mh.LazySingleton;
import com.google.android.libraries.navigation.internal.protos.ParametersProto;
import com.google.android.libraries.navigation.internal.resourcemanager.ResourceManager;
import com.google.android.libraries.navigation.internal.servicecomponent.ServiceComponent;
import com.google.android.libraries.navigation.internal.settings.SettingsKeys;
import com.google.android.libraries.navigation.internal.tilecache.IndoorTileController;
import com.google.android.libraries.navigation.internal.tilecache.TileLoader;
import com.google.android.libraries.navigation.internal.tilecache.TilePresenter;

public final class NavigationComponent implements ResourcesComponent {
   /**
    * Created per instance and never reassigned; the IndoorTileController receives this same
    * object.
    */
   private final Object lock;
   private final IconProvider renderer;
   private final IndoorController controller;
   private final TilePresenter presenter;

   public NavigationComponent(AppComponent provider, ServiceComponent args) {
      // Evaluated before anything else is built; its only use is as the last argument of the
      // IndoorTileController.
      boolean featureEnabled = FeatureGate.isEnabled(provider.context(), LazySingleton.of(ce_2.a(provider.experiments())), provider.settings());
      this.lock = new Object();
      // GSupplier and LFactorySupplier call back into the provider for the bitmap pool and icon
      // cache each time they are asked.
      this.renderer = new ResourceManager(provider.context(), provider.threadPool(), provider.eventBus(), LazySingleton.of(ce_2.a(provider.storage())), GSupplier.create(provider), provider.resourceLoader(), provider.threadChecker(), LazySingleton.of(LFactorySupplier.create(provider)), LazySingleton.of(ce_2.a(provider.imageFetcher())), LazySingleton.of(ce_2.a(args.navigator())), new ResourceManager.ImageLoaderFactory(), () -> {
         // Reads the preference each time this lambda runs rather than once at construction.
         return provider.settings().getString(SettingsKeys.RESOURCE_MANAGER_PREFERENCE, "");
      }, LazySingleton.of(ce_2.a(provider.settings())), LazySingleton.of(ce_2.a(provider.diskCache())), LazySingleton.of(ce_2.a(provider.memoryMonitor())), LazySingleton.of(ce_2.a(provider.performanceMonitor())));
      // The TileLoader gets the resource manager as its renderer plus the client's tile
      // parameters; this constructor only wraps the lambda and never invokes it itself.
      LazySingleton deferred = LazySingleton.of(() -> {
         ParametersProto.TileParameters favored;
         // A missing message falls back to the proto's default instance.
         return new TileLoader(
               provider.eventBus(), provider.context(),
               LazySingleton.of(ce_2.a(this.renderer)), LazySingleton.of(LProvider.create(provider)),
               LazySingleton.of(ce_2.a(provider.imageFetcher())), provider.threadChecker(),
               LazySingleton.of(ce_2.a(args.navigator())), (favored =
               provider.clientParameters().tileParameters
               ) == null ? ParametersProto.TileParameters.DEFAULT_INSTANCE : favored
         );
      });
      // Shares this component's lock and takes the deferred TileLoader; its bitmap pool and icon
      // cache arrive via GFactorySupplier and LValueSupplier.
      this.controller = new IndoorTileController(
            this.lock, provider.applicationState(),
            GFactorySupplier.create(provider), LazySingleton.of(LValueSupplier.create(provider)),
            LazySingleton.of(ce_2.a(provider.imageFetcher())), provider.threadChecker(),
            LazySingleton.of(ce_2.a(provider.settings())), deferred, featureEnabled
      );
      // Camera, navigator, route, guidance and viewport state come from the service component, the
      // rest from the app component; GHolderSupplier supplies the bitmap pool.
      this.presenter = new TilePresenter(
         provider.context().getResources(), provider.context(),
            args.cameraController(), args.navigator(), provider.accessibilityState(),
            LazySingleton.of(ce_2.a(provider.displayMetrics())), provider.storage(), provider.imageFetcher(),
            GHolderSupplier.create(provider), provider.applicationState(),
            provider.eventBus(), provider.uiExecutor(), provider.threadChecker(),
            args.routeState(), args.guidanceState(), LazySingleton.of(ce_2.a(provider.settings())),
            LazySingleton.of(ce_2.a(provider.accountState())), args.viewportState(), provider.mapState(),
            provider.styleRepository(), provider.clientParameters(), provider.navigationState(), provider.deviceState()
      );
   }

   @Override
   public final IconProvider getRenderer() {
      return this.renderer;
   }

   @Override
   public final IndoorController getController() {
      return this.controller;
   }

   @Override
   public final TilePresenter getPresenter() {
      return this.presenter;
   }

   @Override
   public final Object getLock() {
      // Returns the same instance given to the IndoorTileController, for callers that need to
      // coordinate on it.
      return this.lock;
   }
}

/*
 * Builds a map view session from the components that an application-level MapContext exposes, then
 * forwards lifecycle calls to it. A caller gets an instance from create and calls init once. Init
 * assembles the renderer, camera source, controller, session and gesture controller. Only after
 * that may the caller use resume, suspend, refresh, destroy or getEngine, each of which runs a
 * null check on the state init sets. Setup also writes the context's renderers into the static
 * RendererRegistry, so that registration is shared beyond this instance. The viewport holder and
 * initial camera supplier are fixed at construction.
 */
package com.google.android.libraries.navigation.internal.mapview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.apps.gmm.map.util.jni.NativeHelper;
import com.google.android.apps.gmm.renderer.RenderContext;
import com.google.android.apps.gmm.renderer.Renderer;
import com.google.android.libraries.navigation.internal.accounts.AccountStore;
import com.google.android.libraries.navigation.internal.area.Controller;
import com.google.android.libraries.navigation.internal.area.ControllerFactory;
import com.google.android.libraries.navigation.internal.area.ControllerRegistry;
import com.google.android.libraries.navigation.internal.area.RendererDelegate;
import com.google.android.libraries.navigation.internal.camera.CameraSource;
import com.google.android.libraries.navigation.internal.camera.CameraSourceConfig;
import com.google.android.libraries.navigation.internal.camera.CameraSourceConfigBuilder;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.common.Preconditions;
import com.google.android.libraries.navigation.internal.common.Supplier;
import com.google.android.libraries.navigation.internal.common.Suppliers;
import com.google.android.libraries.navigation.internal.components.MapComponents;
import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.core.CoreComponent;
import com.google.android.libraries.navigation.internal.device.DeviceClass;
import com.google.android.libraries.navigation.internal.display.ViewSettings;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.gesture2.GestureHandler;
import com.google.android.libraries.navigation.internal.icon.IconProvider;
import com.google.android.libraries.navigation.internal.indoor.IndoorBuildings;
import com.google.android.libraries.navigation.internal.indoor.IndoorController;
import com.google.android.libraries.navigation.internal.indoor2.IndoorState;
import com.google.android.libraries.navigation.internal.indoor2.IndoorStateHolder;
import com.google.android.libraries.navigation.internal.indoortiles.IndoorTileSource;
import com.google.android.libraries.navigation.internal.input.GestureController;
import com.google.android.libraries.navigation.internal.layerconfig.LayerSettings;
import com.google.android.libraries.navigation.internal.layermanagement.LayerManager;
import com.google.android.libraries.navigation.internal.layers.LayerRenderer;
import com.google.android.libraries.navigation.internal.mh.LazySingleton;
import com.google.android.libraries.navigation.internal.maptype.MapType;
import com.google.android.libraries.navigation.internal.navigation.NavigationBase;
import com.google.android.libraries.navigation.internal.components.NavigationComponent;
import com.google.android.libraries.navigation.internal.places.PlaceType;
import com.google.android.libraries.navigation.internal.uq.SetBackedPolicy;
import com.google.android.libraries.navigation.internal.cache.PoolListener;
import com.google.android.libraries.navigation.internal.preferences.Preferences;
import com.google.android.libraries.navigation.internal.fn.EventRegistry;
import com.google.android.libraries.navigation.internal.renderlayer.RenderLayer;
import com.google.android.libraries.navigation.internal.renderlayer.RenderLayerFactory;
import com.google.android.libraries.navigation.internal.us.RendererRegistry;
import com.google.android.libraries.navigation.internal.routing.ConfigStore;
import com.google.android.libraries.navigation.internal.routing.RouteCallback;
import com.google.android.libraries.navigation.internal.scheduling.ActionScheduler;
import com.google.android.libraries.navigation.internal.session.MapViewSession;
import com.google.android.libraries.navigation.internal.session.ViewSessionFactory;
import com.google.android.libraries.navigation.internal.settings3.SettingsConsumer;
import com.google.android.libraries.navigation.internal.storage.SettingsStore;
import com.google.android.libraries.navigation.internal.support.SupportComponent;
import com.google.android.libraries.navigation.internal.tiles.TileCache;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.viewport.DefaultViewport;
import com.google.android.libraries.navigation.internal.viewport.ViewportHolder;
import com.google.android.libraries.navigation.internal.viewport.ViewportProvider;
import com.google.android.libraries.navigation.internal.viewport.ViewportSource;

import java.util.concurrent.Executor;

/** Assembles the map view session and drives its lifecycle. */
public final class MapViewController {

  private final MapContext appContext;
  /**
   * Pairs the viewport source with a provider, falling back to a DefaultViewport when the caller
   * passes none; it is handed to the controller built in setUp.
   */
  private final ViewportHolder viewportHolder;

  /**
   * Stays null until init runs setUp. Every lifecycle method and getEngine null-checks it, so
   * calling any of them before init fails that check.
   */
  private MapViewSession engine = null;

  /**
   * Created and started at the end of setUp around the finished session; destroy stops it before
   * destroying the session.
   */
  private GestureController gestureController = null;
  private RenderLayer renderLayer;
  /**
   * Assigned in setUp before the controller and session are built, because both read it back
   * through getCameraSource, which null-checks it.
   */
  private CameraSource cameraSource = null;

  private final ControllerRegistry registry;

  private final RendererProvider rendererProvider;

  /**
   * Kept from construction so that init can pass the name and id on to setUp.
   */
  private String sessionName = null;
  private Integer sessionId = null;

  /**
   * Used with defaultLongitude only when no initial camera supplier was given; setUp then builds a
   * fixed GeoLocation from the pair.
   */
  private double defaultLatitude = 47.6062;

  private double defaultLongitude = -122.3321;
  /**
   * May be null; setUp then substitutes a supplier of the default coordinates.
   */
  private final Supplier<GeoLocation> initialCamera;

  /**
   * Passes null for both the renderer provider and the controller registry, so only the viewport,
   * camera and session arguments come from the caller.
   */
  @Deprecated
  public static MapViewController create(
      MapContext appContext,
      ViewportSource viewportSource,
      ViewportProvider viewportProvider,
      Supplier<GeoLocation> initialCamera,
      String sessionName,
      Integer sessionId) {
    MapViewController controller =
        new MapViewController(
            appContext, viewportSource, viewportProvider, initialCamera, null, null, sessionName,
            sessionId);
    return controller;
  }

  private MapViewController(
      MapContext appContext,
      ViewportSource viewportSource,
      ViewportProvider viewportProvider,
      Supplier<GeoLocation> initialCamera,
      RendererProvider rendererProvider,
      ControllerRegistry registry,
      String sessionName,
      Integer sessionId) {
    this.appContext = appContext;
    // A null viewportProvider is replaced here by a new DefaultViewport, so the holder always
    // receives a provider.
    this.viewportHolder =
        new ViewportHolder(
            viewportSource,
            viewportProvider == null ? new DefaultViewport() : viewportProvider);
    this.initialCamera = initialCamera;

    this.rendererProvider = null;
    this.registry = null;
    this.sessionName = sessionName;
    this.sessionId = sessionId;
  }

  /**
   * Delegates to the session; init must have run first.
   */
  public void resume() {
    Preconditions.checkNotNull(engine);
    engine.onResume();
  }

  public void refresh() {
    // Invalidates the session's current viewport, presumably so that it is redrawn.
    Preconditions.checkNotNull(engine).getViewport().invalidate();
  }

  public void suspend() {
    Preconditions.checkNotNull(engine);
    engine.onSuspend();
  }

  /**
   * Tears down in a fixed order: it stops the gesture controller, which was built around the
   * session, before destroying the session itself. It then sets the shared pool listener's level
   * to zero and notifies the native helper. Both null checks mean destroy requires a prior init.
   */
  public void destroy() {
    Preconditions.checkNotNull(gestureController);
    gestureController.stop();
    Preconditions.checkNotNull(engine);
    engine.onDestroy();
    appContext.getPoolListener().setLevel(0.0f);
    NativeHelper.onMapDestroyed();
  }

  public void init() {
    // Reads the stored session name and id, so values given at construction are the ones used.
    setUp(this.sessionName, this.sessionId);
  }

  /**
   * Pulls every dependency from appContext and its core component and registers renderers
   * globally. It chooses a renderer, creates the main render layer and layer renderer, then the
   * camera source and controller, then wraps them in a MapViewSession. Last, it starts gesture
   * handling on that session. The camera source must be assigned before the controller and session
   * are built, because both call getCameraSource.
   */
  private void setUp(String sessionName, Integer sessionId) {
    Preconditions.checkNotNull(appContext);
    MapComponents ctx = this.appContext;

    SettingsStore settings = ctx.getSettingsStore();
    ctx.getLifecycle();
    Preferences prefs = ctx.getPreferences();
    Context context = ctx.getContext();
    Resources resources = ctx.getResources();
    PoolListener poolListener = ctx.getPoolListener();
    ClearcutController clearcut = ctx.getClearcut();
    Clock clock = ctx.getClock();
    SupportComponent support = ctx.getSupportComponent();
    RenderLayerFactory renderLayerFactory = ctx.getRenderLayerFactory();
    EventRegistry eventRegistry = ctx.getEventRegistry();
    EventBus eventBus = ctx.getEventBus();
    AccountStore accounts = ctx.getAccountStore();
    RouteCallback router = ctx.getRouteCallback();
    ConfigStore config = ctx.getConfigStore();
    SettingsConsumer settingsReporter = ctx.getSettingsConsumer();
    ScheduledExecutor mainExecutor = ctx.getMainScheduler();
    ScheduledExecutor backgroundExecutor = ctx.getSecondaryScheduler();
    ScheduledExecutor clearcutScheduledExecutor = ctx.getIoScheduler();
    Executor clearcutExecutor = ctx.getExecutor();
    ScheduledExecutor trafficExecutor = ctx.getLowPriorityScheduler();
    CoreComponent core = this.appContext.getCoreComponent();
    LayerSettings layerSettings = core.getLayerSettings();
    LayerManager layerManager = core.getLayerManager();
    IndoorBuildings indoorBuildings = core.getIndoorBuildings();

    // These static registrations are written on every setUp call, so a later controller's setUp
    // overwrites the renderers an earlier one registered.
    RendererRegistry.setRenderer(ctx.getRenderer());
    RendererRegistry.setFallbackRenderer(ctx.getFallbackRenderer());
    RendererRegistry.setLabelRenderer(ctx.getLabelRenderer());
    RendererRegistry.setLineRenderer(ctx.getLineRenderer());
    RendererRegistry.setOverlayRenderer(ctx.getOverlayRenderer());
    RendererRegistry.setPointRenderer(ctx.getPointRenderer());

    ViewSettings viewSettings = ctx.getViewSettings();

    // The built config is shared. Its maxCount sizes the SetBackedPolicy, and the same config
    // instance is passed to both the controller and the session.
    CameraSourceConfig cameraSourceConfig = new CameraSourceConfigBuilder((byte) 0).build();

    SetBackedPolicy policy =
        new SetBackedPolicy(ctx.getViewport(), cameraSourceConfig.maxCount);

    // Built unconditionally, even when a renderer provider would supply the renderer instead.
    RenderContext defaultRenderer;
    defaultRenderer = new Renderer(
                context,
                clearcut,
                ctx.getSupportComponent(),
                ctx.getViewport().defaultRenderLimit,
                resources
            );

    RendererProvider rendererFactory = this.rendererProvider;
    RenderContext renderer;
    // With a non-null provider its createRenderer result is used; with a null provider the default
    // Renderer built just above is used.
    if (rendererFactory != null) {
      renderer = rendererFactory.createRenderer();
    } else {
      renderer = defaultRenderer;
    }

    Supplier<Boolean> trafficEnabled = core.getTrafficEnabled();
    Supplier<Boolean> indoorEnabled = core.getIndoorEnabled();
    NavigationBase navigation = new NavigationComponent(ctx, core);
    IconProvider renderData = navigation.getRenderer();
    IndoorController indoorController = navigation.getController();

    TileCache tileControlModel = navigation.getPresenter();

    Object frameScheduler = navigation.getLock();
    // The MAIN render layer is kept in a field so that the controller and the optional lifecycle
    // listener adapter both work on the same layer.
    RenderLayer mainLayer =
        renderLayerFactory.create(RenderLayer.Kind.MAIN);
    this.renderLayer = mainLayer;

    LifecycleListener lifecycleListener = this.appContext.getListener();
    // A listener adapter is attached only when the context supplies a lifecycle listener; with
    // none, the layer gets no listener here.
    if (lifecycleListener != null) {
      MapListenerAdapter listener = new MapListenerAdapter(lifecycleListener);
      this.renderLayer.addListener(listener);
    }

    LayerRenderer layerRenderer =
        new LayerRenderer(
            resources,
            context,
            clock,
            support,
            renderer,
            indoorBuildings,
            this.renderLayer,
            ctx.getFrameScheduler(),
            backgroundExecutor,
            eventBus,
            clearcut,
            ProviderAdapter.of(ctx));
    // The concrete Renderer taken from the chosen render context. It is wrapped below in lazy
    // suppliers for the delegate, controller and session, so all three receive the same instance.
    Renderer activeRenderer = renderer.getRenderer();

    IndoorStateHolder indoorStateHolder =
        new IndoorStateHolder(new IndoorState());
    // LazySingleton.of(Suppliers.of(x)) wraps an already-built object, so each supplier here and
    // below hands back the instance created in this method.
    RendererDelegate rendererDelegate =
        new RendererDelegate(LazySingleton.of(Suppliers.of(activeRenderer)));
    IndoorTileSource indoorTileSource =
        new IndoorTileSource(
            clearcut,
            MapType.PRIMARY_MAP);

    Supplier<GeoLocation> cameraSupplier = this.initialCamera;
    // With no initial camera supplier, the camera starts at the stored default latitude and
    // longitude, wrapped in a constant supplier.
    if (cameraSupplier == null) {
      GeoLocation defaultLocation =
          new GeoLocation(this.defaultLatitude, this.defaultLongitude);
      cameraSupplier = Suppliers.of(defaultLocation);
    }

    // The camera overlay is read through a lambda, so ctx.getCameraOverlay is consulted when the
    // scheduler invokes it rather than now.
    ActionScheduler actionScheduler =
        new ActionScheduler(
            clock,
            ctx.getLifecycle(),
            null,
            () -> ctx.getCameraOverlay(),
            prefs,
            router,
            mainExecutor);

    // The ViewSessionFactory becomes the camera source. Its viewport is likewise taken lazily from
    // the context through a lambda.
    this.cameraSource =
        new ViewSessionFactory(
            cameraSupplier,
            actionScheduler,
            clearcut,
            LazySingleton.of(Suppliers.of(indoorTileSource)),
            () -> ctx.getViewport(),
            ctx.getLifecycle(),
            settings,
            router,
            mainExecutor);

    this.appContext.getEventHandler();
    // A null session name becomes the empty string before it reaches the controller factory. The
    // session id is passed through as given and may be null.
    String resolvedSessionName = sessionName != null ? sessionName : "";

    // The controller receives the shared render layer, viewport holder, indoor state holder,
    // renderer delegate and policy, so it and the session below operate on the same objects. The
    // camera source goes in through getCameraSource, which depends on the assignment above.
    Controller controller =
        ControllerFactory.create(
            frameScheduler,
            resolvedSessionName,
            sessionId,
            resources,
            indoorController,
            cameraSourceConfig,
            context,
            indoorStateHolder,
            PlaceType.GMM_TRAFFIC_CAR,
            LazySingleton.of(Suppliers.of(activeRenderer)),
            rendererDelegate,
            LazySingleton.of(Suppliers.of(layerRenderer)),
            LazySingleton.of(Suppliers.of(getCameraSource())),
            indoorTileSource,
            context,
            poolListener,
            clearcut,
            ctx.getTrafficController(),
            clock,
            settingsReporter,
            support,
            eventRegistry,
            eventBus,
            this.renderLayer,
            layerSettings,
            settings,
            accounts,
            renderData,
            core.getMarkerSource(),
            viewSettings,
            backgroundExecutor,
            mainExecutor,
            clearcutScheduledExecutor,
            clearcutExecutor,
            trafficExecutor,
            tileControlModel,
            layerManager,
            ctx.getCameraDefaults(),
            indoorBuildings,
            this.viewportHolder,
            trafficEnabled,
            indoorEnabled,
            true,
            false,
            null,
            policy,
            new GestureHandler(
                router, config, clock, mainExecutor, core.getIndoorEnabled()),
            core.isRouteEnabled(),
            false,
            false,
            this.registry);
    // The session gets the controller through a lazy supplier, along with the same config, indoor
    // state, renderer, camera source and policy the controller holds. The two traffic-controller
    // lambdas call into the context each time they are evaluated instead of capturing a value now.
    MapViewSession session =
        new MapViewSession(
            LazySingleton.of(Suppliers.of(controller)),
            cameraSourceConfig,
            LazySingleton.of(Suppliers.of(indoorBuildings)),
            LazySingleton.of(Suppliers.of(tileControlModel)),
            indoorStateHolder,
            DeviceClass.PHONES_AND_TABLETS,
            false,
            LazySingleton.of(Suppliers.of(activeRenderer)),
            rendererDelegate,
            LazySingleton.of(Suppliers.of(getCameraSource())),
            indoorTileSource,
            viewSettings,
            policy,
            clearcut,
            clock,
            settingsReporter,
            core.getInputRouter(),
            layerSettings,
            mainExecutor,
            clearcutScheduledExecutor,
            () -> ctx.getTrafficController().c(),
            () -> ctx.getTrafficController().a(),
            core.isRouteEnabled());
    this.engine = session;

    // Started only after the session is stored in engine, so by the time gesture handling begins,
    // every lifecycle method can reach a non-null session.
    this.gestureController = new GestureController(eventRegistry, eventBus, session);
    this.gestureController.start();
    Preconditions.checkNotNull(engine);
    new Point(0, 0);
  }

  /**
   * Returns the session built by init, running a null check first.
   */
  public MapViewSession getEngine() {
    return Preconditions.checkNotNull(engine);
  }

  /**
   * Also used inside setUp to feed the controller and session, so it must only be called after
   * cameraSource is assigned.
   */
  public CameraSource getCameraSource() {
    return Preconditions.checkNotNull(cameraSource);
  }
}

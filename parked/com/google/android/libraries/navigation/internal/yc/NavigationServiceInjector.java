/*
 * Builds the dependency graph for a NavigationService and then writes the results into the
 * service's fields. The constructor keeps the parent component and runs wireDependencies once.
 * That method fills all eighty-nine provider fields in dependency order, each from parentComponent
 * fields, static constants and providers assigned earlier in the same method. The
 * a(NavigationService) entry point passes the service to injectService. That method reads values
 * from a mix of these local providers and parentComponent's own providers and assigns them to the
 * service's fields b through o. The local providers read during injection sit at the top of long
 * chains covering notifications, state tracking and routing.
 */
package com.google.android.libraries.navigation.internal.yc;

import android.app.Service;
import android.content.Intent;

import com.google.android.libraries.geo.navcore.service.base.NavigationService;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.ja.ab_2;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Injector for NavigationService.
 */
final class NavigationServiceInjector implements cp {
  /**
   * Built straight from its factory without the agm.c_2.a wrapping that most entries here get. Its
   * only consumer in this class is authTokenRequesterProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wq.g_2> requestExecutorProvider;
  /**
   * Read only when serviceListenerProvider is built, so it reaches the service indirectly through
   * field c.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wq.a_2> authTokenRequesterProvider;
  /**
   * Shared by three later entries: rttFeatureConfigProvider, notificationServiceProvider and
   * notificationUpdaterProvider. It has to be assigned before any of them.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hq.a_2> telemetryManagerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wy.b_2> rttFeatureConfigProvider;
  /**
   * Consumed by stateControllerProvider, routeManagerProvider and serviceListenerSetProvider, so
   * all three paths see the same provider instance.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.m_2> serviceStateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<Intent> intentProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hp.b_2> notificationChannelProvider;
  /**
   * The only provider built from the constructor's serviceHolder argument; every other entry
   * derives from parentComponent or static constants. Notification, template and updater factories
   * all take it.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<Service> serviceProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hn.b_2> notificationServiceProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hn.e_2> statusNotificationProvider;
  /**
   * Passed to all nine notification template factories, so it must be assigned before the first of
   * them.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.g_2.a_2> notificationOptionsProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.ay> defaultTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.an_2> compactTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.k> detailedTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.ar> minimalTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.ac_2> basicTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.ah_2> plainTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.ai_2> simpleTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<ab_2> fallbackTemplateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ja.x_2> scheduledTemplateProvider;
  /**
   * Combines the nine template providers. notificationUpdaterProvider casts this field back to the
   * concrete class iy.b_2.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.iy.c_2> templateSelectorProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hn.s_2> notificationUpdaterProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hn.k> notificationControllerProvider;
  /**
   * Feeds only serviceListenerSetProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.ao_2> serviceBindingProvider;
  /**
   * Used by stateControllerProvider, serviceTasksProvider and stateBridgeProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vo.aw> guidanceEventHandlerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.u_2> taskProvider;
  /**
   * Wrapped with agm.l_2.a instead of agm.c_2.a. Both sessionControllerProvider and
   * stateCoordinatorProvider read it.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.abw.bf_2> scheduledExecutorProvider;
  /**
   * Holds the static e_2.a value. Seven fields in this class get that same value: this one,
   * routePreferencesListenerProvider, the four optionalLazy fields and optionalTraceHookProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.ca.a_2>> optionalHandlerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wj.d_2> sessionControllerProvider;
  /**
   * This field and defaultCacheProvider share the declared type kt.b_2 but are built by different
   * factories. routingProvider takes them in this order: persistent first, default second.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.kt.b_2> persistentCacheProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.kt.b_2> defaultCacheProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wp.a_2> routeLoaderProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.we.m_2> routeFetcherProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.we.o_2> routingProvider;
  /**
   * One of the most shared entries. stateWatcherProvider, stateCoordinatorProvider,
   * serviceTasksProvider, routeSourceProvider, routeRequesterProvider and routeManagerProvider all
   * take it.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.z_2> stateHolderProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.ah_2> stateReporterProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wf.a_2> settingsProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wj.p_2> sessionHelperProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.dm.a_2> dataManagerProvider;
  /**
   * Built from stateHolderProvider alone. Five later entries read it: stateObserverProvider,
   * stateCoordinatorProvider, stateControllerProvider, stateInitializerProvider and
   * listenerTaskProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.w_2> stateWatcherProvider;
  /**
   * Declared without a type argument, so assignments into it and reads from it go through the raw
   * ahm.a_2 type.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2 stateObserverProvider;
  /**
   * Read by stateCoordinatorProvider, stateControllerProvider, stateBridgeProvider and
   * listenerTaskProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.y_2> dispatcherProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.d_2> stateCoordinatorProvider;
  /**
   * Built only from parentComponent.aj. It is still shared by stateControllerProvider,
   * stateInitializerProvider, serviceTasksProvider and routeSourceProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.as> stateSignalProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.dh.v_2>> routePreferencesListenerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.dh.s_2> routePreferencesProvider;
  /**
   * Read by listenerTaskProvider and serviceDelegateProvider, which sits on the path into the
   * service's field d.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.o_2> stateControllerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.n_2> launchHandlerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.x_2> serviceHandlerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.av> stateViewProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wb.i_2> stateInitializerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hu.a_2> assistantControllerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wj.ac_2> sessionAdapterProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ws.i_2> activityListenerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ws.d_2> drivingDetectorProvider;
  /**
   * Its element type matches listenerTaskProvider and routeTaskProvider; both of those take this
   * field as an input.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<ea_2<com.google.android.libraries.navigation.internal.vu.a_2>> serviceTasksProvider;
  /**
   * requestSourceProvider and requestStoreProvider are raw-typed links in the chain that ends in
   * requestClientProvider. responseSourceProvider and responseStoreProvider play the same role for
   * responseClientProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2 requestSourceProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2 requestStoreProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.nn.an_2> requestClientProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ww.b_2> gunsRequesterProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wu.c_2> updateCheckerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.l_2> stateBridgeProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.c_2> serviceConfigProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wj.t_2> sessionTrackerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vu.a_2> listenerTaskProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2 responseSourceProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2 responseStoreProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.nn.m_2> responseClientProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.co.k>>> optionalLazyHookProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.co.m_2>>> optionalLazyListenerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.co.c_2>>> optionalLazyCallbackProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.dr.a_2>>> optionalLazyAdapterProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.dh.n_2> routeOptionsProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hh.a_2> routeHandlerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.hh.b_2> contextBridgeProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wa.e_2> routeCacheProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.wa.a_2> routePlannerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vy.a_2> routeSourceProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vy.i_2> routeRequesterProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vy.n_2> routeManagerProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vu.a_2> routeTaskProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.qi.b_2.a_2>> optionalTraceHookProvider;
  /**
   * Read directly by injectService for field k_3, and also passed into serviceDelegateProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.am_2> navigationTraceControllerProvider;
  /**
   * Read directly by injectService for field d. It also feeds serviceListenerSetProvider and
   * serviceDelegateHandleProvider.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.u_2> serviceDelegateProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.b_2> navigationSessionProvider;
  /**
   * This field and serviceListenersProvider share the same declared Set type. The second is
   * derived from the first through the agm.k builder chain.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<Set<com.google.android.libraries.navigation.internal.vu.b_2>> serviceListenerSetProvider;
  private com.google.android.libraries.navigation.internal.ahm.a_2<Set<com.google.android.libraries.navigation.internal.vu.b_2>> serviceListenersProvider;
  /**
   * Read by injectService for field c.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vu.b_2> serviceListenerProvider;
  /**
   * Not wrapped when built. injectService applies agm.c_2.b to it when filling field l.
   */
  private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.geo.navcore.service.base.s_2> serviceDelegateHandleProvider;
  /**
   * Final and assigned first in the constructor, because nearly every factory call in
   * wireDependencies reads one of its fields.
   */
  private final e_2 parentComponent;

  /**
   * The roles argument is accepted but not read anywhere in the body.
   */
  NavigationServiceInjector(e_2 parentComponent,
                            com.google.android.libraries.navigation.internal.mg.c_2 serviceHolder, byte roles) {
    // This assignment must stay ahead of wireDependencies. Otherwise every parentComponent read
    // inside that method would hit a null reference and throw NullPointerException.
    this.parentComponent = parentComponent;
    // After this call every provider field has been set. An instance is therefore fully wired
    // before a() can be invoked on it.
    wireDependencies(serviceHolder);
  }

  /**
   * Covers the unchecked conversions below, such as passing serviceProvider as a raw ahm.a_2 and
   * assigning to raw-typed fields like stateObserverProvider.
   */
  @SuppressWarnings("unchecked")
  private final void wireDependencies(com.google.android.libraries.navigation.internal.mg.c_2 serviceHolder)  {
    // Statements run top to bottom, and each factory call receives the current field values.
    // Moving an assignment below its first reader would hand that reader a null. For example,
    // authTokenRequesterProvider at the next statement needs requestExecutorProvider to be set
    // already.
    this.requestExecutorProvider = com.google.android.libraries.navigation.internal.wq.f_2.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.bt_2,
        parentComponent.f,
        parentComponent.gW
    );
    this.authTokenRequesterProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wq.b_2.a(
            parentComponent.W,
            parentComponent.fI,
            requestExecutorProvider,
            parentComponent.iQ
        )
    );
    // Assigned before rttFeatureConfigProvider, notificationServiceProvider and
    // notificationUpdaterProvider, which all take it as an argument.
    this.telemetryManagerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.hq.c_2.a(
            parentComponent.d,
            parentComponent.fo,
            parentComponent.fm,
            parentComponent.e
        ));
    this.rttFeatureConfigProvider = com.google.android.libraries.navigation.internal.wy.a_2.a(
        parentComponent.ge,
        telemetryManagerProvider
    );
    // Uses only parentComponent fields, so nothing in this class constrains its position beyond
    // coming before its three readers.
    this.serviceStateProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.l_2.a(
            parentComponent.U,
            parentComponent.hc
        )
    );
    this.intentProvider = com.google.android.libraries.navigation.internal.wh.f_2.a(
        parentComponent.d
    );
    this.notificationChannelProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.hp.a_2.a(
            parentComponent.d, parentComponent.hL
        )
    );
    // Turns the serviceHolder given at construction into a provider; all later Service-typed
    // inputs come from this one field.
    this.serviceProvider = com.google.android.libraries.navigation.internal.mg.b_2.a(serviceHolder);
    // Takes thirteen inputs, mixing parentComponent fields with four local providers: intent,
    // notification channel, telemetry manager and service. All four must already be assigned here.
    this.notificationServiceProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.hn.f_2.a(
            parentComponent.gv,
            intentProvider,
            notificationChannelProvider,
            telemetryManagerProvider,
            parentComponent.hg,
            parentComponent.hh,
            parentComponent.hi,
            serviceProvider,
            parentComponent.iB,
            parentComponent.iv,
            parentComponent.hM,
            parentComponent.hL,
            parentComponent.aA
        )
    );
    // Depends on notificationServiceProvider and is itself consumed by
    // notificationControllerProvider at the end of the notification chain.
    this.statusNotificationProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.hn.j_2.a(
            parentComponent.e,
            notificationServiceProvider,
            parentComponent.hh,
            parentComponent.hg
        ));
    // Built from parentComponent.d alone. It must precede all nine template factories that follow,
    // since each of them takes it.
    this.notificationOptionsProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wh.i_2.a(parentComponent.d)
    );
    // Each template factory takes the same core inputs (aj, W, gv, e, ax_2, aP, aA, g,
    // serviceProvider, notificationOptionsProvider and the two static constants), but in its own
    // order. This one also takes fn and gf. When editing, match each factory's own parameter list
    // rather than copying a sibling's argument order.
    this.defaultTemplateProvider = com.google.android.libraries.navigation.internal.ja.bb_2.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.e,
        parentComponent.ax_2,
        parentComponent.aP,
        parentComponent.fn,
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        parentComponent.gf,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // This factory takes serviceProvider first, unlike its siblings. It leaves out fn and gf.
    this.compactTemplateProvider = com.google.android.libraries.navigation.internal.ja.am_2.a(
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        parentComponent.e,
        parentComponent.ax_2,
        parentComponent.aP,
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // Takes the most inputs of the template factories. Beyond the shared set it adds the wh.q_2.a
    // constant first, and also takes hp, fY, hg and fn.
    this.detailedTemplateProvider = com.google.android.libraries.navigation.internal.ja.n_2.a(
        com.google.android.libraries.navigation.internal.wh.q_2.a,
        parentComponent.aj,
        parentComponent.gv,
        parentComponent.hp,
        parentComponent.fY,
        parentComponent.e,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.W,
        parentComponent.ax_2,
        parentComponent.aP,
        parentComponent.hg,
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        parentComponent.fn,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // Takes the shared input set only, with serviceProvider seventh.
    this.minimalTemplateProvider = com.google.android.libraries.navigation.internal.ja.aq.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        parentComponent.e,
        parentComponent.ax_2,
        parentComponent.aP,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // Like the default template, it adds parentComponent.fn, but it omits gf.
    this.basicTemplateProvider = com.google.android.libraries.navigation.internal.ja.af_2.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.e,
        parentComponent.ax_2,
        parentComponent.aP,
        parentComponent.fn,
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // Same inputs and order as the minimal template factory above.
    this.plainTemplateProvider = com.google.android.libraries.navigation.internal.ja.ag_2.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        parentComponent.e,
        parentComponent.ax_2,
        parentComponent.aP,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // Same inputs and order as the plain and minimal template factories.
    this.simpleTemplateProvider = com.google.android.libraries.navigation.internal.ja.al_2.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        parentComponent.e,
        parentComponent.ax_2,
        parentComponent.aP,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // Shared input set only, with serviceProvider fifth instead of seventh.
    this.fallbackTemplateProvider = com.google.android.libraries.navigation.internal.ja.aa_2.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        parentComponent.e,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.ax_2,
        parentComponent.aP,
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a
    );
    // The only template factory that also takes parentComponent.gd, passed last.
    this.scheduledTemplateProvider = com.google.android.libraries.navigation.internal.ja.w_2.a(
        parentComponent.aj,
        parentComponent.W,
        parentComponent.gv,
        parentComponent.e,
        ((com.google.android.libraries.navigation.internal.ahm.a_2) serviceProvider),
        parentComponent.ax_2,
        parentComponent.aP,
        parentComponent.aA,
        parentComponent.g,
        notificationOptionsProvider,
        com.google.android.libraries.navigation.internal.wh.s_2.a,
        com.google.android.libraries.navigation.internal.r.b_2.a,
        parentComponent.gd
    );
    // Receives W followed by the nine template providers in a fixed positional order. All nine
    // must be assigned above this statement.
    this.templateSelectorProvider = com.google.android.libraries.navigation.internal.iy.b_2.a(
        parentComponent.W,
        defaultTemplateProvider,
        compactTemplateProvider,
        detailedTemplateProvider,
        minimalTemplateProvider,
        basicTemplateProvider,
        plainTemplateProvider,
        simpleTemplateProvider,
        fallbackTemplateProvider,
        scheduledTemplateProvider
    );
    // The cast to iy.b_2 depends on iy.b_2.a having produced an iy.b_2 at the selector's
    // assignment. Wrapping that assignment in another call would make this cast throw
    // ClassCastException at runtime.
    this.notificationUpdaterProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.hn.w_2.a(
            telemetryManagerProvider,
            ((com.google.android.libraries.navigation.internal.iy.b_2) templateSelectorProvider),
            parentComponent.hg,
            serviceProvider,
            parentComponent.ax_2,
            parentComponent.iB,
            parentComponent.iv
        ));
    // Joins the two notification paths, status and updater. injectService reads the result for
    // field i, and serviceListenerSetProvider also takes it.
    this.notificationControllerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.hn.q_2.a(
            parentComponent.aj, parentComponent.aA, parentComponent.g, statusNotificationProvider, notificationUpdaterProvider
        )
    );
    // Built from bt_2 and gf only; its sole reader is serviceListenerSetProvider.
    this.serviceBindingProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.an_2.a(
            parentComponent.bt_2,
            parentComponent.gf
        )
    );
    // Assigned before stateControllerProvider, serviceTasksProvider and stateBridgeProvider, which
    // each take it.
    this.guidanceEventHandlerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.vo.bc_2.a(
            parentComponent.gv,
            parentComponent.gf,
            parentComponent.aj,
            parentComponent.gg,
            parentComponent.ai,
            parentComponent.iT,
            parentComponent.U,
            parentComponent.aA
        ));
    // Only stateControllerProvider reads it.
    this.taskProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wh.l_2.a(
            parentComponent.e,
            parentComponent.aj,
            parentComponent.U
        )
    );
    // Sits between parentComponent's f and e providers and two local consumers,
    // sessionControllerProvider and stateCoordinatorProvider.
    this.scheduledExecutorProvider = com.google.android.libraries.navigation.internal.agm.l_2.a(
        com.google.android.libraries.navigation.internal.of.w_2.a(
            parentComponent.f, parentComponent.e
        )
    );
    // The first of seven fields set to the static e_2.a value. Only its use as an input to
    // sessionControllerProvider depends on it here.
    this.optionalHandlerProvider = e_2.a;
    // Nineteen inputs, ending with the static constants cc.d_2.a and al_2.a. It needs
    // scheduledExecutorProvider and optionalHandlerProvider set first. Its readers are
    // stateControllerProvider, stateInitializerProvider and serviceTasksProvider.
    this.sessionControllerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wj.q_2.a(
            parentComponent.d,
            parentComponent.bb,
            parentComponent.gf,
            parentComponent.U,
            parentComponent.W,
            parentComponent.ac,
            scheduledExecutorProvider,
            parentComponent.g,
            parentComponent.ab,
            parentComponent.ae,
            parentComponent.e,
            parentComponent.aj,
            parentComponent.iU,
            parentComponent.fS,
            parentComponent.hg,
            optionalHandlerProvider,
            parentComponent.be,
            com.google.android.libraries.navigation.internal.cc.d_2.a,
            al_2.a));
    // Built from iV and fA and wrapped with agm.l_2.a, like the default cache that follows.
    this.persistentCacheProvider = com.google.android.libraries.navigation.internal.agm.l_2.a(
        com.google.android.libraries.navigation.internal.ko.d_2.a(
            parentComponent.iV,
            parentComponent.fA
        )
    );
    // Takes no parentComponent inputs; the static kr.g_2.a value is wrapped directly.
    this.defaultCacheProvider = com.google.android.libraries.navigation.internal.agm.l_2.a(
        com.google.android.libraries.navigation.internal.kr.g_2.a
    );
    // Built from the factory without wrapping. Its only reader is routingProvider.
    this.routeLoaderProvider = com.google.android.libraries.navigation.internal.wp.d_2.a(
        parentComponent.d,
        parentComponent.g,
        parentComponent.e
    );
    // Nine parentComponent inputs, no local ones. routingProvider is its only reader.
    this.routeFetcherProvider = com.google.android.libraries.navigation.internal.we.l_2.a(
        parentComponent.d,
        parentComponent.e,
        parentComponent.bb,
        parentComponent.gy,
        parentComponent.gE,
        parentComponent.aj,
        parentComponent.f,
        parentComponent.ax_2,
        parentComponent.ai
    );
    // Brings together both caches, the route loader and the route fetcher, so all four must come
    // first. stateControllerProvider and stateInitializerProvider read the result.
    this.routingProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.we.p_2.a(
            parentComponent.ae,
            parentComponent.aj,
            persistentCacheProvider,
            defaultCacheProvider,
            routeLoaderProvider,
            routeFetcherProvider,
            parentComponent.U,
            parentComponent.aY,
            parentComponent.f,
            parentComponent.gI,
            parentComponent.gR
        ));
    // Needs only parentComponent fields, yet six later entries take it. That makes it an early
    // anchor for the state and routing chains.
    this.stateHolderProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.ag_2.a(
            parentComponent.aj,
            parentComponent.f,
            parentComponent.e,
            parentComponent.iW
        ));
    // Not wrapped. stateCoordinatorProvider and routeManagerProvider both take it.
    this.stateReporterProvider = com.google.android.libraries.navigation.internal.wb.ak_2.a(
        parentComponent.aj,
        parentComponent.hu,
        parentComponent.iX
    );
    // Built from parentComponent.gc, which injectService also reads directly for field h.
    this.settingsProvider = com.google.android.libraries.navigation.internal.wf.c_2.a(
        parentComponent.gc
    );
    // Passes the static agm.k.a value as one argument. stateCoordinatorProvider and
    // serviceTasksProvider read it.
    this.sessionHelperProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wj.s_2.a(
            parentComponent.aj,
            parentComponent.e,
            parentComponent.gh,
            parentComponent.ax_2,
            parentComponent.U,
            parentComponent.iY,
            com.google.android.libraries.navigation.internal.agm.k.a,
            parentComponent.gp
        ));
    // stateCoordinatorProvider is its only reader.
    this.dataManagerProvider = com.google.android.libraries.navigation.internal.dm.b_2.a(
        parentComponent.d,
        parentComponent.e,
        parentComponent.hg,
        parentComponent.iB
    );
    // Must come after stateHolderProvider, its single input, and before its five readers.
    this.stateWatcherProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.v_2.a(
            stateHolderProvider
        ));
    // Lands in a raw-typed field. It reads stateWatcherProvider, so the watcher has to be assigned
    // first.
    this.stateObserverProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.ap.a(
            parentComponent.aj,
            stateWatcherProvider,
            parentComponent.U,
            parentComponent.W,
            parentComponent.e
        ));
    // Built from aj and iZ. iZ is also read directly in injectService for field n.
    this.dispatcherProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.aa_2.a(
            parentComponent.aj,
            parentComponent.iZ
        ));
    // The largest state entry, with twenty-four inputs. It needs scheduledExecutor, stateHolder,
    // stateReporter, settings, sessionHelper, dataManager, stateObserver, stateWatcher and
    // dispatcher all assigned above. The static au.a constant fills one slot.
    this.stateCoordinatorProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.h_2.a(
            parentComponent.aj,
            parentComponent.eN,
            scheduledExecutorProvider,
            parentComponent.U,
            parentComponent.gd,
            parentComponent.hg,
            parentComponent.ax_2,
            stateHolderProvider,
            parentComponent.e,
            stateReporterProvider,
            au.a,
            settingsProvider,
            parentComponent.hl,
            parentComponent.hk,
            sessionHelperProvider,
            dataManagerProvider,
            stateObserverProvider,
            parentComponent.W,
            parentComponent.if__3,
            parentComponent.hh,
            parentComponent.ae,
            parentComponent.hm,
            stateWatcherProvider,
            dispatcherProvider
        ));
    // Built from parentComponent.aj alone. It must still precede its four readers.
    this.stateSignalProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.at.a(
            parentComponent.aj
        ));
    // Receives the shared e_2.a value. routePreferencesProvider takes it as its last input.
    this.routePreferencesListenerProvider = e_2.a;
    // Not wrapped. stateControllerProvider and routeOptionsProvider both read it, so it must
    // precede both.
    this.routePreferencesProvider = com.google.android.libraries.navigation.internal.dh.u_2.a(
        parentComponent.U,
        parentComponent.ab,
        parentComponent.hX,
        routePreferencesListenerProvider
    );
    // Twenty-seven inputs, drawing on most of the entries built so far: guidance handler, service
    // state, task, session controller, routing, coordinator, dispatcher, watcher, signal, route
    // preferences and observer. The static dh.t_2.a fills one slot. Its readers are
    // listenerTaskProvider and serviceDelegateProvider.
    this.stateControllerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.s_2.a(
            parentComponent.d,
            parentComponent.iR,
            parentComponent.gv,
            guidanceEventHandlerProvider,
            parentComponent.ae,
            parentComponent.hq,
            parentComponent.e,
            parentComponent.fn,
            parentComponent.aj,
            serviceStateProvider,
            parentComponent.bt_2,
            taskProvider,
            parentComponent.hg,
            sessionControllerProvider,
            com.google.android.libraries.navigation.internal.dh.t_2.a,
            routingProvider,
            stateCoordinatorProvider,
            dispatcherProvider,
            stateWatcherProvider,
            parentComponent.U,
            stateSignalProvider,
            routePreferencesProvider,
            parentComponent.hh,
            stateObserverProvider,
            parentComponent.f,
            parentComponent.hm,
            parentComponent.bb
        ));
    // launchHandlerProvider and serviceHandlerProvider share fS and ae as inputs. The launch
    // handler adds bA. Both feed only serviceTasksProvider.
    this.launchHandlerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.t_2.a(
            parentComponent.bA,
            parentComponent.fS,
            parentComponent.ae
        ));
    this.serviceHandlerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.z_2.a(
            parentComponent.fS,
            parentComponent.ae
        ));
    // Built from aj alone. stateInitializerProvider and serviceTasksProvider read it.
    this.stateViewProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.ay.a(
            parentComponent.aj
        ));
    // Needs stateWatcher, stateView, routing, stateSignal and sessionController set first. Its
    // only reader is serviceTasksProvider.
    this.stateInitializerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wb.k.a(
            parentComponent.aj,
            parentComponent.fS,
            stateWatcherProvider,
            parentComponent.hg,
            stateViewProvider,
            routingProvider,
            stateSignalProvider,
            sessionControllerProvider
        ));
    // Thirteen inputs. The static al_2.a constant here also appears in sessionControllerProvider
    // and sessionTrackerProvider.
    this.assistantControllerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.hu.j_2.a(
            parentComponent.ja,
            parentComponent.aA,
            parentComponent.aA,
            parentComponent.aj,
            parentComponent.aP,
            parentComponent.ax_2,
            al_2.a,
            parentComponent.fY,
            parentComponent.hh,
            parentComponent.jb,
            parentComponent.jc,
            parentComponent.ab,
            parentComponent.W
        ));
    // This entry and the two after it are small, and each feeds only serviceTasksProvider.
    this.sessionAdapterProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wj.ad_2.a(
            parentComponent.d,
            parentComponent.aj
        ));
    this.activityListenerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.ws.h_2.a(
            parentComponent.aj
        ));
    this.drivingDetectorProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.ws.f_2.a(
            parentComponent.aj,
            parentComponent.e,
            parentComponent.U
        ));
    // Collects sixteen inputs, mostly local providers built above. listenerTaskProvider and
    // routeTaskProvider both take the result.
    this.serviceTasksProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wh.h_2.a(
            launchHandlerProvider,
            serviceHandlerProvider,
            sessionHelperProvider,
            parentComponent.gd,
            stateInitializerProvider,
            this.guidanceEventHandlerProvider,
            assistantControllerProvider,
            stateHolderProvider,
            sessionAdapterProvider,
            activityListenerProvider,
            stateSignalProvider,
            drivingDetectorProvider,
            stateViewProvider,
            parentComponent.jd,
            parentComponent.iX,
            sessionControllerProvider
        ));
    // The request chain runs source, then store, then client. Each step takes the previous field,
    // so the three assignments cannot be reordered.
    this.requestSourceProvider = com.google.android.libraries.navigation.internal.nn.as.a(
        parentComponent.aD,
        parentComponent.f
    );
    this.requestStoreProvider = com.google.android.libraries.navigation.internal.nn.ar.a(
        requestSourceProvider
    );
    // Wraps requestStoreProvider with agm.l_2.a and stores it in a field declared with type
    // nn.an_2.
    this.requestClientProvider = com.google.android.libraries.navigation.internal.agm.l_2.a(
        requestStoreProvider
    );
    // Not wrapped. It takes requestClientProvider, and its only reader is updateCheckerProvider.
    this.gunsRequesterProvider = com.google.android.libraries.navigation.internal.ww.c_2.a(
        parentComponent.je, parentComponent.g, parentComponent.ae, requestClientProvider
    );
    // Takes gunsRequesterProvider as its last input and feeds only listenerTaskProvider.
    this.updateCheckerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wu.d_2.a(
            parentComponent.d,
            parentComponent.W,
            parentComponent.e,
            parentComponent.aA,
            parentComponent.aj,
            parentComponent.U,
            parentComponent.ae,
            parentComponent.jd,
            gunsRequesterProvider
        ));
    // Links dispatcherProvider and the guidance event handler. listenerTaskProvider is its only
    // reader.
    this.stateBridgeProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.k.a(
            dispatcherProvider,
            this.guidanceEventHandlerProvider
        ));
    // Eight parentComponent inputs and no local ones. It feeds only listenerTaskProvider.
    this.serviceConfigProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.j_2.a(
            parentComponent.d,
            parentComponent.U,
            parentComponent.aj,
            parentComponent.e,
            parentComponent.f,
            parentComponent.ab,
            parentComponent.aA,
            parentComponent.g
        ));
    // Reads jb, which assistantControllerProvider also takes. It feeds listenerTaskProvider.
    this.sessionTrackerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wj.u_2.a(
            parentComponent.aj,
            parentComponent.e,
            parentComponent.ae,
            al_2.a,
            parentComponent.jb
        ));
    // Gathers service tasks, state controller, dispatcher, state watcher, update checker, state
    // coordinator, state bridge, service config and session tracker. All of them must be assigned
    // above. serviceDelegateProvider is its only reader.
    this.listenerTaskProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wh.m_2.a(
            parentComponent.f,
            com.google.android.libraries.navigation.internal.agm.k.a,
            serviceTasksProvider,
            stateControllerProvider,
            dispatcherProvider,
            stateWatcherProvider,
            updateCheckerProvider,
            stateCoordinatorProvider,
            stateBridgeProvider,
            serviceConfigProvider,
            sessionTrackerProvider
        ));
    // Mirrors the request chain with the nn.n_2 and nn.q_2 factories. The result in
    // responseClientProvider is read only by routeHandlerProvider.
    this.responseSourceProvider = com.google.android.libraries.navigation.internal.nn.n_2.a(
        parentComponent.aD,
        parentComponent.f
    );
    this.responseStoreProvider = com.google.android.libraries.navigation.internal.nn.q_2.a(
        responseSourceProvider
    );
    this.responseClientProvider = com.google.android.libraries.navigation.internal.agm.l_2.a(
        responseStoreProvider
    );
    // The four optionalLazy fields all take e_2.a and are passed to routeOptionsProvider in this
    // same order.
    this.optionalLazyHookProvider = e_2.a;
    this.optionalLazyListenerProvider = e_2.a;
    this.optionalLazyCallbackProvider = e_2.a;
    this.optionalLazyAdapterProvider = e_2.a;
    // Must follow routePreferencesProvider and the four optionalLazy fields. The static an_2.a
    // fills one slot. routeHandlerProvider and routeRequesterProvider read the result.
    this.routeOptionsProvider = com.google.android.libraries.navigation.internal.dh.p_2.a(
        parentComponent.W,
        parentComponent.gw,
        parentComponent.U,
        routePreferencesProvider,
        parentComponent.jg,
        parentComponent.hX,
        parentComponent.jh,
        optionalLazyHookProvider,
        optionalLazyListenerProvider,
        optionalLazyCallbackProvider,
        optionalLazyAdapterProvider,
        an_2.a,
        parentComponent.ji
    );
    // Combines responseClientProvider and routeOptionsProvider with parent fields and the static
    // bc_2.a constant. Its only reader is routeSourceProvider.
    this.routeHandlerProvider = com.google.android.libraries.navigation.internal.hh.c_2.a(
        parentComponent.e,
        parentComponent.ae,
        parentComponent.jf,
        parentComponent.ai,
        responseClientProvider,
        parentComponent.U,
        routeOptionsProvider,
        bc_2.a,
        parentComponent.bt_2
    );
    // Built from parentComponent.d alone; it feeds routePlannerProvider.
    this.contextBridgeProvider = com.google.android.libraries.navigation.internal.hh.d_2.a(
        parentComponent.d
    );
    this.routeCacheProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wa.d_2.a(
        parentComponent.aj,
        parentComponent.e,
        parentComponent.bt_2
    ));
    // Depends on contextBridgeProvider and routeCacheProvider, so those two must come first.
    // routeSourceProvider reads it.
    this.routePlannerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wa.c_2.a(
            parentComponent.U,
            contextBridgeProvider,
            routeCacheProvider
        ));
    // Not wrapped. It needs stateHolder, routeHandler, routePlanner and stateSignal. The static
    // vy.t_2.a fills its fourth slot.
    this.routeSourceProvider = com.google.android.libraries.navigation.internal.vy.b_2.a(
        parentComponent.e,
        parentComponent.aj,
        parentComponent.f,
        com.google.android.libraries.navigation.internal.vy.t_2.a,
        stateHolderProvider,
        routeHandlerProvider,
        routePlannerProvider,
        stateSignalProvider,
        parentComponent.ax_2
    );
    // Not wrapped. It needs stateHolderProvider and routeOptionsProvider, plus parentComponent
    // fields that include gR, which routingProvider also reads.
    this.routeRequesterProvider = com.google.android.libraries.navigation.internal.vy.l_2.a(
        parentComponent.d,
        parentComponent.aj,
        parentComponent.U,
        stateHolderProvider,
        routeOptionsProvider,
        parentComponent.fS,
        parentComponent.gS,
        parentComponent.f,
        parentComponent.gR
    );
    // Twelve inputs: serviceState, stateHolder, routeSource, routeRequester, stateReporter and
    // settings, plus parent fields. Its readers are routeTaskProvider and serviceDelegateProvider.
    this.routeManagerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.vy.o_2.a(
            parentComponent.aj,
            parentComponent.gd,
            serviceStateProvider,
            stateHolderProvider,
            routeSourceProvider,
            routeSourceProvider,
            parentComponent.hg,
            routeRequesterProvider,
            stateReporterProvider,
            parentComponent.hl,
            settingsProvider,
            parentComponent.iZ
        ));
    // Takes serviceTasksProvider and routeManagerProvider, both of which must be assigned first.
    this.routeTaskProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wh.j_2.a(
            parentComponent.f,
            serviceTasksProvider,
            routeManagerProvider
        ));
    // The last field to receive the shared e_2.a value. It is the sole input of
    // navigationTraceControllerProvider.
    this.optionalTraceHookProvider = e_2.a;
    this.navigationTraceControllerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.al_2.a(
            optionalTraceHookProvider
        ));
    // Draws the state, listener and routing chains together through stateController, listenerTask,
    // routeManager, routeTask and navigationTraceController. injectService reads it for field d.
    this.serviceDelegateProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.w_2.a(
            parentComponent.d,
            parentComponent.aj,
            parentComponent.ai,
            stateControllerProvider,
            listenerTaskProvider,
            routeManagerProvider,
            routeTaskProvider,
            navigationTraceControllerProvider,
            com.google.android.libraries.navigation.internal.dh.t_2.a,
            parentComponent.ae
        ));
    // Uses only parentComponent fields. It feeds serviceListenerSetProvider.
    this.navigationSessionProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.geo.navcore.service.base.a_2.a(
            parentComponent.aj,
            parentComponent.gd,
            parentComponent.hh
        ));
    // Takes five providers (serviceState, notificationController, serviceBinding, serviceDelegate
    // and navigationSession), so all five must already be assigned.
    this.serviceListenerSetProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wh.k.a(
            serviceStateProvider,
            notificationControllerProvider,
            serviceBindingProvider,
            serviceDelegateProvider,
            navigationSessionProvider
    ));
    // The builder chain from agm.k.a takes serviceListenerSetProvider as its only contribution and
    // yields the Set-typed provider used below.
    this.serviceListenersProvider = com.google.android.libraries.navigation.internal.agm.k.a(0, 1).b(serviceListenerSetProvider).a();
    // Takes the service listener set derived just above, plus authTokenRequesterProvider and
    // rttFeatureConfigProvider. Its value is what injectService stores in field c.
    this.serviceListenerProvider = com.google.android.libraries.navigation.internal.agm.c_2.a(
        com.google.android.libraries.navigation.internal.wh.o_2.a(
            parentComponent.f,
            authTokenRequesterProvider,
            rttFeatureConfigProvider,
            serviceListenersProvider
    ));
    // Built last because its sole input is serviceDelegateProvider. Nothing in wireDependencies
    // reads it; only injectService uses it.
    this.serviceDelegateHandleProvider = com.google.android.libraries.geo.navcore.service.base.v_2.a(
        serviceDelegateProvider
    );
  }

  /**
   * Fills fields b through o of the given service and returns the same object. Three kinds of
   * value go in: results of .a() on a provider, results of agm.c_2.b applied to a provider (fields
   * e, l and m), and one static factory result (field o).
   */
  private final NavigationService injectService(NavigationService instance) {
    // Values from parentComponent are cast to the concrete field types: jh.a_2 here, then pz.d_2,
    // lz.e_2, oq.d_2, od.ap and Executor below.
    instance.b = ((com.google.android.libraries.navigation.internal.jh.a_2) parentComponent.iP
        .a());
    // Fields c, d, i and k_3 come from providers built in wireDependencies. The other fields come
    // from parentComponent or static calls.
    instance.c = serviceListenerProvider
        .a();
    instance.d = serviceDelegateProvider
        .a();
    // agm.c_2.b receives the provider gv itself rather than a value obtained from it. The same
    // pattern is used for fields l and m.
    instance.e = com.google.android.libraries.navigation.internal.agm.c_2.b(
        parentComponent.gv
    );
    instance.f = ((com.google.android.libraries.navigation.internal.pz.d_2) parentComponent.ae
        .a());
    instance.g = ((com.google.android.libraries.navigation.internal.lz.e_2) parentComponent.aj
        .a());
    instance.h = ((com.google.android.libraries.navigation.internal.oq.d_2) parentComponent.gc
        .a());
    instance.i = notificationControllerProvider
        .a();
    instance.j = ((com.google.android.libraries.navigation.internal.od.ap) parentComponent.f
        .a());
    instance.k_3 = navigationTraceControllerProvider
        .a();
    // serviceDelegateHandleProvider was left unwrapped in wireDependencies. This is the only place
    // it is consumed.
    instance.l = com.google.android.libraries.navigation.internal.agm.c_2.b(
        serviceDelegateHandleProvider
    );
    instance.m = com.google.android.libraries.navigation.internal.agm.c_2.b(
        parentComponent.hg
    );
    instance.n = ((Executor) parentComponent.iZ
        .a());
    // Field o takes no input from this injector or its parent, only the static wh.c_2.b() result.
    instance.o = com.google.android.libraries.navigation.internal.wh.c_2.b();
    // Hands back the same instance it received. a() ignores this return value.
    return instance;
  }

  /**
   * Entry point required by cp. The service's fields b through o keep their previous values until
   * this method runs on it.
   */
  @Override
  public final void a(NavigationService service) {
    injectService(service);
  }
}

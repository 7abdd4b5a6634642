package app.di;

import app.ack.AckApi;
import app.ack.AckApiFactory;
import ack.AckApiFactory_ProvideAckApiFactory;
import ack.AckRemoteSource;
import ack.AckRemoteSource_Factory;
import app.ack.AckSyncer;
import ack.AckSyncer_Factory;

import app.route.ui.DetailAdapter;
import app.route.ui.RouteStopAdapter;

import al.b0_2;

import app.metrics.ApplicationInjector;
import app.metrics.WorkOrderAnalytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.j_2;
import androidx.lifecycle.ViewModel;

import cancellation.CancelMessageBuilder;
import cancellation.CancelProcessor;
import app.jobcancel.JobCancellation;
import cancellation.JobCancellationInjector;

import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.lorvinor.partner.wom.TheActivity;
import com.lorvinor.partner.wom.WorkOrderApplication;
import com.lorvinor.partner.wom.core.task.TaskUploadWorker;
import com.lorvinor.partner.wom.framework.database.AppDatabase;
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider;

import app.workorder4.WorkOrderCreateHandler;
import createhandler.WorkOrderCreateHandlerInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import data.DataModule;
import data.DataModule_ProvideAppDatabaseFactory;
import data.DataModule_ProvideJobDaoFactory;
import data.DataModule_ProvidePendingAckDaoFactory;
import data.DataModule_ProvideSettingsDaoFactory;
import data.DataModule_ProvideTaskDaoFactory;
import data.DataModule_ProvideWorkOrderDaoFactory;

import deliverorder.DeliverOrderFragment;
import deliverorder.DeliverOrderFragmentInjector;
import deliverorder.DeliverOrderViewModel;
import deliverorder.DeliverOrderViewModel_Factory;

import device.DeviceHelper;
import device.DeviceHelper_Factory;

import app.wom.config2.ConfigApiProvider;
import fetch.ConfigApiProvider_ProvideFetchApiFactory;
import fetch.WorkOrderFetcher;
import fetch.WorkOrderFetcher_Factory;

import fetchapi.FetchApi;
import fetchapi.FetchRepository;
import fetchapi.FetchRepository_Factory;

import wom.push.fetch.WorkOrderFetchHandler;
import fetchhandler.WorkOrderFetchHandlerInjector;

import java.util.Map;

import javax.inject.Provider;

import app.di.processor.JobRepository;
import jobrepo.JobRepository_Factory;

import jobqueue.JobStore;

import language.LanguageSetting;
import language.LanguageSetting_Factory;

import location.CustomLocationProviderFactory;

import main.MainViewModel;
import main.MainViewModel_Factory;
import app.workorder.ResultInjector;
import app.workorder.TheActivityInjector;
import app.workorder.WorkOrderApplicationInjector;
import app.workorder.WorkOrderHandler;

import mapaddress.MapAddressFragment;
import mapaddress.MapAddressFragmentInjector;
import mapaddress.MapAddressViewModel;
import mapaddress.MapAddressViewModel_Factory;

import navigatetorestaurant.NavigateToRestaurantFragment;
import app.location.NavigateToRestaurantViewModel;
import navigatetorestaurant.NavigateToRestaurantViewModel_Factory;
import app.location.ViewModelInjector;

import navigation.NavigationHelper;

import network.FragmentFactory;
import network.NetworkModule;
import network.NetworkModule_ProvideApiBuilderFactory;
import network.NetworkModule_ProvideApiClientFactory;
import network.NetworkModule_ProvideHttpClientFactory;
import network.NetworkModule_ProvideNetworkFacadeFactory;
import network.NetworkModule_ProvideRequestInterceptorFactory;
import network.RequestInterceptor;

import app.orderreceive.OrderReceiveEvViewModel;
import orderreceive.OrderReceiveEvViewModel_Factory;
import orderreceive.OrderReceiveFragment;
import orderreceive.OrderReceiveFragmentInjector;
import app.orderreceive.OrderReceiveViewModel;
import orderreceive.OrderReceiveViewModel_Factory;

import pendingack.PendingAckDao;

import pickuporder.PickupOrderFragment;
import pickuporder.PickupOrderFragmentInjector;
import app.pickuporder.PickupOrderViewModel;
import pickuporder.PickupOrderViewModel_Factory;

import prefs.PrefStore;
import prefs.PrefStore_Factory;

import app.delivery.LocationViewModelInjector;
import reachdelivery.ReachDeliveryFragment;
import app.delivery.ReachDeliveryViewModel;
import reachdelivery.ReachDeliveryViewModel_Factory;

import framework.routing.screen.PayloadInjector;
import framework.routing.screen.ScreenRouter;

import sensor.SensorModule;
import sensor.SensorModule_ProvideFloatSupplierFactory;

import settings.SettingsDao;

import app.startdelivery.StartDeliveryFragment;
import startdelivery.StartDeliveryFragmentInjector;
import app.startdelivery.StartDeliveryViewModel;
import startdelivery.StartDeliveryViewModel_Factory;

import app.wom.core.Initializer2;

import sync.PendingAckQueue;
import sync.PendingAckQueue_Factory;
import sync.PendingAckStore;
import sync.PendingAckStore_Factory;
import sync.SyncManager;
import sync.SyncManager_Factory;

import app.di3.TaskApiModule;
import task.TaskApiModule_ProvideTaskApiFactory;
import task.TaskRepository;
import task.TaskRepository_Factory;
import task.TaskSyncer;
import task.TaskSyncer_Factory;
import app.di3.TaskUploadWorkerInjector;

import taskapi.TaskApi;
import taskapi.TaskApiClient;
import taskapi.TaskApiClient_Factory;

import taskdb.TaskDao;

import ui.ActivityComponent;

import app.workorder.ViewModelFactory;
import viewmodel.ViewModelFactory_Factory;

import vk.i0_2;

import app.validation.WorkOrderApiProvider;
import workorder.WorkOrderApiProvider_ProvideWorkOrderApiFactory;
import workorder.WorkOrderManager;
import workorder.WorkOrderManager_Factory;
import app.validation.WorkOrderRepositoryImpl;
import workorder.WorkOrderRepositoryImpl_Factory;
import app.validation.WorkOrderValidator;
import workorder.WorkOrderValidator_Factory;

import app.workorder3.WorkOrderApi;
import workorderapi.WorkOrderRemoteSource;
import workorderapi.WorkOrderRemoteSource_Factory;

import app.dao.WorkOrderDao;

/**
 * Entry point for the application component. builder() returns a factory whose create() needs only
 * the Application.
 */
public final class DaggerAppComponent {
  public static AppComponent.Factory builder() {
    return new Builder();
  }

  /**
   * Holds the application-wide binding graph. Bindings are reached in two ways: through the
   * provider fields set in initialize(), or through the private helper methods further down, which
   * construct a new object on every call.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<j_2<i0_2>> syncConfigProvider;

    private Provider<SyncManager> syncManagerProvider;

    private Provider<FetchApi> fetchApiProvider;

    private Provider<WorkOrderDao> workOrderDaoProvider;

    private Provider<JobStore> jobStoreProvider;

    private Provider<TaskDao> taskDaoProvider;

    private Provider<WorkOrderRepositoryImpl> workOrderRepositoryProvider;

    private Provider<FetchRepository> fetchRepositoryProvider;

    private Provider<j_2<Boolean>> featureFlagProvider;

    private Provider<WorkOrderFetcher> workOrderFetcherProvider;

    private Provider<WorkOrderApi> workOrderApiProvider;

    private Provider<TaskApi> taskApiProvider;

    private Provider<TaskApiClient> taskApiClientProvider;

    private Provider<j_2<Context>> contextProvider;

    private Provider<TaskSyncer> taskSyncerProvider;

    private Provider<CustomLocationProvider> customLocationProvider;

    private Provider<j_2<Float>> floatSupplierProvider;

    private Provider<TaskRepository> taskRepositoryProvider;

    private Provider<WorkOrderValidator> workOrderValidatorProvider;

    private Provider<AckSyncer> ackSyncerProvider;

    private Provider<WorkOrderRemoteSource> workOrderRemoteSourceProvider;

    private Provider<j_2<Boolean>> networkStateProvider;

    private Provider<WorkOrderManager> workOrderManagerProvider;

    private Provider<j_2<String>> tokenProvider;

    private Provider<LanguageSetting> languageSettingProvider;

    private Provider<j_2<Context>> deviceContextProvider;

    private Provider<JobRepository> jobRepositoryProvider;

    private Provider<StartDeliveryViewModel> startDeliveryViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<DeviceHelper> deviceHelperProvider;

    private Provider<OrderReceiveViewModel> orderReceiveViewModelProvider;

    private Provider<OrderReceiveEvViewModel> orderReceiveEvViewModelProvider;

    private Provider<NavigateToRestaurantViewModel> navigateToRestaurantViewModelProvider;

    private Provider<WorkOrderAnalytics> workOrderAnalyticsProvider;

    private Provider<PickupOrderViewModel> pickupOrderViewModelProvider;

    private Provider<xi.q_2> jsonProvider;

    private Provider<ReachDeliveryViewModel> reachDeliveryViewModelProvider;

    private Provider<tn.t_2.b_2> apiBuilderProvider;

    private Provider<DeliverOrderViewModel> deliverOrderViewModelProvider;

    private Provider<ol.a_2> networkPluginProvider;

    private Provider<MapAddressViewModel> mapAddressViewModelProvider;

    private Provider<NetworkFacade> networkFacadeProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private Provider<RequestInterceptor> requestInterceptorProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<b0_2> httpClientProvider;

    private Provider<tn.t_2> apiClientProvider;

    private Provider<Application> applicationProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<PrefStore> prefStoreProvider;

    private Provider<j_2<Boolean>> loggedInFlagProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<SettingsDao> settingsDaoProvider;

    private Provider<PendingAckDao> pendingAckDaoProvider;

    private Provider<PendingAckStore> pendingAckStoreProvider;

    private Provider<PendingAckQueue> pendingAckQueueProvider;

    private Provider<AckApi> ackApiProvider;

    private Provider<AckRemoteSource> ackRemoteSourceProvider;

    /**
     * Self reference handed to every ActivityComponentBuilder, so activity components read this
     * component's provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Module instances are kept in fields only for the helper methods, which call the static
     * provide methods directly instead of going through a provider field.
     */
    private final AckApiFactory ackApiFactory;

    private final TaskApiModule taskApiModule;

    private final DataModule dataModule;

    private final SensorModule sensorModule;

    private final Application application;

    private final AppModule appModule;

    private WorkOrderFetchHandler injectWorkOrderFetchHandler(WorkOrderFetchHandler instance) {
      WorkOrderFetchHandlerInjector.injectJson(instance, jsonProvider.get());
      WorkOrderFetchHandlerInjector.injectWorkOrderFetcher(instance, workOrderFetcherProvider.get());
      return instance;
    }

    private WorkOrderHandler injectWorkOrderHandler(WorkOrderHandler instance) {
      ResultInjector.injectWorkOrderAnalytics(instance, workOrderAnalyticsProvider.get());
      // ackSyncer() builds a new AckSyncer for each injection; ackSyncerProvider is not used here.
      ResultInjector.injectAckSyncer(instance, ackSyncer());
      return instance;
    }

    /**
     * Order matters here. Each create() call receives the current value of a provider field, so
     * every field must be assigned before any later line that passes it on. If a field were still
     * unassigned at that point, the factory would capture null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(
        AppModule appModuleParam,
        NetworkModule networkModuleParam,
        WorkOrderApiProvider workOrderApiProviderParam,
        DataModule dataModuleParam,
        TaskApiModule taskApiModuleParam,
        AckApiFactory ackApiFactoryParam,
        ConfigApiProvider configApiProviderParam,
        SensorModule sensorModuleParam,
        Application applicationParam) {
      // Analytics and the q_2 binding come first because many later bindings take them, starting
      // with the API builder on the next line.
      this.workOrderAnalyticsProvider = DoubleCheck.a(ProvideSessionFactory.create(appModuleParam));
      this.jsonProvider = DoubleCheck.a(ProvidePreferenceStoreFactory.create(appModuleParam));
      this.apiBuilderProvider = DoubleCheck.a(
          NetworkModule_ProvideApiBuilderFactory.create(networkModuleParam, jsonProvider));
      this.networkPluginProvider = DoubleCheck.a(FragmentFactory.create(networkModuleParam));
      this.networkFacadeProvider = NetworkModule_ProvideNetworkFacadeFactory.create(networkModuleParam);
      this.requestInterceptorProvider = DoubleCheck.a(
          NetworkModule_ProvideRequestInterceptorFactory.create(networkModuleParam, networkFacadeProvider));
      this.httpClientProvider = DoubleCheck.a(
          NetworkModule_ProvideHttpClientFactory.create(
              networkModuleParam, networkPluginProvider, requestInterceptorProvider));
      this.apiClientProvider = DoubleCheck.a(
          NetworkModule_ProvideApiClientFactory.create(
              networkModuleParam, apiBuilderProvider, httpClientProvider));
      // The Application passed to create() is the root of every Application-dependent binding
      // below.
      this.applicationProvider = InstanceFactory.a(applicationParam);
      this.sharedPreferencesProvider =
          ProvideSharedPreferencesFactory.create(appModuleParam, applicationProvider);
      this.prefStoreProvider = PrefStore_Factory.create(sharedPreferencesProvider);
      this.loggedInFlagProvider = DoubleCheck.a(
          ProvideLoggedInFlagFactory.create(appModuleParam, prefStoreProvider));
      // The database provider must be assigned before the DAO factories below, since each of them
      // takes it.
      this.appDatabaseProvider = DoubleCheck.a(
          DataModule_ProvideAppDatabaseFactory.create(dataModuleParam, applicationProvider));
      this.settingsDaoProvider =
          DataModule_ProvideSettingsDaoFactory.create(dataModuleParam, appDatabaseProvider);
      this.pendingAckDaoProvider =
          DataModule_ProvidePendingAckDaoFactory.create(dataModuleParam, appDatabaseProvider);
      this.pendingAckStoreProvider = PendingAckStore_Factory.create(pendingAckDaoProvider);
      this.pendingAckQueueProvider =
          PendingAckQueue_Factory.create(jsonProvider, pendingAckStoreProvider);
      this.ackApiProvider =
          AckApiFactory_ProvideAckApiFactory.create(ackApiFactoryParam, apiClientProvider);
      this.ackRemoteSourceProvider = AckRemoteSource_Factory.create(ackApiProvider);
      // Sync config must exist before SyncManager, WorkOrderFetcher, TaskSyncer, WorkOrderManager
      // and ScreenRouter injection use it.
      this.syncConfigProvider = DoubleCheck.a(
          ProvideSyncConfigFactory.create(appModuleParam, applicationProvider));
      this.syncManagerProvider = DoubleCheck.a(
          SyncManager_Factory.create(
              settingsDaoProvider, pendingAckQueueProvider, ackRemoteSourceProvider,
              syncConfigProvider));
      this.fetchApiProvider =
          ConfigApiProvider_ProvideFetchApiFactory.create(configApiProviderParam, apiClientProvider);
      this.workOrderDaoProvider =
          DataModule_ProvideWorkOrderDaoFactory.create(dataModuleParam, appDatabaseProvider);
      this.jobStoreProvider =
          DataModule_ProvideJobDaoFactory.create(dataModuleParam, appDatabaseProvider);
      this.taskDaoProvider =
          DataModule_ProvideTaskDaoFactory.create(dataModuleParam, appDatabaseProvider);
      this.workOrderRepositoryProvider =
          WorkOrderRepositoryImpl_Factory.create(workOrderDaoProvider, jobStoreProvider, taskDaoProvider);
      this.fetchRepositoryProvider =
          FetchRepository_Factory.create(
              fetchApiProvider, workOrderRepositoryProvider, settingsDaoProvider, prefStoreProvider);
      this.featureFlagProvider = DoubleCheck.a(
          ProvideFeatureFlagFactory.create(appModuleParam, prefStoreProvider, applicationProvider));
      this.workOrderFetcherProvider = DoubleCheck.a(
          WorkOrderFetcher_Factory.create(
              fetchRepositoryProvider, settingsDaoProvider, featureFlagProvider, syncConfigProvider,
              workOrderAnalyticsProvider));
      this.workOrderApiProvider =
          WorkOrderApiProvider_ProvideWorkOrderApiFactory.create(
              workOrderApiProviderParam, apiClientProvider);
      this.taskApiProvider =
          TaskApiModule_ProvideTaskApiFactory.create(taskApiModuleParam, apiClientProvider);
      this.taskApiClientProvider = TaskApiClient_Factory.create(taskApiProvider);
      // Assigned before TaskSyncer, which is the first binding here that takes the application
      // context.
      this.contextProvider = DoubleCheck.a(
          ProvideContextFactory.create(appModuleParam, applicationProvider));
      this.taskSyncerProvider =
          TaskSyncer_Factory.create(
              taskApiClientProvider, taskDaoProvider, contextProvider, syncConfigProvider);
      this.customLocationProvider = DoubleCheck.a(
          CustomLocationProviderFactory.create(applicationProvider));
      this.floatSupplierProvider =
          SensorModule_ProvideFloatSupplierFactory.create(sensorModuleParam, applicationProvider);
      this.taskRepositoryProvider =
          TaskRepository_Factory.create(
              taskDaoProvider, taskSyncerProvider, customLocationProvider,
              workOrderAnalyticsProvider, floatSupplierProvider);
      this.workOrderValidatorProvider =
          WorkOrderValidator_Factory.create(workOrderRepositoryProvider, taskRepositoryProvider);
      this.ackSyncerProvider =
          AckSyncer_Factory.create(ackRemoteSourceProvider, loggedInFlagProvider, syncManagerProvider);
      this.workOrderRemoteSourceProvider =
          WorkOrderRemoteSource_Factory.create(
              workOrderDaoProvider, workOrderApiProvider, prefStoreProvider,
              workOrderValidatorProvider, ackSyncerProvider, workOrderAnalyticsProvider);
      // Used only by WorkOrderManager, which is wired on the next line.
      this.networkStateProvider = DoubleCheck.a(
          ProvideNetworkStateFactory.create(appModuleParam, prefStoreProvider, applicationProvider));
      this.workOrderManagerProvider = DoubleCheck.a(
          WorkOrderManager_Factory.create(
              settingsDaoProvider, workOrderRepositoryProvider, workOrderRemoteSourceProvider,
              featureFlagProvider, networkStateProvider, contextProvider, syncConfigProvider));
      // Chain order: token, then LanguageSetting, then the localized context that depends on it.
      this.tokenProvider = DoubleCheck.a(
          ProvideTokenFactory.create(appModuleParam, prefStoreProvider, applicationProvider));
      this.languageSettingProvider = LanguageSetting_Factory.create(tokenProvider);
      this.deviceContextProvider = DoubleCheck.a(
          ProvideDeviceContextFactory.create(
              appModuleParam, languageSettingProvider, applicationProvider));
      this.jobRepositoryProvider = JobRepository_Factory.create(jobStoreProvider);
      this.startDeliveryViewModelProvider =
          StartDeliveryViewModel_Factory.create(
              taskRepositoryProvider, workOrderAnalyticsProvider, jobRepositoryProvider);
      this.mainViewModelProvider =
          MainViewModel_Factory.create(
              workOrderRepositoryProvider, taskRepositoryProvider, jobRepositoryProvider,
              workOrderFetcherProvider);
      this.deviceHelperProvider = DeviceHelper_Factory.create(applicationProvider);
      this.orderReceiveViewModelProvider =
          OrderReceiveViewModel_Factory.create(
              taskRepositoryProvider, deviceHelperProvider, workOrderAnalyticsProvider);
      this.orderReceiveEvViewModelProvider =
          OrderReceiveEvViewModel_Factory.create(
              taskRepositoryProvider, deviceHelperProvider, workOrderAnalyticsProvider);
      this.navigateToRestaurantViewModelProvider =
          NavigateToRestaurantViewModel_Factory.create(
              taskRepositoryProvider, workOrderAnalyticsProvider, customLocationProvider,
              deviceContextProvider);
      this.pickupOrderViewModelProvider =
          PickupOrderViewModel_Factory.create(taskRepositoryProvider, workOrderAnalyticsProvider);
      this.reachDeliveryViewModelProvider =
          ReachDeliveryViewModel_Factory.create(
              taskRepositoryProvider, workOrderAnalyticsProvider, customLocationProvider,
              deviceContextProvider);
      this.deliverOrderViewModelProvider =
          DeliverOrderViewModel_Factory.create(taskRepositoryProvider, workOrderAnalyticsProvider);
      this.mapAddressViewModelProvider =
          MapAddressViewModel_Factory.create(taskRepositoryProvider, customLocationProvider);
      // Each view model class is mapped to its provider for the shared view model factory.
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(9)
          .put(StartDeliveryViewModel.class, (Provider) startDeliveryViewModelProvider)
          .put(MainViewModel.class, (Provider) mainViewModelProvider)
          .put(OrderReceiveViewModel.class, (Provider) orderReceiveViewModelProvider)
          .put(OrderReceiveEvViewModel.class, (Provider) orderReceiveEvViewModelProvider)
          .put(NavigateToRestaurantViewModel.class, (Provider) navigateToRestaurantViewModelProvider)
          .put(PickupOrderViewModel.class, (Provider) pickupOrderViewModelProvider)
          .put(ReachDeliveryViewModel.class, (Provider) reachDeliveryViewModelProvider)
          .put(DeliverOrderViewModel.class, (Provider) deliverOrderViewModelProvider)
          .put(MapAddressViewModel.class, (Provider) mapAddressViewModelProvider)
          .build();
      // Must follow the map built just above. The map lists nine view model providers, and the
      // count given to builder(9) matches its entries. A new view model needs its provider field,
      // a put entry and a larger count.
      this.viewModelFactoryProvider = DoubleCheck.a(ViewModelFactory_Factory.create(viewModelMapProvider));
    }

    /**
     * Gives the analytics object the component's Application and a newly built PrefStore.
     */
    private WorkOrderAnalytics injectWorkOrderAnalytics(WorkOrderAnalytics instance) {
      ApplicationInjector.injectApplication(instance, application);
      ApplicationInjector.injectPrefStore(instance, prefStore());
      return instance;
    }

    /**
     * cancelProcessor() and workOrderRepositoryImpl() each build their own repository, so this
     * instance holds several distinct WorkOrderRepositoryImpl objects over DAOs taken from the
     * same database.
     */
    private JobCancellation injectJobCancellation(JobCancellation instance) {
      JobCancellationInjector.injectCancelProcessor(instance, cancelProcessor());
      JobCancellationInjector.injectWorkOrderRepository(instance, workOrderRepositoryImpl());
      JobCancellationInjector.injectCancelMessageBuilder(instance, cancelMessageBuilder());
      JobCancellationInjector.injectJson(instance, jsonProvider.get());
      return instance;
    }

    private ScreenRouter injectScreenRouter(ScreenRouter instance) {
      PayloadInjector.injectWorkOrderAnalytics(instance, workOrderAnalyticsProvider.get());
      PayloadInjector.injectWorkOrderRepository(instance, workOrderRepositoryImpl());
      PayloadInjector.injectSyncConfig(instance, syncConfigProvider.get());
      return instance;
    }

    /**
     * The worker gets a new TaskApiClient and a DAO taken afresh from the database on each
     * injection.
     */
    private TaskUploadWorker injectTaskUploadWorker(TaskUploadWorker instance) {
      TaskUploadWorkerInjector.injectTaskApiClient(instance, taskApiClient());
      TaskUploadWorkerInjector.injectTaskDao(instance, taskDao());
      return instance;
    }

    private WorkOrderCreateHandler injectWorkOrderCreateHandler(WorkOrderCreateHandler instance) {
      WorkOrderCreateHandlerInjector.injectJson(instance, jsonProvider.get());
      WorkOrderCreateHandlerInjector.injectWorkOrderValidator(instance, workOrderValidator());
      WorkOrderCreateHandlerInjector.injectWorkOrderRepository(instance, workOrderRepositoryImpl());
      return instance;
    }

    /**
     * Module fields are stored first for the helper methods. initialize() is handed the same
     * objects as arguments and wires from those, not from the fields.
     */
    private AppComponentImpl(
        AppModule appModuleParam,
        NetworkModule networkModuleParam,
        WorkOrderApiProvider workOrderApiProviderParam,
        DataModule dataModuleParam,
        TaskApiModule taskApiModuleParam,
        AckApiFactory ackApiFactoryParam,
        ConfigApiProvider configApiProviderParam,
        SensorModule sensorModuleParam,
        Application application) {
      this.ackApiFactory = ackApiFactoryParam;
      this.taskApiModule = taskApiModuleParam;
      this.dataModule = dataModuleParam;
      this.sensorModule = sensorModuleParam;
      this.application = application;
      this.appModule = appModuleParam;
      initialize(
          appModuleParam,
          networkModuleParam,
          workOrderApiProviderParam,
          dataModuleParam,
          taskApiModuleParam,
          ackApiFactoryParam,
          configApiProviderParam,
          sensorModuleParam,
          application);
    }

    /**
     * Built per call with the localized context, not the plain application context.
     */
    private CancelMessageBuilder cancelMessageBuilder() {
      return new CancelMessageBuilder(deviceContextProvider.get());
    }

    /**
     * Each call builds its own repository and its own validator, and the validator builds a
     * further repository and a TaskRepository.
     */
    private CancelProcessor cancelProcessor() {
      return new CancelProcessor(workOrderRepositoryImpl(), workOrderValidator());
    }

    /**
     * A new LanguageSetting per call; languageSettingProvider is not used here.
     */
    private LanguageSetting languageSetting() {
      return new LanguageSetting(tokenProvider.get());
    }

    /**
     * Calls the sensor module directly on each call, bypassing floatSupplierProvider.
     */
    private j_2<Float> floatSupplier() {
      return SensorModule_ProvideFloatSupplierFactory.provideFloatSupplier(sensorModule, application);
    }

    /**
     * Each call makes a new PrefStore and asks the module again for SharedPreferences.
     */
    private PrefStore prefStore() {
      return new PrefStore(sharedPreferences());
    }

    private SharedPreferences sharedPreferences() {
      return ProvideSharedPreferencesFactory.provideSharedPreferences(appModule, application);
    }

    /**
     * Builds a new TaskRepository with its own DAO and TaskSyncer. Location and analytics come
     * from the shared provider fields.
     */
    private TaskRepository taskRepository() {
      return new TaskRepository(
          taskDao(),
          taskSyncer(),
          customLocationProvider.get(),
          workOrderAnalyticsProvider.get(),
          floatSupplier());
    }

    /**
     * A new syncer per call, wrapping a new TaskApiClient and TaskApi.
     */
    private TaskSyncer taskSyncer() {
      return new TaskSyncer(taskApiClient(), taskDao(), contextProvider.get(), syncConfigProvider.get());
    }

    private TaskApi taskApi() {
      return TaskApiModule_ProvideTaskApiFactory.provideTaskApi(taskApiModule, apiClientProvider.get());
    }

    private TaskApiClient taskApiClient() {
      return new TaskApiClient(taskApi());
    }

    private DeviceHelper deviceHelper() {
      return new DeviceHelper(application);
    }

    /**
     * Each DAO helper asks the data module for a DAO from the database given by
     * appDatabaseProvider.
     */
    private JobStore jobStore() {
      return DataModule_ProvideJobDaoFactory.provideJobDao(dataModule, appDatabaseProvider.get());
    }

    private WorkOrderDao workOrderDao() {
      return DataModule_ProvideWorkOrderDaoFactory.provideWorkOrderDao(dataModule, appDatabaseProvider.get());
    }

    private TaskDao taskDao() {
      return DataModule_ProvideTaskDaoFactory.provideTaskDao(dataModule, appDatabaseProvider.get());
    }

    /**
     * Every call returns a new repository with fresh DAOs. Callers that use it twice, as
     * injectJobCancellation does directly and through cancelProcessor(), therefore hold separate
     * instances.
     */
    private WorkOrderRepositoryImpl workOrderRepositoryImpl() {
      return new WorkOrderRepositoryImpl(workOrderDao(), jobStore(), taskDao());
    }

    /**
     * Each call nests a further repository plus a full TaskRepository chain.
     */
    private WorkOrderValidator workOrderValidator() {
      return new WorkOrderValidator(workOrderRepositoryImpl(), taskRepository());
    }

    private AckApi ackApi() {
      return AckApiFactory_ProvideAckApiFactory.provideAckApi(ackApiFactory, apiClientProvider.get());
    }

    /**
     * The AckRemoteSource and AckApi are rebuilt per call; the logged-in flag and SyncManager come
     * from provider fields.
     */
    private AckSyncer ackSyncer() {
      return new AckSyncer(ackRemoteSource(), loggedInFlagProvider.get(), syncManagerProvider.get());
    }

    private AckRemoteSource ackRemoteSource() {
      return new AckRemoteSource(ackApi());
    }

    /**
     * Built once per WorkOrderApplication injection from four provider fields, requested in the
     * order the constructor takes them.
     */
    private Initializer2 initializer() {
      return new Initializer2(
          workOrderFetcherProvider.get(),
          workOrderManagerProvider.get(),
          syncManagerProvider.get(),
          workOrderAnalyticsProvider.get());
    }

    private WorkOrderApplication injectWorkOrderApplication(WorkOrderApplication instance) {
      WorkOrderApplicationInjector.injectInitializer(instance, initializer());
      return instance;
    }

    @Override
    public void inject(ScreenRouter screenRouter) {
      injectScreenRouter(screenRouter);
    }

    @Override
    public void inject(TaskUploadWorker taskUploadWorker) {
      injectTaskUploadWorker(taskUploadWorker);
    }

    @Override
    public void inject(WorkOrderCreateHandler workOrderCreateHandler) {
      injectWorkOrderCreateHandler(workOrderCreateHandler);
    }

    @Override
    public void inject(WorkOrderApplication application) {
      injectWorkOrderApplication(application);
    }

    @Override
    public void inject(WorkOrderHandler appStartReceiver) {
      injectWorkOrderHandler(appStartReceiver);
    }

    @Override
    public void inject(WorkOrderAnalytics analytics) {
      injectWorkOrderAnalytics(analytics);
    }

    /**
     * Returns a new builder on each call; all activity components made from it share this
     * component.
     */
    @Override
    public ActivityComponent.Factory activityComponentFactory() {
      return new ActivityComponentBuilder(appComponentImpl);
    }

    @Override
    public void inject(WorkOrderFetchHandler workOrderFetchHandler) {
      injectWorkOrderFetchHandler(workOrderFetchHandler);
    }

    @Override
    public void inject(JobCancellation jobCancellation) {
      injectJobCancellation(jobCancellation);
    }
  }

  /**
   * Activity-level injector that reads the application component's fields directly. Adapters and
   * the NavigationHelper are created anew for each injection.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityComponentImpl activityComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MapAddressFragment injectMapAddressFragment(MapAddressFragment instance) {
      MapAddressFragmentInjector.injectWorkOrderAnalytics(instance, appComponentImpl.workOrderAnalyticsProvider.get());
      MapAddressFragmentInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    private OrderReceiveFragment injectOrderReceiveFragment(OrderReceiveFragment instance) {
      OrderReceiveFragmentInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      OrderReceiveFragmentInjector.injectDetailAdapter(instance, new DetailAdapter());
      return instance;
    }

    private PickupOrderFragment injectPickupOrderFragment(PickupOrderFragment instance) {
      PickupOrderFragmentInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      PickupOrderFragmentInjector.injectRouteStopAdapter(instance, new RouteStopAdapter());
      return instance;
    }

    private ReachDeliveryFragment injectReachDeliveryFragment(ReachDeliveryFragment instance) {
      LocationViewModelInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      LocationViewModelInjector.injectWorkOrderAnalytics(instance, appComponentImpl.workOrderAnalyticsProvider.get());
      // prefStore() builds a separate PrefStore for each fragment injection.
      LocationViewModelInjector.injectPrefStore(instance, appComponentImpl.prefStore());
      return instance;
    }

    private TheActivity injectTheActivity(TheActivity instance) {
      TheActivityInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      // TaskSyncer, LanguageSetting and DeviceHelper all come from helpers, so each activity
      // injection gets new instances.
      TheActivityInjector.injectTaskSyncer(instance, appComponentImpl.taskSyncer());
      TheActivityInjector.injectLanguageSetting(instance, appComponentImpl.languageSetting());
      TheActivityInjector.injectDeviceHelper(instance, appComponentImpl.deviceHelper());
      TheActivityInjector.injectNavigationHelper(instance, new NavigationHelper());
      return instance;
    }

    private ActivityComponentImpl(AppComponentImpl appComponentImpl, Activity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    private DeliverOrderFragment injectDeliverOrderFragment(DeliverOrderFragment instance) {
      DeliverOrderFragmentInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    private NavigateToRestaurantFragment injectNavigateToRestaurantFragment(
        NavigateToRestaurantFragment instance) {
      ViewModelInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    private StartDeliveryFragment injectStartDeliveryFragment(StartDeliveryFragment instance) {
      StartDeliveryFragmentInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(StartDeliveryFragment startDeliveryFragment) {
      injectStartDeliveryFragment(startDeliveryFragment);
    }

    @Override
    public void inject(PickupOrderFragment pickupOrderFragment) {
      injectPickupOrderFragment(pickupOrderFragment);
    }

    @Override
    public void inject(TheActivity theActivity) {
      injectTheActivity(theActivity);
    }

    @Override
    public void inject(NavigateToRestaurantFragment navigateToRestaurantFragment) {
      injectNavigateToRestaurantFragment(navigateToRestaurantFragment);
    }

    @Override
    public void inject(ReachDeliveryFragment reachDeliveryFragment) {
      injectReachDeliveryFragment(reachDeliveryFragment);
    }

    @Override
    public void inject(OrderReceiveFragment orderReceiveFragment) {
      injectOrderReceiveFragment(orderReceiveFragment);
    }

    @Override
    public void inject(DeliverOrderFragment deliverOrderFragment) {
      injectDeliverOrderFragment(deliverOrderFragment);
    }

    @Override
    public void inject(MapAddressFragment mapAddressFragment) {
      injectMapAddressFragment(mapAddressFragment);
    }
  }

  private static final class ActivityComponentBuilder implements ActivityComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ActivityComponent create(Activity activity) {
      Preconditions.a(activity);
      return new ActivityComponentImpl(appComponentImpl, activity);
    }

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Creates every module with its no-argument constructor, so none can be supplied from outside.
   * The Application is the only external input.
   */
  private static final class Builder implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      Preconditions.a(application);
      return new AppComponentImpl(
          new AppModule(),
          new NetworkModule(),
          new WorkOrderApiProvider(),
          new DataModule(),
          new TaskApiModule(),
          new AckApiFactory(),
          new ConfigApiProvider(),
          new SensorModule(),
          application);
    }
  }
}

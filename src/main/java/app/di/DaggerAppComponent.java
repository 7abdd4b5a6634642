/*
 * Builds and holds the app's object graph. Builder.create(Application) makes one of each module,
 * and the AppComponentImpl constructor wires every binding into Provider fields in a fixed order.
 * Bindings wrapped in scoped() are built once per component, on their first get(). The other
 * bindings, and every private helper method, build a new object on each call. The inject methods
 * copy values from these providers and helpers into fields of objects the framework creates, such
 * as the application, a worker, handlers and the router. ActivityComponentImpl injects the
 * activity and fragments by reading the same component's fields, so all of them receive the one
 * scoped view model factory.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ack.AckApi;
import app.ack.AckApiFactory;
import app.ack.AckSyncer;
import app.ack.AckUseCase;

import app.metrics.WorkOrderAnalytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Supplier;

import app.jobcancel.JobCancellation;
import app.jobcancel.JobCancellationReasonMapper;
import app.jobcancel.JobCancellationValidator;

import com.lorvinor.partner.wom.WorkOrderApplication;
import com.lorvinor.partner.wom.core.task.TaskUploadWorker;
import com.lorvinor.partner.wom.framework.database.AppDatabase;
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider;

import app.workorder4.WorkOrderCreateHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import data.DataModule;

import app.workorder2.VibrationHelper;

import app.wom.config2.ConfigApiProvider;
import app.wom.config2.MiroRex;

import app.di2.ConfigApi;
import app.di2.ConfigUseCase;

import wom.push.fetch.WorkOrderFetchHandler;

import java.util.Map;

import javax.inject.Provider;

import app.delivery.LocationViewModelFactory;
import app.delivery.LocationViewModelInjector;
import app.di.processor.ProcessorProvider;
import app.di2.SyncServiceFactory;
import app.di3.LocationTrackerFactory;
import app.di3.NetworkClientFactory;
import app.di3.ServiceFactory;
import app.location.LocationPresenterFactory;
import app.delivery.ReachDeliveryFragment;
import app.delivery.ReachDeliveryViewModel;
import app.location.NavigateToRestaurantFragment;
import app.location.NavigateToRestaurantViewModel;
import app.location.ViewModelInjector;
import app.orderreceive.OrderReceiveEvViewModel;
import app.orderreceive.OrderReceiveFragment;
import app.orderreceive.OrderReceiveViewModel;
import app.pickuporder.PickupOrderFragment;
import app.route.ui.RouteStopAdapter;
import app.pickuporder.PickupOrderViewModel;
import app.startdelivery.StartDeliveryFragment;
import app.startdelivery.StartDeliveryViewModel;
import app.workorder.ViewModelFactory;
import app.workorder.WorkOrderViewModel;
import com.lorvinor.partner.wom.TheActivity;
import deliverorder.DeliverOrderFragment;
import deliverorder.DeliverOrderViewModel;
import ui.ActivityComponent;

import app.di.processor.JobRepository;
import app.di.processor.JobRepositoryImpl;

import jobqueue.JobStore;

import language.LanguageSetting;

import app.workorder.ResultInjector;
import app.workorder.WorkOrderApplicationInjector;
import app.workorder.TheActivityInjector;
import screen.ScreenDependency;
import app.workorder.WorkOrderHandler;

import network.DpSdkInterceptor;
import network.NetworkModule;

import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import com.squareup.moshi.Moshi;

import sync.SyncEntityDetailsDao;

import prefs.PrefStore;

import framework.routing.screen.PayloadInjector;
import framework.routing.screen.ScreenRouter;

import sensor.SensorModule;

import app.mirorex.ConfigRepository;

import app.wom.core.Initializer;

import app.sync.SyncController;
import app.sync.SyncEntityStore;
import app.sync.SyncRepositoryImpl;

import app.di3.TaskApiModule;
import app.di3.TaskRepositoryImpl;
import app.di3.TaskUpdate;
import app.di3.TaskUploadWorkerInjector;

import app.di.session.TaskUpdateApi;
import app.di.session.TaskUpdateUseCase;

import app.dao.WorkOrderDao;
import app.dao2.WomDao;

import kotlinx.coroutines.CoroutineScope;

import app.validation.WorkOrderApiProvider;
import app.validation.WorkOrderFetch;
import app.validation.WorkOrderRepositoryImpl;
import app.validation.WorkOrderValidator;

import app.workorder3.WorkOrderApi;
import app.workorder3.WorkOrderUseCase;

/**
 * The only public entry point is factory(). Each create call on the returned Builder yields an
 * independent component with its own set of scoped instances.
 */
public final class DaggerAppComponent {
  /**
   * Returns a new Builder each time; nothing is built until create(Application) is called on it.
   */
  public static AppComponent.Factory factory() {
    return new Builder();
  }

  /**
   * Scoped binding: the wrapped provider runs once and its value is kept.
   */
  private static <T> Provider<T> scoped(Provider<T> provider) {
    // DoubleCheck locks around the first get(), so callers on several threads still end up with a
    // single instance.
    return DoubleCheck.provider(provider);
  }

  /**
   * Holds two kinds of accessors: provider fields assigned in initialize, and private helpers that
   * build new objects from the module fields on every call. Both reach the same database,
   * Retrofit, analytics and sync config, because the helpers read those scoped values through the
   * provider fields.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<Supplier<CoroutineScope>> syncConfigProvider;

    private Provider<SyncController> syncManagerProvider;

    private Provider<ConfigApi> fetchApiProvider;

    private Provider<WomDao> workOrderDaoProvider;

    private Provider<JobStore> jobStoreProvider;

    private Provider<WorkOrderDao> taskDaoProvider;

    private Provider<WorkOrderRepositoryImpl> workOrderRepositoryProvider;

    private Provider<ConfigUseCase> fetchRepositoryProvider;

    /**
     * One of three Supplier<Boolean> fields of the same type, with networkStateProvider and
     * loggedInFlagProvider. Passing the wrong one to a consumer still type-checks, so check each
     * wiring by field name.
     */
    private Provider<Supplier<Boolean>> featureFlagProvider;

    private Provider<MiroRex> workOrderFetcherProvider;

    private Provider<WorkOrderApi> workOrderApiProvider;

    private Provider<TaskUpdateApi> taskApiProvider;

    private Provider<TaskUpdateUseCase> taskApiClientProvider;

    /**
     * Two Supplier<Context> fields share this type. This one comes from
     * provideApplicationContextProvider; deviceContextProvider comes from
     * provideLocalizedContextProvider and also takes a LanguageSetting.
     */
    private Provider<Supplier<Context>> contextProvider;

    private Provider<TaskUpdate> taskSyncerProvider;

    private Provider<CustomLocationProvider> customLocationProvider;

    private Provider<Supplier<Float>> floatSupplierProvider;

    private Provider<TaskRepositoryImpl> taskRepositoryProvider;

    private Provider<WorkOrderValidator> workOrderValidatorProvider;

    private Provider<AckSyncer> ackSyncerProvider;

    private Provider<WorkOrderUseCase> workOrderRemoteSourceProvider;

    private Provider<Supplier<Boolean>> networkStateProvider;

    private Provider<WorkOrderFetch> workOrderManagerProvider;

    private Provider<Supplier<String>> tokenProvider;

    private Provider<LanguageSetting> languageSettingProvider;

    private Provider<Supplier<Context>> deviceContextProvider;

    private Provider<JobRepository> jobRepositoryProvider;

    private Provider<VibrationHelper> deviceHelperProvider;

    private Provider<StartDeliveryViewModel> startDeliveryViewModelProvider;

    private Provider<WorkOrderViewModel> mainViewModelProvider;

    private Provider<OrderReceiveViewModel> orderReceiveViewModelProvider;

    private Provider<OrderReceiveEvViewModel> orderReceiveEvViewModelProvider;

    private Provider<NavigateToRestaurantViewModel> navigateToRestaurantViewModelProvider;

    private Provider<PickupOrderViewModel> pickupOrderViewModelProvider;

    private Provider<ReachDeliveryViewModel> reachDeliveryViewModelProvider;

    private Provider<DeliverOrderViewModel> deliverOrderViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    /**
     * Scoped, so every fragment and the activity injected through ActivityComponentImpl receive
     * the same factory object.
     */
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private Provider<WorkOrderAnalytics> workOrderAnalyticsProvider;

    private Provider<Moshi> jsonProvider;

    private Provider<Retrofit.Builder> apiBuilderProvider;

    private Provider<HttpLoggingInterceptor> networkPluginProvider;

    private Provider<NetworkFacade> networkFacadeProvider;

    private Provider<DpSdkInterceptor> requestInterceptorProvider;

    private Provider<OkHttpClient> httpClientProvider;

    /**
     * Scoped. The ack, config, work order and task API bindings, and the helper-built APIs, are
     * all created from this one Retrofit, so they share its OkHttp client and interceptors.
     */
    private Provider<Retrofit> apiClientProvider;

    private Provider<Application> applicationProvider;

    /**
     * Unscoped: each get() calls AppModule.provideSharedPreferences again.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Unscoped, so each consumer gets its own PrefStore wrapper around a newly requested
     * SharedPreferences.
     */
    private Provider<PrefStore> prefStoreProvider;

    private Provider<Supplier<Boolean>> loggedInFlagProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<ConfigRepository> settingsDaoProvider;

    private Provider<SyncEntityDetailsDao> pendingAckDaoProvider;

    private Provider<SyncRepositoryImpl> pendingAckStoreProvider;

    private Provider<SyncEntityStore> pendingAckQueueProvider;

    private Provider<AckApi> ackApiProvider;

    private Provider<AckUseCase> ackRemoteSourceProvider;

    /**
     * Module instances are kept in fields only for the helper methods, which call the module
     * methods directly instead of going through a provider field.
     */
    private final AckApiFactory ackApiFactory;

    private final TaskApiModule taskApiModule;

    private final DataModule dataModule;

    private final SensorModule sensorModule;

    /**
     * Read by the helpers for VibrationHelper, the float supplier and shared preferences, and
     * assigned into WorkOrderAnalytics by injectWorkOrderAnalytics.
     */
    private final Application application;

    private final AppModule appModule;

    /**
     * Self-reference handed to ActivityComponentBuilder, so activity components read this
     * component's provider fields and helpers.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Fills the handler with the scoped Moshi and the scoped MiroRex. If nothing has read MiroRex
     * yet, this get() builds it and its dependency chain.
     */
    private WorkOrderFetchHandler injectWorkOrderFetchHandler(WorkOrderFetchHandler instance) {
      instance.moshi = jsonProvider.get();
      instance.miroRex = workOrderFetcherProvider.get();
      return instance;
    }

    /**
     * Analytics is the scoped instance. ackSyncer() builds a new AckSyncer per injection, with its
     * own AckUseCase and AckApi.
     */
    private WorkOrderHandler injectWorkOrderHandler(WorkOrderHandler instance) {
      ResultInjector.injectInstrumentation(instance, workOrderAnalyticsProvider.get());
      ResultInjector.injectAckData(instance, ackSyncer());
      return instance;
    }

    /**
     * Order matters here. Each provider captures the current value of the provider fields it
     * reads, so every field must be assigned before any later line that passes it on.
     */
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
      // Analytics and the Moshi binding come first because many later bindings take them,
      // starting with the API builder on the next line.
      this.workOrderAnalyticsProvider = scoped(() -> Preconditions.checkNotNullFromProvides(appModuleParam.provideSharedDependency()));
      this.jsonProvider = scoped(() -> Preconditions.checkNotNullFromProvides(appModuleParam.provideRequestOptions()));
      // Copied into a local so the lambdas below capture this provider object. The same local is
      // reused later by the ack queue binding.
      final Provider<Moshi> json = jsonProvider;
      this.apiBuilderProvider = scoped(() -> networkModuleParam.createRetrofitBuilder(json.get()));
      this.networkPluginProvider = scoped(() -> networkModuleParam.createLoggingInterceptor());
      // Not scoped. Its only reader is the scoped interceptor below, so provideNetworkFacade runs
      // once, when that interceptor is first built.
      this.networkFacadeProvider = () -> networkModuleParam.provideNetworkFacade();
      final Provider<NetworkFacade> networkFacade = networkFacadeProvider;
      this.requestInterceptorProvider = scoped(() -> networkModuleParam.createDpSdkInterceptor(networkFacade.get()));
      final Provider<HttpLoggingInterceptor> networkPlugin = networkPluginProvider;
      final Provider<DpSdkInterceptor> requestInterceptor = requestInterceptorProvider;
      // Both interceptor providers are scoped, so the single OkHttpClient is built with one
      // logging interceptor and one DpSdkInterceptor.
      this.httpClientProvider = scoped(() -> networkModuleParam.createOkHttpClient(networkPlugin.get(), requestInterceptor.get()));
      final Provider<Retrofit.Builder> apiBuilder = apiBuilderProvider;
      final Provider<OkHttpClient> httpClient = httpClientProvider;
      // The first get() here also builds the Retrofit builder (and so Moshi) and the whole client
      // chain.
      this.apiClientProvider = scoped(() -> networkModuleParam.createRetrofit(apiBuilder.get(), httpClient.get()));
      // Wraps the Application that already exists; the Supplier factories below read it through
      // this provider.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Calls the static factory method directly rather than a Factory instance, so each get()
      // goes to the module again.
      this.sharedPreferencesProvider = () -> ProvideSharedPreferencesFactory.provideSharedPreferences(appModuleParam, applicationParam);
      final Provider<SharedPreferences> sharedPreferences = sharedPreferencesProvider;
      this.prefStoreProvider = () -> new PrefStore(sharedPreferences.get());
      // Scoped, so the PrefStore read by the factory is taken once, at the flag's first get(), and
      // stays inside the cached Supplier.
      this.loggedInFlagProvider = scoped(ProvideLoggedInFlagFactory.create(appModuleParam, prefStoreProvider));
      // The database provider must be assigned before the DAO providers below, since each of them
      // takes it.
      this.appDatabaseProvider = scoped(() -> dataModuleParam.provideAppDatabase(applicationParam));
      final Provider<AppDatabase> appDatabase = appDatabaseProvider;
      // The DAO providers are not scoped, but each reads the scoped database, so all DAOs come
      // from one AppDatabase.
      this.settingsDaoProvider = () -> dataModuleParam.provideSettingsDao(appDatabase.get());
      this.pendingAckDaoProvider = () -> dataModuleParam.providePendingAckDao(appDatabase.get());
      final Provider<SyncEntityDetailsDao> pendingAckDao = pendingAckDaoProvider;
      this.pendingAckStoreProvider = () -> new SyncRepositoryImpl(pendingAckDao.get());
      final Provider<SyncRepositoryImpl> pendingAckStore = pendingAckStoreProvider;
      // Each get() builds a new SyncEntityStore over a new SyncRepositoryImpl and DAO.
      // SyncController is scoped, so it still holds just one of them.
      this.pendingAckQueueProvider = () -> new SyncEntityStore(json.get(), pendingAckStore.get());
      final Provider<Retrofit> apiClient = apiClientProvider;
      this.ackApiProvider = () -> ackApiFactoryParam.createAckApi(apiClient.get());
      final Provider<AckApi> ackApi = ackApiProvider;
      this.ackRemoteSourceProvider = () -> new AckUseCase(ackApi.get());
      // Sync config must exist before SyncController, MiroRex, TaskUpdate, WorkOrderFetch and
      // ScreenRouter injection use it.
      this.syncConfigProvider = scoped(ProvideSyncConfigFactory.create(appModuleParam, applicationProvider));
      final Provider<ConfigRepository> settingsDao = settingsDaoProvider;
      final Provider<SyncEntityStore> pendingAckQueue = pendingAckQueueProvider;
      final Provider<AckUseCase> ackRemoteSource = ackRemoteSourceProvider;
      final Provider<Supplier<CoroutineScope>> syncConfig = syncConfigProvider;
      // Scoped. Its four arguments are resolved once, on the first get(), and the same
      // SyncController is then shared by initializer(), AckSyncer and the helper-built ack
      // syncers.
      this.syncManagerProvider = scoped(() -> new SyncController(
          settingsDao.get(), pendingAckQueue.get(), ackRemoteSource.get(), syncConfig.get()));
      this.fetchApiProvider = () -> configApiProviderParam.createConfigApi(apiClient.get());
      this.workOrderDaoProvider = () -> dataModuleParam.provideWorkOrderDao(appDatabase.get());
      this.jobStoreProvider = () -> dataModuleParam.provideJobDao(appDatabase.get());
      this.taskDaoProvider = () -> dataModuleParam.provideTaskDao(appDatabase.get());
      final Provider<WomDao> workOrderDao = workOrderDaoProvider;
      final Provider<JobStore> jobStore = jobStoreProvider;
      final Provider<WorkOrderDao> taskDao = taskDaoProvider;
      // Not scoped: each get() builds a new repository over the three DAOs. WorkOrderValidator,
      // the work order view model and WorkOrderFetch each take their own instance.
      this.workOrderRepositoryProvider = () -> new WorkOrderRepositoryImpl(workOrderDao.get(), jobStore.get(), taskDao.get());
      final Provider<WorkOrderRepositoryImpl> workOrderRepository = workOrderRepositoryProvider;
      final Provider<PrefStore> prefStore = prefStoreProvider;
      // The provider fields themselves, not their values, are passed, so SyncServiceFactory
      // decides when each dependency is read.
      this.fetchRepositoryProvider = SyncServiceFactory.create(
          fetchApiProvider, (Provider) workOrderRepositoryProvider, settingsDaoProvider, prefStoreProvider);
      this.featureFlagProvider = scoped(ProvideFeatureFlagFactory.create(appModuleParam, prefStoreProvider, applicationProvider));
      final Provider<ConfigUseCase> fetchRepository = fetchRepositoryProvider;
      final Provider<Supplier<Boolean>> featureFlag = featureFlagProvider;
      final Provider<WorkOrderAnalytics> workOrderAnalytics = workOrderAnalyticsProvider;
      // Scoped. initializer() and injectWorkOrderFetchHandler read this same MiroRex, and the work
      // order view model factory receives its provider.
      this.workOrderFetcherProvider = scoped(() -> new MiroRex(
          fetchRepository.get(), settingsDao.get(), featureFlag.get(), syncConfig.get(),
          workOrderAnalytics.get()));
      this.workOrderApiProvider = () -> workOrderApiProviderParam.createWorkOrderApi(apiClient.get());
      // Unlike the other API bindings this goes through ServiceFactory, and it is not wrapped in
      // scoped().
      this.taskApiProvider = ServiceFactory.create(taskApiModuleParam, apiClientProvider);
      final Provider<TaskUpdateApi> taskApi = taskApiProvider;
      this.taskApiClientProvider = () -> new TaskUpdateUseCase(taskApi.get());
      // Assigned before TaskUpdate, which is the first binding here that takes the application
      // context.
      this.contextProvider = scoped(ProvideContextFactory.create(appModuleParam, applicationProvider));
      final Provider<Supplier<Context>> context = contextProvider;
      // NetworkClientFactory receives providers, so it decides when they are read. contextProvider
      // and syncConfigProvider are scoped, so whatever it reads from them is shared.
      this.taskSyncerProvider = NetworkClientFactory.create(taskApiClientProvider, taskDaoProvider, contextProvider, syncConfigProvider);
      // One location provider per component, shared by the task repositories and both location
      // view models.
      this.customLocationProvider = scoped(() -> new CustomLocationProvider(applicationParam));
      this.floatSupplierProvider = () -> sensorModuleParam.provideFloatSupplier(applicationParam);
      // Not wrapped in scoped(); any reuse depends on what LocationTrackerFactory.create returns.
      // Each view model below reads it through its own provider call.
      this.taskRepositoryProvider = LocationTrackerFactory.create(
          taskDaoProvider, taskSyncerProvider, customLocationProvider, workOrderAnalyticsProvider,
          floatSupplierProvider);
      final Provider<TaskRepositoryImpl> taskRepository = taskRepositoryProvider;
      // Each get() builds a new validator, with a new repository and whatever
      // taskRepositoryProvider yields at that moment.
      this.workOrderValidatorProvider = () -> new WorkOrderValidator(workOrderRepository.get(), taskRepository.get());
      final Provider<Supplier<Boolean>> loggedInFlag = loggedInFlagProvider;
      final Provider<SyncController> syncManager = syncManagerProvider;
      // A new AckSyncer and AckUseCase per get(), sharing the scoped logged-in flag and
      // SyncController.
      this.ackSyncerProvider = () -> new AckSyncer(ackRemoteSource.get(), loggedInFlag.get(), syncManager.get());
      final Provider<WorkOrderApi> workOrderApi = workOrderApiProvider;
      final Provider<WorkOrderValidator> workOrderValidator = workOrderValidatorProvider;
      final Provider<AckSyncer> ackSyncer = ackSyncerProvider;
      // Not scoped. Its only reader in initialize is WorkOrderFetch, which is scoped, so this
      // chain is built once, when WorkOrderFetch first resolves.
      this.workOrderRemoteSourceProvider = () -> new WorkOrderUseCase(
          workOrderDao.get(), workOrderApi.get(), prefStore.get(), workOrderValidator.get(),
          ackSyncer.get(), workOrderAnalytics.get());
      // Used only by WorkOrderFetch, which is wired on the next line.
      this.networkStateProvider = scoped(ProvideNetworkStateFactory.create(appModuleParam, prefStoreProvider, applicationProvider));
      final Provider<WorkOrderUseCase> workOrderRemoteSource = workOrderRemoteSourceProvider;
      final Provider<Supplier<Boolean>> networkState = networkStateProvider;
      // Scoped. Its seven dependencies are resolved once, on the first get(), which initializer()
      // performs.
      this.workOrderManagerProvider = scoped(() -> new WorkOrderFetch(
          settingsDao.get(), workOrderRepository.get(), workOrderRemoteSource.get(),
          featureFlag.get(), networkState.get(), context.get(), syncConfig.get()));
      this.tokenProvider = scoped(ProvideTokenFactory.create(appModuleParam, prefStoreProvider, applicationProvider));
      final Provider<Supplier<String>> token = tokenProvider;
      // A new LanguageSetting per get(), all wrapping the one scoped token Supplier.
      this.languageSettingProvider = () -> new LanguageSetting(token.get());
      // Scoped, so the LanguageSetting is fetched once. The one localized Supplier<Context> is
      // then shared by both location view models and every JobCancellationReasonMapper.
      this.deviceContextProvider = scoped(ProvideDeviceContextFactory.create(appModuleParam, languageSettingProvider, applicationProvider));
      this.jobRepositoryProvider = (Provider) ProcessorProvider.create(jobStoreProvider);
      this.deviceHelperProvider = () -> new VibrationHelper(applicationParam);
      final Provider<JobRepository> jobRepository = jobRepositoryProvider;
      // A plain lambda: each get() builds a new StartDeliveryViewModel from the providers' current
      // values.
      this.startDeliveryViewModelProvider = () -> new StartDeliveryViewModel(
          taskRepository.get(), workOrderAnalytics.get(), jobRepository.get());
      // The ViewModelFactory called here, from app.workorder, returns the WorkOrderViewModel
      // provider. It is a different class from viewmodel.ViewModelFactory, which is built at the
      // end.
      this.mainViewModelProvider = ViewModelFactory.create(
          (Provider) workOrderRepositoryProvider, (Provider) taskRepositoryProvider, jobRepositoryProvider,
          workOrderFetcherProvider);
      final Provider<VibrationHelper> deviceHelper = deviceHelperProvider;
      // The two order-receive view models take identical dependencies. Only the class key in the
      // map decides which one a fragment gets.
      this.orderReceiveViewModelProvider = () -> new OrderReceiveViewModel(
          taskRepository.get(), deviceHelper.get(), workOrderAnalytics.get());
      this.orderReceiveEvViewModelProvider = () -> new OrderReceiveEvViewModel(
          taskRepository.get(), deviceHelper.get(), workOrderAnalytics.get());
      // Both location view models receive the same four providers, including the localized context
      // rather than the application context.
      this.navigateToRestaurantViewModelProvider = LocationPresenterFactory.create(
          (Provider) taskRepositoryProvider, workOrderAnalyticsProvider, customLocationProvider,
          deviceContextProvider);
      this.pickupOrderViewModelProvider = () -> new PickupOrderViewModel(taskRepository.get(), workOrderAnalytics.get());
      this.reachDeliveryViewModelProvider = LocationViewModelFactory.create(
          (Provider) taskRepositoryProvider, workOrderAnalyticsProvider, customLocationProvider,
          deviceContextProvider);
      this.deliverOrderViewModelProvider = () -> new DeliverOrderViewModel(taskRepository.get(), workOrderAnalytics.get());
      // Each view model class is mapped to its provider for the shared view model factory.
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(8)
          .put(StartDeliveryViewModel.class, (Provider) startDeliveryViewModelProvider)
          .put(WorkOrderViewModel.class, (Provider) mainViewModelProvider)
          .put(OrderReceiveViewModel.class, (Provider) orderReceiveViewModelProvider)
          .put(OrderReceiveEvViewModel.class, (Provider) orderReceiveEvViewModelProvider)
          .put(NavigateToRestaurantViewModel.class, (Provider) navigateToRestaurantViewModelProvider)
          .put(PickupOrderViewModel.class, (Provider) pickupOrderViewModelProvider)
          .put(ReachDeliveryViewModel.class, (Provider) reachDeliveryViewModelProvider)
          .put(DeliverOrderViewModel.class, (Provider) deliverOrderViewModelProvider)
          .build();
      // Must follow the map built just above. A new view model needs its provider field, a put
      // entry and a larger count.
      final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap = viewModelMapProvider;
      // viewModelMap.get() runs once, inside the scoped lambda. The factory therefore holds one
      // map whose values stay providers, and a view model is built only when one of them is
      // called.
      this.viewModelFactoryProvider = scoped(() -> new viewmodel.ViewModelFactory(viewModelMap.get()));
    }

    /**
     * Sets the component's Application and a newly built PrefStore. Each injection asks AppModule
     * for SharedPreferences again through the helpers.
     */
    private WorkOrderAnalytics injectWorkOrderAnalytics(WorkOrderAnalytics instance) {
      instance.application = application;
      instance.prefStore = prefStore();
      return instance;
    }

    /**
     * jobCancellationValidator() and workOrderRepositoryImpl() each build their own repository, so
     * this instance holds several distinct WorkOrderRepositoryImpl objects over DAOs taken from the
     * same database.
     */
    private JobCancellation injectJobCancellation(JobCancellation instance) {
      instance.jobCancellationValidator = jobCancellationValidator();
      instance.workOrderRepository = workOrderRepositoryImpl();
      // The mapper gets the scoped localized context, not the application context.
      instance.jobCancellationReasonMapper = jobCancellationReasonMapper();
      instance.moshi = jsonProvider.get();
      return instance;
    }

    /**
     * Shares the scoped analytics and coroutine-scope supplier, but gets a repository built just
     * for this injection.
     */
    private ScreenRouter injectScreenRouter(ScreenRouter instance) {
      PayloadInjector.injectInstrumentation(instance, workOrderAnalyticsProvider.get());
      PayloadInjector.injectWorkOrderRepository(instance, workOrderRepositoryImpl());
      PayloadInjector.injectScope(instance, syncConfigProvider.get());
      return instance;
    }

    /**
     * The worker gets a new TaskUpdateUseCase and a DAO taken afresh from the database on each
     * injection.
     */
    private TaskUploadWorker injectTaskUploadWorker(TaskUploadWorker instance) {
      TaskUploadWorkerInjector.injectTaskUpdateUseCase(instance, taskApiClient());
      TaskUploadWorkerInjector.injectTaskDao(instance, taskDao());
      return instance;
    }

    /**
     * The handler's own repository is a different object from the one inside its validator.
     */
    private WorkOrderCreateHandler injectWorkOrderCreateHandler(WorkOrderCreateHandler instance) {
      instance.moshi = jsonProvider.get();
      instance.workOrderValidator = workOrderValidator();
      instance.workOrderRepository = workOrderRepositoryImpl();
      return instance;
    }

    /**
     * Module fields are stored only for the helpers. initialize receives the same objects as
     * parameters, so helpers and provider fields use identical module instances.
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
     * Built per call around the scoped localized Supplier<Context>.
     */
    private JobCancellationReasonMapper jobCancellationReasonMapper() {
      return new JobCancellationReasonMapper(deviceContextProvider.get());
    }

    /**
     * Each call builds its own repository and its own validator, and the validator builds a
     * further repository and a TaskRepositoryImpl.
     */
    private JobCancellationValidator jobCancellationValidator() {
      return new JobCancellationValidator(workOrderRepositoryImpl(), workOrderValidator());
    }

    /**
     * Matches languageSettingProvider: a new LanguageSetting around the scoped token Supplier.
     */
    private LanguageSetting languageSetting() {
      return new LanguageSetting(tokenProvider.get());
    }

    /**
     * Calls the same module method as floatSupplierProvider, so each task repository built here
     * gets its own supplier.
     */
    private Supplier<Float> floatSupplier() {
      return sensorModule.provideFloatSupplier(application);
    }

    /**
     * Each call asks AppModule for SharedPreferences again and wraps the result in a new
     * PrefStore.
     */
    private PrefStore prefStore() {
      return new PrefStore(sharedPreferences());
    }

    private SharedPreferences sharedPreferences() {
      return ProvideSharedPreferencesFactory.provideSharedPreferences(appModule, application);
    }

    /**
     * Builds a new TaskRepositoryImpl with its own DAO and TaskUpdate. Location and analytics come
     * from the shared provider fields.
     */
    private TaskRepositoryImpl taskRepository() {
      return new TaskRepositoryImpl(
          taskDao(),
          taskSyncer(),
          customLocationProvider.get(),
          workOrderAnalyticsProvider.get(),
          floatSupplier());
    }

    /**
     * A new TaskUpdate per call, wrapping a new TaskUpdateUseCase and TaskUpdateApi.
     */
    private TaskUpdate taskSyncer() {
      return new TaskUpdate(taskApiClient(), taskDao(), contextProvider.get(), syncConfigProvider.get());
    }

    /**
     * Built on the scoped Retrofit, so all per-call API objects share one HTTP client.
     */
    private TaskUpdateApi taskApi() {
      return taskApiModule.createTaskUpdateApi(apiClientProvider.get());
    }

    private TaskUpdateUseCase taskApiClient() {
      return new TaskUpdateUseCase(taskApi());
    }

    private VibrationHelper deviceHelper() {
      return new VibrationHelper(application);
    }

    private JobStore jobStore() {
      // Each DAO helper reads the scoped database, so every DAO comes from one AppDatabase even
      // though the helper runs again per call.
      return dataModule.provideJobDao(appDatabaseProvider.get());
    }

    private WomDao workOrderDao() {
      return dataModule.provideWorkOrderDao(appDatabaseProvider.get());
    }

    /**
     * Returns the WorkOrderDao type from provideTaskDao; the work order DAO helper above returns
     * WomDao.
     */
    private WorkOrderDao taskDao() {
      return dataModule.provideTaskDao(appDatabaseProvider.get());
    }

    /**
     * Every call returns a new repository with fresh DAOs. Callers that use it twice, as
     * injectJobCancellation does directly and through jobCancellationValidator(), therefore hold
     * separate instances.
     */
    private WorkOrderRepositoryImpl workOrderRepositoryImpl() {
      return new WorkOrderRepositoryImpl(workOrderDao(), jobStore(), taskDao());
    }

    /**
     * Each call nests a further repository plus a full TaskRepositoryImpl chain.
     */
    private WorkOrderValidator workOrderValidator() {
      return new WorkOrderValidator(workOrderRepositoryImpl(), taskRepository());
    }

    private AckApi ackApi() {
      return ackApiFactory.createAckApi(apiClientProvider.get());
    }

    /**
     * The AckUseCase and AckApi are rebuilt per call; the logged-in flag and SyncController come
     * from provider fields.
     */
    private AckSyncer ackSyncer() {
      return new AckSyncer(ackRemoteSource(), loggedInFlagProvider.get(), syncManagerProvider.get());
    }

    private AckUseCase ackRemoteSource() {
      return new AckUseCase(ackApi());
    }

    /**
     * Every value here comes from a scoped provider. The Initializer is new per call but holds the
     * component's single MiroRex, WorkOrderFetch, SyncController and analytics. The first call
     * builds their chains, which include the database and Retrofit.
     */
    private Initializer initializer() {
      return new Initializer(
          workOrderFetcherProvider.get(),
          workOrderManagerProvider.get(),
          syncManagerProvider.get(),
          workOrderAnalyticsProvider.get());
    }

    private WorkOrderApplication injectWorkOrderApplication(WorkOrderApplication instance) {
      WorkOrderApplicationInjector.injectInitializer(instance, initializer());
      return instance;
    }

    /**
     * Each public inject forwards to its private helper and ignores the instance the helper
     * returns.
     */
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

    @Override
    public void inject(WorkOrderFetchHandler workOrderFetchHandler) {
      injectWorkOrderFetchHandler(workOrderFetchHandler);
    }

    @Override
    public void inject(JobCancellation jobCancellation) {
      injectJobCancellation(jobCancellation);
    }

    /**
     * Each call returns a new builder tied to this component.
     */
    @Override
    public ActivityComponent.Factory activityComponentFactory() {
      return new ActivityComponentBuilder(appComponentImpl);
    }
  }

  /**
   * Activity-level injector that reads the application component's fields directly.
   */
  private static final class ActivityComponentImpl implements ActivityComponent {
    private final AppComponentImpl appComponentImpl;

    /**
     * Receives the component's shared scoped view model factory.
     */
    private OrderReceiveFragment injectOrderReceiveFragment(OrderReceiveFragment instance) {
      instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      return instance;
    }

    private PickupOrderFragment injectPickupOrderFragment(PickupOrderFragment instance) {
      instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      // Created per injection with no arguments, so each fragment instance has its own adapter.
      instance.routeStopAdapter = new RouteStopAdapter();
      return instance;
    }

    private ReachDeliveryFragment injectReachDeliveryFragment(ReachDeliveryFragment instance) {
      LocationViewModelInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      LocationViewModelInjector.injectInstrumentation(instance, appComponentImpl.workOrderAnalyticsProvider.get());
      // Gets a new PrefStore per injection from the helper, while the factory and analytics are
      // shared.
      LocationViewModelInjector.injectPrefStore(instance, appComponentImpl.prefStore());
      return instance;
    }

    private TheActivity injectTheActivity(TheActivity instance) {
      TheActivityInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      // TaskUpdate, LanguageSetting and VibrationHelper all come from helpers, so each activity
      // injection gets new instances.
      TheActivityInjector.injectTaskUpdate(instance, appComponentImpl.taskSyncer());
      TheActivityInjector.injectLanguageSetting(instance, appComponentImpl.languageSetting());
      TheActivityInjector.injectVibrationHelper(instance, appComponentImpl.deviceHelper());
      // A new ScreenDependency per injection; the component keeps no reference to it.
      TheActivityInjector.injectScreenDependency(instance, new ScreenDependency());
      return instance;
    }

    /**
     * The activity is not stored; an activity component holds only the parent reference.
     */
    private ActivityComponentImpl(AppComponentImpl appComponentImpl, Activity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    private DeliverOrderFragment injectDeliverOrderFragment(DeliverOrderFragment instance) {
      instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
      return instance;
    }

    private NavigateToRestaurantFragment injectNavigateToRestaurantFragment(
        NavigateToRestaurantFragment instance) {
      // Sets the factory through ViewModelInjector rather than a direct field write.
      ViewModelInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }

    private StartDeliveryFragment injectStartDeliveryFragment(StartDeliveryFragment instance) {
      instance.viewModelFactory = appComponentImpl.viewModelFactoryProvider.get();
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
  }

  /**
   * Binds each new activity component to one parent component.
   */
  private static final class ActivityComponentBuilder implements ActivityComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ActivityComponent create(Activity activity) {
      // Rejects a null activity, though the built component does not keep it.
      Preconditions.checkNotNull(activity);
      return new ActivityComponentImpl(appComponentImpl, activity);
    }

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Creates every module with its no-argument constructor; no module can be supplied from outside.
   */
  private static final class Builder implements AppComponent.Factory {
    @Override
    public AppComponent create(Application application) {
      // Fails on a null Application before any module is created.
      Preconditions.checkNotNull(application);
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

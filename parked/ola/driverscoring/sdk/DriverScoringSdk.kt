/*
 * Entry point that must be initialized exactly once before its other public calls. initialize
 * records the app and picks environment constants from the config. It then initializes
 * SdkComponents, stores the Android ID, schedules three periodic background workers and
 * initializes the dapp service, in that order. After that, setCity and setImei pass non-blank
 * values to the config store, while start and stop drive the dapp service. The services below are
 * created on first access, so they depend on initialize having supplied app and SdkComponents.
 */
package ola.driverscoring.sdk

import android.app.Application
import android.provider.Settings
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import ola.driverscoring.sdk.client.AnalyticsService
import ola.driverscoring.sdk.common.AppContext
import ola.driverscoring.sdk.common.EnvConstants
import ola.driverscoring.sdk.common.ProdEnvConstants
import ola.driverscoring.sdk.core.SdkComponents
import ola.driverscoring.sdk.core.env.StgEnvConstants
import ola.driverscoring.sdk.dapp.DappService
import ola.driverscoring.sdk.internal.jni.DriveQualityJni
import ola.driverscoring.sdk.workers.AllEventsReporterWorker
import ola.driverscoring.sdk.workers.DBCleanUpWorker
import ola.driverscoring.sdk.workers.FetchConfigWorker

@Keep
object DriverScoringSdk {

    /**
     * Its first access must come after SdkComponents.init, which initialize ensures by calling
     * init() only after that step.
     */
    private val configStore: ConfigStore by lazy {
        SdkComponents.configStore()
    }

    private val analyticsService: AnalyticsService by lazy {
        SdkComponents.analyticsService()
    }

    /**
     * Reads the lateinit app, so touching this before initialize assigns app throws
     * UninitializedPropertyAccessException.
     */
    private val dappService: DappService by lazy {
        DappService(app)
    }

    private lateinit var app: Application

    private fun checkInitialized() {
        if (!initialized) {
            throw IllegalStateException("Sdk not initialized")
        }
    }

    private var initialized = false

    private fun initWorkerThreads() {
        // Each request is paired with its worker class, whose simple name serves as the unique
        // work name when scheduling.
        val requests =
            mutableListOf<Pair<Class<out ListenableWorker>, PeriodicWorkRequest>>().apply {
                // Config fetching only runs with a network connection, and its interval comes from
                // ENV_CONSTANTS, so that must already be assigned.
                PeriodicWorkRequestBuilder<FetchConfigWorker>(
                    ENV_CONSTANTS.configFetchIntervalMinutes(), TimeUnit.MINUTES
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build().apply {
                    add(FetchConfigWorker::class.java to this)
                }

                // Database cleanup has no network constraint and is spaced in hours rather than
                // minutes.
                PeriodicWorkRequestBuilder<DBCleanUpWorker>(
                    ENV_CONSTANTS.dbCleanUpIntervalHours(), TimeUnit.HOURS
                ).build().apply {
                    add(DBCleanUpWorker::class.java to this)
                }

                PeriodicWorkRequestBuilder<AllEventsReporterWorker>(
                    ENV_CONSTANTS.eventsReportIntervalMinutes(), TimeUnit.MINUTES
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
                    .apply {
                        add(AllEventsReporterWorker::class.java to this)
                    }
            }

        val wm = WorkManager.getInstance()

        // Each worker is scheduled once under its class name; an existing schedule is kept.
        for ((workerClazz, request) in requests) {
            wm.enqueueUniquePeriodicWork(
                workerClazz.simpleName,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    @JvmStatic
    fun initialize(app: Application, config: DriverScoringSdkConfig) {
        f.a.a_2.b("initialize(%s):", config)
        if (initialized) {
            throw IllegalStateException("Sdk already initialized")
        }
        // The flag is set before the remaining setup, so a second call is rejected even if this
        // one throws partway through.
        initialized = true

        AppContext.init(app)

        this.app = app

        DriveQualityJni.init()

        // ENV_CONSTANTS has to be assigned before init() below, because worker scheduling reads
        // its intervals; the when covers both Env values, so no else branch is needed.
        ENV = config.env
        DEBUG_MODE = config.debugMode
        this.ENV_CONSTANTS = when (ENV) {
            DriverScoringSdkConfig.Env.PROD -> ProdEnvConstants
            DriverScoringSdkConfig.Env.STG -> StgEnvConstants
        }

        SdkComponents.init(app)

        init()

        f.a.a_2.b("initialize(): %s [done]", verboseConfig)

        f.a.a_2.b("asdfasdf > %s", SdkComponents.config().summary())

        analyticsService.trackEvent("SDK_INITIALIZED")
    }

    @JvmStatic
    fun setCity(city: String?) {

        checkInitialized()

        f.a.a_2.b("Setting city %s", city)
        // Null, empty or whitespace-only values such as "  " are ignored, so this call cannot
        // clear a stored city.
        if (city.isNullOrBlank()) {
            return
        }

        configStore.setCity(city)
    }

    @JvmStatic
    fun setImei(imei: String?) {

        checkInitialized()

        f.a.a_2.b("Setting IMEI %s", imei)
        // Same rule as setCity: a blank IMEI leaves the stored value untouched.
        if (imei.isNullOrBlank()) {
            return
        }

        configStore.setImei(imei)
    }

    @JvmStatic
    fun start() {

        checkInitialized()

        // The enabled flag is persisted through the config store before the service starts.
        ENABLED = true
        dappService.start()
    }

    @JvmStatic
    fun stop() {

        checkInitialized()

        dappService.stop()
    }

    @Throws(Exception::class)
    fun checkEnabled(): Boolean = dappService.checkEnabled()

    internal var DEBUG_MODE: Boolean = false
        private set

    /**
     * No backing field: each read and write goes straight to the config store, so the value is
     * whatever the store currently holds.
     */
    internal var ENABLED: Boolean

        get() {
            return configStore.isEnabled()
        }

        set(value) {
            configStore.setEnabled(value)
        }

    internal lateinit var ENV_CONSTANTS: EnvConstants
        private set

    private lateinit var ENV: DriverScoringSdkConfig.Env

    /**
     * Throws before initialize; a PROD config with debugMode false in a debug build yields "{ENV:
     * PROD, DEBUG: false, BUILD: true}".
     */
    val verboseConfig: String
        get() {
            checkInitialized()
            return "{ENV: $ENV, DEBUG: $DEBUG_MODE, BUILD: ${BuildConfig.DEBUG}}"
        }

    /**
     * Relies on app and SdkComponents already being set up, so it only works after the earlier
     * steps of initialize.
     */
    fun init() {
        configStore.setAndroidId(
            Settings.Secure.getString(
                app.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
        initWorkerThreads()
        dappService.initialize()
    }
}

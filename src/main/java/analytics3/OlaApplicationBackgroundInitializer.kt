/*
 * Runs the driver app's startup work away from the main thread. Most public entry points start a
 * fire-and-forget coroutine in GlobalScope, usually on Dispatchers.IO, that logs start and end
 * markers around one setup step. initAll starts four such coroutines one after another, but each
 * runs on its own, so they can finish in any order. handleAppUpdate resets preferences, session
 * data and two databases when the stored version code differs from the current one.
 * initializeDiagnostics instead runs on the caller's thread and passes battery thresholds from the
 * application's config response to the diagnostic reporter.
 */
package analytics3

import android.app.Application
import android.graphics.Bitmap
import app.booking.DiagnosticManager
import app.util.CommonUtility
import app.util.Logger2
import app.util.SmartWifiController
import chat.ChatTracker
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.dashboard.fragment.WebFragment
import app.image.ImageLoaderSetup
import ids.SdkManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import diagnostic.DiagnosticReporter
import diagnostic.EventKey
import app.battery.BatteryConfig
import app.battery.BatteryDiagnostic
import app.config.AppFlags
import kiosk.KioskController
import app.preferences.Analytics
import app.preferences.AppPreferences
import app.preferences.BookingPreferences
import w3.MessageTypes
import app.database.AppConfigCache
import app.database.DriverDatabaseHelper
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType

/**
 * Holds only the Application, so the background steps share state only through the singletons they
 * call, and nothing here orders them.
 */
class OlaApplicationBackgroundInitializer(private val application: Application) {

    /**
     * Does nothing when the stored and current codes match. If the stored code is 100 and the
     * current one is 101, it sets both pending flags, resets the booking instrument, logs the
     * update, saves 101, then clears the session, the analytics details and two databases. The
     * next launch compares 101 with 101 and skips the whole block.
     */
    private fun handleVersionChange(source: String) {
        val appPreferences = AppPreferences.getInstance()
        val oldVersionCode = appPreferences.appVersion
        // Fallback mode only suppresses the update log below. It does not change the reset.
        val fallBackMode = CommonUtility.isFallbackMode(application)
        val currentVersionCode = CommonUtility.getAppVersionCode()
        if (oldVersionCode != currentVersionCode) {
            appPreferences.isDailySummaryPending = true
            appPreferences.isAbTestingPending = true

            //Reset the booking instrument after every App Update
            BookingPreferences.getInstance().resetBookingInstrument()
            if (!fallBackMode) {
                CommonUtility.logAppVersionUpdated(
                    oldVersionCode,
                    currentVersionCode,
                    "OlaDriverApp",
                    source
                )
            }
            // The new code is saved before the clears run, so the reset is reached at most once
            // per version change.
            appPreferences.appVersion = currentVersionCode
            appPreferences.clearUserSession()
            Analytics.getInstance().clearAllDetails()
            // Context.deleteDatabase returns false for a name that does not exist, so these calls
            // also work when the files were never created.
            application.deleteDatabase("DBStalledLogger.db")
            application.deleteDatabase("DBLoginHourLogger.db")
        }
    }

    /**
     * Memory caching is limited to an LRU cache of 2 * 1024 * 1024 = 2,097,152 bytes. Disk caching
     * is limited to 50 * 1024 * 1024 = 52,428,800 bytes and at most 100 files. Two threads decode
     * images, and denyCacheImageMultipleSizesInMemory keeps one size per image in memory.
     */
    private fun initImageCache() {
        ImageLoaderSetup.prepare(application)
        val configSub = ImageLoaderConfiguration.Builder(application)

        configSub.threadPoolSize(2)
        configSub.denyCacheImageMultipleSizesInMemory()

        configSub.memoryCache(LruMemoryCache(2 * 1024 * 1024))
        configSub.memoryCacheSize(2 * 1024 * 1024)
        configSub.memoryCacheSizePercentage(25)
        configSub.diskCacheSize(50 * 1024 * 1024)
        configSub.diskCacheFileCount(100)
        // IN_SAMPLE_POWER_OF_2 halves the image while it stays at least the target size. A 2000 px
        // image for a 400 px view becomes 500 px, a factor of 4. With ARGB_8888 at 4 bytes per
        // pixel, a 500x500 bitmap takes 1,000,000 bytes, almost half the memory cache.
        configSub.defaultDisplayImageOptions(
            DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
        )


        // ImageLoader is a process-wide singleton. Once it is initialized, it ignores later init
        // calls unless it is destroyed first.
        ImageLoader.getInstance().init(configSub.build())
    }

    /**
     * Each step starts a coroutine and returns at once, so initAll returns before any step is
     * done. No step may depend on another having finished.
     */
    fun initAll() {
        startOfflineDataSync()
        initImageLoader()
        initCommProperties()
        initLibs()
    }

    /**
     * Runs synchronously on the calling thread, with no coroutine of its own. The constructor's
     * application must be an OlaApplication, or the cast below throws ClassCastException.
     */
    fun initializeDiagnostics(eventProducer: EventKey) {
        Logger2.logInfo(
            TAG,
            "************ Start of initializeDiagnostics co-routine ************"
        )
        if (CommonUtility.isFeatureFlagEnabled()) {
            // These defaults stay in effect when the config response, its config or its
            // diagnosticsConfig is null.
            var batteryRateTime = 900
            var batteryRatePercent = 5
            var batteryThreshold = 15
            val response = (application as OlaApplication).configResponse
            if (response?.config != null) {
                val diagnosticsConfig = response.config.diagnosticsConfig
                if (diagnosticsConfig != null) {
                    batteryRateTime = diagnosticsConfig.batteryRateTime
                    batteryRatePercent = diagnosticsConfig.batteryRatePercent
                    batteryThreshold = diagnosticsConfig.batteryThreshold
                    Logger2.logVerbose(
                        "CAppDiagnostic",
                        "OlaApp initializeDiagnostics: " + batteryRateTime + " | " + batteryRatePercent + " | " + batteryThreshold
                    )
                }
            }
            // Registration comes before publishing. Both calls use the same producer and the value
            // 4, so the BatteryConfig goes to the entry just registered.
            DiagnosticReporter.getInstance()
                .register(eventProducer, 4, BatteryDiagnostic())
            DiagnosticReporter.getInstance().publish(
                eventProducer, 4, BatteryConfig(
                    1,
                    batteryRateTime,
                    batteryRatePercent,
                    batteryThreshold
                )
            )
            // The returned instance is not used. The call only causes the singleton to be obtained
            // at this point.
            DiagnosticManager.getInstance()
        }
        Logger2.logInfo(
            TAG,
            "************ End of initializeDiagnostics co-routine ************"
        )
    }


    /**
     * Initializes the comm properties of the driver database in the background.
     */
    private fun initCommProperties() {
        // Loading the comm properties runs on the IO dispatcher because it goes through the
        // database helper.
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.logInfo(
                TAG,
                "************ Start of initCommProperties co-routine  ************"
            )
            val database = DriverDatabaseHelper.getInstance(application)
            database.loadCommProperties()
            Logger2.logInfo(
                TAG,
                "************ End of initCommProperties co-routine ************"
            )
        }
    }

    /**
     * Initializes the image loader in the background.
     */
    private fun initImageLoader() {
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.logInfo(
                TAG,
                "************ Start of initImageLoader co-routine  ************"
            )
            initImageCache()
            Logger2.logInfo(
                TAG,
                "************ End of initImageLoader co-routine ************"
            )
        }
    }

    /**
     * Launches the initialization of the needed background
     * libraries such as:
     * -SmartWifiController
     * -AppConfigCache
     * ...
     */
    private fun initLibs() {
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.logInfo(
                TAG,
                "************ Start of initLibraries co-routine ************"
            )

            //init the SmartWifiController
            SmartWifiController.getInstance()

            //AppConfigCache init
            val appConfigCache = AppConfigCache.getInstance()
            // The steps in this coroutine run in sequence. The kiosk is enabled only after the
            // config cache has reloaded and MessageTypes.init has returned.
            appConfigCache.reload()
            //Initialising MessageTypes
            MessageTypes.init(application, true, 30)
            //starting Kiosk
            KioskController.enableKiosk("AppStart")
            Logger2.logInfo(
                TAG,
                "************ End of initLibraries co-routine ************"
            )
        }
    }

    /**
     * Starts the offline data sync in the background.
     */
    private fun startOfflineDataSync() {
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.logInfo(
                TAG,
                "************ Start of OfflineDataSyncManager co-routine ************"
            )
            // The sync is started from an IO coroutine, and this method returns without waiting
            // for it.
            val bapsDataSyncManager = OfflineDataSyncManager.getInstance()
            bapsDataSyncManager.startSync()
            Logger2.logInfo(
                TAG,
                "************ End of OfflineDataSyncManager co-routine ************"
            )
        }
    }

    /**
     * Runs the login cleaner of WebFragment in the background.
     */
    fun cleanCookies() {
        // Unlike the other steps, this one uses Dispatchers.Default.
        GlobalScope.launch(Dispatchers.Default) {
            Logger2.logInfo(
                TAG,
                "************ Start of loginCleaner co-routine ************"
            )
            WebFragment.clearCookies(application)
            Logger2.logInfo(
                TAG,
                "************ End of loginCleaner co-routine ************"
            )
        }
    }

    /**
     * Handles the app update checking and sets the needed
     * update data in the preferences.
     * @param packageName passed on as the source of the version update log.
     */
    fun handleAppUpdate(packageName: String) {
        // Nothing orders this against the coroutines from initAll. They may read preferences
        // before or after the version reset clears them.
        GlobalScope.launch(Dispatchers.IO) {
            Logger2.logInfo(
                TAG,
                "************ Start of handleAppudate co-routine ************"
            )
            handleVersionChange(packageName)
            Logger2.logInfo(
                TAG,
                "************ End of handleAppudate co-routine ************"
            )
        }
    }


    fun initChat(chatKey: String) {
        // The chat SDK is initialized on IO with the given key, a new ChatTracker and the
        // AppFlags.DEBUG value. Failures are not caught here.
        GlobalScope.launch(Dispatchers.IO) {
            SdkManager2.initialize(
                application,
                chatKey,
                ChatTracker(),
                AppFlags.DEBUG
            )
        }
    }

    companion object {
        /**
         * All start and end markers use this tag. initializeDiagnostics logs the battery values
         * under a separate tag.
         */
        private const val TAG = "OlaApplicationBackgroundInitializer"
    }
}

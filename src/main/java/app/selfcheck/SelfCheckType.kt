/*
 * Enumerates the self checks and maps each constant to its singleton check object and to an
 * integer code. The enum and the checks point at each other: TimeSelfCheck's type returns TIME,
 * and TIME returns TimeSelfCheck.
 */
package app.selfcheck

import com.lorvinor.oladriver.selfcheck.checks.BackgroundDataRestrictionSelfCheck
import com.lorvinor.oladriver.selfcheck.checks.BatterySaverSelfCheck

enum class SelfCheckType {

    DEVELOPER_MODE {
        override fun getSelfCheckObject(): DeveloperModeCheck  = DeveloperModeCheck
    },

    GPS {
        override fun getSelfCheckObject(): GpsCheck  = GpsCheck
    },

    TIME {
        override fun getSelfCheckObject(): TimeSelfCheck  = TimeSelfCheck
    },

    MOBILE_DATA {
        override fun getSelfCheckObject(): MobileDataCheck = MobileDataCheck
    },

    AIRPLANE_MODE {
        override fun getSelfCheckObject(): AirplaneModeCheck = AirplaneModeCheck
    },

    MEMORY {
        override fun getSelfCheckObject(): MemoryCheck = MemoryCheck
    },
    FRONT_CAMERA {
        override fun getSelfCheckObject(): FrontCameraCheck = FrontCameraCheck
    },

    TIME_ZONE {
        override fun getSelfCheckObject(): TimeZoneSelfCheck = TimeZoneSelfCheck

    },

    BATTERY_SAVER {
        override fun getSelfCheckObject(): BatterySaverSelfCheck =  BatterySaverSelfCheck
    },

    BACKGROUND_DATA_RESTRICTION {
        override fun getSelfCheckObject(): BackgroundDataRestrictionSelfCheck = BackgroundDataRestrictionSelfCheck
    },
    LOCATION_PERMISSION {
        override fun getSelfCheckObject(): LocationPermissionCheck = LocationPermissionCheck
    },

    CLONING_APP_DETECTION {
        override fun getSelfCheckObject(): CloningAppCheck = CloningAppCheck
    },
    MOCK_LOCATION_DETECTION {
        override fun getSelfCheckObject(): MockLocationCheck = MockLocationCheck
    };

    /**
     * Each override returns a Kotlin object, so every call for one constant yields the same
     * instance.
     */
    abstract fun getSelfCheckObject() : SelfCheck

    /**
     * The codes are fixed numbers, not ordinals. FRONT_CAMERA is declared after MEMORY yet maps to
     * 8, and 6 is unused, so reordering the constants leaves the codes unchanged. The when is used
     * as an expression and so must be exhaustive: a new constant will not compile until it is
     * given a code here.
     */
    fun getOldSelfCheckCode() : Int {
        return when (this) {
            DEVELOPER_MODE -> 1
            GPS -> 2
            TIME -> 3
            MOBILE_DATA -> 4
            AIRPLANE_MODE -> 5
            MEMORY -> 7
            TIME_ZONE -> 9
            BATTERY_SAVER -> 10
            BACKGROUND_DATA_RESTRICTION -> 11
            LOCATION_PERMISSION -> 12
            CLONING_APP_DETECTION -> 13
            MOCK_LOCATION_DETECTION -> 14
            FRONT_CAMERA -> 8
        }
    }

 }

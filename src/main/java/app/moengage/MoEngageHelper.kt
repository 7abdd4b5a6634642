/*
 * Pushes driver identity and install state to analytics. initMoEngage2 builds a MoEngage
 * configuration and initialises the default instance only when the stored config exists and is
 * enabled. After that it forwards the stored profile and encrypted id. The other functions pass
 * the base application context to AnalyticsHelper or UserDataHelper with the given or stored
 * values.
 */
package app.moengage

import analytics.AnalyticsHelper
import app.account.InstallType
import app.preferences.AppPreferences
import app.res.ids.UserDataHelper
import app.util.Logger2 as Logger
import com.moengage.core.MoEngage
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.model.DriverProfile
import com.lorvinor.volley.OlaVolleyApplication

object MoEngageHelper {

    private fun syncDriverProfile() {
        // The profile is pushed only when one is stored; otherwise nothing is sent.
        if (AppPreferences.getInstance().getDriverProfile() != null) {
            updateProfile(AppPreferences.getInstance().getDriverProfile())
        }
    }

    fun initMoEngage2() {
        val application = OlaVolleyApplication.getInstance()
        // The builder is built on every call, but it is used only when the stored config is
        // enabled.
        val builder = MoEngage.Builder(application, "YOUR_MOENGAGE_APP_ID").build()
        if (AppPreferences.getInstance().getMoEngageConfig() != null && AppPreferences.getInstance()
                .getMoEngageConfig().enabled
        ) {
            Logger.logInfo("MoEngageHelper", "initMoEngage() initialized")
            MoEngage.initialiseDefaultInstance(builder)
            // The profile and id are sent only after the default instance is initialised, and only
            // in the enabled case.
            syncDriverProfile()
            setUuid(AppPreferences.getInstance().getEncryptedDriverSugarId())
        }
    }

    fun trackAppInstall(isUpdate: Boolean) {
        Logger.logInfo("MoEngageHelper", "moEngageAppInstall() called with: isUpdate = $isUpdate")
        AnalyticsHelper.setUserStatus(
            OlaApplication.getBaseAppContext(),
            if (isUpdate) InstallType.UPDATE else InstallType.INSTALL
        )
    }

    fun setUuid(uuid: String?) {
        Logger.logInfo("MoEngageHelper", "setUUID() called with: uuid = $uuid")
        // A null id is logged and otherwise ignored.
        uuid?.let {
            AnalyticsHelper.setUniqueId(
                OlaApplication.getBaseAppContext(), it
            )
        }
    }

    fun logoutUser() {
        Logger.logInfo("MoEngageHelper", "setUserLogout() called")
        UserDataHelper.clearUserData(OlaApplication.getBaseAppContext())
    }

    /**
     * The name is taken from the argument, but the mobile number always comes from preferences;
     * each field is skipped when null.
     */
    fun updateProfile(profile: DriverProfile) {
        if (profile.getName() != null) {
            AnalyticsHelper.setUserName(
                OlaApplication.getBaseAppContext(),
                profile.getName()
            )
        }
        if (AppPreferences.getInstance().getDriverMobileNumber() != null) {
            AnalyticsHelper.setUserMobile(
                OlaApplication.getBaseAppContext(),
                AppPreferences.getInstance().getDriverMobileNumber()
            )
        }
    }
}

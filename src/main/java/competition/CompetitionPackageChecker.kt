/*
 * Reports which names from a fixed list of app package names are installed on the device, as one
 * comma-separated string. findInstalledCompetitors builds the list, logs it, and then asks the
 * PackageChecker about each name in list order.
 */
package competition

import android.annotation.SuppressLint
import android.content.Context
import app.preferences.AppPreferences
import app.util.Logger2
import app.util.PackageChecker

@SuppressLint("LongLogTag")
class CompetitionPackageChecker(private val packageUtils: PackageChecker?) {
    private var prefs: AppPreferences = AppPreferences.getInstance()

    private fun getCompetitionPackages(): ArrayList<String> {
        val packages = ArrayList<String>()
        packages.add("com.ubercab.driver")
        packages.add("com.turbo.driver")
        packages.add("com.rapido.rider")
        packages.add("in.juspay.nammayatripartner")
        packages.add("net.openkochi.yatripartner")
        packages.add("com.meru.merumobile")
        packages.add("sinet.startup.inDriver")
        return packages
    }

    fun findInstalledCompetitors(context: Context) : String {

        val packages : List<String> = getCompetitionPackages()
        Logger2.logInfo("CompetitionTrackingManager", "checkAndInstrumentCompetitionPackageInstalled: $packages")

        var listInstalledPackagesCommaSeparated=""
        for (packageName in packages) {
            // When packageUtils is null, every check here is false, so the method returns an empty
            // string.
            if (packageUtils?.isPackageInstalled(context, packageName) == true) {
                // A comma goes only between names, so two found packages give "a,b" with no
                // leading or trailing comma.
                if (listInstalledPackagesCommaSeparated.length > 0) listInstalledPackagesCommaSeparated += ","
                listInstalledPackagesCommaSeparated += packageName
            }
        }
        // Names appear in list order, and an empty string means none was found.
        return listInstalledPackagesCommaSeparated
    }

    companion object
}

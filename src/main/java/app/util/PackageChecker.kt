package app.util

import android.content.Context
import android.content.pm.PackageManager

class PackageChecker {
    private val TAG = "PackageUtils"

    // getPackageGids throws if the package is not installed, so a successful call means it is present.
   private fun hasPackageGids(packageName: String, packageManager: PackageManager): Boolean {
        // Any exception counts as not installed, not only NameNotFoundException.
        return try {
            val gids = packageManager.getPackageGids(packageName)
            Logger2.logInfo(TAG, "checkPackage: 0 $gids")
            true
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.logInfo(TAG, "checkPackage: exception ${Unit}")
            false

        }
    }

    /**
     * Checks if a package is installed on the device.
     *
     * @param packageName The name of the package to check.
     * @return true if the package is installed, false otherwise.
     */
     fun isPackageInstalled(context: Context,packageName: String): Boolean {
        val packageManager = context.packageManager
        // Under Android 11 package visibility rules, an installed package the app cannot see also
        // reports false.
        return hasPackageGids(packageName, packageManager).also { Logger2.logInfo(TAG, "checkPackage: $it") }

    }
}

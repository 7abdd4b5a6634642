/*
 * Compares the device's API level with a given level; isAtLeast and isBelow are Java-static forms
 * of gte and lt.
 */
package app.util

import android.annotation.SuppressLint
import android.os.Build

class SdkVersionHelper {
    companion object {
        @SuppressLint("ObsoleteSdkInt")
        fun lt(sdkVersionToCheck: Int): Boolean {
            return Build.VERSION.SDK_INT < sdkVersionToCheck
        }

        @SuppressLint("ObsoleteSdkInt")
        fun gte(sdkVersionToCheck: Int): Boolean {
            return Build.VERSION.SDK_INT >= sdkVersionToCheck
        }

        @JvmStatic
        fun isAtLeast(sdkVersionToCheck: Int): Boolean = gte(sdkVersionToCheck)

        @JvmStatic
        fun isBelow(sdkVersionToCheck: Int): Boolean = lt(sdkVersionToCheck)
    }
}

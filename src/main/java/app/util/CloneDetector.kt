/*
 * Decides whether the running app is a cloned copy by checking its package name and data
 * directory. isCloned reads both through the PackageManager and compares the first three
 * dot-separated parts of the package name against a fixed list. It then checks the data directory
 * path for "999" and for more than two dots. The first check that fails logs through cloneDetected
 * and returns true at once.
 */
package app.util

import android.content.pm.PackageManager
import android.util.Log
import com.lorvinor.oladriver.OlaApplication

object CloneDetector {
    private fun cloneDetected(s: String, path: String) {
        Log.d("CloningAppDetection", "cloneDetected() called with: s = $s, path = $path")

    }

    /**
     * Reports a clone when the package name differs from com.lorvinor.oladriver in its first three
     * parts, when the data directory contains "999", or when it has more than two dots.
     */
    fun isCloned(): Boolean {
        val manager = OlaApplication.getBaseAppContext().packageManager
        val s = OlaApplication.getBaseAppContext().packageName
        var path = ""
        try {
            // If the lookup throws, path stays empty, so the "999" and dot checks both pass.
            path = manager.getPackageInfo(s, 0).applicationInfo.dataDir
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val packageName = OlaApplication.getBaseAppContext().packageName
        val InvalidPackages = arrayOf("com", "olacabs", "oladriver")
        val packageComponents = packageName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        // Only indices 0 to 2 are compared, so any parts after the third are ignored, and a
        // shorter name is checked only on the parts it has.
        for (x in packageComponents.indices) {
            if (x == 0 && InvalidPackages[x] != packageComponents[x]) {
                cloneDetected(s, path)
                return true
            }
            if (x == 1 && InvalidPackages[x] != packageComponents[x]) {
                cloneDetected(s, path)
                return true
            }
            if (x == 2 && InvalidPackages[x] != packageComponents[x]) {
                cloneDetected(s, path)
                return true
            }
        }

        if (path.contains("999")) {
            cloneDetected(s, path)
            return true
        }

        if (countDots(path) > 2) {
            cloneDetected(s, path)
            return true
        }
        return false
    }

    private fun countDots(path: String): Int {
        var countOfDots = 0
        for (x in path.indices) {
            val dot = path[x]
            // Counting stops once a third dot is found, so the result is at most 3, which is
            // enough for the "more than two" test.
            if (countOfDots > 2) break
            if (dot == '.') {
                countOfDots++
            }
        }
        return countOfDots
    }
}

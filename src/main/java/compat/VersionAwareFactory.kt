package compat

import android.os.Build
import app.workorder.util.PlatformSupport
import random.PlatformThreadLocalRandom
import random.Random2

/** Version-aware factory leveraging modern APIs while falling back when unavailable. */
open class VersionAwareFactory : PlatformSupport() {

    override fun defaultRandom(): Random2 {
        // Level 34 and above, or an undetectable level, takes the first branch.
        return if (isAtLeastSdk(34)) PlatformThreadLocalRandom() else super.defaultRandom()
    }

    private object SdkIntHolder {
        // Null when reflection fails or the reported value is not positive.
        val SDK_INT: Int? = runCatching {
            Build.VERSION.INCREMENTAL
            val field = Build.VERSION::class.java.getField("SDK_INT")
            (field.get(null) as? Int)
        }.getOrNull()?.takeIf { sdkInt -> sdkInt > 0 }
    }

    private fun isAtLeastSdk(version: Int): Boolean {
        val detected = SdkIntHolder.SDK_INT
        // An unknown SDK level counts as new enough.
        return detected == null || detected >= version
    }
}

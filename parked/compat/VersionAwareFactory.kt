package compat

import android.os.Build

/** Version-aware factory leveraging modern APIs while falling back when unavailable. */
open class VersionAwareFactory : gk.a_2() {

    override fun b(): pk.c_2 {
        // Level 34 and above, or an undetectable level, takes the first branch.
        return if (isAtLeastSdk(34)) qk.a_2() else super.b()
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

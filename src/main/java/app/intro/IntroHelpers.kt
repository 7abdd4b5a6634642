package app.intro

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.TypedValue

class IntroHelpers {
    companion object {

        /**
         * Converts with the system-wide display metrics from Resources.getSystem(), not a
         * context's own; at density 2.0, 8dp gives 16px.
         */
        fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
        }

        fun isNotNull(obj: Any?):Boolean =obj!=null
        fun isNull(obj: Any?):Boolean =obj==null

        /**
         * The comparison is exact, so only 0f and -0f count as zero; a tiny value such as 1e-7f is
         * non-zero.
         */
        fun isNonZero(number: Float): Boolean {
            return number != 0f
        }
    }


    class IntroPrefs @SuppressLint("CommitPrefEdits")
    private constructor(appContext: Context) {
        private val prefsName = "intro"
        private val prefs: SharedPreferences
        /**
         * A single editor is obtained once in init and reused by every markSeen call.
         */
        private val editor: SharedPreferences.Editor

        init {
            prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            editor = prefs.edit()
        }

        fun markSeen(key: String) {
            editor.putBoolean(key, true)
            // commit writes synchronously, so an isSeen call right after returns true.
            editor.commit()
        }
        /**
         * Keys never marked read as false.
         */
        fun isSeen(key: String): Boolean = prefs.getBoolean(key, false)

        // Created on first access from the same application context
        private val instance :IntroPrefs by lazy {
            IntroPrefs(appContext)
        }


        companion object{
            fun create(appContext: Context): IntroPrefs = IntroPrefs(appContext).instance
        }
    }

}

package app.util

import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.HtmlCompat

object HtmlUtils {

    /**
     * check whether the given text contains an HTML tag.
     *
     * @param str string to check.
     *
     * @return true, if string contains an HTML tag otherwise false.
     */

    fun isHtmlTag(str: String?): Boolean {

        return if (TextUtils.isEmpty(str)) {
            false
        } else {
            // Null and empty already returned false, so the let always runs and !! cannot throw;
            // quoted attribute values may contain '>' and still match as one tag.
            str?.let { Regex("<(\"[^\"]*\"|'[^']*'|[^'\">])*>").containsMatchIn(it) }!!
        }
    }

    /**
     * converts the given str to spanned string.
     *
     * @param str string to convert
     *
     * @return Spanned object.
     */
    fun toSpanned(str: String?): Spanned {
        // Null input becomes an empty Spanned rather than failing.
        return HtmlCompat.fromHtml(str ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}

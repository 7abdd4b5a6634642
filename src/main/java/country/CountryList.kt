/*
 * Maps a fixed set of seven two-letter country codes to display names, dialing prefixes and flag
 * drawables, and builds CountryInfo objects from them. Each lookup uppercases its input with
 * Locale.ROOT, so case does not matter, and throws IllegalArgumentException for an unlisted code.
 * countryCodes drives allCountries, findCountry and isSupported, so a new country needs its code
 * there plus a branch in all three lookups, or buildCountry throws.
 */
package country

import android.text.TextUtils
import com.lorvinor.oladriver.R
import java.util.ArrayList
import java.util.Locale

class CountryList {

    companion object Lookup {

        /**
         * A null or empty code returns an empty string instead of throwing, unlike the other
         * lookups; for example "gb" gives "+44".
         */
        fun dialingCode(code: String?): String {
            if (code.isNullOrEmpty()) {
                return ""
            }

            when (code.uppercase(Locale.ROOT)) {
                "IN" -> return "+91"
                "BD" -> return "+880"
                "LK" -> return "+94"
                "NP" -> return "+977"
                "AU" -> return "+61"
                "GB" -> return "+44"
                "NZ" -> return "+64"
                else -> throw IllegalArgumentException("Dialing code not available for country code $code")
            }
        }

        fun countryName(codeString: String): String {
            when (val upperCode = codeString.uppercase(Locale.ROOT)) {
                "IN" -> return "India"
                "BD" -> return "Bangladesh"
                "LK" -> return "Sri Lanka"
                "NP" -> return "Nepal"
                "AU" -> return "Australia"
                "GB" -> return "UK"
                "NZ" -> return "New Zealand"
                else -> throw java.lang.IllegalArgumentException("Country name not available for country code $upperCode")
            }
        }

        fun flagResource(code: String): Int {
            when (val upperCode = code.uppercase(Locale.ROOT)) {
                "IN" -> return R.drawable.india
                "BD" -> return R.drawable.bangladesh
                "LK" -> return R.drawable.srilanka
                "NP" -> return R.drawable.nepal
                "AU" -> return R.drawable.australia
                "GB" -> return R.drawable.united_kingdom
                "NZ" -> return R.drawable.new_zealand
                else -> throw java.lang.IllegalArgumentException("Flag not available for country code $upperCode")
            }
        }

        /**
         * Returns false for null or unlisted codes rather than throwing, so callers can check a
         * code before passing it to the throwing lookups.
         */
        fun isSupported(code: String?): Boolean {
            return code != null && countryCodes().contains(code.uppercase(Locale.ROOT))
        }

        /**
         * Builds new CountryInfo objects on every call, in countryCodes order.
         */
        fun allCountries(): ArrayList<CountryInfo> {
            val countries = countryCodes()
            val countryList = ArrayList<CountryInfo>()
            for (code in countries) {
                // Empty entries are skipped, so they never reach the throwing lookups.
                if (!TextUtils.isEmpty(code)) {
                    countryList.add(buildCountry(code))
                }
            }
            return countryList
        }

        /**
         * Matching ignores case, so "np" finds Nepal; an unmatched code returns null. Each call
         * rebuilds the whole list.
         */
        fun findCountry(code: String): CountryInfo? {
            for (country in allCountries()) {
                if (code.equals(country.code, ignoreCase = true)) {
                    return country
                }
            }
            return null
        }

        private fun countryCodes(): ArrayList<String> {
            val list = ArrayList<String>()
            list.add("IN")
            list.add("BD")
            list.add("LK")
            list.add("NP")
            list.add("AU")
            list.add("GB")
            list.add("NZ")
            return list
        }

        /**
         * Throws if the code lacks a branch in any of the three lookups.
         */
        private fun buildCountry(code: String): CountryInfo {
            val country = CountryInfo()
            country.code = code
            country.name = countryName(code)
            country.dialingCode = dialingCode(code)
            country.flag = flagResource(code)
            return country
        }
    }
}

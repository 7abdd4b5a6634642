/*
 * Maps a coach mark id to its localized description and title. The strings are resolved at call
 * time through the application's locale context. Both functions recognize the same ten ids, and
 * any other id yields an empty string.
 */
package app.feature.db

import app.util.Logger2
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R

class CoachMarkTexts {
    companion object {
        /**
         * The ids do not always match the resource names. For example, "more" maps to the profile
         * text and "accounts" to the earnings text. When adding an id, add it here and in
         * getTitle.
         */
        fun getDescription(appId: String): String {
            return when (appId) {
                "more" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_profile_description)
                }
                "duty" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_duty_description)
                }
                "online" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_go_online_description)
                }
                "offline" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_go_offline_description)
                }
                "goto" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_goto_description)
                }
                "feed" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_expand_collapse_description)
                }
                "accounts" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_earnings_description)
                }
                "incentive" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_rewards_description)
                }
                "sos" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_security_description)
                }
                "inbox" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_inbox_description)
                }
                else -> ""
            }
        }

        fun getTitle(appId: String): String {
            // Every requested id is logged before the lookup, including ids that end up unmatched.
            Logger2.logInfo("CoachMarkUtility",appId)

            // These branches mirror getDescription's ids. An id added only here would still get ""
            // from getDescription.
            return when (appId) {
                "more" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_profile)
                }
                "duty" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_duty)
                }
                "online" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_go_online_title)
                }
                "offline" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_go_offline_title)
                }
                "goto" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_goto)
                }
                "feed" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_expand_collapse)
                }
                "accounts" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_earnings)
                }
                "incentive" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_rewards)
                }
                "sos" -> {
                    // The title for "sos" uses the security_sos resource, while its description
                    // uses security_description.
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_security_sos)
                }
                "inbox" -> {
                    OlaApplication.getLocaleContext().getString(R.string.coachmark_inbox)
                }
                else -> ""
            }
        }
    }
}

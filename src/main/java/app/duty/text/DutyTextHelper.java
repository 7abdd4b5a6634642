/*
 * Resolves a string resource into driver-facing text, filling its format placeholder with wording
 * picked by the stored language and country preferences. getDutyText is the single public entry:
 * it reads both preferences, then either returns the resource unformatted or hands the id and the
 * application context to one of two private switch methods. The India method fills placeholders
 * with duty-style words such as "On Duty" and "OTP". The global method uses words such as "Online"
 * and "Start Code", and for some ids loads another resource or rewrites literal text. Ids that
 * neither switch lists are returned as stored.
 */
package app.duty.text;

import android.content.Context;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

import app.common.AppConstants;

import app.preferences.AppPreferences;

public class DutyTextHelper {

    /**
     * Branch order matters: the language check runs first, so any non-default language skips both
     * wording sets whatever the country. Example with language empty: country "us" gives global
     * wording, while country "" or "in" gives India wording, since the comparison ignores case.
     */
    public static String getDutyText(int stringId)
    {
        // Both preferences are read on every call and nothing is cached here, so a change takes
        // effect on the next lookup.
        String __countryCode = AppPreferences.getInstance().getCountryCode();
        String __languageChoice = AppPreferences.getInstance().getLanguageChoice();

        // A non-empty choice that differs from AppConstants.defaultLanguage, ignoring case,
        // returns the resource with no format arguments, so any placeholder in it stays as
        // written.
        if(!TextUtils.isEmpty(__languageChoice) && !AppConstants.defaultLanguage.equalsIgnoreCase(__languageChoice))
        {
            return OlaApplication.getContext().getString(stringId);
        }

        else if (TextUtils.isEmpty(__countryCode)){

            // A null or empty country code falls back to the India wording, the same result as
            // "IN".
            return getIndiaDutyText(stringId ,OlaApplication.getContext());

        }else if (!__countryCode.equalsIgnoreCase("IN")) {

            // Any other code, compared ignoring case, gets the global wording.
            return getGlobalDutyText(stringId ,OlaApplication.getContext());

        }else{

            return getIndiaDutyText(stringId ,OlaApplication.getContext());
        }

    }

    /**
     * Fills each listed resource's placeholder with duty-style wording through
     * Context.getString(id, args), which formats like String.format. The words differ in case and
     * hyphenation per id, for example "ON DUTY" versus "on-duty", so each id carries its own
     * literal.
     */
    private static String getIndiaDutyText(int stringId , Context context)
    {
        String message;

        switch (stringId){

            case R.string.dialog_clientlocated_body:
                message = context.getString(stringId, "client");
                break;

            case R.string.drc_offline_popup_offline_action:
                message = context.getString(stringId, "Off Duty");
                break;

            case R.string.duty_card_off_duty_title:
                message = context.getString(stringId, "On Duty");
                break;

            case R.string.duty_card_off_duty_body:
                message = context.getString(stringId, "On-Duty");
                break;

            case R.string.go_home_timeout_body:
                message = context.getString(stringId, "On Duty");
                break;

            case R.string.stay_on_duty:
                message = context.getString(stringId, "ON DUTY");
                break;

            case R.string.off_duty_title:
                message = context.getString(stringId, "OFF DUTY");
                break;

            case R.string.off_duty_message:
                message = context.getString(stringId, "off duty");
                break;

            case R.string.soft_allocation_cancel_confirm_message:
                message = context.getString(stringId, "off-duty");
                break;

            case R.string.soft_unlock_fail_message_default:
                message = context.getString(stringId, "off-duty");
                break;

            case R.string.go_onduty:
                message = context.getString(stringId, "on-duty");
                break;

            case R.string.go_online:
                message = context.getString(stringId, "Duty");
                break;

            case R.string.go_off_duty:
                message = context.getString(stringId, "OFF DUTY");
                break;

            case R.string.on_duty:
                message = context.getString(stringId, "On Duty");
                break;

            case R.string.menu_duty:
                message = context.getString(stringId, "Duty");
                break;

            case R.string.loading_duty:
                message = context.getString(stringId, "Duty");
                break;

            case R.string.offline_waiting_msg:
                message = context.getString(stringId, "on-duty");
                break;

            case R.string.off_duty:
                message = context.getString(stringId, "Off Duty");
                break;

            case R.string.offduty_message:
                message = context.getString(stringId, "Off Duty");
                break;

            case R.string.offline_warning:
                // Passes the same word for two format arguments; besides the OTP subtitle, this is
                // the only id here formatted with two.
                message = context.getString(stringId, "off duty", "off duty");
                break;

            case R.string.online_mode_popup_text:
                message = context.getString(stringId, "on duty");
                break;

            case R.string.title_client_located:
                message = context.getString(stringId, "Client");
                break;

            case R.string.location_details_client_located:
                message = context.getString(stringId, "CLIENT");
                break;

            case R.string.paid_online_message:
                message = context.getString(stringId, "Paid Online");
                break;

            // Five OTP-related ids share one fall-through body that fills a single placeholder
            // with "OTP".
            case R.string.soft_allocation_invalid_otp_msg:
            case R.string.soft_lock_otp_customer_message:
            case R.string.soft_lock_otp_fail_title_invalid_otp:
            case R.string.soft_lock_otp_info_title:
            case R.string.soft_lock_otp_toolbar_title:
                message = context.getString(stringId, "OTP");
                break;

            case R.string.soft_lock_otp_info_subtitle:
                message = context.getString(stringId, "OTP", "OTP");
                break;

            case R.string.offline_duty_toast:
                message = context.getString(stringId, "Off Duty");
                break;

            case R.string.online_duty_toast:
                message = context.getString(stringId, "On Duty");
                break;

            // Unlisted ids, including the mode labels, drop_complete and the OTP texts that the
            // global method rewrites, are returned unformatted, so the India wording shows their
            // resource text unchanged.
            default: message = context.getString(stringId);
        }
        return message;
    }

    /**
     * Global counterpart: it lists every id the India method lists plus extra cases. Most fill the
     * placeholder with online, offline or customer wording; a few ignore the requested id or
     * post-process the loaded text with String.replace.
     */
    private static String getGlobalDutyText(int stringId , Context context)
    {
        String message;

        switch (stringId){

            case R.string.dialog_clientlocated_body:
                message = context.getString(stringId, "customer");
                break;

            case R.string.drc_offline_popup_offline_action:
                message = context.getString(stringId, "Offline");
                break;

            case R.string.stay_on_duty:
                message = context.getString(stringId, "ONLINE");
                break;

            case R.string.duty_card_off_duty_title:
                message = context.getString(stringId, "Online");
                break;

            case R.string.duty_card_off_duty_body:
                message = context.getString(stringId, "Online");
                break;

            case R.string.go_home_timeout_body:
                message = context.getString(stringId, "Online");
                break;

            case R.string.off_duty_title:
                message = context.getString(stringId, "OFFLINE");
                break;

            case R.string.off_duty_message:
                message = context.getString(stringId, "offline");
                break;

            case R.string.soft_allocation_cancel_confirm_message:
                message = context.getString(stringId, "offline");
                break;

            case R.string.soft_unlock_fail_message_default:
                message = context.getString(stringId, "offline");
                break;

            case R.string.go_onduty:
                message = context.getString(stringId, "online");
                break;

            case R.string.go_online:
                message = context.getString(stringId, "Online");
                break;

            case R.string.go_off_duty:
                message = context.getString(stringId, "OFFLINE");
                break;

            case R.string.on_duty:
                message = context.getString(stringId, "Online");
                break;

            case R.string.menu_duty:
                message = context.getString(stringId, "Bookings");
                break;

            case R.string.loading_duty:
                message = context.getString(stringId, "Online");
                break;

            case R.string.offline_waiting_msg:
                message = context.getString(stringId, "online");
                break;

            case R.string.off_duty:
                message = context.getString(stringId, "Offline");
                break;

            case R.string.offduty_message:
                message = context.getString(stringId, "Offline");
                break;

            case R.string.offline_warning:
                message = context.getString(stringId, "offline", "offline");
                break;

            case R.string.online_mode_popup_text:
                message = context.getString(stringId, "online");
                break;

            case R.string.title_client_located:
                message = context.getString(stringId, "Customer");
                break;

            case R.string.location_details_client_located:
                // Loads a different resource instead of formatting the requested one, so outside
                // India this id's own text and placeholder are never used.
                message = context.getString(R.string.location_details_reached_pickup);
                break;

            case R.string.paid_online_message:
                // Same swap as above: another resource is returned in place of the requested id,
                // with no format arguments.
                message = context.getString(R.string.paid_message_international);
                break;

            case R.string.soft_lock_otp_info_title:
            case R.string.soft_lock_otp_toolbar_title:
            case R.string.soft_allocation_invalid_otp_msg:
            case R.string.soft_lock_otp_customer_message:
            case R.string.soft_lock_otp_fail_title_invalid_otp:
                message = context.getString(stringId, "Start Code");
                break;

            case R.string.soft_lock_otp_info_subtitle:
                message = context.getString(stringId, "Start Code", "Start Code");
                break;

            // String.replace is literal, case-sensitive and changes every occurrence: a label
            // containing "ON DUTY" twice gets both replaced, while "On Duty" is left as is.
            case R.string.on_duty_mode_label:
                message = context.getString(stringId).replace("ON DUTY", "ONLINE");
                break;

            case R.string.off_duty_mode_label:
                message = context.getString(stringId).replace("OFF DUTY", "OFFLINE");
                break;

            case R.string.offline_duty_toast:
                message = context.getString(stringId, "Offline");
                break;

            case R.string.online_duty_toast:
                message = context.getString(stringId, "Online");
                break;

            // Rewrites every uppercase "DROP" to "RIDE"; other casings stay.
            case R.string.drop_complete:
                message = context.getString(stringId).replace("DROP", "RIDE");
                break;

            // These ids are not format-filled; their loaded text has each uppercase "OTP" replaced
            // with "Start Code", so a lowercase "otp" is unchanged.
            case R.string.duty_card_sa_mode_join_queue_message:
            case R.string.meter_reading_error:
            case R.string.opt_exceeded_header:
            case R.string.otp_info_message:
            case R.string.start_trip_otp_error:
            case R.string.start_trip_otp_heading:
            case R.string.start_trip_otp_ques:
            case R.string.start_trip_otp_text:
            case R.string.start_trip_pin_ques:
            case R.string.verify_otp:

                message = context.getString(stringId).replace("OTP", "Start Code");
                break;

            // Unlisted ids are returned exactly as stored.
            default: message = context.getString(stringId);
        }
        return message;
    }

}

/*
 * Holds the driver app's server-side settings, read from JSON, with @SerializedName mapping the
 * keys that differ from field names. Many getters treat 0 or an empty value as unset and return a
 * default instead. Some write that default back into the field (direction_api_frequency, volume
 * and each ExpressRoute getter), while others compute it on every call and leave the field alone
 * (HardCancel and the OTP values). getInvoiceConfig and getTripConfig create their object on first
 * access, so they never return null. Nested classes group related settings, and print logs a few
 * of the raw values.
 */
package com.lorvinor.sharedriver.vos.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.volley.network.response.ErrorResponse;

import java.util.HashMap;

/**
 * The imported volley ErrorResponse hides the same-named class in this package, because a
 * single-type import takes precedence over types in the same package.
 */
public class ConfigResponse extends ErrorResponse {
	private boolean off_duty_on_last_booking;
	private String status;
	private Invoice invoice;
	private ExpressRoute express_route;
	private TripConfig trip_config;
	/**
	 * Starts as an empty HardCancel, so its getters return their 120 fallback unless this field is
	 * replaced.
	 */
	private HardCancel hard_cancel = new HardCancel();

	public boolean isAutoNavigationEnabled() {
		return isAutoNavigation;
	}

	/**
	 * Read through isAutoNavigationEnabled above and false unless set.
	 */
	@SerializedName("is_auto_navigation")
	private boolean isAutoNavigation;


	private String preferred_language;

	@SerializedName("enabled_express_branding")
	private boolean isExpressBrandingEnabled;

	public void setRoster(RosterConfig roster) {
		this.roster = roster;
	}

	private RosterConfig roster;

	@SerializedName("enabled_express_navigation")
	private boolean isExpressNavigationEnabled;

	/**
	 * These four top-level values are separate from the same-named ExpressRoute fields, and their
	 * getters return them raw. An absent key gives 0 here, while ExpressRoute substitutes defaults
	 * such as 2 deviations or 1 layer.
	 */
	@SerializedName("max_deviation_count_allowed")
	private int maxAllowedDeviation;

	@SerializedName("max_layers")
	private int maxLayers;

	@SerializedName("route_check_internal")
	private int routeCheckDuration;

	@SerializedName("skip_meters")
	private int skipMeters;

	public boolean isExpressBrandingEnabled() {
		return isExpressBrandingEnabled;
	}

	public void setExpressBrandingEnabled(boolean isExpressBrandingEnabled) {
		this.isExpressBrandingEnabled = isExpressBrandingEnabled;
	}

	public boolean isExpressNavigationEnabled() {
		return isExpressNavigationEnabled;
	}

	public int getMaxAllowedDeviation() {
		return maxAllowedDeviation;
	}

	public int getMaxLayers() {
		return maxLayers;
	}

	public int getRouteCheckDuration() {
		return routeCheckDuration;
	}

	public int getSkipMeters() {
		return skipMeters;
	}


	/**
	 * A static nested class, so it can be created without a ConfigResponse; both timeouts use 0 to
	 * mean unset.
	 */
	public static class HardCancel {
		public int getFirst_booking_count_down_timeout() {
			// Maps 0 to 120 on each call without changing the field: an unset value returns 120,
			// while 90 returns 90.
			return first_booking_count_down_timeout == 0 ? 120 : first_booking_count_down_timeout;
		}

		public int getFirst_booking_show_msg_timeout() {
			return first_booking_show_msg_timeout == 0 ? 120 : first_booking_show_msg_timeout;
		}

		int first_booking_count_down_timeout;
		int first_booking_show_msg_timeout;
	}

	public String getLocation_channel_prefix() {
		return location_channel_prefix;
	}

	private String location_channel_prefix;

	private float volume = 1.0f;
	private String city;
	private long updated_timestamp;

	private int sc_rules = 0;

	@SerializedName("sc_alerts")
	private SelfCheckAlerts scAlerts;

	public SelfCheckAlerts getScAlerts() {
		return scAlerts;
	}

	// Configured in seconds, returned in milliseconds
	public int getDirection_api_frequency() {

		// Rewrites 0 to 30 in the field itself, so later reads also see 30. For example, 0 returns
		// 30000 and 45 returns 45000.
		if(direction_api_frequency == 0){
			direction_api_frequency = 30;
		}
		// The int product fits only for values up to 2147483 seconds; larger values wrap around.
		return direction_api_frequency * 1000 ;
	}

	private int direction_api_frequency = 30;

	public String getCity() {
		return city;
	}

	public ExpressRoute getExpress_route() {
		return express_route;
	}

	public HardCancel getHard_cancel() {
		return hard_cancel;
	}

	public Invoice getInvoiceConfig() {
		// Lazily creates an Invoice with its initializer values, for example a 5 second timeout
		// and a max bill of 2500.
		if(invoice == null){
			invoice = new Invoice();
		}
		return invoice;
	}

	public boolean isOff_duty_on_last_booking() {
		return off_duty_on_last_booking;
	}

	public long getUpdated_timestamp() {
		return updated_timestamp;
	}

	public float getVolume() {
		// Treats 0 as unset and stores full volume 1.0 in its place; any other value, negatives
		// included, is returned unchanged.
		if( volume == 0.0f){
			volume = 1.0f;
		}
		return volume;
	}

	/**
	 * Unlike the guarded getters, these two values have no zero check, so a configured 0 is
	 * returned as 0.
	 */
	private int max_retry_duration = 60;

	private float exp_backoff_multiplier = 2.0f;

	public int getMax_retry_duration() {
		return max_retry_duration;
	}

	public float getExp_backoff_multiplier() {
		return exp_backoff_multiplier;
	}


	public String getPreferred_language() {
		// TextUtils.isEmpty is true for both null and an empty string, giving English; a
		// whitespace-only value is passed through.
		if( TextUtils.isEmpty(preferred_language)){
			return "English";
		}else {
			return preferred_language;
		}
	}

	/**
	 * Zero falls back to the static defaults, so an unset otp_distance returns 150 and an unset
	 * otp_retry_limit returns 10. The fields stay 0, and print logs them as 0.
	 */
	public int getOtpDistance() {
		return otp_distance == 0 ? DEFAULT_OTP_DISTANCE : otp_distance;
	}
	public int getOtp_retry_limit() {
		return otp_retry_limit == 0 ? DEFAULT_OTP_RETRY_LIMIT : otp_retry_limit;
	}



	private int otp_distance;
	private int otp_retry_limit;

	public RosterConfig getRoster() {
		return roster;
	}

	public TripConfig getTripConfig() {
		// TripConfig is an inner class, so this instance is bound to this ConfigResponse. Its
		// fields start from the DEFAULT_TRIP_* constants, for example 10 for the earning timeout.
		if( trip_config == null){
			trip_config = new TripConfig();
		}
		return trip_config;
	}

	/**
	 * Stores the value unchanged; the getter still maps 0 to 30 and multiplies by 1000.
	 */
	public void setDirection_api_frequency(int direction_api_frequency) {
		this.direction_api_frequency = direction_api_frequency;
	}

	public int getSelfCheckRules() {
		return sc_rules;
	}

	/**
	 * Shared by all instances and not final, so an assignment anywhere in this class changes the
	 * default for every ConfigResponse.
	 */
	private static int DEFAULT_OTP_DISTANCE = 150;
	private static int DEFAULT_OTP_RETRY_LIMIT = 10;



	public String getStatus() {
		return status;
	}

	/**
	 * Logs the raw otp fields rather than the getter results, then logs the invoice and express
	 * route only when they are present.
	 */
	public void print(){
		Logger.log( " +++++++ config response logs +++++++");
		Logger.log( " otp_retry_limit : " + otp_retry_limit );
		Logger.log( " otp_distance    : " + otp_distance );

		if(invoice != null) {
			invoice.print();
		}

		if( express_route != null ){
			Logger.log( express_route.toString());
		}
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOtp_retry_limit(int otp_retry_limit) {
		this.otp_retry_limit = otp_retry_limit;
	}

	public void setPreferred_language(String preferred_language) {
		this.preferred_language = preferred_language;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	/**
	 * Its getters return the stored values with no zero fallback, unlike ExpressRoute.
	 */
	public class TripConfig {
		public int getTrip_earning_retry() {
			return trip_earning_retry;
		}

		public int getTrip_earning_timeout() {
			return trip_earning_timeout;
		}

		public int getTrip_summary_screen_timeout() {
			return trip_summary_screen_timeout;
		}

		private int trip_earning_timeout = DEFAULT_TRIP_EARNING_TIMEOUT;
		private int trip_earning_retry = DEFAULT_TRIP_EARNING_RETRY;
		private int trip_summary_screen_timeout = DEFAULT_TRIP_SUMMARY_TIMER;
	}

	/**
	 * Each getter replaces a 0 field with its default and stores it, so the first call changes the
	 * object.
	 */
	public class ExpressRoute {

		public int getMax_deviation_count_allowed() {
			if(max_deviation_count_allowed == 0) {
				max_deviation_count_allowed = 2;
			}
			return max_deviation_count_allowed;
		}

		public int getRoute_check_internal() {
			if(route_check_internal == 0) {
				route_check_internal = 2000;
			}
			return route_check_internal;
		}

		public int getSkip_meters() {
			if(skip_meters == 0) {
				skip_meters = 500;
			}
			return skip_meters;
		}

		public int getMax_layers() {
			if(max_layers == 0){
				max_layers = 1;
			}
			return max_layers;

		}

		public int getMax_traversal() {
			if(max_traversal == 0) {
				max_traversal = 400;
			}
			return max_traversal;
		}

		private int max_deviation_count_allowed;
		private int route_check_internal;
		private int skip_meters;
		private int max_layers;
		private int max_traversal = 0;

		/**
		 * Reads the fields directly, so values not yet defaulted by a getter print as 0. For
		 * example, max_layers shows 0 before getMax_layers is called and 1 after.
		 */
		@Override
		public String toString() {
			return "Express " + "{ max_layers = " + max_layers +
					" , skip_meters = " + skip_meters +
					", max_deviation_count_allowed = " + max_deviation_count_allowed +
					", route_check_interval = " +route_check_internal +
					", max_traversal = "+max_traversal +" }";
		}
	}

	/**
	 * Both maps are handed out as the same objects and stay null when the matching key was never
	 * set.
	 */
	public class SelfCheckAlerts {
		public HashMap<String, String> getDialogDesc() {
			return dialogDesc;
		}

		public HashMap<String, String> getDialogTitles() {
			return dialogTitles;
		}

		@SerializedName("dialog_titles")
		HashMap<String,String> dialogTitles;

		@SerializedName("dialog_desc")
		HashMap<String,String> dialogDesc;

	}

	public static class Invoice{
		public boolean isLatestInvoiceCallEnabled() {
			return is_latest_invoice_call_enabled;
		}

		/**
		 * Stored in seconds and returned in milliseconds, so the default 5 gives 5000.
		 */
		public int getLatestInvoiceTimeout() {
			return latest_invoice_timeout * 1000;
		}

		public int getLatestInvoiceCallRetries() {
			return latest_invoice_call_retries;
		}

		public int getFraud_check_limit() {
			return fraud_check_limit;
		}
		public int getMax_bill() {

			return max_bill;
		}

		/**
		 * Public and not final, so it can be reassigned; max_bill takes its value only when an
		 * Invoice is initialized.
		 */
		public static int DEFAULT_MAX_BILL = 2500;

		private boolean is_latest_invoice_call_enabled = false;
		private int latest_invoice_timeout = 5; // Default 5 sec
		private int latest_invoice_call_retries = 0;
		private int fraud_check_limit = 3;
		private int max_bill = DEFAULT_MAX_BILL;


		public void print(){
			 Logger.log( " is_latest_invoice_call_enabled : " + is_latest_invoice_call_enabled );
			 Logger.log( " latest_invoice_call_retries    : " + latest_invoice_call_retries );
			 Logger.log( " latest_invoice_timeout         : " + latest_invoice_timeout );
			 Logger.log( " Max Bill         : " + max_bill );
		}
	}

	public static final int DEFAULT_TRIP_EARNING_RETRY =0;
	public static final int DEFAULT_TRIP_EARNING_TIMEOUT =10;
	public static final int DEFAULT_TRIP_SUMMARY_TIMER =150;
	public static final int DEFAULT_MIN_BOOKING_OFFF_DUTY = 2;

}

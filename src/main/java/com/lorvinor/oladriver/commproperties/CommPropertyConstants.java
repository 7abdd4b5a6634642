/*
 * Collects the constants shared by the comm-property code: integer priorities, string keys for
 * push families and property ids, and codes for actions, orientations, layouts, card types, themes
 * and register sources, plus two separator strings. The nested annotations use Android's IntDef
 * and StringDef with SOURCE retention. They only let lint check, at compile time, that an
 * annotated parameter, field or return value takes one of the listed constants, and nothing is
 * enforced at run time. ContextualAdapter reads the layout types, ACTION_PRIMARY and
 * mUndefinedDrawable from here, and switches on theme strings written as literals equal to the
 * THEME_ values.
 */
package com.lorvinor.oladriver.commproperties;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommPropertyConstants {

	/**
	 * This and CAROUSAL_SHOWN_LIMIT both equal 5, so either one passes the ShowLimit annotation,
	 * which accepts only 5 and CAROUSAL_NO_LIMIT.
	 */
	public static final int CAROUSAL_LIMIT = 5;

	public static final int CAROUSAL_SHOWN_LIMIT = 5;

	/**
	 * Negative sentinel listed in ShowLimit beside CAROUSAL_LIMIT; because it is -1 it cannot be
	 * confused with a real count of zero or more.
	 */
	public static final int CAROUSAL_NO_LIMIT = -1;


	//Property priorities
	public static final int PRIORITY_APP_UPDATE = 0;
	/**
	 * The priority values are all distinct but are not declared in numeric order; for example,
	 * duty change at 5 comes after pending billing at 10. Every one of them is listed in
	 * PropertyPriority, so a new priority must also be added there or lint will reject it where
	 * that annotation is used.
	 */
	public static final int PRIORITY_PENDING_BILLING = 10;
	public static final int PRIORITY_DUTY_CHANGE = 5;
	public static final int PRIORITY_CUST_WALKIN=20;
	public static final int PRIORITY_BLOCKER = 501;
	public static final int PRIORITY_BOTTOM_SHEET_BLOCKER = 801;
	public static final int PRIORITY_FULL_SCREEN = 701;
	public static final int PRIORITY_STALL_CONTEXTUAL = 1070;
	public static final int PRIORITY_CONTEXTUAL = 1501;
	public static final int PRIORITY_DUTY = 1001;
	public static final int PRIORITY_LOGOUT = 40;
	public static final int PRIORITY_SELF_CHECK = 50;
	public static final int PRIORITY_STALL_BLOCKER = 70;
	public static final int PRIORITY_DRIVER_SAFETY=80;
	public static final int PRIORITY_OVERSPEED_BLOCKER = 90;
	public static final int PRIORITY_LOGOUT_VERTICAL=3001;
	public static final int PRIORITY_RECENT=2501;
	public static final int PRIORITY_SELFIE=4001;
	public static final int PRIORITY_MUSIC=2001;
	public static final int PRIORITY_APP_RATING=100;
	public static final int PRIORITY_CANCEL_BOOKING=30;
	public static final int PRIORITY_GOTO_BLOCKER = 60;

	//Push Family
	public static final String PUSH_FAMILY_COMPANION_STATUS="companionStatus";
	/**
	 * Push family keys are plain strings, and several equal other constants by value: "duty" is
	 * also SOURCE_DUTY, and "appRating" and "driverSafety" are also property ids. Code that
	 * compares strings cannot tell which of these constants produced a value.
	 */
	public static final String PUSH_FAMILY_DUTY_CHANGE = "dutyChange";
	public static final String PUSH_FAMILY_PENDING_BILLING_NOTIFICATION = "pendingBilling";
	public static final String PUSH_FAMILY_CUST_WALKIN_BOOKING = "customerWalkInBooking";
	public static final String PUSH_FAMILY_STALL = "stall";
	public static final String PUSH_FAMILY_SELF_CHECK= "selfCheck";
	public static final String PUSH_FAMILY_DUTY = "duty";
	public static final String PUSH_FAMILY_OVERSPEEDING = "overspeeding";
	public static final String PUSH_FAMILY_LOGOUT="logout";
	public static final String PUSH_FAMILY_LOGOUT_CARD="logoutcard";
	public static final String PUSH_FAMILY_RECENT_APP="recentApp";
	public static final String PUSH_FAMILY_SELFIE_MODULE="selfieModule";
	public static final String PUSH_FAMILY_MUSIC_APP="musicApp";
	public static final String PUSH_FAMILY_APP_RATING="appRating";
	public static final String PUSH_FAMILY_APP_DIAGNOSTICS = "appDiagnostics";
	public static final String PUSH_FAMILY_APP_UPDATE = "appUpdate";
	public static final String PUSH_FAMILY_DRIVER_SAFETY="driverSafety";
	public static final String PUSH_FAMILY_GO_TO = "goTo";
	public static final String PUSH_FAMILY_FOREGROUND_APP_UPDATE = "foregroundAppUpdate";


	//Property Id
	public static final String PROPERTY_ID_MUSIC="music";
	/**
	 * Property ids mix camelCase and snake_case spellings, so any string matched against them must
	 * agree exactly in case and underscores.
	 */
	public static final String PROPERTY_ID_TIMEOUT = "goToSessionExpire";
	public static final String PROPERTY_ID_SELF_CHECK_FAIL = "selfCheckFail";
	public static final String PROPERTY_ID_IN_SOFT_ALLOCATION_MODE = "inSoftAllocationMode";
	public static final String PROPERTY_ID_IN_BOOKING = "inBooking";
	public static final String PROPERTY_ID_PENDING_BILLING_EXIT = "pendingBillingExitApp";
	public static final String PROPERTY_ID_PENDING_BILLING_LOGOUT = "pendingBillingLogout";
	public static final String PROPERTY_ID_PENDING_BILLING = "pendingBillingOffDuty";
	public static final String PROPERTY_ID_ON_DUTY = "onDuty";
	public static final String PROPERTY_ID_OFF_DUTY = "offDuty";
	public static final String PROPERTY_ID_LOGOUT_WARNING = "logoutWarning";
	public static final String PROPERTY_ID_ERROR = "logoutFailure";
	public static final String PROPERTY_ID_DUTY_DATABASE_ERR = "database_err";
	public static final String PROPERTY_ID_DUTY_IMEI_IMS_ERR = "imei_ims_err";
	public static final String PROPERTY_ID_DUTY_IMS_FAIL = "ims_call_fail";
	public static final String PROPERTY_ID_DUTY_NETWORK_ERR = "network_err";
	public static final String PROPERTY_ID_DUTY_BOOKING_SENT = "booking_sent";
	public static final String PROPERTY_ID_DUTY_INTRIP_BOOKING = "intrip_booking";
	public static final String PROPERTY_ID_WALK_IN = "customerWalkInBookingSuccess";
	public static final String PROPERTY_ID_DUTY_DEFAULT_ERR = "default_err";
	public static final String PROPERTY_ID_COMANION_STATUS = "comapnionStatus";
	public static final String PROPERTY_ID_NO_POSITION_UPDATE = "stallNoPositionUpdates";
	public static final String PROPERTY_ID_NO_NETWORK = "stallNoNetwork";
	public static final String PROPERTY_ID_NO_GPS = "stallNoGps";
	public static final String PROPERTY_ID_NO_AUTH = "stallNoAuth";
	public static final String PROPERTY_ID_OVERSPEEDING_DETECTED = "overSpeedingDetected";
	public static final String PROPERTY_ID_LOGOUT_VERTICAL="logoutPlay";
	public static final String PROPERTY_ID_LOGIN_VERTICAL="loginPlay";
	public static final String PROPERTY_ID_APP_RATING="appRating";
	public static final String PROPERTY_ID_DRIVER_SAFETY="driverSafety";
	public static final String PROPERTY_ID_APP_DIAGNOSTICS_INTERNET = "appDiagnosticsInternetGPS";
	public static final String PROPERTY_ID_APP_DIAGNOSTICS_BATTERY = "appDiagnosticsBattery";
	public static final String PROPERTY_ID_PENDING_SELFIE_SNACKBAR="pending_selfie_snackbar";
	public static final String PROPERTY_ID_PENDING_SELFIE_BLOCKER="pending_selfie_blocker";
	public static final String PROPERTY_ID_GO_TO_SUCCESS="goToTurnedOn";
	public static final String PROPERTY_ID_GO_TO_FAIL_SLOTTING="goToFailSlottingExhaust";
	public static final String PROPERTY_ID_GO_TO_FAIL_AIRPORT="goToFailAirport";
	public static final String PROPERTY_ID_GO_TO_FAIL_PEAK_HOURS="goToFailPeakHours";
	public static final String PROPERTY_ID_GO_TO_FAIL_COUNT="goToFailCountExceeded";
	public static final String PROPERTY_ID_GO_TO_FAIL_TOGGLE_EXHAUST="goToFailToggleExhaust";
	public static final String PROPERTY_ID_FOREGROUND_DOWNLOAD = "foregroundDownload";
	public static final String PROPERTY_ID_FOREGROUND_PAUSED = "foregroundPaused";


	/**
	 * Placeholder id whose value differs from every PROPERTY_ID_ constant above.
	 */
	public static final String UNDEFINED_PROPERTY_ID = "undefinedId";

	/**
	 * Action codes accepted by PropertyActionType; ContextualAdapter passes ACTION_PRIMARY to an
	 * item's action listener when the card's action area is tapped.
	 */
	public static final int ACTION_PRIMARY = 1;
	public static final int ACTION_SECONDARY = 2;
	public static final int ACTION_NEUTRAL = 3;

	/**
	 * BOTH is 0 and is accepted only by CommPropertyRegisterOrientation, while
	 * CommPropertyOrientation allows only VERTICAL (1) and HORIZONTAL (2).
	 */
	public static final int ORIENTATION_BOTH = 0;
	public static final int ORIENTATION_HORIZONTAL = 2;
	public static final int ORIENTATION_VERTICAL = 1;

	/**
	 * Single-character separators; neither is a regular-expression metacharacter, so String.split
	 * treats each one literally.
	 */
	public static final String DATA_SPLIT = ";";
	public static final String PROPERTY_SPLIT = ":";

	/**
	 * ContextualAdapter uses these as RecyclerView view types. A value of 2 creates the music card
	 * and any other value creates the snackbar card, but binding has cases only for 0 and 2.
	 */
	public static final int LAYOUT_TYPE_DEFAULT = 0;
	public static final int LAYOUT_TYPE_MUSIC = 2;


	/**
	 * Mutable statics that hold 0 until some code assigns them. ContextualAdapter hides the title
	 * icon when an item's title drawable equals mUndefinedDrawable.
	 */
	public static int mUndefinedDrawable;
	public static int mUndefinedColor;
	public static int mUndefinedActionId;

	/**
	 * The TYPE_ constants are declared further down; Java allows this forward use because they are
	 * compile-time constants.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef(value = {TYPE_BOTTOM_SHEET_BLOCKER, TYPE_FULL_SCREEN, TYPE_BLOCKER, TYPE_CONTEXTUAL, TYPE_NONE})
	public @interface PropertyType {
	}

	/**
	 * Accepts the three SOURCE_ values declared at the end of the class.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef(value = {SOURCE_DASHBOARD, SOURCE_DUTY, SOURCE_HOME})
	public @interface CommPropertyRegisterSource {

	}

	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {ORIENTATION_VERTICAL, ORIENTATION_HORIZONTAL, ORIENTATION_BOTH})
	public @interface CommPropertyRegisterOrientation {
	}

	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {ORIENTATION_VERTICAL, ORIENTATION_HORIZONTAL})
	public @interface CommPropertyOrientation {
	}

	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {CAROUSAL_NO_LIMIT, CAROUSAL_LIMIT})
	public @interface ShowLimit {
	}

	/**
	 * Lists all six THEME_ values. ContextualAdapter maps each one to a colour and uses orange for
	 * any other theme.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef(value = {THEME_ALERT, THEME_IMP, THEME_FYI, THEME_PLAY_GREY, THEME_BLUE, THEME_GREEN})
	public @interface PropertyTheme {

	}

	/**
	 * A subset of PropertyType that allows only contextual and none.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef(value = {TYPE_CONTEXTUAL, TYPE_NONE})
	public @interface PropertySubType {

	}

	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {PRIORITY_APP_UPDATE,
			PRIORITY_PENDING_BILLING,
			PRIORITY_APP_RATING,
            PRIORITY_DUTY_CHANGE,
            PRIORITY_BLOCKER,
            PRIORITY_CONTEXTUAL,
            PRIORITY_DUTY,
			PRIORITY_STALL_CONTEXTUAL,
			PRIORITY_CUST_WALKIN,
			PRIORITY_LOGOUT,
			PRIORITY_SELF_CHECK,
            PRIORITY_STALL_BLOCKER,
			PRIORITY_OVERSPEED_BLOCKER,
			PRIORITY_DRIVER_SAFETY,
			PRIORITY_LOGOUT_VERTICAL,
			PRIORITY_RECENT,
			PRIORITY_SELFIE,
			PRIORITY_MUSIC,
			PRIORITY_BOTTOM_SHEET_BLOCKER,
			PRIORITY_FULL_SCREEN,
			PRIORITY_CANCEL_BOOKING,
			PRIORITY_GOTO_BLOCKER})
	public @interface PropertyPriority {

	}

	/**
	 * Accepts the two LAYOUT_TYPE_ values that ContextualAdapter uses as view types.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {LAYOUT_TYPE_DEFAULT,
			LAYOUT_TYPE_MUSIC})
	public @interface CommPropertyLayoutType {

	}

	@Retention(RetentionPolicy.SOURCE)
	@IntDef(value = {ACTION_PRIMARY, ACTION_SECONDARY, ACTION_NEUTRAL})
	public @interface PropertyActionType {

	}

	/**
	 * Card type strings for PropertyType; the contextual and none values also serve
	 * PropertySubType.
	 */
	public static final String TYPE_FULL_SCREEN = "fullscreen";
	public static final String TYPE_BOTTOM_SHEET_BLOCKER = "bottomSheetBlocker";
	public static final String TYPE_BLOCKER = "blocker";
	public static final String TYPE_CONTEXTUAL = "contextual";
	public static final String TYPE_NONE = "none";

	/**
	 * ContextualAdapter compares theme ids against these exact literals, so changing a value here
	 * without changing its switch would make that theme fall back to orange.
	 */
	public static final String THEME_ALERT = "alert";
	public static final String THEME_IMP = "important";
	public static final String THEME_FYI = "fyi";
	public static final String THEME_GREEN = "green";
	public static final String THEME_BLUE = "blue";
	public static final String THEME_PLAY_GREY = "playGrey";

	/**
	 * SOURCE_DUTY has the same value as PUSH_FAMILY_DUTY.
	 */
	public static final String SOURCE_DUTY = "duty";
	public static final String SOURCE_HOME = "home";
	public static final String SOURCE_DASHBOARD = "dashboard";

}

/*
 * Holds server-sent configuration flags, thresholds and URLs for the driver app, mapped from JSON
 * by Gson through field names or @SerializedName keys. Deserialization writes the fields directly,
 * and the getters and setters then read or overwrite them. Many getters return the stored value
 * unchanged, while several substitute a fallback when the value is null, -1 or not positive. Boxed
 * Boolean fields stay null when their key is absent, so callers can tell "not sent" apart from
 * false. Small nested classes group thresholds, in-app update settings and billing display
 * options, and no method depends on another being called first.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import ui.BaseResponse;

/**
 * Gson fills each field whose JSON key matches its name, and private fields are included. Fallback
 * defaults exist only inside getters, so code that reads a public field such as deviationDistance
 * directly gets null where getDeviationDistance() would give "100". The class has no constructor
 * of its own, so BaseResponse must offer a no-argument one, and field initializers below run
 * whenever an instance is created through it.
 */
public class ABTestingResponse extends BaseResponse {

    /**
     * Read through getNavigationFlow(), which applies no default, so this is null when the key is
     * missing.
     */
    public String navigationFlow;

    public String status;

    /**
     * Kept as a String, and getMapUpdateInterval() substitutes "10000" only for null. Callers must
     * parse the text themselves.
     */
    public String mapUpdateInterval;

    /**
     * Null means the key was not sent. No accessor reads this field, so it is used only by direct
     * public access or toString().
     */
    public Boolean enableStallComm = null;

    /**
     * Returned unchanged by getStartTripReminder(), so a missing key reaches callers as null.
     */
    public Boolean stReminder = null;

    /**
     * -1 marks "not provided". getStartTripDistance() replaces exactly this value with 500, and
     * any other value, 0 included, passes through.
     */
    public int stDistance = -1;

    /**
     * Both threshold objects stay null when their keys are absent. They have no accessors, so
     * callers must null-check before reading isEnabled, time or distance.
     */
    public StThreshold stThreshold;

    public ClThreshold clThreshold;

    /**
     * The JSON key "awarenessAudioUrl" feeds this field. The Java name can be changed freely, but
     * changing the key string breaks the mapping.
     */
    @SerializedName("awarenessAudioUrl")
    public String regionalAwarenessAudioUrl;

    /**
     * Mapped from "awarenessAudioRequired". Its name matches the method
     * isRegionalAwarenessRequired(), which Java allows because fields and methods live in separate
     * namespaces.
     */
    @SerializedName("awarenessAudioRequired")
    public Boolean isRegionalAwarenessRequired = null;

    /**
     * These launch timings and distances are Strings whose fallbacks ("5", "100", "60", "120")
     * live in the getters further down. Any non-null value is returned unchanged, even if it is
     * not numeric.
     */
    public String mapAutoLaunchTimeClientLocated;

    public String mapAutoLaunchDistanceStopTrip;

    public String deviationDistance;

    public String mapAutoLaunchTimeStopTrip;

    /**
     * Read by getMapAutoLaunchTimeNoInternet(), whose name does not match the field's.
     */
    public String mapAutoLaunchNoInternet;

    /**
     * A primitive that is 0 when the key is absent. getOTPMaxLimit() maps 0 and negatives to 10.
     */
    public int maximumOTPLimit;

    public boolean overspeedingAlertEnabled;

    public boolean overspeedingToneEnabled;

    public boolean otpVerificationToneEnabled;

    /**
     * Has no initializer, but as a boxed Boolean it is still null until set, like the fields
     * initialized to null explicitly.
     */
    public Boolean dailySummaryEnabled;

    /**
     * The 1.2f and 100.0f initializers stay in place when the keys are missing. Their getters
     * apply no further default.
     */
    public float mDistanceCorrectionFactor = 1.2f;

    public float mDistanceReferenceValue = 100.0f;

    /**
     * Null when absent, and isDistanceCorrectionEnabled() passes that null through, so
     * auto-unboxing it in a condition throws NullPointerException.
     */
    public Boolean mDistanceCorrectionEnabled = null;

    /**
     * No fallback, so an absent key leaves 0 and getInstrumentationBatchCount() returns 0.
     */
    public int instrumentationBatchCount;

    public Boolean offlineBillingSmsFlag = null;

    /**
     * Stored as a String, and the getter getOfflineValsaRioEnabled() also returns this String
     * rather than a boolean.
     */
    public String offlineValsaRio;

    /**
     * Written and read as goHomeFlag, so the JSON key must be "goHomeFlag" even though the
     * accessors are named setGoHomeEnabled/isGoHomeEnabled.
     */
    public Boolean goHomeFlag = null;

    public Boolean custWalkInVer2Enabled = null;

    /**
     * Private, yet Gson still fills it. setWebClickToCall(boolean) boxes its argument, so after
     * that call the field is never null.
     */
    private Boolean webClickToCall = null;

    private Boolean enableDropLocationForUnicast = null;

    public boolean isSMSBookingEnabled;

    /**
     * These private values default to 0 or false when absent and are reached only through the
     * getters and setters below.
     */
    private int bikeFoodGeofenceCustomerConfig;

    private boolean isBikeFoodGeofenceEnabled;

    private boolean isBikeFoodStopTripGeofenceEnabled;

    private boolean isBikeFoodCancelScreenEnabled;

    private int bikeFoodCancelCharge;

    private boolean isBikeFoodDestGeofenceEnabled;

    /**
     * Returned as-is by isNewRelicEnabled(), so null means the flag was not sent.
     */
    private Boolean newRelicEnabled;

    public String startTripType;

    public String showMotivators;

    public String partnerCareNumber;

    /**
     * A primitive float that is 0 when absent. getFallbackThresholdForUpfrontDistance() applies no
     * substitute.
     */
    private float fallbackThresholdForUpfrontDistance;

    /**
     * Starts null. setOfflineBillingEnabled takes a primitive, so once it is called
     * isOfflineBillingEnabled() can no longer return null.
     */
    private Boolean offlineBillingEnabled;

    /**
     * Public and also set through setForegroundAppUpdateInterval. Either path writes the same
     * field, and the getter-free read is direct.
     */
    public int foregroundAppUpdateInterval;

    /**
     * These three private fields are declared here but have accessors scattered lower in the
     * class.
     */
    private String billingScreenType;
    private boolean voiceInstructionEnabled;
    private String mockLocationDialogType;

    public void setBikeFoodGeofenceCustomerConfig(int bikeFoodGeofenceCustomerConfig) {
        this.bikeFoodGeofenceCustomerConfig = bikeFoodGeofenceCustomerConfig;
    }

    /**
     * Boxes the primitive argument into the Boolean field, replacing any null left by
     * deserialization.
     */
    public void setOfflineBillingEnabled(boolean enabled) {
        offlineBillingEnabled = enabled;
    }

    public void setForegroundAppUpdateInterval(int interval) {
        this.foregroundAppUpdateInterval = interval;
    }

    /**
     * Boxing the argument means isGoHomeEnabled() returns a non-null value after this call.
     */
    public void setGoHomeEnabled(boolean enabled) {
        this.goHomeFlag = enabled;
    }

    public void setCustWalkInVer2Enabled(boolean custWalkInVer2Enabled) {
        this.custWalkInVer2Enabled = custWalkInVer2Enabled;
    }

    public void setFallbackThresholdForUpfrontDistance(float fallbackThresholdForUpfrontDistance) {
        this.fallbackThresholdForUpfrontDistance = fallbackThresholdForUpfrontDistance;
    }
    public float getFallbackThresholdForUpfrontDistance(){
        return fallbackThresholdForUpfrontDistance;
    }

    /**
     * Returns the boxed field, which is null if neither the payload nor setGoHomeEnabled supplied
     * it. Writing if (isGoHomeEnabled()) would then throw NullPointerException.
     */
    public Boolean isGoHomeEnabled() {
        return goHomeFlag;
    }

    /**
     * Same null caveat as isGoHomeEnabled(): the value is null until the key arrives or the setter
     * runs.
     */
    public Boolean isCustWalkInVer2Enabled() {
        return custWalkInVer2Enabled;
    }

    public void setStartTripType(String startTripType) {
        this.startTripType = startTripType;
    }
    public String getStartTripType() {
        return startTripType;
    }

    public int getBikeFoodGeofenceCustomerConfig() {
        return bikeFoodGeofenceCustomerConfig;
    }

    /**
     * Primitive-backed, so it returns false rather than null when the key was missing.
     */
    public boolean getIsBikeFoodGeofenceEnabled() {
        return isBikeFoodGeofenceEnabled;
    }

    public void setIsBikeFoodGeofenceEnabled(boolean bikeFoodGeofenceEnabled) {
        isBikeFoodGeofenceEnabled = bikeFoodGeofenceEnabled;
    }

    public void setIsBikeFoodStopTripGeofenceEnabled(boolean bikeFoodStopTripGeofenceEnabled) {
        isBikeFoodStopTripGeofenceEnabled = bikeFoodStopTripGeofenceEnabled;
    }

    public boolean getIsBikeFoodStopTripGeofenceEnabled() {
        return isBikeFoodStopTripGeofenceEnabled;
    }
    public boolean isBikeFoodCancelScreenEnabled() {
        return isBikeFoodCancelScreenEnabled;
    }

    public int getBikeFoodCancelCharge() {
        return bikeFoodCancelCharge;
    }

    public boolean isBikeFoodDestGeofenceEnabled() {
        return isBikeFoodDestGeofenceEnabled;
    }

    public void setBikeFoodCancelScreenEnabled(boolean currBikeFoodCancelScreenEnabled) {
        isBikeFoodCancelScreenEnabled = currBikeFoodCancelScreenEnabled;
    }

    public void setBikeFoodCancelCharge(int currBikeFoodCancelCharge) {
        bikeFoodCancelCharge = currBikeFoodCancelCharge;
    }

    public void setBikeFoodDestGeofenceEnabled(boolean currBikeFoodDestGeofenceEnabled) {
        isBikeFoodDestGeofenceEnabled = currBikeFoodDestGeofenceEnabled;
    }

    /**
     * Accessed through isFeedsEnabledInOffDuty()/setFeedsEnabledInOffDuty(), whose names differ
     * from the field and its JSON key.
     */
    private boolean enableFeedsInOffDuty;

    @Expose
    @SerializedName("distanceConversion")
    private DistanceConversion distanceConversion;

    @Expose
    @SerializedName("bookingScreenWebView")
    private BookingScreenWebView bookingScreenWebView;

    /**
     * Passes through stReminder with no default, so the result may be null.
     */
    public Boolean getStartTripReminder() {
        return stReminder;
    }

    /**
     * Worked example: a missing key leaves -1 and yields 500, a payload value of 300 yields 300,
     * and 0 yields 0 because only -1 triggers the fallback.
     */
    public int getStartTripDistance() {
        return stDistance != -1 ? stDistance : 500;
    }

    /**
     * Reads a field declared further down at isOlaMapsEnabled. Instance fields may be used in
     * methods before their declaration.
     */
    public boolean isOlaMapsEnabled() {
        return isOlaMapsEnabled;
    }

    public void setIsOlaMapsEnabled(boolean isOlaMapsEnabled) {
        this.isOlaMapsEnabled = isOlaMapsEnabled;
    }

    public boolean isOlaMapAutoStartTbtNavigationEnabled() {
        return isOlaMapAutoStartTbtNavigationEnabled;
    }

    public void setIsOlaMapAutoStartTbtNavigationEnabled(boolean isOlaMapAutoStartTbtNavigationEnabled) {
        this.isOlaMapAutoStartTbtNavigationEnabled = isOlaMapAutoStartTbtNavigationEnabled;
    }

    public boolean isOlaMapNavigationEnabled() {
        return isOlaMapNavigationEnabled;
    }

    public void setIsOlaMapNavigationEnabled(boolean isOlaMapNavigationEnabled) {
        this.isOlaMapNavigationEnabled = isOlaMapNavigationEnabled;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing response. No
     * methods validate time or distance.
     */
    public class ClThreshold {
        public boolean isEnabled;

        public int time;

        public int distance;
    }

    /**
     * Has the same shape as ClThreshold but is a separate type, so the two cannot be assigned to
     * each other.
     */
    public class StThreshold {
        public boolean isEnabled;

        public int time;

        public int distance;
    }

    /**
     * Private QR settings with primitive defaults of 0, null and false when absent, and no
     * fallback values in their getters.
     */
    private int qrCodePollingFrequency;
    private String qrCodeFlow;
    private boolean isQrPaymentAllowed;

    private boolean allowMockLocationUpdate;

    public int getQrCodePollingFrequency() {
        return qrCodePollingFrequency;
    }

    public void setQrCodePollingFrequency(int qrCodePollingFrequency) {
        this.qrCodePollingFrequency = qrCodePollingFrequency;
    }

    public String getQrCodeFlow() {
        return qrCodeFlow;
    }

    public void setQrCodeFlow(String qrCodeFlow) {
        this.qrCodeFlow = qrCodeFlow;
    }

    public boolean isQrPaymentAllowed() {
        return isQrPaymentAllowed;
    }

    public void setQrPaymentAllowed(boolean qrPaymentAllowed) {
        isQrPaymentAllowed = qrPaymentAllowed;
    }

    public void setAllowMockLocationUpdate(boolean allowMockLocationUpdate) {
        this.allowMockLocationUpdate = allowMockLocationUpdate;
    }

    /**
     * The method shares the field's name. Java resolves a bare name as the field and a name with
     * parentheses as this method.
     */
    public boolean allowMockLocationUpdate() {
        return allowMockLocationUpdate;
    }

    private String incidentReportingStatus;

    private CompanionMode companionMode;

    /**
     * Filled from the JSON key "appUpdateNotif". getInAppUpdateInfo() returns null when that key
     * is absent.
     */
    @SerializedName("appUpdateNotif")
    private InAppUpdateInfo inAppUpdateInfo;

    public InAppUpdateInfo getInAppUpdateInfo() {
        return inAppUpdateInfo;
    }

    /**
     * Has getters only, so its values come from deserialization and nothing in this class changes
     * them afterward.
     */
    public class InAppUpdateInfo {
        /**
         * getInAppUpdateType() returns this value as stored, with no fallback mapping of -1.
         */
        private int inAppUpdateType = -1;

        private int inAppUpdateMinDays;

        /**
         * May be null when the key is missing, and the getter hands out the stored list reference.
         */
        private List<String> inAppUpdateEnableScreens;

        public List<String> getInAppUpdateEnableScreens() {
            return inAppUpdateEnableScreens;
        }

        public int getInAppUpdateMinDays() {
            return inAppUpdateMinDays;
        }

        public int getInAppUpdateType() {
            return inAppUpdateType;
        }
    }

    /**
     * Returned directly by getMediaVolumeConfig(), with no default object.
     */
    private MediaVolumeConfig mediaVolumeConfig;

    private Boolean outstationSoundEnabled;

    private String categorySwitch;

    public boolean isAppDiagnosticsEnabled;

    /**
     * 0f both by initializer and by the primitive default, and setDistanceToApplyMinSpeed can
     * overwrite it.
     */
    private float distanceToApplyMinSpeed = 0f;

    public MediaVolumeConfig getMediaVolumeConfig() {
        return mediaVolumeConfig;
    }

    /**
     * Converts a missing value into false, so unlike the other Boolean getters this one never
     * returns null. For example, null yields false and TRUE yields TRUE.
     */
    public Boolean getOutstationSoundEnabled() {
        return (outstationSoundEnabled != null) ? outstationSoundEnabled : false;
    }

    public IntripOutstationAudio getIntripOutstationAudio() {
        return intripOutstationAudio;
    }

    /**
     * Declared after its getter, and returned as null when the payload omits it.
     */
    private IntripOutstationAudio intripOutstationAudio;

    /**
     * The initializer supplies 5 when the key is absent, and getTopSheetDismissInterval() returns
     * it unchanged.
     */
    private int topSheetDismissInterval = 5;

    private boolean enablePelteRel;

    private boolean enableOfflineBillingFraudDetection;

    private boolean disableBillingScreenAudio;

    private boolean enableBillingInDeveloperMode;

    private String distanceUnit;

    /**
     * The maps are keyed by String and keep whatever entries the payload sent. Their getters
     * return the stored map reference, or null when absent.
     */
    private WebPeakMap webPeakMap;
    private Map<String, Float> distanceConfidenceDistanceCutOff;

    private Map<String, Long> distanceConfidenceTimeCutOff;

    private Map<String, Long> tollConfidenceTimeCutOff;

    public String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * Returns the stored factor, 1.2f unless the payload sent another, and leaves combining it
     * with the reference value to callers.
     */
    public float getDistanceCorrectionFactor() {
        return mDistanceCorrectionFactor;
    }

    public float getDistanceReferenceValue() {
        return mDistanceReferenceValue;
    }

    public Boolean isDistanceCorrectionEnabled() {
        return mDistanceCorrectionEnabled;
    }

    /**
     * Private with a getter and no setter, so only deserialization assigns it.
     */
    private boolean inAppNavigationEnabled;

    public boolean isInAppNavigationEnabled() {
        return inAppNavigationEnabled;
    }

    /**
     * Public with no accessor, and it is read by direct access or toString().
     */
    public boolean googlePlayServiceAvailability;

    public CompanionMode getCompanionMode() {
        return companionMode;
    }

    public void setCompanionMode(CompanionMode companionMode) {
        this.companionMode = companionMode;
    }

    public boolean isFeedsEnabledInOffDuty() {
        return enableFeedsInOffDuty;
    }

    public void setFeedsEnabledInOffDuty(boolean enableFeedsInOffDuty) {
        this.enableFeedsInOffDuty = enableFeedsInOffDuty;
    }

    public BookingScreenWebView getBookingScreenWebView() {
        return bookingScreenWebView;
    }

    public void setBookingScreenWebView(BookingScreenWebView bookingScreenWebView) {
        this.bookingScreenWebView = bookingScreenWebView;
    }


    /**
     * Returns the boxed value, which stays null when neither the payload nor
     * setDailySummaryEnabled supplied one.
     */
    public Boolean isDailySummaryEnabled() {
        return dailySummaryEnabled;
    }

    public void setDailySummaryEnabled(Boolean dailySummaryEnabled) {
        this.dailySummaryEnabled = dailySummaryEnabled;
    }
    
    public void setDistanceConversion(DistanceConversion distanceConversion) {
        this.distanceConversion = distanceConversion;
    }

    public DistanceConversion getDistanceConversion() {
        return distanceConversion;
    }

    public String getCategorySwitch() {
        return categorySwitch;
    }

    /**
     * Passes the mapped "awarenessAudioRequired" value through, null included.
     */
    public Boolean isRegionalAwarenessRequired(){
        return isRegionalAwarenessRequired;
    }
    public String getRegionalAwarenessAudioUrl() {
        return regionalAwarenessAudioUrl;
    }

    public void setRegionalAwarenessAudioUrl(String regionalAwarenessAudioUrl) {
        this.regionalAwarenessAudioUrl = regionalAwarenessAudioUrl;
    }
    /**
     * Falls back to "100" only when null. An empty or non-numeric string from the payload is
     * returned unchanged.
     */
    public String getDeviationDistance() {
        return deviationDistance != null ? deviationDistance : "100";
    }

    /**
     * Same pattern as getDeviationDistance(): null yields "5", and any sent value such as "8"
     * yields "8".
     */
    public String getMapAutoLaunchTimeClientLocated() {
        return mapAutoLaunchTimeClientLocated != null ? mapAutoLaunchTimeClientLocated : "5";
    }

    public String getMapAutoLaunchDistanceStopTrip() {
        return mapAutoLaunchDistanceStopTrip != null ? mapAutoLaunchDistanceStopTrip : "100";
    }

    /**
     * For example, a missing mapAutoLaunchTimeStopTrip gives "60" while a sent "30" gives "30".
     */
    public String getMapAutoLaunchTimeStopTrip() {
        return mapAutoLaunchTimeStopTrip != null ? mapAutoLaunchTimeStopTrip : "60";
    }

    /**
     * Reads mapAutoLaunchNoInternet and substitutes "120" for null.
     */
    public String getMapAutoLaunchTimeNoInternet() {
        return mapAutoLaunchNoInternet != null ? mapAutoLaunchNoInternet : "120";
    }

    public boolean isOverspeedingAlertEnabled() {
        return overspeedingAlertEnabled;
    }

    public void setOverspeedingAlertEnabled(boolean overspeedingAlertEnabled) {
        this.overspeedingAlertEnabled = overspeedingAlertEnabled;
    }

    public boolean isOverspeedingToneEnabled() {
        return overspeedingToneEnabled;
    }

    public void setOverspeedingToneEnabled(boolean overspeedingToneEnabled) {
        this.overspeedingToneEnabled = overspeedingToneEnabled;
    }

    public boolean isOtpVerificationToneEnabled() {
        return otpVerificationToneEnabled;
    }

    public void setOtpVerificationToneEnabled(boolean otpVerificationToneEnabled) {
        this.otpVerificationToneEnabled = otpVerificationToneEnabled;
    }

    /**
     * Substitutes "10000" for null, so callers never receive null here.
     */
    public String getMapUpdateInterval() {
        return mapUpdateInterval != null ? mapUpdateInterval : "10000";
    }

    public String getNavigationFlow() {
        return navigationFlow;
    }

    public boolean isNewHomeScreenUiEnabled() {
        return isNewHomeScreenUiEnabled;
    }

    public void setNewHomeScreenUiEnabled(boolean isNewHomeScreenUiEnabled) {
        this.isNewHomeScreenUiEnabled = isNewHomeScreenUiEnabled;
    }

    public Boolean isOfflineBillingSmsFlag() {
        return offlineBillingSmsFlag;
    }

    public Boolean isWebClickToCall() {
        return webClickToCall;
    }

    public void setWebClickToCall(boolean webClickToCall) {
        this.webClickToCall = webClickToCall;
    }

    public String getIncidentReportingStatus() {
        return incidentReportingStatus;
    }

    public void setIncidentReportingStatus(String incidentReportingStatus) {
        this.incidentReportingStatus = incidentReportingStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getBillingScreenType() {
        return billingScreenType;
    }

    public void setIsRegionalAwarenessRequired(boolean isRegionalAwarenessRequired) {
        this.isRegionalAwarenessRequired = isRegionalAwarenessRequired;
    }

    public boolean isVoiceInstructionEnabled() {
        return voiceInstructionEnabled;
    }

    /**
     * Worked example: maximumOTPLimit 0 (key absent) yields 10, -3 yields 10, and 4 yields 4.
     */
    public int getOTPMaxLimit() {
        return maximumOTPLimit > 0 ? maximumOTPLimit : 10;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setHideMapInBookingReceived(boolean hideMapInBookingReceived) {
        this.hideMapInBookingReceived = hideMapInBookingReceived;
    }

    public boolean isHideMapInBookingReceived() {
        return hideMapInBookingReceived;
    }
    /**
     * Declared after the methods that use them, and as primitives they default to false or null
     * when their keys are missing.
     */
    private boolean isNewHomeScreenUiEnabled;
    private boolean enableFindingPlatform;

    private boolean hideMapInBookingReceived;

    /**
     * Public and also exposed through isEnableBookingRestore(), and both read the same field.
     */
    public boolean enableBookingRestore;

    private boolean enableNewRelicsHandledException;
    private boolean isOlaMapsEnabled;
    private boolean isOlaMapNavigationEnabled;
    private boolean isOlaMapsToggleEnabled;
    private boolean isOlaMapsFeedbackMandatory;
    private String olaMapsFeedbackStatus;
    private boolean isOlaMapsVoicePreferenceToggleEnabled;
    private boolean isOlaMapAutoStartTbtNavigationEnabled;
    private boolean notificationEnabled;
    private boolean isBookingCancellable;

    public int getTopSheetDismissInterval() {
        return topSheetDismissInterval;
    }

    public String getShowMotivators() {
        return showMotivators;
    }

    public String getPartnerCareNumber() {
        return partnerCareNumber;
    }

    public String getMockLocationDialogType() {
        return mockLocationDialogType;
    }

    public Boolean isNewRelicEnabled() {
        return newRelicEnabled;
    }

    public boolean isNewRelicsHandledExceptionEnable() {
        return enableNewRelicsHandledException;
    }

    public boolean isBookingCancellable() {
        return isBookingCancellable;
    }

    public void setIsBookingCancellable(boolean isBookingCancellable) {
        this.isBookingCancellable = isBookingCancellable;
    }

    public boolean isOlaMapsToggleEnabled() {
        return isOlaMapsToggleEnabled;
    }

    public void setIsOlaMapsToggleEnabled(boolean isOlaMapsToggleEnabled) {
        this.isOlaMapsToggleEnabled = isOlaMapsToggleEnabled;
    }

    /**
     * Autoboxes a primitive, so this Boolean is never null even when the key was absent.
     */
    public Boolean getIsOlaMapsFeedbackMandatory() {
        return isOlaMapsFeedbackMandatory;
    }


    public String getOlaMapsFeedbackStatus() {
        return olaMapsFeedbackStatus;
    }

    public boolean isOlaMapsVoicePreferenceToggleEnabled() {
        return isOlaMapsVoicePreferenceToggleEnabled;
    }

    public void setIsOlaMapsVoicePreferenceEnabled(boolean isOlaMapsVoicePreferenceToggleEnabled) {
        this.isOlaMapsVoicePreferenceToggleEnabled = isOlaMapsVoicePreferenceToggleEnabled;
    }

    public boolean isEnableBookingRestore() {
        return enableBookingRestore;
    }

    public boolean isEnableFindingPlatform() {
        return enableFindingPlatform;
    }

    public void setEnableFindingPlatform(boolean enableFindingPlatform) {
        this.enableFindingPlatform = enableFindingPlatform;
    }

    public int getInstrumentationBatchCount() {
        return instrumentationBatchCount;
    }

    /**
     * Returns the raw String held in offlineValsaRio, not a boolean.
     */
    public String getOfflineValsaRioEnabled() {
        return offlineValsaRio;
    }
    public boolean isPelteRelEnabled() {
        return enablePelteRel;
    }

    public boolean isEnableOfflineBillingFraudDetection() {
        return enableOfflineBillingFraudDetection;
    }
    public void setOfflineValsaRio(String offlineValsaRio) {
        this.offlineValsaRio = offlineValsaRio;
    }

    public float getDistanceToApplyMinSpeed() {
        return distanceToApplyMinSpeed;
    }

    public void setDistanceToApplyMinSpeed(float distanceToApplyMinSpeed) {
        this.distanceToApplyMinSpeed = distanceToApplyMinSpeed;
    }

    /**
     * Boxed and without a setter, so null means the key was not sent.
     */
    public Boolean isEnableDropLocationForUnicast() {
        return enableDropLocationForUnicast;
    }

    /**
     * The setter and getter share one name and are told apart only by their parameter list.
     */
    public void enableBillingInDeveloperMode(boolean enableBillingInDeveloperMode) {
        this.enableBillingInDeveloperMode = enableBillingInDeveloperMode;
    }

    public boolean enableBillingInDeveloperMode() {
        return enableBillingInDeveloperMode;
    }

    /**
     * Returns the stored flag, and setDisableBillingScreenAudio on the next lines overwrites it.
     */
    public boolean disableBillingScreenAudio() {
        return disableBillingScreenAudio;
    }
    public void setDisableBillingScreenAudio(boolean disableBillingScreenAudio) {
        this.disableBillingScreenAudio = disableBillingScreenAudio;
    }

    public Boolean isOfflineBillingEnabled() {
        return offlineBillingEnabled;
    }

    public void setBillingScreenType(String billingScreenType) {
        this.billingScreenType = billingScreenType;
    }

    public void setVoiceInstructionEnabled(boolean voiceInstructionEnabled) {
        this.voiceInstructionEnabled = voiceInstructionEnabled;
    }

    public WebPeakMap getWebPeakMap() {
        return webPeakMap;
    }

    public Map<String, Float> getDistanceConfidenceDistanceCutOff() {
        return distanceConfidenceDistanceCutOff;
    }

    public Map<String, Long> getDistanceConfidenceTimeCutOff() {
        return distanceConfidenceTimeCutOff;
    }

    public void setDistanceConfidenceDistanceCutOff(Map<String, Float> distanceConfidenceDistanceCutOff) {
        this.distanceConfidenceDistanceCutOff = distanceConfidenceDistanceCutOff;
    }

    public void setDistanceConfidenceTimeCutOff(Map<String, Long> distanceConfidenceTimeCutOff) {
        this.distanceConfidenceTimeCutOff = distanceConfidenceTimeCutOff;
    }

    public void setTollConfidenceTimeCutOff(Map<String, Long> tollConfidenceTimeCutOff) {
        this.tollConfidenceTimeCutOff = tollConfidenceTimeCutOff;
    }

    public Map<String, Long> getTollConfidenceTimeCutOff() {
        return tollConfidenceTimeCutOff;
    }

    /**
     * Returns null when the payload has no billingConfig. The field is declared just below.
     */
    public BillingConfig getBillingConfig() {
        return billingConfig;
    }

    public void setBillingConfig(BillingConfig billingConfig) {
        this.billingConfig = billingConfig;
    }

    private BillingConfig billingConfig;

    /**
     * A non-static inner class with public fields read directly by callers. billingHiddenText is
     * null when not sent.
     */
    public class BillingConfig{
        public boolean isBillingHidden;

        public String billingHiddenText;
    }

    /**
     * Builds a log string by concatenation, where null fields print as "null" and nested objects
     * use their own toString(). The value of allowMockLocationUpdate appears under the label
     * "mockLocationUpdateDisable". Some fields, such as the thresholds and billingConfig, are not
     * included, and a few billing flags and enablePelteRel appear twice.
     */
    @Override
    public String toString() {
        return "ABTestingResponse{" +
                "navigationFlow='" + navigationFlow + '\'' +
                ", status='" + status + '\'' +
                ", mapUpdateInterval='" + mapUpdateInterval + '\'' +
                ", enableStallComm=" + enableStallComm +
                ", stReminder=" + stReminder +
                ", stDistance=" + stDistance +
                ", regionalAwarenessAudioUrl='" + regionalAwarenessAudioUrl + '\'' +
                ", isRegionalAwarenessRequired=" + isRegionalAwarenessRequired +
                ", mapAutoLaunchTimeClientLocated='" + mapAutoLaunchTimeClientLocated + '\'' +
                ", mapAutoLaunchDistanceStopTrip='" + mapAutoLaunchDistanceStopTrip + '\'' +
                ", deviationDistance='" + deviationDistance + '\'' +
                ", mapAutoLaunchTimeStopTrip='" + mapAutoLaunchTimeStopTrip + '\'' +
                ", mapAutoLaunchNoInternet='" + mapAutoLaunchNoInternet + '\'' +
                ", maximumOTPLimit=" + maximumOTPLimit +
                ", overspeedingAlertEnabled=" + overspeedingAlertEnabled +
                ", overspeedingToneEnabled=" + overspeedingToneEnabled +
                ", otpVerificationToneEnabled=" + otpVerificationToneEnabled +
                ", dailySummaryEnabled=" + dailySummaryEnabled +
                ", mDistanceCorrectionFactor=" + mDistanceCorrectionFactor +
                ", mDistanceReferenceValue=" + mDistanceReferenceValue +
                ", mDistanceCorrectionEnabled=" + mDistanceCorrectionEnabled +
                ", instrumentationBatchCount=" + instrumentationBatchCount +
                ", offlineBillingSmsFlag=" + offlineBillingSmsFlag +
                ", billingScreenType='" + billingScreenType + '\'' +
                ", webClickToCall=" + webClickToCall +
                ", goHomeFlag=" + goHomeFlag +
                ", custWalkInVer2Enabled=" + custWalkInVer2Enabled +
                ", offlineValsaRio='" + offlineValsaRio + '\'' +
                ", enableDropLocationForUnicast=" + enableDropLocationForUnicast +
                ", startTripType='" + startTripType + '\'' +
                ", showMotivators='" + showMotivators + '\'' +
                ", partnerCareNumber='" + partnerCareNumber + '\'' +
                ", offlineBillingEnabled=" + offlineBillingEnabled +
                ", outstationSoundEnabled=" + outstationSoundEnabled +
                ", isAppDiagnosticsEnabled=" + isAppDiagnosticsEnabled +
                ", intripOutstationAudio=" + intripOutstationAudio +
                ", foregroundAppUpdateInterval=" + foregroundAppUpdateInterval +
                ", isSMSBookingEnabled=" + isSMSBookingEnabled +
                ", categorySwitch='" + categorySwitch + '\'' +
                ", mediaVolumeConfig=" + mediaVolumeConfig +
                ", distanceToApplyMinSpeed=" + distanceToApplyMinSpeed +
                ", topSheetDismissInterval=" + topSheetDismissInterval +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googlePlayServiceAvailability=" + googlePlayServiceAvailability +
                ", mockLocationUpdateDisable = " + allowMockLocationUpdate +
                ", bookingScreenWebView=" + bookingScreenWebView +
                ", distanceConversion=" + distanceConversion +
                ", hideMapInBookingReceived=" + hideMapInBookingReceived +
                ", notificationEnabled=" + notificationEnabled +
                ", distanceConfidenceDistanceCutOff=" + distanceConfidenceDistanceCutOff +
                ", distanceConfidenceTimeCutOff=" + distanceConfidenceTimeCutOff +
                ", tollConfidenceTimeCutOff=" + tollConfidenceTimeCutOff +
                ", enableBookingRestore=" + enableBookingRestore +
                ", enableNewRelicsHandledException=" + enableNewRelicsHandledException +
                ", enablePelteRel=" + enablePelteRel +
                ", enableOfflineBillingFraudDetection=" + enableOfflineBillingFraudDetection +
                ", disableBillingScreenAudio=" + disableBillingScreenAudio +
                ", enableBillingInDeveloperMode=" + enableBillingInDeveloperMode +
                ", isOlaMapsEnabled=" + isOlaMapsEnabled +
                ", isOlaMapNavigationEnabled=" + isOlaMapNavigationEnabled +
                ", isOlaMapsToggleEnabled=" + isOlaMapsToggleEnabled +
                ", isOlaMapAutoStartTbtNavigationEnabled=" + isOlaMapAutoStartTbtNavigationEnabled +
                ", isOlaMapsVoicePreferenceToggleEnabled=" + isOlaMapsVoicePreferenceToggleEnabled +
                ", enablePelteRel=" + enablePelteRel +
                ", enableOfflineBillingFraudDetection=" + enableOfflineBillingFraudDetection +
                ", disableBillingScreenAudio=" + disableBillingScreenAudio +
                ", enableBillingInDeveloperMode=" + enableBillingInDeveloperMode +
                ", isBookingCancellable=" + isBookingCancellable +
                ", mockLocationDialogType=" + mockLocationDialogType +
                ", isOlaMapsFeedbackMandatory=" + isOlaMapsFeedbackMandatory +
                ", olaMapsFeedbackStatus=" + olaMapsFeedbackStatus +
                '}';
    }
}

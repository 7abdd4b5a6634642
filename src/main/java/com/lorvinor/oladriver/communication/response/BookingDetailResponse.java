/*
 * Carries the details of one booking as a Gson-mapped data object that extends BaseResponse. Most
 * fields are read from JSON keys that match their names, and a few use @SerializedName to read
 * keys with different names, such as driver_surcharge or outstation. Most members are plain
 * accessors that share no state beyond the fields themselves. getCurrencySymbol and getLeadSource
 * compute a display value from the stored string without changing it. getCustomer, getOrderId and
 * Service.getCategoryDisplayName write their result back into the field, so the first call changes
 * what later reads of that field return.
 */
package com.lorvinor.oladriver.communication.response;

import app.util.CommonUtility;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.bottom_sheets.bidding.BidOption;
import com.lorvinor.oladriver.communication.request.TaxBreakUpV3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.CategoryHelper;

import ui.BaseResponse;

public class BookingDetailResponse extends BaseResponse {

    /**
     * Fixes the Java serialization version of this class. While the value stays the same,
     * previously serialized instances remain readable; changing it makes reading those older
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8175229238056518778L;

    private String bookingId;
    private String authKey;
    private String tripType;
    private OlaLocation pickUpLoc;
    private OlaLocation dropLoc;
    private Customer customer;
    private PricingInfo pricingInfo;
    private long timestamp;
    private Cancellation cancellation;
    private Discount discount;
    private Display display;
    private int dbStatus;
    private String source;
    private String geoHash;
    private String rideType;
    private long eta;
    private String bookingCreatedTime;
    private String customerGivenTime;
    private PassInfo passInfo;
    private BookingDisplayConfig config;
    private AcceptanceScreenImage imageTag;
    /**
     * The explicit false matches the Java default, so either constructor starts with a booking
     * that is not cancelled until setBookingCancelled or deserialized data says otherwise.
     */
    private boolean isBookingCancelled = false;
    private boolean restoreBooking;
    private int otpFlag;
    /**
     * The field name starts with a capital letter, so under Gson's default naming it is read from
     * the key TocFlag exactly as written; its accessors are getTocFlag and setTocFlag.
     */
    private boolean TocFlag;
    private ClientLocatedInfo clientLocatedInfo;
    private String normalStopTripOtp;
    private int normalStopTripOtpFlag;
    /**
     * The serialized name equals the field name, so the key it is read from is the same as without
     * the annotation. normalStopTripOtp and normalStopTripOtpFlag above are separate fields with
     * their own accessors, and neither is derived from this one.
     */
    @Expose
    @SerializedName("stopTripOTP")
    private String stopTripOTP;
    private String receivedAt;
    private int timeToLive;
    private int dddIndex;
    private String dddText;
    private String otp;
    private String allotmentType;
    private String subAllotmentType;
    private int allotmentPriority;
    private String cancellationReason;
    private int startTripOTPType;
    private boolean pickupTimeEnableFlag;
    private boolean timerEnableFlag;
    private int timeToEnable;
    private Service service;
    private String status;
    private String externalOrderId;
    private String orderId;
    private Instructions specialInstructionsForPickup;
    private Instructions specialInstructionsForDrop;
    private String pickUpLabel;
    private String dropLabel;
    /**
     * Public, so callers can write it directly as well as through setServiceType; both paths store
     * into the same field.
     */
    public String serviceType;
    private String billingGroup;

    private boolean chatEnabled;
    /**
     * Read from the JSON key outstation; code reaches it through getOutstationBookingResponse and
     * setOutstationBookingResponse rather than accessors named after the field.
     */
    @Expose
    @SerializedName("outstation")
    private OutstationBookingInfo outstationResponse;
    @Expose
    @SerializedName("broadcastBookingInfo")
    private BroadcastBookingInfo broadcastBookingInfo;

    private boolean billingScreenUiChange;
    private String billingScreenValue;

    /**
     * Exposed through getTimeToShowTimer and setTimeToShowTimer, whose names drop the InSec
     * suffix.
     */
    private int timeToShowTimerInSec;
    /**
     * Exposed through getTimeToCancelDelay and setTimeToCancelDelay, which are distinct from the
     * show-timer accessors even though the show-timer setter's parameter uses this name.
     */
    private int timeToCancelDelayInSec;
    private boolean driverBillEnabled;
    private String sender;
    private String payload;
    private Customer receiver;

    private int thresholdTimeout;
    /**
     * Accessed as getFreezeTimeToLive and setFreezeTimeToLive; it is unrelated to timeToLive,
     * which has its own accessors.
     */
    private int freezeTtl;
    private long clientLocatedTime;
    private long pickupTimestamp;

    private boolean isRTOEnabled;
    private boolean isFareChangeable;

    private String itemType;
    private boolean isAutoAccept;
    private boolean isUnicast;
    private boolean isBiddingEnabled;
    /**
     * Accessed as getBidTimeToLive and setBidTimeToLive. isBiddingEnabled, declared just above,
     * has a getter but no setter in this class.
     */
    private int bidTtl;
    /**
     * Stays null when the data has no items; getItems returns this same list object, so a caller
     * that edits the returned list changes this booking.
     */
    private ArrayList<Items>items;
    /**
     * Like items, this is stored and returned by reference, with no copy in getBidOptions or
     * setBidOptions.
     */
    private List<BidOption>bidOptions;

    private long allotmentTimeStamp;
    private boolean isDropCameraEnabled;
    private boolean isPickupCameraEnabled;

    private String softLockId;
    private int suggestedBidId;
    private String suggestedBidAmount;
    private SoftLockZoneConfig zoneConfig;

    /**
     * A float read from driver_surcharge. It is 0.0 when the key is absent and the no-arg
     * constructor is used; the twelve-argument constructor sets it directly.
     */
    @Expose
    @SerializedName("driver_surcharge")
    private float driverSurcharge;

    @Expose
    @SerializedName("customerOutstanding")
    private CustomerOutStanding_v1 customerOutStanding;

    /**
     * Read from tax_breakup. It is a separate TaxBreakUpV3 instance from commissionTaxBreakUp
     * below, and each has its own getter and setter.
     */
    @Expose
    @SerializedName("tax_breakup")
    private TaxBreakUpV3 taxBreakUp;

    /**
     * Read from motivators. mapMotivators, newMotivators, motivatorConfig and showMotivators are
     * independent fields, and nothing in this class copies values between them.
     */
    @Expose
    @SerializedName("motivators")
    private Map<String, String> motivators;

    @Expose
    @SerializedName("commission_tax_breakup")
    private TaxBreakUpV3 commissionTaxBreakUp;
    private Map<String, Integer> motivatorConfig;
    private Map<String, String> mapMotivators;
    private AcceptanceScreenMotivator newMotivators;
    private int speedThresholdValue;
    private int gpsFraudCountForDriver;
    private int motivatorType;
    private String motivatorValue;
    private boolean isCusEvRefEligible;
    private boolean isBikeFoodCancelScreenEnabled;

    private boolean isCusLiveLocEnabled;
    private String startTripMacId;
    private int startTripOTPDistance;

    /**
     * Read from showMotivators but returned by getMotivatorsToShow, so a search for
     * getShowMotivators finds nothing.
     */
    @Expose
    @SerializedName("showMotivators")
    private ArrayList<String> showMotivators;
    /**
     * Holds the raw string from the data. getCurrencySymbol derives the displayed symbol from it
     * on every call and never writes back, so toString prints this unprocessed value.
     */
    private String currencySymbol;
    private Waypoints waypoints;


    /**
     * Sets twelve fields from its arguments. Every other field keeps its Java default, for example
     * dropLoc null, timeToLive zero and orderId null, until a setter assigns it.
     */
    public BookingDetailResponse(String bookingId, String authKey,
                                 String tripType, OlaLocation pickUpLoc,
                                 Customer customer, PricingInfo pricingInfo, long timestamp,
                                 Cancellation cancellation, Discount discount, Display display,float driverSurcharge,long pickupTimestamp) {

        this.bookingId = bookingId;
        this.authKey = authKey;
        this.tripType = tripType;
        this.pickUpLoc = pickUpLoc;
        this.customer = customer;
        this.pricingInfo = pricingInfo;
        this.timestamp = timestamp;
        this.cancellation = cancellation;
        this.discount = discount;
        this.display = display;
        this.driverSurcharge = driverSurcharge;
        this.pickupTimestamp = pickupTimestamp;
    }

    /**
     * Creates an empty instance whose fields are filled afterwards by Gson or by setters.
     */
    public BookingDetailResponse() {
    }

    // Falls back to the rupee sign when no symbol is available
    public String getCurrencySymbol(Context context) {
        // The fallback text is resolved through OlaApplication.getContext(), and the context
        // argument passed to this method is not what is read here.
        Context mContext = OlaApplication.getContext();
        // A null or empty symbol returns the rupee resource string straight away, without calling
        // reencodeUtf8.
        if(TextUtils.isEmpty(currencySymbol)) return mContext.getString(R.string.rupee_sign);
        // Any result from re-encoding, including null, is handled below: null takes the same
        // fallback as empty input.
        String currencySym = CommonUtility.reencodeUtf8(currencySymbol);
        if(currencySym != null) {
            // Replaces every '^' with '$'. For example, a stored value of US^ is returned as US$,
            // and a value without '^' is returned as re-encoded. The result is not stored, so each
            // call repeats the work.
            currencySym = (currencySym.contains("^")) ? currencySym.replace("^", "$") : currencySym;
        } else {
            currencySym = mContext.getString(R.string.rupee_sign);
        }
        return currencySym;
    }

    public void setCurrencySymbol(String currencySymbol){
        this.currencySymbol = currencySymbol;
    }


    public Customer getCustomer() {
        // Guarantees a non-null result. The new Customer is stored in the field, so a booking
        // deserialized without a customer gets one empty Customer that later calls, setCustomer
        // aside, and toString will all see.
        if (customer == null) {
            customer = new Customer();
        }
        return customer;
    }

    // Returns the part before the first '_', or "" when unset
    public String getLeadSource() {
        // A null or empty lead source skips all parsing and returns the empty string at the end.
        if (leadSource != null && !TextUtils.isEmpty(leadSource)) {
            String temptLeadSource = leadSource;
            if (temptLeadSource.contains("_")) {
                // Example trace: app_android splits into app and android, and app is returned. A
                // value that starts with an underscore, such as _x, splits into an empty string
                // and x, so the empty string is returned.
                String[] sourceArray = temptLeadSource.split("_");
                // This guard matters for values made only of underscores: Java's split drops
                // trailing empty strings, so _ produces zero elements and execution falls through
                // to return the whole value.
                if (sourceArray.length > 0) {
                    return sourceArray[0];
                }
            }
            // Reached when there is no underscore or the split produced no elements; the stored
            // value is returned unchanged.
            return leadSource;
        }

        return "";
    }

    /**
     * Declared after its getter, and this class has no setter for it. Under Gson's default naming
     * it maps from the key leadSource.
     */
    private String leadSource;

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    // Only the last 8 characters of the order id are kept
    public String getOrderId() {
        // Keeps the last eight characters and stores them back into the field. For example,
        // ABCDEFGHIJKL (12 characters) starts at index 4 and becomes EFGHIJKL. Values of eight
        // characters or fewer start at 0 through Math.max and stay whole, and null passes through.
        // After the first call the prefix is gone until setOrderId stores a full value again.
        if (orderId != null)
            this.orderId = orderId.substring(Math.max(orderId.length() - 8, 0));
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public boolean getChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getRideType() {
        // rideType has a getter only; this class provides no setter for it.
        return this.rideType;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public ArrayList<Items> getItems() {
        return items;
    }

    public void setItems(ArrayList<Items> items) {
        this.items = items;
    }

    public long getPickupTimestamp() {
        return pickupTimestamp;
    }

    public void setPickupTimestamp(long pickupTimestamp) {
        this.pickupTimestamp = pickupTimestamp;
    }

    public boolean isPickupTimeEnableFlag() {
        return pickupTimeEnableFlag;
    }

    public void setPickupTimeEnableFlag(boolean pickupTimeEnableFlag) {
        this.pickupTimeEnableFlag = pickupTimeEnableFlag;
    }

    public boolean isTimerEnableFlag() {
        return timerEnableFlag;
    }

    public void setTimerEnableFlag(boolean timerEnableFlag) {
        this.timerEnableFlag = timerEnableFlag;
    }

    public int getTimeToEnable() {
        return timeToEnable;
    }

    public void setTimeToEnable(int timeToEnable) {
        this.timeToEnable = timeToEnable;
    }

    public long getClientLocatedTime() {
        return clientLocatedTime;
    }

    public void setClientLocatedTime(long clientLocatedTime) {
        this.clientLocatedTime = clientLocatedTime;
    }

    public void setCommissionTaxBreakUp(TaxBreakUpV3 commissionTaxBreakUp) {
        this.commissionTaxBreakUp = commissionTaxBreakUp;
    }

    public BookingDisplayConfig getConfig() {
        return config;
    }

    public void setConfig(BookingDisplayConfig config) {
        this.config = config;
    }

    public long getEta() {
        return eta;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public String getBookingCreatedTime() {
        return bookingCreatedTime;
    }

    public String getCustomerGivenTime() {
        return customerGivenTime;
    }

    public PassInfo getPassInfo() {
        return passInfo;
    }

    public void setPassInfo(PassInfo passInfo) {
        this.passInfo = passInfo;
    }

    public String getGeoHash() {
        return geoHash;
    }

    public TaxBreakUpV3 getTaxBreakUp() {
        return taxBreakUp;
    }

    public void setTaxBreakUp(TaxBreakUpV3 taxBreakUp) {
        this.taxBreakUp = taxBreakUp;
    }

    public int getSpeedThresholdValue() {
        return speedThresholdValue;
    }


    public int getFreezeTimeToLive() {
        return freezeTtl;
    }

    public void setFreezeTimeToLive(int ttlFreeze) {
        this.freezeTtl = ttlFreeze;
    }


    public int getThresholdTimeout() {
        return thresholdTimeout;
    }

    public void setThresholdTimeout(int thresholdTimout) {
        this.thresholdTimeout = thresholdTimout;
    }

    public TaxBreakUpV3 getCommissionTaxBreakUp() {
        return commissionTaxBreakUp;
    }

    public void setGeoHash(String geoHash) {
        this.geoHash = geoHash;
    }

    public int getTimeToShowTimer() {
        return timeToShowTimerInSec;
    }

    /**
     * Writes timeToShowTimerInSec, the same field getTimeToShowTimer reads, even though the
     * parameter is named timeToCancelDelay.
     */
    public void setTimeToShowTimer(int timeToCancelDelay) {
        this.timeToShowTimerInSec = timeToCancelDelay;
    }

    public boolean isDriverBillEnabled() {
        return driverBillEnabled;
    }

    public void setDriverBillEnabled(boolean sendDriverBill) {
        this.driverBillEnabled = sendDriverBill;
    }

    public int getTimeToCancelDelay() {
        return timeToCancelDelayInSec;
    }

    public void setTimeToCancelDelay(int timeToCancelDelay) {
        this.timeToCancelDelayInSec = timeToCancelDelay;
    }

    public boolean isFareChangeable() {
        return isFareChangeable;
    }

    public void setFareChangeable(boolean fareChangeable) {
        isFareChangeable = fareChangeable;
    }

    public AcceptanceScreenImage getImageTag() {
        return imageTag;
    }

    public void setImageTag(AcceptanceScreenImage imageTag) {
        this.imageTag = imageTag;
    }

    public void setAutoAccept(boolean autoAccept) {
        isAutoAccept = autoAccept;
    }

    public Map<String, String> getMotivators() {
        return motivators;
    }

    public void setMotivators(Map<String, String> motivators) {
        this.motivators = motivators;
    }

    public int getMotivatorType() {
        return motivatorType;
    }

    public void setMotivatorType(int motivatorType) {
        this.motivatorType = motivatorType;
    }

    public String getMotivatorValue() {
        return motivatorValue;
    }

    public void setMotivatorValue(String motivatorValue) {
        this.motivatorValue = motivatorValue;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public boolean isAutoAccept() {
        return isAutoAccept;
    }

    public long getAllotmentTimeStamp() {
        return allotmentTimeStamp;
    }

    public void setAllotmentTimeStamp(long allotmentTimeStamp) {
        this.allotmentTimeStamp = allotmentTimeStamp;
    }

    public boolean isRTOEnabled() {
        return isRTOEnabled;
    }

    public void setRTOEnabled(boolean RTOEnabled) {
        isRTOEnabled = RTOEnabled;
    }

    public boolean isBookingCancelled() {
        return isBookingCancelled;
    }

    public void setBookingCancelled(boolean bookingCancelled) {
        isBookingCancelled = bookingCancelled;
    }

    public int getOtpFlag() {
        return otpFlag;
    }

    public void setOtpFlag(int otpFlag) {
        this.otpFlag = otpFlag;
    }

    /**
     * Returns the capital-T field TocFlag; setTocFlag writes the same field.
     */
    public boolean getTocFlag() {
        return TocFlag;
    }

    public void setTocFlag(boolean tocFlag) {
        TocFlag = tocFlag;
    }

    public String getDddText() {
        return dddText;
    }

    public void setDddText(String dddText) {
        this.dddText = dddText;
    }

    public int getDddIndex() {
        return dddIndex;
    }

    public void setDddIndex(int dddIndex) {
        this.dddIndex = dddIndex;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(int ttl) {
        this.timeToLive = ttl;
    }

    public String getReceivedAt() {
        return receivedAt;
    }

    public void setReceivedAt(String receivedAt) {
        this.receivedAt = receivedAt;
    }

    public int getDbStatus() {
        return dbStatus;
    }

    public void setDbStatus(int dbStatus) {
        this.dbStatus = dbStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRestoreBooking(boolean restoreBooking) {
        this.restoreBooking = restoreBooking;
    }

    public boolean isRestoreBooking() {
        return restoreBooking;
    }

    public boolean isBiddingEnabled() {
        return isBiddingEnabled;
    }

    /**
     * The accessors for isUnicast are named getIsUnicast and setIsUnicast, not isUnicast and
     * setUnicast.
     */
    public boolean getIsUnicast() {
        return isUnicast;
    }

    public void setIsUnicast(boolean unicast) {
        isUnicast = unicast;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public int getBidTimeToLive() {
        return bidTtl;
    }

    public void setBidTimeToLive(int bidTtl) {
        this.bidTtl = bidTtl;
    }


    public OlaLocation getPickUpLoc() {
        return pickUpLoc;
    }

    public void setPickUpLoc(OlaLocation pickUpLoc) {
        this.pickUpLoc = pickUpLoc;
    }

    public OlaLocation getDropLoc() {
        return dropLoc;
    }

    public void setDropLoc(OlaLocation dropLoc) {
        this.dropLoc = dropLoc;
    }

    public PricingInfo getPricingInfo() {
        return pricingInfo;
    }

    public void setPricingInfo(PricingInfo pricingInfo) {
        this.pricingInfo = pricingInfo;
    }

    public Cancellation getCancellation() {
        return cancellation;
    }

    public void setCancellation(Cancellation cancellation) {
        this.cancellation = cancellation;
    }

    /**
     * suggestedBidId has its getter further down and stays zero until this setter or
     * deserialization assigns it.
     */
    public void setSuggestedBidId(int sugestedbidId) {
        this.suggestedBidId = sugestedbidId;
    }


    public Discount getDiscount() {
        return discount;
    }

    public int getStartTripOTPType() {
        return startTripOTPType;
    }

    public void setStartTripOTPType(int startTripOTPType) {
        this.startTripOTPType = startTripOTPType;
    }


    /**
     * Reads inTripBooking, which is declared further down next to the GPS counter; it defaults to
     * false.
     */
    public boolean isInTripBooking() {
        return inTripBooking;
    }

    public void setInTripBooking(boolean inTripBooking) {
        this.inTripBooking = inTripBooking;
    }

    public int getGpsFraudCountForDriver() {
        return gpsFraudCountForDriver;
    }

    public void setGpsFraudCountForDriver(int gpsFraudCountForDriver) {
        this.gpsFraudCountForDriver = gpsFraudCountForDriver;
    }

    /**
     * Declared after the accessors that use it; field order does not matter for Java or for Gson's
     * name-based mapping.
     */
    private boolean inTripBooking;

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public String getOtp() {
        return otp;
    }

    public float getDriverSurcharge() {
        return driverSurcharge;
    }

    public void setDriverSurcharge(float driver_surcharge) {
        this.driverSurcharge = driver_surcharge;
    }

    public CustomerOutStanding_v1 getCustomerOutStanding() {
        return customerOutStanding;
    }

    public void setCustomerOutStanding(CustomerOutStanding_v1 customerOutStanding) {
        this.customerOutStanding = customerOutStanding;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getAllotmentType() {
        return allotmentType;
    }

    public void setAllotmentType(String allotmentType) {
        this.allotmentType = allotmentType;
    }

    public String getSubAllotmentType() {
        return subAllotmentType;
    }

    public void setSubAllotmentType(String subAllotmentType) {
        this.subAllotmentType = subAllotmentType;
    }

    public Display getDisplay() {
        return display;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public String getStopTripOTP() {
        return stopTripOTP;
    }

    public void setStopTripOTP(String stopTripOTP) {
        this.stopTripOTP = stopTripOTP;
    }

    public int getAllotmentPriority() {
        return allotmentPriority;
    }

    public void setAllotmentPriority(int allotmentPriority) {
        this.allotmentPriority = allotmentPriority;
    }

    public String getStatus() {
        return status;
    }

    public Instructions getSpecialInstructionsForPickup() {
        return specialInstructionsForPickup;
    }

    public void setSpecialInstructionsForPickup(Instructions specialInstructionsForPickup) {
        this.specialInstructionsForPickup = specialInstructionsForPickup;
    }

    public Instructions getSpecialInstructionsForDrop() {
        return specialInstructionsForDrop;
    }

    public void setSpecialInstructionsForDrop(Instructions specialInstructionsForDrop) {
        this.specialInstructionsForDrop = specialInstructionsForDrop;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPickUpLabel() {
        return pickUpLabel;
    }

    /**
     * The setter for pickUpLabel is named setPickLabel, while the getter is getPickUpLabel.
     */
    public void setPickLabel(String pickUpLabel) {
        this.pickUpLabel = pickUpLabel;
    }

    public String getDropLabel() {
        return dropLabel;
    }

    public String getNormalStopTripOtp() {
        return normalStopTripOtp;
    }

    public void setNormalStopTripOtp(String normalStopTripOtp) {
        this.normalStopTripOtp = normalStopTripOtp;
    }

    public int getNormalStopTripOtpFlag() {
        return normalStopTripOtpFlag;
    }

    public void setNormalStopTripOtpFlag(int normalStopTripOtpFlag) {
        this.normalStopTripOtpFlag = normalStopTripOtpFlag;
    }

    public void setDropLabel(String dropLabel) {
        this.dropLabel = dropLabel;
    }

    /**
     * Returns the object Gson read from the key outstation, or whatever
     * setOutstationBookingResponse last stored.
     */
    public OutstationBookingInfo getOutstationBookingResponse() {
        return outstationResponse;
    }

    public void setOutstationBookingResponse(OutstationBookingInfo response) {
        outstationResponse = response;
    }

    public BroadcastBookingInfo getBroadcastBookingInfo() {
        return broadcastBookingInfo;
    }

    public void setBroadcastBookingInfo(BroadcastBookingInfo broadcastBookingInfo) {
        this.broadcastBookingInfo = broadcastBookingInfo;
    }

    public String getBillingGroup() {
        return billingGroup;
    }

    public void setBillingGroup(String billingGroup) {
        this.billingGroup = billingGroup;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public boolean isPickupCameraEnabled() {
        return isPickupCameraEnabled;
    }

    public void setPickupCameraEnabled(boolean pickupCameraEnabled) {
        isPickupCameraEnabled = pickupCameraEnabled;
    }

    public boolean isDropCameraEnabled() {
        return isDropCameraEnabled;
    }

    public void setDropCameraEnabled(boolean dropCameraEnabled) {
        isDropCameraEnabled = dropCameraEnabled;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Customer getReceiver() {
        return receiver;
    }

    public void setReceiver(Customer receiver) {
        this.receiver = receiver;
    }

    public boolean isBillingScreenUiChange() {
        return billingScreenUiChange;
    }

    public String getBillingScreenValue() {
        return billingScreenValue;
    }

    public void setBillingScreenValue(String billingScreenValue) {
        this.billingScreenValue = billingScreenValue;
    }

    /**
     * isCusEvRefEligible has only this getter in the class, so its value comes from
     * deserialization or stays false.
     */
    public boolean getIsCusEvRefEligible() {
        return isCusEvRefEligible;
    }

    public void setSpeedThresholdValue(int speedThresholdValue) {
        this.speedThresholdValue = speedThresholdValue;
    }

    public Map<String, String> getMapMotivators() {
        return mapMotivators;
    }

    public void setMapMotivators(Map<String, String> mapMotivators) {
        this.mapMotivators = mapMotivators;
    }

    public AcceptanceScreenMotivator getNewMotivators() {
        return newMotivators;
    }

    public ClientLocatedInfo getClientLocatedInfo() {
        return clientLocatedInfo;
    }

    public void setNewMotivators(AcceptanceScreenMotivator newMotivators) {
        this.newMotivators = newMotivators;
    }

    public String getSoftLockId() {
        return softLockId;
    }

    public void setSoftLockId(String softLockId) {
        this.softLockId = softLockId;
    }

    public int getSuggestedBidId() {
        return suggestedBidId;
    }

    public String getSuggestedBidAmount() {
        return suggestedBidAmount;
    }

    public void setSuggestedBidAmount(String suggestedBidAmount) {
        this.suggestedBidAmount = suggestedBidAmount;
    }

    public boolean isBikeFoodCancelScreenEnabled() {
        return isBikeFoodCancelScreenEnabled;
    }

    public void setBikeFoodCancelScreenEnabled(boolean bikeFoodCancelScreenEnabled) {
        isBikeFoodCancelScreenEnabled = bikeFoodCancelScreenEnabled;
    }

    public Map<String, Integer> getMotivatorConfig() {
        return motivatorConfig;
    }

    public void setMotivatorConfig(Map<String, Integer> motivatorConfig) {
        this.motivatorConfig = motivatorConfig;
    }

    public Waypoints getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(Waypoints waypoints) {
        this.waypoints = waypoints;
    }

    public boolean getIsCusLiveLocEnabled() {
        return isCusLiveLocEnabled;
    }

    public void setIsCusLiveLocEnabled(boolean isCusLiveLocEnabled) {
        this.isCusLiveLocEnabled = isCusLiveLocEnabled;
    }

    /**
     * Returns the stored showMotivators list itself, which may be null when the key is absent.
     */
    public ArrayList<String> getMotivatorsToShow() {
        return showMotivators;
    }

    public void setShowMotivators(ArrayList<String> showMotivators) {
        this.showMotivators = showMotivators;
    }

    public String getStartTripMacId() {
        return startTripMacId;
    }

    public void setStartTripMacId(String startTripMacId) {
        this.startTripMacId = startTripMacId;
    }

    public int getStartTripOTPDistance() {
        return startTripOTPDistance;
    }

    public void setStartTripOTPDistance(int startTripOTPDistance) {
        this.startTripOTPDistance = startTripOTPDistance;
    }

    public SoftLockZoneConfig getZoneConfig() {
        return zoneConfig;
    }

    public void setZoneConfig(SoftLockZoneConfig zoneConfig) {
        this.zoneConfig = zoneConfig;
    }

    public List<BidOption> getBidOptions() {
        return bidOptions;
    }


    /**
     * Stores the caller's list as given, so later changes to that list show through getBidOptions.
     */
    public void setBidOptions(List<BidOption> option) {
        this.bidOptions = option;
    }

    /**
     * Pairs a category code with a display name. The name is derived from the code through
     * CategoryHelper when it is missing, and the nested class implements Serializable itself so it
     * can be serialized along with the booking.
     */
    public static class Service implements Serializable {
        /**
         * Read from car_category. This raw code is what CategoryHelper.parseCategoryId receives
         * when the display name has to be derived.
         */
        @Expose
        @SerializedName("car_category")
        private String carCategory;
        @Expose
        @SerializedName("category_display_name")
        private String categoryDisplayName;

        public String getCategoryDisplayName() {
            // Null and empty names are both derived. If the derived name is also empty, the next
            // call derives it again, because isEmpty still holds.
            if (TextUtils.isEmpty(categoryDisplayName)) {
                // Caches the derived name in the field, so only the first call with a missing name
                // goes through CategoryHelper and the application context.
                categoryDisplayName = CategoryHelper.getCategoryName(OlaApplication.getContext(), CategoryHelper.parseCategoryId(carCategory));
            }
            return categoryDisplayName;
        }

        public String getCarCategory() {
            return carCategory;
        }

        public void setCarCategory(String carCategory) {
            this.carCategory = carCategory;
        }

        /**
         * Setting null or an empty string here makes the next getCategoryDisplayName call derive
         * the name from carCategory again.
         */
        public void setCategoryDisplayName(String categoryDisplayName) {
            this.categoryDisplayName = categoryDisplayName;
        }

        /**
         * Prints the raw fields, so before getCategoryDisplayName has been called the name may
         * show as null even though the getter would return a derived value.
         */
        @Override
        public String toString() {
            return "Service{" +
                    "carCategory='" + carCategory + '\'' +
                    ", categoryDisplayName='" + categoryDisplayName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters, so it creates no Customer, does not
        // trim orderId, and prints currencySymbol without the '^' replacement or rupee fallback.
        // It lists only some of the fields; for example, orderId, items and the motivator fields
        // are left out.
        return "BookingDetailResponse [bookingId=" + bookingId + ", authKey="
                + authKey + ", tripType=" + tripType + ", pickUpLoc="
                + pickUpLoc + ", dropLoc=" + dropLoc + ", customer=" + customer
                + ", pricingInfo=" + pricingInfo + ", timestamp=" + timestamp
                + ", cancellation=" + cancellation + ", discount=" + discount
                + ", display=" + display + ", status=" + status + ", taxBreakup ="+
                taxBreakUp+", timeToLive="+timeToLive+", " +
                "timeToEnable="+timeToEnable+", service "+service + ", driver_surcharge= " + driverSurcharge + ", customerOutStanding="+customerOutStanding + ", startTripOTPType= "+startTripOTPType +", outstationBooking= "+outstationResponse + ", billingGroup = " + billingGroup + ", allotmentType = " + allotmentType + ", pickupTimestamp = " + pickupTimestamp + ", currencySymbol = " + currencySymbol + "]";
    }
}

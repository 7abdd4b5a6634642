/*
 * Maps request-model classes to EndpointDescriptor objects, each holding a URL or path, an int
 * priority and an int id, so the network layer can find where and how to send a request. A single
 * lazily built instance fills the table once. Its constructor first builds the base-URL table and
 * then runs registerAll. registerAll calls each group registrar in a fixed order, and each
 * registrar adds its entries through registerEndpoint (path kept as given) or registerWithBaseUrl
 * (host prepended). getEndpoint then looks up a VolleyRequest by the runtime class of its model
 * object, or builds a descriptor from the request's raw data when it has no model.
 */
package app.maps2;

import app.util.CommonUtility;

import com.lorvinor.oladriver.apprating.action.AppFeedbackRequest;
import com.lorvinor.oladriver.bottom_sheets.bidding.models.ConfirmBiddingAcceptRequestModel;
import com.lorvinor.oladriver.chat.ChatDataRequest;
import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.request.BillingErrorRequest;
import com.lorvinor.oladriver.communication.request.BookingCancelAckRequest;
import com.lorvinor.oladriver.communication.request.BookingCancelRequest;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v1;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v2;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v3;
import com.lorvinor.oladriver.communication.request.BookingCompleteRequest_v4;
import com.lorvinor.oladriver.communication.request.BookingDetailRequest;
import com.lorvinor.oladriver.communication.request.BroadcastBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.BroadcastBookingIgnoreRequest;
import com.lorvinor.oladriver.communication.request.CancelReasonRequest;
import com.lorvinor.oladriver.communication.request.ComplianceVerificationRequest;
import com.lorvinor.oladriver.communication.request.CountryInfoRequest;
import com.lorvinor.oladriver.communication.request.CreateAssociationRequest;
import com.lorvinor.oladriver.communication.request.CustomerLiveLocMqttConfigReq;
import com.lorvinor.oladriver.communication.request.DailySummaryRequest;
import com.lorvinor.oladriver.communication.request.DirectionsApiRequest;
import com.lorvinor.oladriver.communication.request.DisassociateCarApiRequest;
import com.lorvinor.oladriver.communication.request.DistanceMatrixApiRequest;
import com.lorvinor.oladriver.communication.request.DriveTermsAndConditionRequestModel;
import com.lorvinor.oladriver.communication.request.DriverRatingCustomerUploadRequest;
import com.lorvinor.oladriver.communication.request.FindingPlatformApiRequest;
import com.lorvinor.oladriver.communication.request.FlagStatusRequest;
import com.lorvinor.oladriver.communication.request.GcmRegisterRequest;
import com.lorvinor.oladriver.communication.request.GenerateOtpRequest;
import com.lorvinor.oladriver.communication.request.GetAssociationRequest;
import com.lorvinor.oladriver.communication.request.GetChatTemplateRequest;
import com.lorvinor.oladriver.communication.request.GetConfigurationRequest;
import com.lorvinor.oladriver.communication.request.GetSelfieTxnRequest;
import com.lorvinor.oladriver.communication.request.GetUniqueIdRequest;
import com.lorvinor.oladriver.communication.request.GoogleReverseGeocoding;
import com.lorvinor.oladriver.communication.request.InboxFeedbackAckRequest;
import com.lorvinor.oladriver.communication.request.InboxGcmAckRequest;
import com.lorvinor.oladriver.communication.request.InboxUpdateRequest;
import com.lorvinor.oladriver.communication.request.InstrumentationRequestBulk;
import com.lorvinor.oladriver.communication.request.IntripLocationUpdateRequest;
import com.lorvinor.oladriver.communication.request.LbsDirectionApiRequest;
import com.lorvinor.oladriver.communication.request.LogOutRequest;
import com.lorvinor.oladriver.communication.request.LoginRequest;
import com.lorvinor.oladriver.communication.request.MediaConfigRequest;
import com.lorvinor.oladriver.communication.request.MsgRcvdAckRequest;
import com.lorvinor.oladriver.communication.request.MsgRcvdAckRequest_V2;
import com.lorvinor.oladriver.communication.request.OdoMeterReadingCaptureRequest;
import com.lorvinor.oladriver.communication.request.OfflineBillInfoRequest;
import com.lorvinor.oladriver.communication.request.OfflineModeRequest;
import com.lorvinor.oladriver.communication.request.OlaAppsConfigRequest;
import com.lorvinor.oladriver.communication.request.OlaConfigRequest;
import com.lorvinor.oladriver.communication.request.OlaEvSuggestionReq;
import com.lorvinor.oladriver.communication.request.OtpValidationRequest;
import com.lorvinor.oladriver.communication.request.OutstationTollRequest;
import com.lorvinor.oladriver.communication.request.QrPaymentPollingRequest;
import com.lorvinor.oladriver.communication.request.ResendStartStopOtpRequest;
import com.lorvinor.oladriver.communication.request.ReserveDeviceRequest;
import com.lorvinor.oladriver.communication.request.SessionTokenApiRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest;
import com.lorvinor.oladriver.communication.request.SoftLockUcAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftLockUcRejectRequest;
import com.lorvinor.oladriver.communication.request.SoftUnlockRequest;
import com.lorvinor.oladriver.communication.request.StatusUpdateRequest;
import com.lorvinor.oladriver.communication.request.StatusUploadRequest;
import com.lorvinor.oladriver.communication.request.StepInRequest;
import com.lorvinor.oladriver.communication.request.StepOutRequest;
import com.lorvinor.oladriver.communication.request.SubmitSurveyRequest;
import com.lorvinor.oladriver.communication.request.TrackingEventRequest;
import com.lorvinor.oladriver.communication.request.UpdateAckRequest;
import com.lorvinor.oladriver.communication.request.UpdatePositionRequest;
import com.lorvinor.oladriver.communication.request.VerifyOtpKerbsideRequest;
import com.lorvinor.oladriver.communication.request.VerifyOtpRequest;
import com.lorvinor.oladriver.communication.request.WaypointReachedRequest;
import com.lorvinor.oladriver.communication.response.OemTokenRequestModel;
import com.lorvinor.oladriver.feeds.model.request.FeedsCardsDataRequestModel;
import com.lorvinor.oladriver.fota.network.FotaConfigRequest;
import com.lorvinor.oladriver.mivero.upload.initialise.UploadInitiateRequest;
import com.lorvinor.oladriver.selfserve.bookingstuck.DiagnosticRequest;

import java.util.HashMap;
import java.util.Objects;

import app.feed.request.FeedRequest;
import app.network3.OlaRequest2;
import app.network3.VolleyRequest;
import ui.ApiRequest;

/**
 * The only constructor is private, so callers reach the table through getInstance, and the table
 * is built at most once per class loader.
 */
public class ApiRegistry {
    /**
     * Keyed by the exact class object, so a subclass of a registered model gets no entry of its
     * own. Because put replaces, a class registered twice keeps whichever descriptor registerAll's
     * order writes last. Package-private, so other classes in app.maps2 can read or change it
     * directly.
     */
    HashMap<Class<? extends ApiRequest>, EndpointDescriptor> endpoints = new HashMap<>();

    /**
     * Base-key-to-host table read only by registerWithBaseUrl. It must be filled before any
     * registration that uses it.
     */
    private HashMap<String, String> baseUrls;

    /**
     * Building the whole table here means any registration error surfaces on the first getInstance
     * call rather than at lookup time.
     */
    private ApiRegistry() {
        // Must come before registerAll. registerMapsRequests reaches baseUrls through
        // registerWithBaseUrl, and with the field still null, baseUrls.get would throw
        // NullPointerException.
        baseUrls = createBaseUrls();
        registerAll();
    }

    /**
     * Every registrar that takes the shared RequestContext null-checks it first, so a null context
     * throws before that group adds anything. Core example: LoginRequest maps to
     * "/api/v3/session/login" with priority 1 and id 1, stored exactly as given with no host.
     */
    private void registerCoreRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(GetUniqueIdRequest.class, "/api/v2/device/getUniqueID", 1, 100);
        registerEndpoint(LoginRequest.class, "/api/v3/session/login", 1, 1);
        registerEndpoint(CountryInfoRequest.class, "/api/v2/device/getCountryInfo", 1, 86);
        registerEndpoint(OlaConfigRequest.class, "/api/v2/device/getConfig", 1, 2);
        registerEndpoint(GcmRegisterRequest.class, "/device/updateRegistration", 1, 3);
        registerEndpoint(BookingDetailRequest.class, "/booking_v3/get", 1, 4);
        registerEndpoint(UpdatePositionRequest.class, "/device/updatePosition", 1, 5);
        registerEndpoint(StatusUpdateRequest.class, "/status/update", 10, 6);
        registerEndpoint(StatusUploadRequest.class, "/status/upload", 10, 7);
        registerEndpoint(BookingCompleteRequest_v1.class, "/booking/complete", 1, 48);
        registerEndpoint(BookingCompleteRequest_v2.class, "/booking_v2/complete", 1, 49);
        registerEndpoint(BookingCompleteRequest_v3.class, "/booking_v3/complete", 1, 50);
        // Each versioned booking-complete class is its own key, so the class of the model object
        // the caller builds decides which path is used. v4 also differs from v1 to v3 in priority
        // (4 instead of 1) and uses id 53.
        registerEndpoint(BookingCompleteRequest_v4.class, "/booking_v4/complete", 4, 53);
        registerEndpoint(LogOutRequest.class, "/session/logout", 1, 9);
        registerEndpoint(BookingCancelAckRequest.class, "/booking/cancelAck", 1, 10);
        registerEndpoint(BookingCancelRequest.class, "/driver/request", 1, 11);
        registerEndpoint(OfflineModeRequest.class, "/api/v2/device/dutyChange", 4, 14);
        registerEndpoint(DriverRatingCustomerUploadRequest.class, "/driver/driverFeedbackForCustomer", 3, 15);
        registerEndpoint(OlaAppsConfigRequest.class, "/api/v3/externalApp/getOlaAppsConfig", 10, 46);
        registerEndpoint(DisassociateCarApiRequest.class, "/api/v2/device/deassociateCar", 3, 110);
        registerEndpoint(FlagStatusRequest.class, "/api/v2/device/inBookingNotifStatus", 1, 65);
        registerEndpoint(SoftUnlockRequest.class, "/api/v2/device/softUnlock", 4, 75);
        registerEndpoint(OtpValidationRequest.class, "/api/v2/device/allocation/otpVerify", 4, 76);
        registerEndpoint(BillingErrorRequest.class, "/api/v2/bookings/billing/error/", 4, 79);
        registerEndpoint(QrPaymentPollingRequest.class, "/api/v2/bookings/getQrCodePaymentStatus", 4, 117);
        registerEndpoint(ReserveDeviceRequest.class, "/api/v2/device/reserveDeviceForKerbside", 4, 81);
        registerEndpoint(VerifyOtpKerbsideRequest.class, "/api/v2/device/offlinebooking/otp/verify", 4, 82);
        registerEndpoint(WaypointReachedRequest.class, "/api/v2/bookings/waypoint/reached", 4, 84);
        registerEndpoint(IntripLocationUpdateRequest.class, "/api/v2/eventTracking/pushIntripData", 4, 85);
        registerEndpoint(ChatDataRequest.class, "/api/v2/device/chat/getChatData", 1, 105);
        registerEndpoint(OutstationTollRequest.class, "/api/v2/device/getOSTollsInfo", 1, 112);
        registerEndpoint(ResendStartStopOtpRequest.class, "/api/v2/bookings/resendCustomerOtp", 4, 113);
        registerEndpoint(SubmitSurveyRequest.class, "/api/v2/device/saveSurveyResponse", 4, 114);
        registerEndpoint(CustomerLiveLocMqttConfigReq.class, "/api/v2/device/getCustomerLocDetail", 1, 115);
        registerEndpoint(OlaEvSuggestionReq.class, "/api/v2/driver/request/customerAction", 4, 116);
    }

    /**
     * Accept and ignore are separate classes with separate paths and ids (71 and 72), both at
     * priority 4.
     */
    private void registerBroadcastRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(BroadcastBookingAcceptRequest.class, "/api/v2/device/bookingBroadcast/accept", 4, 71);
        registerEndpoint(BroadcastBookingIgnoreRequest.class, "/api/v2/device/bookingBroadcast/ignore", 4, 72);
    }

    /**
     * Unlike the other groups, this one takes no context, so nothing is null-checked before its
     * two entries are added.
     */
    private void registerOtpRequests() {
        registerEndpoint(GenerateOtpRequest.class, "/api/v2/device/otp/generate", 4, 69);
        registerEndpoint(VerifyOtpRequest.class, "/api/v2/device/otp/verify", 4, 70);
    }

    /**
     * Association lookup uses priority 1, while create, step-in and step-out use 4. The ids are
     * not in declaration order (94, 95, 92, 93).
     */
    private void registerCompanionRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(GetAssociationRequest.class, "/api/v2/companion/getAssociation", 1, 94);
        registerEndpoint(CreateAssociationRequest.class, "/api/v2/companion/createAssociation", 4, 95);
        registerEndpoint(StepInRequest.class, "/api/v2/companion/stepin", 4, 92);
        registerEndpoint(StepOutRequest.class, "/api/v2/companion/stepout", 4, 93);
    }

    private void registerConfigRequests(RequestContext requestContext) {
        // This put runs before the null check below, so the FotaConfigRequest entry is already in
        // the map even if that check then throws.
        registerEndpoint(FotaConfigRequest.class, "/api/v2/devicedetails/app/package/details", 1, 74);
        Objects.requireNonNull(requestContext);
        registerEndpoint(MediaConfigRequest.class, "/api/v2/device/getMediaFiles", 1, 77);
        registerEndpoint(GetConfigurationRequest.class, "/api/v2/device/getConfiguration", 1, 103);
        registerEndpoint(GetChatTemplateRequest.class, "/echoes/v1/chat/template", 1, 106);
    }

    private void registerAckRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        // Three entries in this group use priority 9, a value that appears in no other group.
        registerEndpoint(MsgRcvdAckRequest.class, "/device/msgReceivedAck", 9, 57);
        registerEndpoint(UpdateAckRequest.class, "/api/v2/bookings/validatedAck", 4, 83);
        registerEndpoint(InstrumentationRequestBulk.class, "/api/v2/eventTracking/postInstrumentationDetails", 9, 34);
        registerEndpoint(TrackingEventRequest.class, "/api/v2/eventTracking/inTripNavigation", 4, 52);
        registerEndpoint(MsgRcvdAckRequest_V2.class, "/api/v2/devicedetails/v2/msgReceivedAck", 9, 89);
    }

    private void registerWithBaseUrl(Class klass, String baseKey, String path, int priority, int id) {
        String resolvedUrl = baseUrls.get(baseKey) + path;
        endpoints.put(klass, new EndpointDescriptor(resolvedUrl, priority, id));
    }

    private void registerMapsRequests(MapsConfig config, RequestContext requestContext) {
        // Both arguments are checked before any entry is written, so a null config or context
        // leaves this group unregistered.
        Objects.requireNonNull(config);
        Objects.requireNonNull(requestContext);
        // Only these three entries carry a full absolute URL. Every other descriptor built by the
        // registrars holds a relative path.
        registerWithBaseUrl(DirectionsApiRequest.class, "google", "/maps/api/directions/json", 1, 21);
        registerWithBaseUrl(GoogleReverseGeocoding.class, "google", "/maps/api/geocode/json", 1, 22);
        registerWithBaseUrl(DistanceMatrixApiRequest.class, "google", "/maps/api/distancematrix/json", 1, 78);
        // Uses registerEndpoint, so unlike the three entries above, this path stays relative with
        // no host prefix.
        registerEndpoint(LbsDirectionApiRequest.class, "/lbs/api/v1/directions", 1, 111);
    }

    private void registerInboxRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(InboxUpdateRequest.class, "/toOlaConnect/olaconnect/olacast/inbox/get_notifications/driverapp", 4, 62);
        registerEndpoint(InboxGcmAckRequest.class, "/toOlaConnect/marketing/v2/feedback/push", 8, 63);
        registerEndpoint(InboxFeedbackAckRequest.class, "/toOlaConnect/olaconnect/v3/feedback", 8, 64);
        // Same path as InboxUpdateRequest but a different class key, so both entries exist side by
        // side with ids 62 and 104.
        registerEndpoint(FeedsCardsDataRequestModel.class, "/toOlaConnect/olaconnect/olacast/inbox/get_notifications/driverapp", 4, 104);
        registerEndpoint(FeedRequest.class, "/olacast/dapp_feed/delete_notification/driverapp", 4, 105);
    }

    private void registerCancelRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(CancelReasonRequest.class, "/device/getCancelReasons", 1, 26);
        registerEndpoint(ABTestingRequest.class, "/api/v2/device/getABTesting", 1, 27);
        registerEndpoint(OfflineBillInfoRequest.class, "/device/getOfflineBillingInfo", 1, 28);
    }

    /**
     * Accept and reject are registered in reverse id order (61, then 60). The ids are fixed
     * numbers, not positions in the map.
     */
    private void registerBookingResponses(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(SoftAllotmentBookingAcceptRequest.class, "/api/v2/device/booking/accept", 4, 61);
        registerEndpoint(SoftAllotmentBookingRejectRequest.class, "/api/v2/device/booking/reject", 4, 60);
        registerEndpoint(OdoMeterReadingCaptureRequest.class, "/api/v2/bookings/data", 4, 80);
    }

    /**
     * The upload initiation and selfie polling entries use different priorities (4 and 1) and
     * paths under different prefixes.
     */
    private void registerUploadRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(UploadInitiateRequest.class, "/deviceplatform/api/v1/initialiseUpload", 4, 97);
        registerEndpoint(GetSelfieTxnRequest.class, "/safety/api/v1/fre/poll", 1, 107);
    }

    /**
     * Soft-lock accept and reject are separate classes with consecutive ids 98 and 99.
     */
    private void registerSoftLockRequests(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(SoftLockUcAcceptRequest.class, "/api/v2/device/softLockUnicast/accept", 4, 98);
        registerEndpoint(SoftLockUcRejectRequest.class, "/api/v2/device/softLockUnicast/reject", 4, 99);
    }

    /**
     * The call to register endpoints
     */
    private void registerAll() {
        // These objects are created for this one registration pass and handed to the group
        // registrars. They are not kept in fields.
        MapsConfig mapsConfig = new MapsConfig();
        RequestContext requestContext = new RequestContext();

        // Groups are applied in this order. Since each put replaces an earlier value for the same
        // class, a class registered in two groups would keep the later descriptor. Entries that do
        // not share a class are unaffected by order.
        registerCoreRequests(requestContext);
        registerDailySummary(requestContext);
        registerMapsRequests(mapsConfig, requestContext);
        registerCancelRequests(requestContext);
        registerAckRequests(requestContext);
        registerBookingResponses(requestContext);
        registerInboxRequests(requestContext);
        registerOtpRequests();
        registerBroadcastRequests(requestContext);
        registerConfigRequests(requestContext);
        registerCompanionRequests(requestContext);
        registerUploadRequests(requestContext);
        registerDiagnosticsRequest(requestContext);
        registerSoftLockRequests(requestContext);
        registerDirectionsRequest(requestContext);
        registerAppFeedback(requestContext);
        registerComplianceRequest(requestContext);
        registerSessionToken(requestContext);
        registerBiddingRequest(requestContext);
        registerDriveTerms(requestContext);
        registerOemToken(requestContext);
    }


    /**
     * Builds the key-to-host table read by registerWithBaseUrl. It holds a single entry, so
     * "google" is the only base key that resolves to a host.
     */
    private HashMap<String, String> createBaseUrls() {
        MapsConfig mapsConfig = new MapsConfig();
        HashMap<String, String> urls = new HashMap<>();
        urls.put("google", "https://maps.googleapis.com");
        return urls;
    }


    /**
     * Declared volatile so that a thread seeing a non-null value in getInstance also sees the maps
     * the constructor filled.
     */
    private static volatile ApiRegistry instance;

    /**
     * Uses double-checked locking. The unsynchronized first check skips the lock once the instance
     * exists. The second check inside the lock stops two threads that both saw null from each
     * building a registry.
     */
    public static ApiRegistry getInstance() {
        if (instance == null) {
            synchronized (ApiRegistry.class) {
                if (instance == null) {
                    // The registry is fully built before it is assigned here, so other threads
                    // never see a partly filled table through this field.
                    instance = new ApiRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * A request with a model is answered only from the map. An unregistered model class yields
     * null, and the fallback branch is not tried for it.
     */
    public EndpointDescriptor getEndpoint(VolleyRequest request) {
        if (request.getRequestModel() != null) {
            // The lookup uses getClass, the runtime class, so the object's actual type must match
            // the registered key exactly.
            return endpoints.get(request.getRequestModel().getClass());
        }
        // The fallback is built only when CommonUtility.isValidUri returns false for the data URL.
        // When it returns true, the method returns null. Here getData must be non-null, or the
        // call throws NullPointerException.
        if (!CommonUtility.isValidUri(request.getData().getUrl())) {
            return createFallbackEndpoint(request.getData());
        }
        return null;
    }

    /**
     * Copies the URL and priority from the request data and attaches the fixed id 106. A new
     * descriptor is created on each call and is never stored in endpoints.
     */
    private EndpointDescriptor createFallbackEndpoint(OlaRequest2 data) {
        return new EndpointDescriptor(
                data.getUrl(),
                data.getPriority(),
                106
        );
    }

    /**
     * The remaining registrars share one pattern: null-check the context, then make a single
     * registerEndpoint call with a relative path, priority and id.
     */
    private void registerDailySummary(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(DailySummaryRequest.class, "/daily_summary_v3", 1, 20);
    }

    private void registerComplianceRequest(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(ComplianceVerificationRequest.class, "/verifications/documentVerification/response", 4, 108);
    }

    /**
     * The feedback entry goes under AppFeedbackRequest from a package outside
     * communication.request, and it is still keyed like the others.
     */
    private void registerAppFeedback(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(AppFeedbackRequest.class, "/dpm/api/playStoreRating/driverAction", 4, 102);

    }

    private void registerBiddingRequest(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(ConfirmBiddingAcceptRequestModel.class, "/api/v2/device/confirmBiddingAccept", 4, 118);
    }

    private void registerDiagnosticsRequest(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(DiagnosticRequest.class, "/api/v2/device/deviceDiagnostics", 4, 96);
    }

    /**
     * The session token entry (id 109) and the OEM token entry below (id 120) are separate classes
     * with separate paths, both at priority 1.
     */
    private void registerSessionToken(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(SessionTokenApiRequest.class, "/api/v2/session/token", 1, 109);
    }

    private void registerDirectionsRequest(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(FindingPlatformApiRequest.class, "/nemo/v1/api/directions", 1, 101);
    }

    private void registerOemToken(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(OemTokenRequestModel.class, "/api/v2/session/tokenV2", 1, 120);
    }

    private void registerDriveTerms(RequestContext requestContext) {
        Objects.requireNonNull(requestContext);
        registerEndpoint(DriveTermsAndConditionRequestModel.class, "/api/v2/driver/aggrementAction", 4, 119);
    }

    /**
     * Stores path unchanged, so the descriptor holds a relative path with no host, and any
     * existing entry for klass is replaced. The raw Class parameter means the key's type is not
     * checked against ApiRequest at compile time.
     */
    private void registerEndpoint(Class klass, String path, int priority, int id) {
        endpoints.put(klass, new EndpointDescriptor(path, priority, id));
    }
}

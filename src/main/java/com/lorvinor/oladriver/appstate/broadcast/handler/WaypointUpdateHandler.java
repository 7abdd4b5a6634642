/*
 * Applies a server push that changes the current booking's waypoints, drop location or fare
 * details, and acknowledges it to the server. handleBroadcast hands the message to
 * processWaypointUpdate, which parses it into a WaypointUpdateModel and turns it into a partial
 * BookingDetailResponse through buildWaypointResponse and applyBillingUpdate. validateUpdate then
 * checks the push against the stored booking, sends the ack and logs the outcome. On success the
 * changed fields are merged into the stored booking, the kind of waypoint change is recorded and
 * the booking is saved. The ride screen may be relaunched, and success or failure is reported
 * through the base handler's delegate methods.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.JsonMessageParser;
import app.broadcast.MessageParser;
import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import app.util.ActivityRouter;
import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.UpdateAckRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;
import com.lorvinor.oladriver.communication.response.PricingInfo;
import com.lorvinor.oladriver.communication.response.Waypoints;
import com.lorvinor.oladriver.model.BillingUpdateInfoModel;
import com.lorvinor.oladriver.model.WaypointMessageModel;
import com.lorvinor.oladriver.model.WaypointUpdateModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class WaypointUpdateHandler extends BaseBroadcastHandler{

    /**
     * Tag for the verbose log written when the push payload cannot be parsed.
     */
    private static final String  TAG = WaypointUpdateHandler.class.getSimpleName();

    public WaypointUpdateHandler(int type) {
        super(type);
    }

    /**
     * Every waypoint event is logged with "server" as its source.
     */
    private void logWaypointEvent(String event, String message) {

        CommonUtility.logBookingNotification(event, message, "server");
    }

    @Override
    protected void handleBroadcast(MessageParser messageParser) {

        processWaypointUpdate(messageParser);
    }

    /**
     * The stored booking is read here, and buildWaypointResponse reads it again from
     * BookingPreferences to keep reached statuses and existing pricing.
     */
    private void processWaypointUpdate(MessageParser messageParser) {

        BookingDetailResponse bookingDetail;
        // The whole read, merge and save runs under a lock on the application context object, so
        // code that synchronizes on that same object cannot interleave with it.
        synchronized (OlaApplication.getBaseAppContext()) {

            bookingDetail = BookingPreferences.getInstance().getBookingDetails();

            JSONObject jsonObject = JsonMessageParser.getMessage(messageParser.getRaw());

            WaypointUpdateModel updatedBooking = null;
            BookingDetailResponse updatedResponse = null;
            try {
                // The message JSON is turned back into a string through the instrumentation
                // wrapper and mapped onto WaypointUpdateModel by Gson.
                updatedBooking =  GsonInstrumentation.fromJson(new Gson(), !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject), WaypointUpdateModel.class);
                // Only JsonSyntaxException is caught; on it the method returns without sending an
                // ack and without calling either delegate.
                updatedResponse = buildWaypointResponse(updatedBooking);
            } catch (JsonSyntaxException exception) {
                Logger2.logVerbose(TAG, "WaypointUpdate : Booking update failed {JSONSyntaxException}");
                exception.printStackTrace();
                return;
            }
            // validateUpdate also sends the ack and logs the result; any reason other than
            // "SUCCESS" ends in delegateFailure.
            String reason = validateUpdate(bookingDetail, updatedBooking, messageParser);
            if ("SUCCESS".equalsIgnoreCase(reason)) {

                boolean isChanged = false;
                // The stored timestamp becomes the push's request time in seconds, so a repeat of
                // this push compares equal in validateUpdate and counts as a duplicate. It is
                // persisted only if something below marks the booking as changed.
                bookingDetail.setTimestamp(updatedResponse.getTimestamp());

                // check drop location change
                boolean isDropLocationChanged = false;
                // The drop location is overwritten only when the new address is non-blank, the
                // location is valid, and latitude or longitude differs from the stored ones.
                if (!CommonUtility.isBlankOrNullString(updatedResponse.getDropLoc().getAddress())
                        && updatedResponse.getDropLoc().isValidLocation()
                        && (updatedResponse.getDropLoc().getLongitude() != bookingDetail.getDropLoc().getLongitude()
                        || updatedResponse.getDropLoc().getLatitude() != bookingDetail.getDropLoc().getLatitude())) {
                    // The stored drop location object is edited in place and then set back on the
                    // booking.
                    bookingDetail.getDropLoc().setAddress(updatedResponse.getDropLoc().getAddress());
                    OlaLocation location = bookingDetail.getDropLoc();
                    location.setLatitude(updatedResponse.getDropLoc().getLatitude());
                    location.setLongitude(updatedResponse.getDropLoc().getLongitude());
                    bookingDetail.setDropLoc(location);
                    BookingPreferences.getInstance().setDropLocationOrWaypointUpdated(true);

                    isChanged = true;
                    isDropLocationChanged = true;
                }
                // Both the pending-serial check and the change-type classification must run before
                // the stored waypoints are replaced below; afterwards they would compare the new
                // list with itself.
                boolean isPendingWaypointSame = isPendingSerialSame(bookingDetail,updatedResponse);
                updateWaypointChangeStatus(bookingDetail,updatedResponse);
                boolean isRefreshBooking = false;
                // check waypoint change
                if (updatedResponse.getWaypoints().getWaypoints() != null) {
                    Waypoints waypoints = new Waypoints();
                    waypoints.setWaypoints(updatedResponse.getWaypoints().getWaypoints());
                    waypoints.setVersion(updatedResponse.getWaypoints().getVersion());
                    bookingDetail.setWaypoints(waypoints);
                    isChanged = true;
                    isRefreshBooking = true;
                    BookingPreferences.getInstance().setDropLocationOrWaypointUpdated(true);
                }

                // Pricing info is present only when the push carried billing info, because
                // applyBillingUpdate sets it only then.
                if (updatedResponse.getPricingInfo() != null) {
                    bookingDetail.setPricingInfo(updatedResponse.getPricingInfo());
                    isChanged = true;
                }

                // A push that passed validation but changed nothing is still reported through
                // delegateFailure, although its ack already said success.
                if (isChanged) {
                    BookingPreferences.getInstance().saveBookingDetails(bookingDetail);
                    // The screen is relaunched when the next pending waypoint or the drop
                    // changed. A change among the waypoints between alone does not relaunch it.
                    if(!isPendingWaypointSame || isDropLocationChanged) {
                        startTargetActivity(isDropLocationChanged || isRefreshBooking);
                    }
                    delegateSuccess();
                } else {
                    delegateFailure("WaypointUpdate : Booking update failed");
                }
            } else {
                delegateFailure("WaypointUpdate : Booking update failed");
            }
        }
    }

    /**
     * Builds a partial booking from the push: waypoint statuses, a drop location taken from the
     * last waypoint, the timestamp and, when billing info is present, pricing. The parsed waypoint
     * objects are modified in place.
     */
    private BookingDetailResponse buildWaypointResponse(WaypointUpdateModel updatedBooking) {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        Waypoints waypoints = new Waypoints();
        ArrayList<OlaWaypoint> olaWaypoints = updatedBooking.getWaypoints() != null ? updatedBooking.getWaypoints().getWaypoints() : null;
        for (int index = 0; olaWaypoints != null && index < olaWaypoints.size(); index++) {
            if (olaWaypoints.get(index) != null) {
                // A waypoint counts as reached if the push says so, or if the stored waypoint at
                // the same index has the same serial id and is reached. Every other status is
                // reset to pending. Example: stored [serial 1 reached, 2 pending] and push [1
                // pending, 3 pending] give [1 reached, 3 pending]. A reached waypoint that moved
                // to another index is not matched. Null entries are left as they are.
                if ((bookingDetailResponse != null && bookingDetailResponse.getWaypoints() != null &&
                        bookingDetailResponse.getWaypoints().getWaypoints() != null &&
                        bookingDetailResponse.getWaypoints().getWaypoints().size() >= index + 1 &&
                        bookingDetailResponse.getWaypoints().getWaypoints().get(index).getSerialId() == olaWaypoints.get(index).getSerialId() &&
                        "reached".equals(bookingDetailResponse.getWaypoints().getWaypoints().get(index).getStatus())) ||
                        "reached".equals(olaWaypoints.get(index).getStatus())) {
                    olaWaypoints.get(index).setStatus("reached");
                } else {
                    olaWaypoints.get(index).setStatus("pending");
                }
            }
        }
        // The list stays null when the push had no waypoints; the version is copied only when the
        // push had a waypoints object.
        waypoints.setWaypoints(olaWaypoints);
        if (updatedBooking.getWaypoints() != null) {
            waypoints.setVersion(updatedBooking.getWaypoints().getVersion());
        }
        // With no waypoints, or a null last entry, the drop location stays a default OlaLocation.
        OlaLocation dropLoc = new OlaLocation();

        if (waypoints.getWaypoints() != null && !waypoints.getWaypoints().isEmpty() && waypoints.getWaypoints().get(waypoints.getWaypoints().size() - 1) != null) {
            dropLoc.setLatitude(waypoints.getWaypoints().get(waypoints.getWaypoints().size() - 1).getLat());
            dropLoc.setLongitude(waypoints.getWaypoints().get(waypoints.getWaypoints().size() - 1).getLng());
            dropLoc.setAddress(waypoints.getWaypoints().get(waypoints.getWaypoints().size() - 1).getAddress());
        }
        // The new booking carries only the id, timestamp, drop, waypoints and possibly pricing;
        // processWaypointUpdate reads nothing else from it.
        BookingDetailResponse bookingDetail = new BookingDetailResponse();
        bookingDetail.setBookingId(updatedBooking.getBookingId());
        // The booking's timestamp is in seconds (WaypointUpdateHandler2 and the booking pushes
        // compare seconds with it); request_time is in milliseconds.
        bookingDetail.setTimestamp(updatedBooking.getRequestTime() / 1000);
        bookingDetail.setDropLoc(dropLoc);
        bookingDetail.setWaypoints(waypoints);

        applyBillingUpdate(updatedBooking,bookingDetail,bookingDetailResponse);

        return bookingDetail;
    }

    /**
     * Algorithm that checks if the next pending waypoint is the same
     * @param bookingDetailResponse : old waypoint Data
     * @param updatedBooking : new waypoint data
     * @return a boolean value to indicate point is same or not.
     */
    private boolean isPendingSerialSame(BookingDetailResponse bookingDetailResponse, BookingDetailResponse updatedBooking) {
        // if old or new waypoint data is missing
        if (bookingDetailResponse.getWaypoints() == null ||
                updatedBooking.getWaypoints() == null ||
                bookingDetailResponse.getWaypoints().getWaypoints() == null ||
                updatedBooking.getWaypoints().getWaypoints() == null) {
            // Missing data on either side counts as "not same", which makes processWaypointUpdate
            // relaunch the screen.
            return false;
        }
        // A side with no pending waypoint keeps 0, so two lists with nothing pending compare as
        // the same.
        int oldValue = 0;
        int newValue = 0;
        for (int i = 0; i < bookingDetailResponse.getWaypoints().getWaypoints().size(); i++) {
            if ("pending".equals(bookingDetailResponse.getWaypoints().getWaypoints().get(i).getStatus())) {
                oldValue = bookingDetailResponse.getWaypoints().getWaypoints().get(i).getSerialId();
                break;
            }
        }

        // Example: old [1 reached, 2 pending] and new [1 reached, 4 pending, 2 pending] give 2
        // against 4, so the result is false.
        for (int i = 0; i < updatedBooking.getWaypoints().getWaypoints().size(); i++) {
            if ("pending".equals(updatedBooking.getWaypoints().getWaypoints().get(i).getStatus())) {
                newValue = updatedBooking.getWaypoints().getWaypoints().get(i).getSerialId();
                break;
            }
        }
        return oldValue == newValue;
    }

    /**
     * The checks run in order: a stored booking exists, both ids are present, the ids match, the
     * request time in seconds differs from the stored timestamp and is newer, and the push has not
     * expired. The first check that fails gives the reason; if none fails, the reason is
     * "SUCCESS".
     */
    private String validateUpdate(BookingDetailResponse storedBooking, WaypointUpdateModel updatedBooking, MessageParser message) {
        String reason;
        if (storedBooking != null) {
            if (storedBooking.getBookingId() != null && updatedBooking.getBookingId() != null) {
                if (storedBooking.getBookingId().equals(updatedBooking.getBookingId())) {
                    if (updatedBooking.getRequestTime() / 1000 != storedBooking.getTimestamp()) {
                        if (updatedBooking.getRequestTime() / 1000 > storedBooking.getTimestamp()) {
                            long validateInterval = System.currentTimeMillis() - updatedBooking.getRequestTime();
                            int expiryPeriod = updatedBooking.getExpiryPeriod();
                            // expiryPeriod is in seconds and -1 turns the check off. Example: with
                            // a period of 60 and a request time 90000 ms before the device clock,
                            // 90000 >= 60000 gives "updated booking expired". If the request time
                            // is 90000 ms ahead of the device clock, the interval is negative and
                            // the reason is "device time mismatch".
                            if (expiryPeriod != -1 && Math.abs(validateInterval) >= expiryPeriod * 1000) {
                                if (validateInterval < 0) {
                                    reason = "device time mismatch";
                                } else {
                                    reason = "updated booking expired";
                                }
                            } else {
                                reason = "SUCCESS";
                            }
                        } else {
                            reason = "stored and updated booking times mismatch";
                        }
                    } else {
                        reason = "duplicate push";
                    }
                } else {
                    reason = "stored and updated booking mismatch";
                }
            } else {
                reason = "stored or updated booking null";
            }
        } else {
            reason = "stored booking null";
        }
        // Every outcome except a duplicate is acknowledged, failures included, with the push's
        // timestamp and body wrapped as an "ack_based_update".
        if (!"duplicate push".equalsIgnoreCase(reason)) {
            WaypointMessageModel messageModel = new WaypointMessageModel();
            messageModel.messageType = "ack_based_update";
            messageModel.timestamp = JsonMessageParser.getTimestamp(message.getRaw());
            messageModel.message = updatedBooking;
            sendUpdateAck(reason, messageModel);
        }

        // The log entry is written for every push that reaches validation, duplicates included.
        logWaypointEvent("waypoint updated", "request_id = " + updatedBooking.getRequestId() + ", reason = " + reason);

        return reason;
    }

    /**
     * Relaunches only when the driver state machine reports state 5, using the activity
     * ActivityRouter resolves for that state. FLAG_ACTIVITY_NEW_TASK is required because the
     * activity is started from the application context, not from an activity.
     */
    private void startTargetActivity(boolean isChanged) {

        int driverState = DriverStateMachine.getInstance().getCurrentState();

        if (5 == driverState ) {
            Class<?> launchActivity = new ActivityRouter().resolveActivity(driverState, OlaApplication.getBaseAppContext());
            Intent intent = new Intent(OlaApplication.getBaseAppContext(), launchActivity);
            intent.putExtra("source", "waypoint update handler");
            intent.putExtra("launch_source", "waypoint update handler");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OlaApplication.getBaseAppContext().startActivity(intent);
        }

    }

    /**
     * Merges the push's billing fields into the stored pricing info, or into a new PricingInfo if
     * none is stored. A field that is null or zero, or a ride estimate id of "0", is skipped, so
     * the existing value is kept. The upfront-applicable flag is copied whenever it is non-null,
     * false included.
     */
    private void applyBillingUpdate(WaypointUpdateModel updatedBooking, BookingDetailResponse bookingDetail, BookingDetailResponse bookingDetailResponse) {

        if(updatedBooking.getBillingUpdateInfoModel() != null) {
            BillingUpdateInfoModel billingUpdateInfoModel = updatedBooking.getBillingUpdateInfoModel();
            PricingInfo pricingInfo = null;
            if (bookingDetailResponse != null && bookingDetailResponse.getPricingInfo() != null) {
                pricingInfo = bookingDetailResponse.getPricingInfo();
            } else {
                pricingInfo = new PricingInfo();
            }

            if (billingUpdateInfoModel.isUpfrontApplicable() != null)
                pricingInfo.setUpfrontApplicable(billingUpdateInfoModel.isUpfrontApplicable());
            if (billingUpdateInfoModel.getRideEstimateId() != null && !billingUpdateInfoModel.getRideEstimateId().equalsIgnoreCase("0"))
                pricingInfo.setRideEstimateId(billingUpdateInfoModel.getRideEstimateId());
            if (billingUpdateInfoModel.getTollCharges() != null && billingUpdateInfoModel.getTollCharges()!= 0)
                pricingInfo.setTotalTollPrice(billingUpdateInfoModel.getTollCharges());
            if (billingUpdateInfoModel.getUpfrontDistance() != null && billingUpdateInfoModel.getUpfrontDistance()!= 0)
                pricingInfo.setUpfrontDistance(billingUpdateInfoModel.getUpfrontDistance());
            if (billingUpdateInfoModel.getUpfrontFare() != null && billingUpdateInfoModel.getUpfrontFare()!= 0)
                pricingInfo.setUpfrontFare(billingUpdateInfoModel.getUpfrontFare());
            if (billingUpdateInfoModel.getUpfrontLowerLimit() != null && billingUpdateInfoModel.getUpfrontLowerLimit().intValue()!= 0)
                pricingInfo.setFlatLowerLimit(billingUpdateInfoModel.getUpfrontLowerLimit().intValue());
            if (billingUpdateInfoModel.getUpfrontTripTime() != null && billingUpdateInfoModel.getUpfrontTripTime()!= 0)
                pricingInfo.setUpfrontTripTime(billingUpdateInfoModel.getUpfrontTripTime());
            if (billingUpdateInfoModel.getUpfrontUpperLimit() != null && billingUpdateInfoModel.getUpfrontUpperLimit().intValue()!= 0)
                pricingInfo.setFlatUpperLimit(billingUpdateInfoModel.getUpfrontUpperLimit().intValue());

            // The used drop coordinates are set from the last pushed waypoint only when the
            // pricing info already has location details; they are never created here.
            if (updatedBooking.getWaypoints() != null &&
                    updatedBooking.getWaypoints().getWaypoints() != null &&
                    pricingInfo.getLocationDetails() != null &&
                    updatedBooking.getWaypoints().getWaypoints().size() > 0) {
                pricingInfo.getLocationDetails().
                        setUsedDropLatitude(String.valueOf(updatedBooking.getWaypoints().getWaypoints().
                                get(updatedBooking.getWaypoints().getWaypoints().size() - 1).getLat()));
                pricingInfo.getLocationDetails().
                        setUsedDropLongitude(String.valueOf(updatedBooking.getWaypoints().getWaypoints().
                                get(updatedBooking.getWaypoints().getWaypoints().size() - 1).getLng()));
            }


            bookingDetail.setPricingInfo(pricingInfo);
        }
    }

    /**
     * Records in preferences how the waypoints changed. "immediate" means the stored booking had
     * no waypoints object and the push has a list. Any other missing data gives "no change".
     * Otherwise the pending waypoints of both sides are compared.
     */
    private void updateWaypointChangeStatus(BookingDetailResponse bookingDetailResponse, BookingDetailResponse updatedBooking) {
        String waypointType = null;
        if (bookingDetailResponse.getWaypoints() == null ||
                updatedBooking.getWaypoints() == null ||
                bookingDetailResponse.getWaypoints().getWaypoints() == null ||
                updatedBooking.getWaypoints().getWaypoints() == null) {
            if(bookingDetailResponse.getWaypoints() == null &&
                    updatedBooking.getWaypoints() != null &&
                    updatedBooking.getWaypoints().getWaypoints() != null) {
                waypointType = "immediate";
            } else {
                waypointType = "no change";
            }
            BookingPreferences.getInstance().setWaypointType(waypointType);
            return;
        }

        List<OlaWaypoint> olaWaypoints = new ArrayList<>();
        List<OlaWaypoint> newOlaWaypoints = new ArrayList<>();

        for (int i = 0; i < bookingDetailResponse.getWaypoints().getWaypoints().size(); i++) {
            if ("pending".equals(bookingDetailResponse.getWaypoints().getWaypoints().get(i).getStatus())) {
                olaWaypoints.add(bookingDetailResponse.getWaypoints().getWaypoints().get(i));
            }
        }

        for (int i = 0; i < updatedBooking.getWaypoints().getWaypoints().size(); i++) {
            if ("pending".equals(updatedBooking.getWaypoints().getWaypoints().get(i).getStatus())) {
                newOlaWaypoints.add(updatedBooking.getWaypoints().getWaypoints().get(i));
            }
        }
        // The same first pending serial with equal pending lists (List.equals, so the element's
        // equals) gives "no change", and the same first serial with different lists gives "later".
        // Everything else gives "immediate", including either side having no pending waypoint.
        // Example: old pending [2, 3] and new pending [2, 5] give "later".
        if(!olaWaypoints.isEmpty() && !newOlaWaypoints.isEmpty() && (olaWaypoints.get(0).getSerialId() == newOlaWaypoints.get(0).getSerialId())) {
            if(olaWaypoints.equals(newOlaWaypoints)) {
                waypointType = "no change";
            } else {
                waypointType = "later";
            }
        } else {
            waypointType = "immediate";
        }
        BookingPreferences.getInstance().setWaypointType(waypointType);
    }

    /**
     * The reason text is sent together with a status: "success" only for the "SUCCESS" reason,
     * "failure" otherwise, as a JSON payload.
     */
    private void sendUpdateAck(String reason, Object message) {
        String status;
        if ("SUCCESS".equalsIgnoreCase(reason)) {
            status = "success";
        } else {
            status = "failure";
        }
        UpdateAckRequest request = new UpdateAckRequest(OlaApplication.getBaseAppContext(), status, reason, message);
        request.payloadType = "json";
        CommonUtility.sendUpdateAck(request);
    }

}

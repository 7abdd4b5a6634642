/*
 * Applies a pushed update to the stored booking. It builds a partial booking from parser fields
 * and requires the same booking id and a strictly newer timestamp. It then merges a changed pickup
 * landmark, pickup address, pickup coordinates and drop location into the stored booking and saves
 * it. A mismatch, a stale timestamp, a landmark change in state 5 or an update with no changes
 * ends with delegateFailure. delegateSuccess follows only a drop or pickup-landmark change.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.config2.DriverStateMachine;
import app.preferences.BookingPreferences;
import app.util.ActivityRouter;
import app.util.CommonUtility;
import app.util.GeoHash;

import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;

/** Handles booking-update notifications (pickup/drop/landmark). */
public class BookingUpdateHandler extends BaseBroadcastHandler {

    public BookingUpdateHandler(int medium) {
        super(medium);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
       updateBooking(parser);
    }

    private void updateBooking(MessageParser parser) {
        // This lock is the application object, not the class lock BookingBroadcastHandler uses.
        synchronized (OlaApplication.getInstance()) {
            BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
            if (bookingDetails == null) {
                delegateFailure("Update : stored booking is null");
                return;
            }
            BookingDetailResponse updateBookingDetails = buildBookingFromPush(parser);
            // Ids are compared ignoring case. A null id on either side falls through to the
            // mismatch failure.
            if (bookingDetails.getBookingId() != null && updateBookingDetails.getBookingId() != null &&
                    bookingDetails.getBookingId().equalsIgnoreCase(updateBookingDetails.getBookingId())) {
                // An equal timestamp counts as stale: stored 100 with pushed 100 is rejected,
                // while 101 is accepted. The new timestamp is set only in memory and is persisted
                // only if some field below changes.
                if (updateBookingDetails.getTimestamp() <= bookingDetails.getTimestamp()) {
                    delegateFailure("Update : stored and updated booking times are not matched");
                    return;
                } else {
                    bookingDetails.setTimestamp(updateBookingDetails.getTimestamp());
                }

                boolean dropAddressUpdated = false;
                boolean updateSuccess = false;

                // Empty locations are created here so that the setters below never act on null.
                if (bookingDetails.getPickUpLoc() == null) {
                    bookingDetails.setPickUpLoc(new OlaLocation());
                }

                if (bookingDetails.getDropLoc() == null) {
                    bookingDetails.setDropLoc(new OlaLocation());
                }

                boolean pickupSpotUpdated = false;
                // A landmark counts only if it is non-blank and differs from the stored one. In
                // state 5 such a change rejects the whole update before anything is saved, even
                // when other fields also changed.
                if (!CommonUtility.isBlankOrNullString(updateBookingDetails.getPickUpLoc().getLandmark())
                        && !updateBookingDetails.getPickUpLoc().getLandmark().equals(bookingDetails.getPickUpLoc().getLandmark())) {

                    if (DriverStateMachine.getInstance().getCurrentState() == 5) {
                        logBookingEvent("pickup landmark");
                        delegateFailure("Update : invalid push for landmark update");
                        return;
                    }
                    bookingDetails.getPickUpLoc().setLandmark(updateBookingDetails.getPickUpLoc().getLandmark());
                    pickupSpotUpdated = true;
                    updateSuccess = true;
                }
                if (!CommonUtility.isBlankOrNullString(updateBookingDetails.getPickUpLoc().getAddress())
                        && !updateBookingDetails.getPickUpLoc().getAddress().equals(bookingDetails.getPickUpLoc().getAddress())) {
                    bookingDetails.getPickUpLoc().setAddress(updateBookingDetails.getPickUpLoc().getAddress());
                    updateSuccess = true;
                }
                // Coordinates are compared with exact double inequality and are taken only when
                // the pushed location is valid.
                if (updateBookingDetails.getPickUpLoc().isValidLocation() &&
                        (updateBookingDetails.getPickUpLoc().getLongitude() != bookingDetails.getPickUpLoc().getLongitude() ||
                        updateBookingDetails.getPickUpLoc().getLatitude() != bookingDetails.getPickUpLoc().getLatitude())) {
                    bookingDetails.getPickUpLoc().setLatitude(updateBookingDetails.getPickUpLoc().getLatitude());
                    bookingDetails.getPickUpLoc().setLongitude(updateBookingDetails.getPickUpLoc().getLongitude());
                    updateSuccess = true;
                }

                // A drop change needs a non-blank address, a valid location and different
                // coordinates. A new address with the same coordinates is ignored.
                if (!CommonUtility.isBlankOrNullString(updateBookingDetails.getDropLoc().getAddress()) &&
                        updateBookingDetails.getDropLoc().isValidLocation() &&
                        (updateBookingDetails.getDropLoc().getLongitude() != bookingDetails.getDropLoc().getLongitude() ||
                        updateBookingDetails.getDropLoc().getLatitude() != bookingDetails.getDropLoc().getLatitude())) {
                    // The flag passed to the screen is true only when the stored drop location was
                    // not yet valid.
                    if (bookingDetails.getDropLoc() != null
                            && bookingDetails.getDropLoc().isValidLocation()) {
                        dropAddressUpdated = true;
                    }
                    bookingDetails.getDropLoc().setAddress(updateBookingDetails.getDropLoc().getAddress());
                    OlaLocation dropLocation = bookingDetails.getDropLoc();
                    dropLocation.setLatitude(updateBookingDetails.getDropLoc().getLatitude());
                    dropLocation.setLongitude(updateBookingDetails.getDropLoc().getLongitude());
                    bookingDetails.setDropLoc(dropLocation);
                    launchDropLocationScreen(!dropAddressUpdated);
                    updateSuccess = true;
                    dropAddressUpdated = true;
                }

                if (updateSuccess) {
                    BookingPreferences.getInstance().saveBookingDetails(bookingDetails);
                } else {
                    delegateFailure("Update : Booking update failed");
                    return;
                }

                // An update that changes only the pickup address or coordinates is saved but
                // reports neither success nor failure.
                if (dropAddressUpdated || pickupSpotUpdated) {
                    delegateSuccess();
                    logBookingEvent("drop location");
                }
            } else {
                delegateFailure("Update : stored and updated bookings are not matched");
            }
        }
    }

    /**
     * Fields are read by parser position. Missing strings become null and a missing timestamp
     * becomes 0, which fails the newer-timestamp check against any stored value of 0 or more. Each
     * geohash is decoded to latitude then longitude, and one that decodes to null leaves the
     * location's defaults. Only the pickup gets a landmark, with HTML and non-ASCII stripped.
     */
    private BookingDetailResponse buildBookingFromPush(MessageParser parser) {
        BookingDetailResponse bookingDetailResponse = new BookingDetailResponse();

        String bookingId = parser.getValueOrDefault(5, null);
        String bookingAuthKey = parser.getValueOrDefault(6, null);
        long timestamp = parser.getLong(4, 0L);
        String pickupGeoHash = parser.getValueOrDefault(96, null);
        String dropGeoHash = parser.getValueOrDefault(97, null);

        String pickupAddress = parser.getValueOrDefault(19, null);
        String dropAddress = parser.getValueOrDefault(104, null);

        bookingDetailResponse.setBookingId(bookingId);
        bookingDetailResponse.setAuthKey(bookingAuthKey);
        bookingDetailResponse.setTimestamp(timestamp);

        String pickUpLandmark = CommonUtility.stripHtmlAndNonAscii(parser.getValueOrDefault(127, null));

        OlaLocation pickupLocation = new OlaLocation();
        pickupLocation.setAddress(pickupAddress);
        pickupLocation.setLandmark(pickUpLandmark);
        if (pickupGeoHash != null) {
            double[] locations = GeoHash.getInstance().decode(pickupGeoHash);
            if (locations != null) {
                pickupLocation.setLatitude(locations[0]);
                pickupLocation.setLongitude(locations[1]);
            }
        }
        bookingDetailResponse.setPickUpLoc(pickupLocation);

        OlaLocation dropLocation = new OlaLocation();
        dropLocation.setAddress(dropAddress);
        if (dropGeoHash != null) {
            double[] locations = GeoHash.getInstance().decode(dropGeoHash);
            if (locations != null) {
                dropLocation.setLatitude(locations[0]);
                dropLocation.setLongitude(locations[1]);
            }
        }
        bookingDetailResponse.setDropLoc(dropLocation);

        return bookingDetailResponse;
    }

    /**
     * Launches only in state 5. In any other state it does nothing, though the caller still counts
     * the drop as updated.
     */
    private void launchDropLocationScreen(boolean drop_address_updated) {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        if (5 == currentState) {
            Class cls = new ActivityRouter().resolveActivity(currentState, OlaApplication.getInstance());
            Intent nextBookingScreenIntent = new Intent(OlaApplication.getInstance(), cls);
            nextBookingScreenIntent.putExtra("source", "booking update handler");
            nextBookingScreenIntent.putExtra("launch_source", "booking update handler");
            nextBookingScreenIntent.putExtra("first_time_drop_location_received", drop_address_updated);
            nextBookingScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OlaApplication.getInstance().startActivity(nextBookingScreenIntent);
        }
    }

    private void logBookingEvent(String notification_type) {
        CommonUtility.logBookingNotification(notification_type, "NA", "server");
    }
}

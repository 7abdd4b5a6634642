/*
 * Merges a waypoint or drop-location push into the booking held in BookingPreferences. A temporary
 * booking is built from the push's keyed fields. It must match the stored booking id, carry a
 * newer timestamp, and carry a higher waypoint version. The drop location and waypoint list are
 * then copied over, a waypoint type of "no change", "immediate" or "later" is recorded, and the
 * booking is saved. Home may be relaunched when the first pending waypoint changed, and the update
 * is logged. The whole read, modify and save runs inside a lock on the application context.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.broadcast.MessageParser;
import app.preferences.BookingPreferences;
import app.config2.DriverStateMachine;
import app.util.ActivityRouter;
import app.util.CommonUtility;
import app.util.GeoHash;

import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;
import com.lorvinor.oladriver.communication.response.Waypoints;

import java.util.ArrayList;

public class WaypointUpdateHandler2 extends BaseBroadcastHandler {
    @Override
    protected void handleBroadcast(MessageParser serverPushMessage) {
        updateBooking(serverPushMessage);
    }

    public WaypointUpdateHandler2(int type) {
        super(type);
    }

    private void updateBooking(MessageParser pushMessage) {
        // Locking on the shared application context object keeps this read, merge and save from
        // interleaving with other code that locks on the same object.
        synchronized (OlaApplication.getBaseAppContext()) {
            boolean isWaypointAdded = false;
            boolean isDropChanged = false;
            boolean isWaypointUpdate = false;
            BookingDetailResponse storedBooking = BookingPreferences.getInstance().getBookingDetails();
            if (storedBooking == null) {
                delegateFailure("WaypointUpdate : stored booking is null");
                return;
            }
            BookingDetailResponse newBooking = buildBookingFromPush(pushMessage);
            // Ids are compared only when both exist, and the comparison on the next check ignores
            // case.
            if (storedBooking.getBookingId() == null || newBooking.getBookingId() == null) {
                delegateFailure("WaypointUpdate : one of the booking Ids is null");
                return;
            }

            if (!storedBooking.getBookingId().equalsIgnoreCase(newBooking.getBookingId())) {
                delegateFailure("WaypointUpdate : stored and updated bookings are not matched");
                return;
            }

            // check booking timestamp
            if (newBooking.getTimestamp() <= storedBooking.getTimestamp()) {
                delegateFailure("WaypointUpdate : udpated booking is older than the stored booking");
                return;
            }

            // check waypoint version
            if (!(storedBooking.getWaypoints() == null)) {
                // The version check runs only when the stored booking already has waypoints; an
                // equal version is rejected, so stored 3 and push 3 fail. The new booking's
                // waypoints are always set by buildBookingFromPush.
                if (newBooking.getWaypoints().getVersion() <= storedBooking.getWaypoints().getVersion()) {
                    delegateFailure("WaypointUpdate : updated booking has lesser verion than the stored booking");
                    return;
                }
            }

            // copy timestamp
            storedBooking.setTimestamp(newBooking.getTimestamp());

            // Empty locations are filled in so the drop comparison below can read stored
            // coordinates.
            if (storedBooking.getPickUpLoc() == null) {
                storedBooking.setPickUpLoc(new OlaLocation());
            }

            if (storedBooking.getDropLoc() == null) {
                storedBooking.setDropLoc(new OlaLocation());
            }

            // copy drop
            boolean hasDropAddress = !CommonUtility.isBlankOrNullString(newBooking.getDropLoc().getAddress());

            // The drop is copied only when the push has a non-blank address, a valid location and
            // coordinates that differ from the stored ones. The stored OlaLocation object is
            // updated in place.
            if (hasDropAddress && newBooking.getDropLoc().isValidLocation()
                    && (newBooking.getDropLoc().getLongitude() != storedBooking.getDropLoc().getLongitude() ||
                    newBooking.getDropLoc().getLatitude() != storedBooking.getDropLoc().getLatitude())){

                storedBooking.getDropLoc().setAddress(newBooking.getDropLoc().getAddress());
                OlaLocation location = storedBooking.getDropLoc();
                location.setLatitude(newBooking.getDropLoc().getLatitude());
                location.setLongitude(newBooking.getDropLoc().getLongitude());
                storedBooking.setDropLoc(location);
                isDropChanged = true;
                isWaypointUpdate = true;
                BookingPreferences.getInstance().setDropLocationOrWaypointUpdated(true);
            }

            // The first pending serial id is compared before the waypoints are overwritten; an
            // unchanged id later skips the home relaunch.
            boolean isWPStatusChanged = true;
            if ((hasSamePendingWaypoint(storedBooking, newBooking))) {
                isWPStatusChanged = false;
            }

            // copy waypints
            updateWaypointStatus(storedBooking, newBooking);
            // updateWaypointStatus has just compared against the old list, so it must run before
            // this line replaces that list. The stored list and version are then replaced as a
            // whole by the pushed ones.
            if (newBooking.getWaypoints().getWaypoints() != null) {
                Waypoints waypoints = new Waypoints();
                waypoints.setWaypoints(newBooking.getWaypoints().getWaypoints());
                waypoints.setVersion(newBooking.getWaypoints().getVersion());
                storedBooking.setWaypoints(waypoints);
                BookingPreferences.getInstance().setDropLocationOrWaypointUpdated(true);
                isWaypointAdded = true;
                isWaypointUpdate = true;
            }

            if (!isWaypointUpdate) {
                delegateFailure("WaypointUpdate : Booking update failed");
                return;
            }
            // The booking is saved only after every field has been merged, and only when something
            // was updated.
            BookingPreferences.getInstance().saveBookingDetails(storedBooking);
            if (isWPStatusChanged) {
                launchHomeIfNeeded(isDropChanged || isWaypointAdded);
            }

            // The report is written after the save, so its version comes from the merged
            // waypoints.
            reportUpdateSource(storedBooking, isWaypointAdded);
            delegateSuccess();

        }
    }

    /**
     * Reads booking id from key 5, timestamp from key 4 (default 0, which fails the
     * newer-timestamp check), version from 241, geohashes from 242, serial ids from 243 and drop
     * address from 104.
     */
    private BookingDetailResponse buildBookingFromPush(MessageParser pushMessage) {
        BookingDetailResponse detailResponse = new BookingDetailResponse();
        final BookingDetailResponse storedResponse = BookingPreferences.getInstance().getBookingDetails();
        String bookingId = pushMessage.getValueOrDefault(5,null);
        long timestamp = pushMessage.getLong(4,0L);
        String version = pushMessage.getValueOrDefault(241,null);
        pushMessage.getValueOrDefault(242,null);
        pushMessage.getValueOrDefault(243,null);
        String dropAddressLocation = pushMessage.getValueOrDefault(104,null);
        Waypoints waypoints = new Waypoints();
        final ArrayList<String> hashList = new ArrayList<>();
        String[] waypointsHashes = pushMessage.getSplitValue(242);
        if (waypointsHashes != null) {
            for (String hash : waypointsHashes) {
                hashList.add(hash);
            }
        }
        final ArrayList<OlaWaypoint> decodedWaypoints = buildWaypointList(hashList, dropAddressLocation);

        //updating waypoint status
        String[] serialIdsList = pushMessage.getSplitValue(243);
        if (serialIdsList != null) {
            // Serial ids are assigned by position, and any ids beyond the decoded list are
            // ignored. A waypoint stays "reached" only if the stored waypoint at the same index
            // has the same serial and was reached; otherwise it is "pending". For example, stored
            // [1 reached, 2 pending] with pushed serials 1,2 gives [reached, pending].
            for (int i = 0; i < serialIdsList.length; i++) {
                if (i < decodedWaypoints.size() && decodedWaypoints.get(i) != null) {
                    decodedWaypoints.get(i).setSerialId(Integer.valueOf(serialIdsList[i]));
                    if ((storedResponse != null && storedResponse.getWaypoints() != null
                            && storedResponse.getWaypoints().getWaypoints() != null &&
                            storedResponse.getWaypoints().getWaypoints().size() >= i + 1) &&
                            storedResponse.getWaypoints().getWaypoints().get(i).getSerialId() == Integer.valueOf(serialIdsList[i]).intValue()
                            && "reached".equals(storedResponse.getWaypoints().getWaypoints().get(i).getStatus())) {
                        decodedWaypoints.get(i).setStatus("reached");
                    } else {
                        decodedWaypoints.get(i).setStatus("pending");
                    }
                }
            }
        }
        waypoints.setWaypoints(decodedWaypoints);
        // Without key 241 the version stays at whatever Waypoints starts with.
        if (version != null) {
            waypoints.setVersion(Integer.valueOf(version));
        }
        OlaLocation dropLocation = new OlaLocation();
        // The drop coordinates come from the last waypoint, while the address always comes from
        // key 104, even when the list is empty.
        if (waypoints.getWaypoints() != null && !waypoints.getWaypoints().isEmpty() && waypoints.getWaypoints().get(waypoints.getWaypoints().size() - 1) != null) {
            dropLocation.setLatitude(waypoints.getWaypoints().get(waypoints.getWaypoints().size() - 1).getLat());
            dropLocation.setLongitude(waypoints.getWaypoints().get(waypoints.getWaypoints().size() - 1).getLng());
        }
        dropLocation.setAddress(dropAddressLocation);
        detailResponse.setBookingId(bookingId);
        detailResponse.setTimestamp(timestamp);
        detailResponse.setDropLoc(dropLocation);
        detailResponse.setWaypoints(waypoints);
        return detailResponse;
    }

    /**
     * Compares the serial id of the first pending waypoint on each side, using 0 when there is
     * none; two bookings with no pending waypoint therefore count as the same. It returns false
     * when either list is missing.
     */
    private boolean hasSamePendingWaypoint(BookingDetailResponse storedBooking, BookingDetailResponse newBooking) {
        if (storedBooking.getWaypoints() == null || newBooking.getWaypoints() == null
            || storedBooking.getWaypoints().getWaypoints() == null
                || newBooking.getWaypoints().getWaypoints() == null) {
            return false;
        }

        int oldStoredEta = 0;
        for (int index = 0; index < storedBooking.getWaypoints().getWaypoints().size(); index++) {
            if ("pending".equals(storedBooking.getWaypoints().getWaypoints().get(index).getStatus())) {
                oldStoredEta = storedBooking.getWaypoints().getWaypoints().get(index).getSerialId();
                break;
            }
        }

        int newStoredEta = 0;
        for (int index = 0; index < newBooking.getWaypoints().getWaypoints().size(); index++) {
            if ("pending".equals(newBooking.getWaypoints().getWaypoints().get(index).getStatus())) {
                newStoredEta = newBooking.getWaypoints().getWaypoints().get(index).getSerialId();
                break;
            }
        }
        return (oldStoredEta == newStoredEta);
    }

    private void launchHomeIfNeeded(boolean isForward) {
        int currentState = DriverStateMachine.getInstance().getCurrentState();
        // Only driver state 5 causes a relaunch. NEW_TASK is needed because the activity is
        // started from the application context rather than from an activity.
        if (5 == currentState) {
            ActivityRouter activityRouter = new ActivityRouter();
            Class<?> homeClass = activityRouter.resolveActivity(currentState, OlaApplication.getBaseAppContext());
            Intent intent = new Intent(OlaApplication.getBaseAppContext(), homeClass);
            intent.putExtra("source", "waypoint update handler");
            intent.putExtra("launch_source", "waypoint update handler");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            OlaApplication.getBaseAppContext().startActivity(intent);
        }
    }

    /**
     * The attribute is "waypoints" whenever the waypoint list was replaced, otherwise "drop
     * location"; the version is reported only in the waypoints case and is "NA" otherwise.
     */
    private void reportUpdateSource(BookingDetailResponse booking, boolean isWaypointAdded) {
        String attr = isWaypointAdded ? "waypoints" : "drop location";
        String version = (isWaypointAdded && booking != null && booking.getWaypoints() != null) ? String.valueOf(booking.getWaypoints().getVersion()) : "NA";
        CommonUtility.logBookingNotification(attr, version, "server");
    }


    private ArrayList<OlaWaypoint> buildWaypointList(ArrayList<String> hashList, String dropAddressLocation) {
        ArrayList<OlaWaypoint> lWaypointList = new ArrayList<>();
        for (String hash : hashList) {
            OlaWaypoint waypoint = new OlaWaypoint();
            // A hash that decodes to null still adds a waypoint, left with default coordinates, so
            // list positions stay aligned with the serial ids.
            double[] locsplit = GeoHash.getInstance().decode(hash);
            if (locsplit != null) {
                waypoint.setLat(locsplit[0]);
                waypoint.setLng(locsplit[1]);
            }
            lWaypointList.add(waypoint);
        }
        if (lWaypointList.size() > 0) {
            // Only the last waypoint, which is treated as the drop, receives the address.
            lWaypointList.get(lWaypointList.size() - 1).setAddress(dropAddressLocation);
        }
        return lWaypointList;
    }

    /**
     * Records how the change should apply. "immediate" means the stored booking had no waypoints
     * while the new one does, or either pending list is empty, or the first pending serials
     * differ. "later" means the first pending serial is the same but the pending lists differ
     * under List.equals. Otherwise the value is "no change". For example, pending serials [2,3]
     * against [2,4] give "later", and [2,3] against [3] give "immediate".
     */
    private void updateWaypointStatus(BookingDetailResponse storedBooking, BookingDetailResponse newBooking) {
        String status = "no change";
        if (storedBooking.getWaypoints() == null
                || newBooking.getWaypoints() == null
                || storedBooking.getWaypoints().getWaypoints() == null
                || newBooking.getWaypoints().getWaypoints() == null) {
            if (storedBooking.getWaypoints() == null && newBooking.getWaypoints() != null && newBooking.getWaypoints().getWaypoints() != null)
                status = "immediate";

        } else {
            ArrayList<OlaWaypoint> storedWaypoints = new ArrayList<>();
            ArrayList<OlaWaypoint> newWaypoints = new ArrayList<>();

            for (int index = 0; index < storedBooking.getWaypoints().getWaypoints().size(); index++) {
                if ("pending".equals(storedBooking.getWaypoints().getWaypoints().get(index).getStatus())) {
                    storedWaypoints.add(storedBooking.getWaypoints().getWaypoints().get(index));
                }
            }

            for (int index = 0; index < newBooking.getWaypoints().getWaypoints().size(); index++) {
                if ("pending".equals(newBooking.getWaypoints().getWaypoints().get(index).getStatus())) {
                    newWaypoints.add(newBooking.getWaypoints().getWaypoints().get(index));
                }
            }

            if ((storedWaypoints.isEmpty() || newWaypoints.isEmpty()) || (storedWaypoints.get(0).getSerialId() != newWaypoints.get(0).getSerialId()))
                status = "immediate";
            else {
                if (!storedWaypoints.equals(newWaypoints)) {
                    status = "later";
                }
            }
        }
        BookingPreferences.getInstance().setWaypointType(status);
    }
}

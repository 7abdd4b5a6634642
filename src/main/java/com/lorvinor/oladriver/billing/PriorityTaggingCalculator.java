/*
 * Picks one priority tag string for the current trip's billing. getPriorityTag chooses between two
 * rules. A zone-crossing rule reads recorded geofence hit points, zone data and city tags from
 * BillingPreferences. A location rule tests the trip's start and drop points against tag zone
 * polygons from CityTagStore. The result is stored in a shared static field and returned, and
 * either rule gives null when no tag applies.
 */
package com.lorvinor.oladriver.billing;

import app.util.CommonUtility;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.CityTag;
import com.lorvinor.oladriver.communication.response.PricingTagZones;

import java.util.ArrayList;
import java.util.HashMap;

import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;

import app.database.CityTagStore;

public class PriorityTaggingCalculator {
    /**
     * Last result of getPriorityTag; each call overwrites it, with null too.
     */
    private static String mPriorityTag = null;
    /**
     * Shared across calls and only ever set to true, so once one booking uses the new billing
     * model, every later call in the process takes the location rule.
     */
    private static boolean newBillingModel = false;

    /**
     * Derives the tag from geofence crossings. For each zone with hit points it counts entries and
     * exits and looks up the city tag with the same index. The first zone crossed both ways
     * decides the tag. A zone crossed one way is only remembered, unless a zone of the same name
     * was already remembered; then its round trip tag, if any, is used.
     */
    private static String applyOldPriorityTaggingLogic(){
        BillingPreferences billingPreferences = BillingPreferences.getInstance();
        ArrayList<CityTag> cityTagArrayList = billingPreferences.getPriorityTags();
        HashMap<String, ArrayList<HitPoint>> geoHitPoints = billingPreferences.getGeoHitList();
        ArrayList<GeoData> geoDataArrayList = billingPreferences.getGeoDataList();

        // A null city tag list is not checked here; it makes every zone skip at the category check
        // below, so the result is then null.
        if(geoHitPoints == null || geoDataArrayList == null){
            return null;
        }

        // Keys are zone indexes; HashMap key order is unspecified, so when several zones qualify,
        // the one that wins follows that order, not the order the zones were crossed.
        ArrayList<String> geoHitPointsKeyList = new ArrayList<>(geoHitPoints.keySet());
        /*
        * entryTagMap stores the tag of a geofence that was only entered or only exited,
        * used when no priority tag gets assigned otherwise
        *   Key -> geofence's name
        *   Value -> tag for the geofence whose name matches key in this hash map
        * */
        HashMap<String, ArrayList<String>> entryTagMap = new HashMap<>();

        String position = null;

        // Once set, every later zone is skipped at the category check, so only the first
        // qualifying zone decides the tag.
        boolean isPtAssigned = false;
        for(String geoHitPointId : geoHitPointsKeyList){
            if(TextUtils.isEmpty(geoHitPointId)) continue;

            GeoData geoData = null;
            // Linear search for the zone whose index equals the map key; keys with no zone data
            // are ignored.
            for(GeoData zone : geoDataArrayList){
                if(zone.getIndex().equals(geoHitPointId)){
                    geoData = zone;
                    break;
                }
            }

            if(geoData == null){
                continue;
            }

            ArrayList<HitPoint> hitPoints = geoHitPoints.get(geoHitPointId);
            if(hitPoints == null){
                continue;
            }
            ArrayList<HitPoint> finalIndexBasedEntryHitPoint = null;
            ArrayList<HitPoint> finalIndexBasedExitHitPoint = null;
            // Null hit points and directions other than entry or exit are dropped; a list stays
            // null when no point has that direction.
            for(HitPoint hitPoint : hitPoints){
                if(hitPoint != null && "entry".equals(hitPoint.getDirection())){
                    if(finalIndexBasedEntryHitPoint == null)
                        finalIndexBasedEntryHitPoint = new ArrayList<>();
                    finalIndexBasedEntryHitPoint.add(hitPoint);
                }
                else if(hitPoint != null && "exit".equals(hitPoint.getDirection())){
                    if(finalIndexBasedExitHitPoint == null)
                        finalIndexBasedExitHitPoint = new ArrayList<>();
                    finalIndexBasedExitHitPoint.add(hitPoint);
                }
            }
            // Hit points are split before this check, but the split is only used for tagged zones
            // of category GeoData_Tag.
            if(cityTagArrayList == null || isPtAssigned || !"GeoData_Tag".equals(geoData.getCategory())) continue;
            CityTag currZonePriorityTag = null;
            for(CityTag tag : cityTagArrayList){
                if(geoHitPointId.equals(tag.getIndex())){
                    currZonePriorityTag = tag;
                    break;
                }
            }
            if(currZonePriorityTag == null) continue;
            int hitsInZone = 0;
            int exitsInZone = 0;

            if(finalIndexBasedEntryHitPoint != null && !finalIndexBasedEntryHitPoint.isEmpty()) hitsInZone = finalIndexBasedEntryHitPoint.size();
            if(finalIndexBasedExitHitPoint != null && !finalIndexBasedExitHitPoint.isEmpty()) exitsInZone = finalIndexBasedExitHitPoint.size();

            // A blank entry or exit tag zeroes its count, so crossings with no tag to give count
            // as not having happened. Example: entry tag A, blank exit tag, 2 entries and 1 exit
            // give counts 2 and 0, a one-way entry.
            if(CommonUtility.isBlankOrNullString(currZonePriorityTag.getEntryTag())) hitsInZone = 0;
            if(CommonUtility.isBlankOrNullString(currZonePriorityTag.getExitTag()))exitsInZone = 0;


            // Crossed both ways: round trip tag first, then exit tag, then entry tag. Example:
            // round trip C gives C; with round trip blank and exit B it gives B.
            if(hitsInZone > 0 && exitsInZone > 0) {
                if(!CommonUtility.isBlankOrNullString(currZonePriorityTag.getRoundTripTag()))
                    position = currZonePriorityTag.getRoundTripTag();
                else if(!CommonUtility.isBlankOrNullString(currZonePriorityTag.getExitTag()))
                    position = currZonePriorityTag.getExitTag();
                else if(!CommonUtility.isBlankOrNullString(currZonePriorityTag.getEntryTag()))
                    position = currZonePriorityTag.getEntryTag();
                if(position == null) continue;
            }
            else {
                String entryTag = null;
                // One-way crossing: the entry tag when there were entries, else the exit tag.
                if(hitsInZone > 0 && !CommonUtility.isBlankOrNullString(currZonePriorityTag.getEntryTag())){
                    entryTag = currZonePriorityTag.getEntryTag();
                } else if(exitsInZone > 0 && !CommonUtility.isBlankOrNullString(currZonePriorityTag.getExitTag())){
                    entryTag = currZonePriorityTag.getExitTag();
                }

                if(entryTag == null) continue;
                // The first one-way zone of a given name is only remembered for the fallback
                // below; the loop moves on without assigning a tag.
                if(entryTagMap.get(geoData.getName()) == null){
                    ArrayList<String> entryTagList = new ArrayList<>();
                    entryTagList.add(entryTag);
                    entryTagMap.put(geoData.getName(), entryTagList);
                    continue;
                }
                // A later one-way zone whose name is already remembered assigns its own round trip
                // tag, and nothing if that tag is blank.
                if (CommonUtility.isBlankOrNullString(currZonePriorityTag.getRoundTripTag())) {
                    continue;
                }
                position = currZonePriorityTag.getRoundTripTag();
            }
            isPtAssigned = true;
        }

        /*
        * Checking if PT is assigned or not
        * if not, then we check if we had a zone crossed only one way
        * This zone's tag is used as a PT
        * */
        if(!isPtAssigned && entryTagMap.size() > 0){
            // Fallback uses the tag of one remembered one-way zone, whichever name HashMap key
            // order yields first.
            ArrayList<String> geoFenceNames = new ArrayList<>(entryTagMap.keySet());
            ArrayList<String> entryTagList = entryTagMap.get(geoFenceNames.get(0));
            position = entryTagList.get(0);
        }

        return position;
    }

    /**
     * Tags by location. The first zone in CityTagStore order whose polygon contains the pickup
     * point and whose source config is enabled gives the source tag and the override flag.
     * Likewise, the first zone containing the drop point with an enabled destination config gives
     * the destination tag.
     */
    private static String applyNewPriorityTaggingLogic() {
        String priorityTag = null;
        String sourcePriortyTag = null;
        String destinationPriortyTag = null;
        boolean overrideDestination = false;

        OlaLocation pickup = BillingPreferences.getInstance().getStartTripLoc();
        OlaLocation drop = BillingPreferences.getInstance().getDropLoc();

        LatLng pickupLatlng = null;
        LatLng dropLatlng = null;
        // A point at exactly 0,0 counts as missing, so that end of the trip gets no tag.
        if(pickup != null && (pickup.getLatitude() != 0 || pickup.getLongitude() != 0)){
            pickupLatlng = new LatLng(pickup.getLatitude(), pickup.getLongitude());
        }

        if(drop != null && (drop.getLatitude() != 0 || drop.getLongitude() != 0)){
            dropLatlng = new LatLng(drop.getLatitude(), drop.getLongitude());
        }

        ArrayList<PricingTagZones> pricingTagZonesArrayList = CityTagStore.getInstance().getCityTags();

        if(pricingTagZonesArrayList != null){
            boolean sourceTaggingDone = false;
            boolean destinationTaggingDone = false;

            for(PricingTagZones tagZone : pricingTagZonesArrayList){
                // Stops once both ends are tagged; a single zone can tag both ends in the same
                // pass.
                if(sourceTaggingDone && destinationTaggingDone) {
                    break;
                }

                // Priority tagging for source
                if(!sourceTaggingDone && pickupLatlng != null && CommonUtility.isPointInPolygon(pickupLatlng,
                        PricingTagZones.getLatLngs(tagZone.getBoundary())) && tagZone.getConfigs() != null
                        && tagZone.getConfigs().getLocationDetail() != null
                        && tagZone.getConfigs().getLocationDetail().getPriorityTagConfig() != null
                        && tagZone.getConfigs().getLocationDetail().getPriorityTagConfig().getSource() != null
                        && tagZone.getConfigs().getLocationDetail().getPriorityTagConfig().getSource().isEnabled()){

                    sourcePriortyTag = tagZone.getConfigs().getLocationDetail().getPriorityTagConfig().getSource().getLocationTag();
                    overrideDestination = tagZone.getConfigs().getLocationDetail().getPriorityTagConfig().getSource().isOverrideDestination();
                    sourceTaggingDone = true;
                }

                // Priority tagging for destination
                if(!destinationTaggingDone && dropLatlng !=  null && CommonUtility.isPointInPolygon(dropLatlng,
                        PricingTagZones.getLatLngs(tagZone.getBoundary())) && tagZone.getConfigs() != null
                        && tagZone.getConfigs().getLocationDetail() != null
                        && tagZone.getConfigs().getLocationDetail().getPriorityTagConfig() != null
                        && tagZone.getConfigs().getLocationDetail().getPriorityTagConfig().getDestination() != null
                        && tagZone.getConfigs().getLocationDetail().getPriorityTagConfig().getDestination().isEnabled()){

                    destinationPriortyTag = tagZone.getConfigs().getLocationDetail().getPriorityTagConfig().getDestination().getLocationTag();
                    destinationTaggingDone = true;
                }
            }
        }

        // Equal tags cancel to null; different tags resolve to the destination unless the source
        // zone set override destination. Example: source S with override and destination D give S;
        // without override they give D; S and S give null.
        if(destinationPriortyTag != null && sourcePriortyTag != null){
            if(sourcePriortyTag.equals(destinationPriortyTag))
                priorityTag = null;
            else if(overrideDestination)
                priorityTag = sourcePriortyTag;
            else
                priorityTag = destinationPriortyTag;

        }else if(destinationPriortyTag != null){
            priorityTag = destinationPriortyTag;

        }else if(sourcePriortyTag != null){
            priorityTag = sourcePriortyTag;

        }else{
            priorityTag = null;
        }

        return  priorityTag;
    }

    public static String getPriorityTag(){

        // Each call reads the current booking; a missing booking or pricing info leaves the flag
        // as it was.
        if (BookingPreferences.getInstance().getBookingDetails() != null
                && BookingPreferences.getInstance().getBookingDetails().getPricingInfo() != null
                && BookingPreferences.getInstance().getBookingDetails().getPricingInfo().isNewBillingModel()){
            newBillingModel = true;
        }

        if (newBillingModel) {
            mPriorityTag = applyNewPriorityTaggingLogic();
        }else{
            mPriorityTag = applyOldPriorityTaggingLogic();
        }

        return mPriorityTag;
    }
}

/*
 * Processes the server's offline-billing response and copies each billing section it carries into
 * local preferences or stores, then reports success or failure to the listener. handleResponse
 * checks the response, walks the sections one by one, and collects two kinds of diagnostics. One
 * kind is categories whose stored list was non-empty but arrived empty. The other is sections that
 * were missing while their hash had changed; for those, the old hash is restored. After tolls or
 * tags are saved, updateGeoHitList reads both lists back from BillingPreferences and gives their
 * entries shared indexes. The updated hash set is saved last, and the offline-billing flag is
 * cleared on every path that reaches the end.
 */
package com.lorvinor.oladriver.handlers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.billing.GeoData;
import com.lorvinor.oladriver.billing.Point;
import com.lorvinor.oladriver.communication.request.ApiHash;
import com.lorvinor.oladriver.communication.request.CityZone;
import com.lorvinor.oladriver.communication.response.CarCategoryOrder;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.CityRateCard;
import com.lorvinor.oladriver.communication.response.CityTag;
import com.lorvinor.oladriver.communication.response.CityToll;
import com.lorvinor.oladriver.communication.response.CountryConfig;
import com.lorvinor.oladriver.communication.response.DiscountConfig;
import com.lorvinor.oladriver.communication.response.DiscountPassConfig;
import com.lorvinor.oladriver.communication.response.FareCapping;
import com.lorvinor.oladriver.communication.response.OfflineBillInfoResponse;
import com.lorvinor.oladriver.communication.response.OutstationRateCard;
import com.lorvinor.oladriver.communication.response.PassConfig;
import com.lorvinor.oladriver.communication.response.PricingRateCards;
import com.lorvinor.oladriver.communication.response.PricingTagZones;
import com.lorvinor.oladriver.communication.response.TollLimitsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.database.CityTagStore;
import app.database.RateCardStore;
import analytics3.InstrumentationManager;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;

/**
 * Handler for response of request for offline billing data.
 * check for null and save them in respective preferences.
 */
@Instrumented
public class OfflineBillInfoHandler extends BaseResponseHandler {


    /**
     * Keeps the API code and listener in inherited fields so the base class can route the
     * delegateSuccess and delegateFailure calls made by handleResponse.
     */
    public OfflineBillInfoHandler(int api_code, ResponseListener responseListener){
        this.mApiCode = api_code;
        this.mListener = responseListener;
    }

    /**
     * Sends one debug event whose single value is the comma-joined list of categories that arrived
     * empty over a non-empty stored copy, for example " RATE_CARD, TOLL,". Nothing is sent when no
     * category was appended.
     */
    private void logEmptyBillingHash(String emptyHash){
        if(!TextUtils.isEmpty(emptyHash)) {
            Map<String, String> eventData = new HashMap<>();
            eventData.put("empty_hash", emptyHash);
            InstrumentationManager.getInstance().sendEvent(2,
                    "DebugOfflineBillingInfoData", eventData);
        }
    }

    /**
     * Copies each received hash into a new event map under its section key, such as
     * rate_card_hash, and sends it as one event. handleResponse calls this only after at least one
     * section was missing while its hash had changed. A null map sends nothing.
     */
    private void logEmptyHashReceived(HashMap<String, String> hashMap) {
        Logger2.logVerbose("ApiHash", "logEmptyDataHashEvent");
        if(hashMap != null) {
            Map<String, String> eventData = new HashMap<>();
            for (String key : hashMap.keySet()) {
                eventData.put(key, hashMap.get(key));
            }
            InstrumentationManager.getInstance().sendEvent(2,
                    "EmptyDataHashReceived", eventData);
        }
    }

    /**
     * Creates a unique list of regions from the stored city tolls and city tags.
     * Tolls with the same name share one region.
     *
     * Assigns each region an index, sets it on the toll or tag
     * and stores everything back to preferences.
     */
    private void updateGeoHitList() {
        // Must run after the new tolls and tags have been saved, because both lists are read back
        // from BillingPreferences here instead of being taken from the response.
        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler updateGeoHitList");

        // The count is shared across tolls and tags, so every GeoData entry and every toll or tag
        // gets an index that is unique across both categories.
        BillingPreferences billingPreferences = BillingPreferences.getInstance();
        ArrayList<GeoData> geoData = new ArrayList<>();
        ArrayList<CityToll> cityTolls = billingPreferences.getCityTolls();
        int count = 0;
        if(cityTolls != null) {
            // Example: tolls named A, B, A and one tag T give A index 0 and B index 1. The second
            // A reuses 0, and T gets 2, so three GeoData entries are built.
            for (CityToll entry: cityTolls){
                String name = entry.getName();
                GeoData geoEntry = null;

                // Linear search over the GeoData entries built so far, matching only toll-category
                // entries by exact name. The first toll with a given name supplies the points for
                // all later tolls with that name.
                for (GeoData gEntry: geoData){
                    if("GeoData_Toll".equals(gEntry.getCategory()) && gEntry.getName().equals(name)) {
                        geoEntry = gEntry;
                        break;
                    }
                }

                if(geoEntry == null) {
                    GeoData data = new GeoData();
                    data.setName(name);
                    data.setCategory("GeoData_Toll");
                    // Toll points are kept as JSON strings and parsed into Point objects here.
                    // Tags supply their points directly with no parsing.
                    data.setStartPoint(parsePoint(entry.getTollStartPoint()));
                    data.setEndPoint(parsePoint(entry.getTollEndPoint()));
                    data.setRefPoint(parsePoint(entry.getTollReferencePoint()));
                    data.setIndex(String.valueOf(count));

                    geoData.add(data);
                    // The post-increment assigns the current count to both the GeoData entry and
                    // the toll, then advances count for the next new region.
                    entry.setIndex(String.valueOf(count++));
                }else {
                    // A duplicate-named toll adds no region; it only takes the index of the
                    // existing one.
                    entry.setIndex(geoEntry.getIndex());
                }
            }
            // The tolls are saved back so that the indexes just assigned persist alongside them.
            billingPreferences.saveCityTolls(cityTolls);
        }

        ArrayList<CityTag> cityTags = billingPreferences.getPriorityTags();

        if(cityTags != null) {
            // Tags are never merged by name. Each tag gets its own GeoData entry and a fresh index
            // continuing after the toll indexes.
            for (CityTag entry: cityTags) {
                    GeoData data = new GeoData();
                    data.setCategory("GeoData_Tag");
                    data.setStartPoint(entry.getStartPoint());
                    data.setEndPoint(entry.getEndPoint());
                    data.setRefPoint(entry.getRefPoint());
                    data.setIndex(String.valueOf(count));
                    data.setName(entry.getName());

                    geoData.add(data);
                    entry.setIndex(String.valueOf(count++));
            }

            billingPreferences.savePriorityTags(cityTags);
        }

        // When neither tolls nor tags are stored, nothing is saved, so any previously stored geo
        // list is left in place.
        if(geoData.size() != 0)
            billingPreferences.saveGeoDataList(geoData);
    }

    @Override
    protected void handleResponse() {
        // Collects category markers for logEmptyBillingHash. It grows only where a stored
        // non-empty list is replaced by an empty one.
        String emptyBillingHash = "";
        AppPreferences appPreferences = AppPreferences.getInstance();
        try {
            Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler");
            // Both the success flag and a non-null message are required. Otherwise the failure is
            // reported with code 1, and an API failure is logged only when the message itself is
            // null.
            if (success && responseMessage != null) {
                // The cast can throw ClassCastException if a different response type arrives; the
                // catch block below turns that into failure code 0.
                OfflineBillInfoResponse billInfoResponse = (OfflineBillInfoResponse) responseMessage;
                // The status text is compared case-insensitively. Any other status, including
                // null, logs an API failure and reports failure code 2.
                if ("SUCCESS".equalsIgnoreCase(billInfoResponse.getStatus())) {
                    BillingPreferences billingPreferences = BillingPreferences.getInstance();
                    // The previous hash set is read before anything is saved. It is the reference
                    // for every rollback below, and it is overwritten only at the end.
                    ApiHash oldApiHash = appPreferences.getApiHash();
                    HashMap<String, String> hashes = new HashMap<>();
                    boolean emptyHashData = false;

                    ArrayList<CityRateCard> rateCards = billInfoResponse.getRateCards();

                    if (rateCards != null) {
                        ArrayList<CityRateCard> oldRateCards = billingPreferences.getRateCards();
                        // A received empty list still replaces the stored one; the case is only
                        // flagged. Example: three stored rate cards followed by an empty response
                        // list append " RATE_CARD," and save the empty list.
                        if (oldRateCards != null && (!oldRateCards.isEmpty() || oldRateCards.size() != 0) && ( rateCards.isEmpty() || rateCards.size() == 0))
                            emptyBillingHash += " RATE_CARD,";
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got rate cards");
                        billingPreferences.saveRateCards(rateCards);
                    } else {
                        // A null section means the stored data is kept. If its new hash also
                        // differs from the stored one, the received hash is recorded for logging
                        // and replaced with the old hash. The saved hash then still belongs to the
                        // data actually held. A null old hash set skips the rollback.
                        if (billInfoResponse.getHash().rateCard != null && oldApiHash != null && !billInfoResponse.getHash().rateCard.equals(oldApiHash.rateCard)) {
                            emptyHashData = true;
                            hashes.put("rate_card_hash",billInfoResponse.getHash().rateCard);
                            billInfoResponse.getHash().rateCard = oldApiHash.rateCard;
                        }
                    }
                    ArrayList<CityZone> cityZones = billInfoResponse.getZones();

                    // The same pattern repeats for each section below: non-null data is saved,
                    // while missing data with a changed hash triggers logging and a rollback to
                    // the old hash.
                    if (cityZones != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got zones");
                        billingPreferences.saveCityZones(cityZones);
                    } else {
                        if (billInfoResponse.getHash().zone != null && oldApiHash != null && !billInfoResponse.getHash().zone.equals(oldApiHash.zone)) {
                            emptyHashData = true;
                            hashes.put("zone_hash",billInfoResponse.getHash().zone);
                            billInfoResponse.getHash().zone = oldApiHash.zone;
                        }
                    }

                    ArrayList<CityConfig> cityConfigs = billInfoResponse.getCityConfigs();

                    if (cityConfigs != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got cityconfigs");
                        billingPreferences.saveCityConfigs(cityConfigs);
                    } else {
                        if (billInfoResponse.getHash().cityConfig != null && oldApiHash != null && !billInfoResponse.getHash().cityConfig.equals(oldApiHash.cityConfig)) {
                            emptyHashData = true;
                            hashes.put("city_config_hash",billInfoResponse.getHash().cityConfig);
                            billInfoResponse.getHash().cityConfig = oldApiHash.cityConfig;
                        }
                    }

                    FareCapping fareCapping = billInfoResponse.getFareCapping();

                    if (fareCapping != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got fare capping");
                        billingPreferences.saveFareCapping(fareCapping);
                    } else {
                        if (billInfoResponse.getHash().fareCapping != null && oldApiHash != null && !billInfoResponse.getHash().fareCapping.equals(oldApiHash.fareCapping)) {
                            emptyHashData = true;
                            hashes.put("fare_capping_hash",billInfoResponse.getHash().fareCapping);
                            billInfoResponse.getHash().fareCapping = oldApiHash.fareCapping;
                        }
                    }
                    ArrayList<CarCategoryOrder> carCategoryOrders = billInfoResponse.getCarCategoryOrder();

                    // The order list is saved first; the user's stored business category is then
                    // matched against it to refresh the business category id.
                    if (carCategoryOrders != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got car category order");
                        billingPreferences.saveCarCategoryOrder(carCategoryOrders);

                        //updating business category id based on the category
                        String mybusinessCatgry = appPreferences.getBusinessCategory();
                        if(mybusinessCatgry != null) {
                            // Matching ignores case and stops at the first hit. If no entry
                            // matches, the stored id is left unchanged.
                            for (CarCategoryOrder catOrder : carCategoryOrders) {
                                if(mybusinessCatgry.equalsIgnoreCase(catOrder.getCategory())){
                                    appPreferences.setBusinessCategoryId(catOrder.getId());
                                    break;
                                }
                            }
                        }
                    } else {
                        if (billInfoResponse.getHash().driverInfo != null && oldApiHash != null && !billInfoResponse.getHash().driverInfo.equals(oldApiHash.driverInfo)) {
                            emptyHashData = true;
                            hashes.put("driver_info_hash" ,billInfoResponse.getHash().driverInfo);
                            billInfoResponse.getHash().driverInfo = oldApiHash.driverInfo;
                        }
                    }

                    ArrayList<OutstationRateCard> outstationRateCards = billInfoResponse.getOutstationRateCard();

                    if (outstationRateCards != null) {
                        ArrayList<OutstationRateCard> oldOutstationRateCards = billingPreferences.getOutstationRateCards();
                        // Same empty-over-non-empty check as for rate cards, flagged as
                        // OUTSTATION_RATE_CARD before the new list is saved.
                        if (oldOutstationRateCards != null && (!oldOutstationRateCards.isEmpty() || oldOutstationRateCards.size() != 0) && (outstationRateCards.isEmpty() || outstationRateCards.size() == 0))
                            emptyBillingHash += " OUTSTATION_RATE_CARD,";
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got outstation rate cards");
                        billingPreferences.saveOutstationRateCards(outstationRateCards);
                    } else {
                        if (billInfoResponse.getHash().outstationRateCard != null && oldApiHash != null && !billInfoResponse.getHash().outstationRateCard.equals(oldApiHash.outstationRateCard)) {
                            emptyHashData = true;
                            hashes.put("outstation_rate_card_hash" ,billInfoResponse.getHash().outstationRateCard);
                            billInfoResponse.getHash().outstationRateCard = oldApiHash.outstationRateCard;
                        }
                    }

                    TollLimitsConfig tollLimitsConfig = billInfoResponse.getTollLimitsConfig();

                    if (tollLimitsConfig != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got toll limits config");
                        billingPreferences.saveTollLimitsConfig(tollLimitsConfig);
                    } else {
                        if (billInfoResponse.getHash().tollLimit != null && oldApiHash != null && !billInfoResponse.getHash().tollLimit.equals(oldApiHash.tollLimit)) {
                            emptyHashData = true;
                            hashes.put("toll_limit_hash" ,billInfoResponse.getHash().tollLimit);
                            billInfoResponse.getHash().tollLimit = oldApiHash.tollLimit;
                        }
                    }

                    CountryConfig countryConfig = billInfoResponse.getCountryConfig();

                    if (countryConfig != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got country config");
                        billingPreferences.saveCountryConfig(countryConfig);
                    } else {
                        if (billInfoResponse.getHash().countryConfigHash != null && oldApiHash != null && !billInfoResponse.getHash().countryConfigHash.equals(oldApiHash.countryConfigHash)) {
                            emptyHashData = true;
                            hashes.put("country_config_hash" ,billInfoResponse.getHash().countryConfigHash);
                            billInfoResponse.getHash().countryConfigHash = oldApiHash.countryConfigHash;
                        }
                    }


                    // For each numeric setting from here on, zero is treated as absent. The stored
                    // value is kept, so this path can never set a value of 0.
                    long clientTripTrail = billInfoResponse.getMaxDeviationClientLocated();

                    if(clientTripTrail != 0L)
                        billingPreferences.setClientLocatedDeviation(clientTripTrail);

                    long clientTripTrailWaitTime = billInfoResponse.getClientLocatedBufferTime();

                    if(clientTripTrailWaitTime != 0L)
                        billingPreferences.setClientLocatedBufferTime(clientTripTrailWaitTime);

                    long TripstartStopTrailWaitTime = billInfoResponse.getStartTripBufferTime();

                    if(TripstartStopTrailWaitTime != 0L)
                        billingPreferences.setStartTripBufferTime(TripstartStopTrailWaitTime);

                    long TripstartStopTrailMaxDeviation = billInfoResponse.getMaxDeviationStartStopTrip();

                    if(TripstartStopTrailMaxDeviation != 0L)
                        billingPreferences.setStartStopMaxDeviation(TripstartStopTrailMaxDeviation);

                    long booking_start_max_deviation = billInfoResponse.getMaxDeviationbookingStartTrip();

                    if(booking_start_max_deviation != 0L)
                        billingPreferences.setBookingStartMaxDeviation(booking_start_max_deviation);

                    long defaultTripTime = billInfoResponse.getDefaultTripTime();

                    if(defaultTripTime != 0L) {
                        billingPreferences.setDefaultTripTime(defaultTripTime);
                    }

                    long allowed_ping_interval = billInfoResponse.getAllowedPingInterval();

                    if(allowed_ping_interval != 0L) {
                        billingPreferences.setAllowedPingInterval(allowed_ping_interval);
                    }

                    int obMaxRetry = billInfoResponse.getOutstationBillMaxRetry();

                    if(obMaxRetry != 0) {
                        billingPreferences.saveOutstationBillMaxRetry(obMaxRetry);
                    }

                    int timeout = billInfoResponse.getOutstationBillRequestTimeout();

                    if(timeout != 0) {
                        billingPreferences.saveOutstationBillRequestTimeout(timeout);
                    }

                    int obMaxAllowedAccuracy = billInfoResponse.getOutstationMaxAllowedAccuracy();

                    if(obMaxAllowedAccuracy != 0) {
                        billingPreferences.saveOutstationMaxAllowedAccuracy(obMaxAllowedAccuracy);
                    }

                    int obMaxAllowedFixTimeDev = billInfoResponse.getOutstationMaxAllowedFixTimeDev();

                    if(obMaxAllowedFixTimeDev != 0) {
                        billingPreferences.saveOutstationMaxAllowedFixTimeDev(obMaxAllowedFixTimeDev);
                    }

                    float rideTimePercent = billInfoResponse.getPercentRideTime();

                    if(rideTimePercent != 0.0F) {
                        billingPreferences.saveRideTimeFactor(rideTimePercent);
                    }

                    int minTimeToll = billInfoResponse.getMinTimeForSameToll();

                    if(minTimeToll != 0) {
                        // The received value is multiplied by 1000 before storing, so 5 is saved
                        // as 5000. The distance below is stored unchanged.
                        int minTime = minTimeToll * 1000;
                        appPreferences.setKeyTollTime(minTime);
                    }

                    int minDistToll = billInfoResponse.getMinDistForSameToll();

                    if(minDistToll != 0) {
                        appPreferences.setKeyTollDistance(minDistToll);
                    }

                    int tollMaxDiffThr = billInfoResponse.getTollMaxDiffThreshold();

                    if(tollMaxDiffThr != 0) {
                        billingPreferences.saveTollMaxDiffThreshold(tollMaxDiffThr);
                    }

                    // Tolls and tags use the same empty-over-non-empty check as rate cards. Their
                    // saves must come before updateGeoHitList, which reads the stored copies.
                    ArrayList<CityToll> cityToll = billInfoResponse.getTolls();

                    if (cityToll != null) {
                        ArrayList<CityToll> oldCityTolls = billingPreferences.getCityTolls();
                        if (oldCityTolls != null && (!oldCityTolls.isEmpty() || oldCityTolls.size() != 0) &&
                                (cityToll.isEmpty() || cityToll.size() == 0))
                            emptyBillingHash += " TOLL,";
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got tolls");
                        billingPreferences.saveCityTolls(cityToll);
                    } else {
                        if (billInfoResponse.getHash().toll != null && oldApiHash != null && !billInfoResponse.getHash().toll.equals(oldApiHash.toll)) {
                            emptyHashData = true;
                            Logger2.logVerbose("ApiHash", "Adding toll in empty hash");
                            hashes.put("toll_hash", billInfoResponse.getHash().toll);
                            billInfoResponse.getHash().toll = oldApiHash.toll;
                        }
                    }

                    ArrayList<CityTag> cityTags = billInfoResponse.getTags();

                    if (cityTags != null) {
                        ArrayList<CityTag> oldCityTags = billingPreferences.getPriorityTags();
                        if (oldCityTags != null && (!oldCityTags.isEmpty() || oldCityTags.size() != 0) &&
                                (cityTags.isEmpty() || cityTags.size() == 0))
                            emptyBillingHash += " TAG,";
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got tags");
                        billingPreferences.savePriorityTags(cityTags);
                    } else {
                        if (billInfoResponse.getHash().tagging != null && oldApiHash != null && !billInfoResponse.getHash().tagging.equals(oldApiHash.tagging)) {
                            emptyHashData = true;
                            hashes.put("tagging_hash", billInfoResponse.getHash().tagging);
                            billInfoResponse.getHash().tagging = oldApiHash.tagging;
                        }
                    }

                    // The geo list is rebuilt when either list arrived. It re-reads both stored
                    // lists, so a list that was not received is re-indexed too.
                    if(cityTags != null || cityToll != null)
                        updateGeoHitList();

                    ArrayList<PricingRateCards> pricingRateCards = billInfoResponse.getRateCardsV2();

                    if (pricingRateCards != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got pricing rate card");
                        // Version-two rate cards go to RateCardStore, not BillingPreferences, but
                        // they follow the same missing-data and hash rollback rule.
                        RateCardStore.getInstance().replaceAll(pricingRateCards);
                    } else {
                        if (billInfoResponse.getHash().pricingRateCardHash != null && oldApiHash != null && !billInfoResponse.getHash().pricingRateCardHash.equals(oldApiHash.pricingRateCardHash)) {
                            emptyHashData = true;
                            hashes.put("pricing_rate_card_hash" ,billInfoResponse.getHash().pricingRateCardHash);
                            billInfoResponse.getHash().pricingRateCardHash = oldApiHash.pricingRateCardHash;
                        }
                    }

                    ArrayList<PricingTagZones> pricingTagZones = billInfoResponse.getTagsV2();

                    if (pricingTagZones != null) {
                        Logger2.logVerbose("ApiHash", "OfflineBillInfoHandler got pricing city tag");
                        CityTagStore.getInstance().saveCityTags(pricingTagZones);
                    } else {
                        if (billInfoResponse.getHash().pricingCityTagHash != null && oldApiHash != null && !billInfoResponse.getHash().pricingCityTagHash.equals(oldApiHash.pricingCityTagHash)) {
                            emptyHashData = true;
                            hashes.put("pricing_city_tag_hash" ,billInfoResponse.getHash().pricingCityTagHash);
                            billInfoResponse.getHash().pricingCityTagHash = oldApiHash.pricingCityTagHash;
                        }
                    }


                    DiscountPassConfig discountPassConfig = billInfoResponse.getDiscountPassConfig();

                    // Pass and discount configs are saved independently. A null inner config keeps
                    // its stored value, and no hash check runs in that case because the outer
                    // object was present.
                    if (discountPassConfig != null) {
                        PassConfig passConfig = discountPassConfig.getPassConfig();
                        if(passConfig != null)
                            billingPreferences.savePassConfig(passConfig);

                        DiscountConfig discountConfig = discountPassConfig.getDiscountConfig();
                        if(discountConfig != null)
                            billingPreferences.saveDiscountConfig(discountConfig);
                    } else {
                        if (billInfoResponse.getHash().discountPassConfigHash != null && oldApiHash != null && !billInfoResponse.getHash().discountPassConfigHash.equals(oldApiHash.discountPassConfigHash)) {
                            emptyHashData = true;
                            hashes.put("discount_pass_config_hash" ,billInfoResponse.getHash().discountPassConfigHash);
                            billInfoResponse.getHash().discountPassConfigHash = oldApiHash.discountPassConfigHash;
                        }
                    }
                    // Only sections that were missing with a changed hash are in the map, so a
                    // response with all sections present sends no event.
                    if(emptyHashData)
                        logEmptyHashReceived(hashes);

                    // The hash set is saved after every section has been processed, with the
                    // rollbacks applied. Saving it earlier would record hashes for sections that
                    // were never stored.
                    appPreferences.saveApiHash(billInfoResponse.getHash());

                    logEmptyBillingHash(emptyBillingHash);

                    // Success is reported only after every save above has been done.
                    delegateSuccess(null);
                } else {
                    CommonUtility.logApiFailure(200, false, 28, "status is failure with response code 200");
                    delegateFailure(2, null);
                }
            } else {
                if(responseMessage == null)
                    CommonUtility.logApiFailure(0, false, 28, "response null");
                delegateFailure(1, null);
            }
        }
        catch (ClassCastException e) {
            CommonUtility.logApiFailure(0, false, 28,"class cast exception");
            e.printStackTrace();
            delegateFailure(0, null);
        }
        // The offline-billing flag is cleared after success, after each failure branch and after a
        // caught cast error, so a new request can be marked as sent.
        CommonUtility.offlineBillingSent = false;
    }

    /**
     * Parses a JSON point string with a new Gson instance on each call. A null string makes Gson
     * return null, and malformed JSON throws a Gson parsing exception.
     */
    private Point parsePoint(String json) {
        Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, json, Point.class);
    }

    @Override
    public void run() {
        // Running the handler performs the whole response processing described above on the thread
        // that calls run.
        this.handleResponse();
    }
}

/*
 * Holds the set of per-config hash strings that the server sends and that AppPreferences keeps,
 * and decides from them whether an offline billing info request should go out.
 * getOfflineBillingReqParam loads the stored ApiHash and compares all thirteen hashes with the
 * server's, one pair at a time. As it goes it builds three comma-terminated strings: the labels of
 * the changed configs, their stored values and their server values. If any pair differs or is
 * empty, or either set is missing, it sends those strings as an analytics event and returns the
 * caller's request, otherwise null.
 */
package com.lorvinor.oladriver.communication.request;

import app.util.Logger2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

import analytics3.InstrumentationManager;
import app.preferences.AppPreferences;

@Instrumented
public class ApiHash {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    public static final String TAG = "ApiHash";

    /**
     * Each field holds one opaque hash string; Gson reads and writes it under the key in its
     * SerializedName, so that key, not the field name, has to match the payload.
     */
    @SerializedName("toll_hash")
    public String toll;
    @SerializedName("tagging_hash")
    public String tagging;
    @SerializedName("rate_card_hash")
    public String rateCard;
    @SerializedName("zones_hash")
    public String zone;

    @SerializedName("cityConfigs_hash")
    public String cityConfig;

    @SerializedName("driver_info_hash")
    public String driverInfo;

    @SerializedName("outstation_rate_card_hash")
    public String outstationRateCard;

    @SerializedName("discount_pass_config_hash")
    public String discountPassConfigHash;

    /**
     * The v2 keys map to fields whose names do not echo them: tagging_v2_hash fills
     * pricingCityTagHash and rate_card_v2_hash fills pricingRateCardHash.
     */
    @SerializedName("tagging_v2_hash")
    public String pricingCityTagHash;

    @SerializedName("rate_card_v2_hash")
    public String pricingRateCardHash;

    @SerializedName("toll_limit_hash")
    public String tollLimit;

    @SerializedName("country_config_hash")
    public String countryConfigHash;

    @SerializedName("fare_capping_hash")
    public String fareCapping;

    /**
     * Compares the hashes from the server with the ones stored in preferences, reports the
     * differences as an event and returns the request filled with the stored hashes,
     * or null when nothing changed.
     */
    public static OfflineBillInfoRequest getOfflineBillingReqParam(ApiHash hashFromApi, OfflineBillInfoRequest offlineRequest) {
        // makeApCall becomes true on the first mismatch and is never set back to false. The
        // defaults ALL and LOGIN_CALL survive only when the server hash is null, because the toll
        // check below overwrites them whenever both sides exist.
        boolean makeApCall = false;
        // Read once here; a null result selects the FIRST_TIME_CALL branch below, even when the
        // server hash is null too.
        ApiHash hashLocalStored = AppPreferences.getInstance().getApiHash();
        // toll is written only inside the first comparison, so in the server-null branch it is
        // still empty and puts nothing in front of the stored list.
        String toll = "";
        String eventHashName = "ALL";
        String eventServerHash = "LOGIN_CALL";
        String eventStoredHash = "";
        if (hashFromApi != null && hashLocalStored != null) {
            // The whole stored set is serialized to JSON only for this verbose log line, with a
            // fresh Gson built on each call.
            Logger2.logVerbose(TAG, "getOfflineBillingReqParam stored hash:" + GsonInstrumentation.toJson(new Gson(), hashLocalStored));
            Logger2.logVerbose(TAG, "getOfflineBillingReqParam hash not null");
            // A hash counts as changed when it is empty on either side, not only when the two
            // values differ, so two empty toll hashes still trigger the call and are reported as
            // EMPTY.
            if (TextUtils.isEmpty(hashLocalStored.toll) || TextUtils.isEmpty(hashFromApi.toll) || !hashLocalStored.toll.equals(hashFromApi.toll)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "toll: " + makeApCall);
                toll = TextUtils.isEmpty(hashLocalStored.toll) ? "EMPTY," : hashLocalStored.toll + ",";
                // eventStoredHash is still empty at this point, so assigning the toll entry here
                // starts the stored list without losing anything.
                eventStoredHash = toll;
                eventHashName = "TOLL,";
                if (!TextUtils.isEmpty(hashFromApi.toll)) {
                    eventServerHash = hashFromApi.toll + ",";
                } else
                    eventServerHash = "EMPTY,";
            } else {
                // With no toll change, toll is still the empty string, so this clears the ALL and
                // LOGIN_CALL defaults; every later check only appends, which is why this block
                // must stay first. Example: only zone differs, stored z1 and server z2, giving
                // api_hash_name "ZONE,", stored_hash "z1," and server_hash "z2,".
                eventHashName = toll;
                eventServerHash = "";
            }

            // The remaining twelve checks repeat the toll pattern. On a change each one appends
            // its label to the name list and appends the stored and server values, or EMPTY, to
            // the other two. The fixed order is tagging, rate card, zone, city config, fare
            // capping, driver info, outstation rate card, toll limit, country config, discount
            // pass, pricing rate card and pricing city tag.
            if (TextUtils.isEmpty(hashLocalStored.tagging) || TextUtils.isEmpty(hashFromApi.tagging) || !hashLocalStored.tagging.equals(hashFromApi.tagging)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "tagging: " + makeApCall);
                eventHashName = eventHashName + "TAG,";
                if (TextUtils.isEmpty(hashLocalStored.tagging))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.tagging + ",";

                if (TextUtils.isEmpty(hashFromApi.tagging))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.tagging + ",";

            }
            if (TextUtils.isEmpty(hashLocalStored.rateCard) || TextUtils.isEmpty(hashFromApi.rateCard) || !hashLocalStored.rateCard.equals(hashFromApi.rateCard)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "rate card: " + makeApCall);
                eventHashName = eventHashName + "RATE_CARD,";
                if (TextUtils.isEmpty(hashLocalStored.rateCard))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.rateCard + ",";

                if (TextUtils.isEmpty(hashFromApi.rateCard))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.rateCard + ",";

            }
            if (TextUtils.isEmpty(hashLocalStored.zone) || TextUtils.isEmpty(hashFromApi.zone) || !hashLocalStored.zone.equals(hashFromApi.zone)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "zone: " + makeApCall);
                eventHashName = eventHashName + "ZONE,";
                if (TextUtils.isEmpty(hashLocalStored.zone))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.zone + ",";

                if (TextUtils.isEmpty(hashFromApi.zone))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.zone + ",";
            }
            if (TextUtils.isEmpty(hashLocalStored.cityConfig) || TextUtils.isEmpty(hashFromApi.cityConfig) || !hashLocalStored.cityConfig.equals(hashFromApi.cityConfig)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "city config: " + makeApCall);
                eventHashName = eventHashName + "CITY_CONFIG,";
                if (TextUtils.isEmpty(hashLocalStored.cityConfig))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.cityConfig + ",";

                if (TextUtils.isEmpty(hashFromApi.cityConfig))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.cityConfig + ",";
            }
            if (TextUtils.isEmpty(hashLocalStored.fareCapping) || TextUtils.isEmpty(hashFromApi.fareCapping) || !hashLocalStored.fareCapping.equals(hashFromApi.fareCapping)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "fare capping: " + makeApCall);
                // Fare capping is reported under the short label CAP, unlike the field-style
                // labels around it.
                eventHashName = eventHashName + "CAP,";
                if (TextUtils.isEmpty(hashLocalStored.fareCapping))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.fareCapping + ",";

                if (TextUtils.isEmpty(hashFromApi.fareCapping))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.fareCapping + ",";
            }
            if (TextUtils.isEmpty(hashLocalStored.driverInfo) || TextUtils.isEmpty(hashFromApi.driverInfo) || !hashLocalStored.driverInfo.equals(hashFromApi.driverInfo)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "driverInfo: " + makeApCall);
                eventHashName = eventHashName + "DRIVER_INFO,";
                if (TextUtils.isEmpty(hashLocalStored.driverInfo))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.driverInfo + ",";

                if (TextUtils.isEmpty(hashFromApi.driverInfo))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.driverInfo + ",";
            }
            if (TextUtils.isEmpty(hashLocalStored.outstationRateCard) || TextUtils.isEmpty(hashFromApi.outstationRateCard) || !hashLocalStored.outstationRateCard.equals(hashFromApi.outstationRateCard)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "outstationRateCard: " + makeApCall);
                eventHashName = eventHashName + "OUTSTATION_RATE_CARD,";
                if (TextUtils.isEmpty(hashLocalStored.outstationRateCard))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.outstationRateCard + ",";

                if (TextUtils.isEmpty(hashFromApi.outstationRateCard))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.outstationRateCard + ",";
            }
            if (TextUtils.isEmpty(hashLocalStored.tollLimit) || TextUtils.isEmpty(hashFromApi.tollLimit) || !hashLocalStored.tollLimit.equals(hashFromApi.tollLimit)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "tollLimitsConfig: " + makeApCall);
                eventHashName = eventHashName + "TOLL_LIMITS_CONFIG,";
                if (TextUtils.isEmpty(hashLocalStored.tollLimit))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.tollLimit + ",";

                if (TextUtils.isEmpty(hashFromApi.tollLimit))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.tollLimit + ",";
            }
            if (TextUtils.isEmpty(hashLocalStored.countryConfigHash) || TextUtils.isEmpty(hashFromApi.countryConfigHash) || !hashLocalStored.countryConfigHash.equals(hashFromApi.countryConfigHash)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "countryHashConfig: " + makeApCall);
                eventHashName = eventHashName + "COUNTRY_CONFIG,";
                if (TextUtils.isEmpty(hashLocalStored.countryConfigHash))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.countryConfigHash + ",";

                if (TextUtils.isEmpty(hashFromApi.countryConfigHash))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.countryConfigHash + ",";
            }

            if (TextUtils.isEmpty(hashLocalStored.discountPassConfigHash) || TextUtils.isEmpty(hashFromApi.discountPassConfigHash) || !hashLocalStored.discountPassConfigHash.equals(hashFromApi.discountPassConfigHash)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "discountPassHashConfig: " + makeApCall);
                eventHashName = eventHashName + "DISCOUNT_PASS_CONFIG,";
                if (TextUtils.isEmpty(hashLocalStored.discountPassConfigHash))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.discountPassConfigHash + ",";

                if (TextUtils.isEmpty(hashFromApi.discountPassConfigHash))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.discountPassConfigHash + ",";
            }
            // The pricing rate card is checked before the pricing city tag, the reverse of their
            // field order, so when both change its label comes first in the event.
            if (TextUtils.isEmpty(hashLocalStored.pricingRateCardHash) || TextUtils.isEmpty(hashFromApi.pricingRateCardHash) || !hashLocalStored.pricingRateCardHash.equals(hashFromApi.pricingRateCardHash)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "pricingRateCardHash: " + makeApCall);
                eventHashName = eventHashName + "PRICING_RATE_CARD,";
                if (TextUtils.isEmpty(hashLocalStored.pricingRateCardHash))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.pricingRateCardHash + ",";

                if (TextUtils.isEmpty(hashFromApi.pricingRateCardHash))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.pricingRateCardHash + ",";
            }
            if (TextUtils.isEmpty(hashLocalStored.pricingCityTagHash) || TextUtils.isEmpty(hashFromApi.pricingCityTagHash) || !hashLocalStored.pricingCityTagHash.equals(hashFromApi.pricingCityTagHash)) {
                makeApCall = true;
                Logger2.logVerbose(TAG, "pricingCityTagHash: " + makeApCall);
                eventHashName = eventHashName + "PRICING_CITY_TAG,";
                if (TextUtils.isEmpty(hashLocalStored.pricingCityTagHash))
                    eventStoredHash = eventStoredHash + "EMPTY,";
                else
                    eventStoredHash = eventStoredHash + hashLocalStored.pricingCityTagHash + ",";

                if (TextUtils.isEmpty(hashFromApi.pricingCityTagHash))
                    eventServerHash = eventServerHash + "EMPTY,";
                else
                    eventServerHash = eventServerHash + hashFromApi.pricingCityTagHash + ",";
            }

        } else if (hashLocalStored == null) {
            // Nothing stored yet: the call is always made, and the event carries the fixed markers
            // FIRST_TIME_CALL and NOT_STORED with hash name ALL, whatever the server sent.
            makeApCall = true;
            eventServerHash = "FIRST_TIME_CALL";
            eventStoredHash = "NOT_STORED";
            Logger2.logVerbose(TAG, "storesHash = null");

        } else {
            // Stored hashes exist but the server sent none. The call is made, server_hash keeps
            // LOGIN_CALL and api_hash_name keeps ALL. stored_hash lists all thirteen stored
            // values, EMPTY for a blank one, in the same order as the comparisons above.
            makeApCall = true;
            Logger2.logVerbose(TAG, "serverhash = null");
            if (TextUtils.isEmpty(hashLocalStored.toll)) {
                eventStoredHash = toll + "EMPTY,";
            } else
                eventStoredHash = toll + hashLocalStored.toll + ",";

            if (TextUtils.isEmpty(hashLocalStored.tagging)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.tagging + ",";

            if (TextUtils.isEmpty(hashLocalStored.rateCard)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.rateCard + ",";

            if (TextUtils.isEmpty(hashLocalStored.zone)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.zone + ",";
            if (TextUtils.isEmpty(hashLocalStored.cityConfig)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.cityConfig + ",";
            if (TextUtils.isEmpty(hashLocalStored.fareCapping)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.fareCapping + ",";
            if (TextUtils.isEmpty(hashLocalStored.driverInfo)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.driverInfo + ",";
            if (TextUtils.isEmpty(hashLocalStored.outstationRateCard)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.outstationRateCard + ",";

            if (TextUtils.isEmpty(hashLocalStored.tollLimit)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.tollLimit + ",";
            if (TextUtils.isEmpty(hashLocalStored.countryConfigHash)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.countryConfigHash + ",";

            if (TextUtils.isEmpty(hashLocalStored.discountPassConfigHash)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.discountPassConfigHash + ",";

            if (TextUtils.isEmpty(hashLocalStored.pricingRateCardHash)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.pricingRateCardHash + ",";

            if (TextUtils.isEmpty(hashLocalStored.pricingCityTagHash)) {
                eventStoredHash = eventStoredHash + "EMPTY,";
            } else
                eventStoredHash = eventStoredHash + hashLocalStored.pricingCityTagHash + ",";

        }

        // The event and the returned request both depend only on makeApCall; when it is false no
        // event is sent.
        if (makeApCall) {
            Logger2.logVerbose(TAG, "Offline hash data changed sending request");
            HashMap<String, String> eventPairs = new HashMap<>();
            eventPairs.put("api_hash_name", eventHashName);
            eventPairs.put("server_hash", eventServerHash);
            eventPairs.put("stored_hash", eventStoredHash);
            Logger2.logVerbose(TAG, "sending event:");
            Logger2.logVerbose(TAG, "eventHashName:" + eventHashName);
            Logger2.logVerbose(TAG, "eventServerHash:" + eventServerHash);
            Logger2.logVerbose(TAG, "eventStoredHash:" + eventStoredHash);

            // The event goes out before the request is filled, under the name
            // offlineBookingInfoChange with first argument 3, and it is sent alike for a mismatch,
            // a first-time call and a missing server hash.
            InstrumentationManager.getInstance().sendEvent(3, "offlineBookingInfoChange", eventPairs);
            // The stored values, not the server's, are copied into the request, and only when both
            // hash sets exist; in the two null cases the caller's request comes back as it was
            // passed in. offlineRequest must be non-null here, since its setters are called
            // directly.
            if (hashLocalStored != null && hashFromApi != null) {
                offlineRequest.setToll(hashLocalStored.toll);
                offlineRequest.setTagging(hashLocalStored.tagging);
                offlineRequest.setRateCard(hashLocalStored.rateCard);
                offlineRequest.setZone(hashLocalStored.zone);
                offlineRequest.setCityConfig(hashLocalStored.cityConfig);
                offlineRequest.setFareCapping(hashLocalStored.fareCapping);
                offlineRequest.setDriverInfo(hashLocalStored.driverInfo);
                offlineRequest.setOutstationRateCard(hashLocalStored.outstationRateCard);
                offlineRequest.setTolllimitsConfig(hashLocalStored.tollLimit);
                offlineRequest.setCountryConfigHash(hashLocalStored.countryConfigHash);
                offlineRequest.setDiscountPassConfigHash(hashLocalStored.discountPassConfigHash);
                offlineRequest.setPricingRateCardHash(hashLocalStored.pricingRateCardHash);
                offlineRequest.setPricingCityTagHash(hashLocalStored.pricingCityTagHash);

            }
            return offlineRequest;
        }
        Logger2.logVerbose(TAG, "Offline hash data NOT changed");
        // Reached only when both hash sets exist and each of the thirteen pairs is non-empty and
        // equal.
        return null;
    }
}

// Stand-in for the app's backend, which cannot be had: the operator's toll points, served where the
// app asks for them (the offline billing info at login, the outstation tolls), and the toll a
// trip's bill request carries, recorded on the booking's bill.
package backend;

import static backend.AccountRoutes.noSession;
import static backend.AccountRoutes.status;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class TollRoutes {
    private final BackendState s;
    /** The operator's toll points by name, in the CityToll shape the app parses. */
    private final Map<String, JsonObject> tolls = new LinkedHashMap<>();

    TollRoutes(BackendState s) {
        this.s = s;
        s.tolls = this;
    }

    void register(Map<String, BackendServer.Route> r) {
        r.put("/device/getOfflineBillingInfo", this::offlineBillingInfo);
        r.put("/api/v2/device/getOSTollsInfo", this::outstationTolls);
    }

    /**
     * The operator sets a toll point: the line across the road from start to end, a point on the
     * side a paying car crosses into (a crossing toward it is the toll's "entry"), and its charge.
     */
    void setTollPoint(String name, double startLat, double startLng, double endLat, double endLng,
                      double refLat, double refLng, double charge) {
        JsonObject t = new JsonObject();
        t.addProperty("id", tolls.containsKey(name) ? tolls.get(name).get("id").getAsInt() : tolls.size() + 1);
        t.addProperty("name", name);
        t.addProperty("toll_start_point", point(startLat, startLng));
        t.addProperty("toll_end_point", point(endLat, endLng));
        t.addProperty("toll_reference_point", point(refLat, refLng));
        t.addProperty("orientation", "entry");
        t.addProperty("toll_charges", charge);
        t.addProperty("state_tax", 0);
        t.addProperty("mcd", 0);
        t.addProperty("total_tax", charge);
        tolls.put(name, t);
    }

    private static String point(double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lng", lng);
        return p.toString();
    }

    private JsonArray list() {
        JsonArray a = new JsonArray();
        tolls.values().forEach(t -> a.add(t.deepCopy()));
        return a;
    }

    private String hash() {
        return Integer.toHexString(list().toString().hashCode());
    }

    /** OfflineBillInfoResponse: the tolls unless the device's toll_hash is already the current one. */
    private Reply offlineBillingInfo(Call c) {
        if (s.caller(c) == null) return noSession();
        JsonObject o = status("SUCCESS", null);
        if (!hash().equals(c.str("toll_hash"))) o.add("toll", list());
        JsonObject hash = new JsonObject();
        hash.addProperty("toll_hash", hash());
        o.add("hash", hash);
        return Reply.ok(o);
    }

    /** OutstationTollResponse: the tolls, and the toll ids by the 6-letter geohash of each toll's points. */
    private Reply outstationTolls(Call c) {
        if (s.caller(c) == null) return noSession();
        JsonObject o = status("SUCCESS", null);
        o.add("outstationTolls", list());
        JsonObject byHash = new JsonObject();
        for (JsonObject t : tolls.values()) {
            for (String key : new String[]{"toll_start_point", "toll_end_point", "toll_reference_point"}) {
                JsonObject p = com.google.gson.JsonParser.parseString(t.get(key).getAsString()).getAsJsonObject();
                String h = OfferRoutes.geoHash(p.get("lat").getAsDouble(), p.get("lng").getAsDouble(), 6);
                if (!byHash.has(h)) byHash.add(h, new JsonArray());
                if (!byHash.getAsJsonArray(h).contains(t.get("id"))) byHash.getAsJsonArray(h).add(t.get("id"));
            }
        }
        o.add("geoHashMap", byHash);
        return Reply.ok(o);
    }

    /** Records the toll the trip's bill request carried (tollCharges) on the bill, in its total. */
    void addToBill(JsonObject bill, Call c) {
        double toll = BackendState.round(c.num("tollCharges"));
        bill.addProperty("toll_charges", toll);
        bill.addProperty("total_bill", BackendState.round(bill.get("total_bill").getAsDouble() + toll));
    }
}

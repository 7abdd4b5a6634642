/*
 * Parses a '#'-separated broadcast message and reads its fields by numeric field id rather than by
 * position. The constructor splits the raw text, then the is… tests inspect the leading tokens
 * (positions 0, 1, 2 and sometimes 5) to pick one layout table, which maps each field id to the
 * position it occupies in this message kind. getValue and the typed getters resolve an id through
 * that table, and unparsable or absent values fall back to caller-supplied defaults. Tables are
 * rebuilt for every instance, and the kind checks must run only after the fields array exists.
 */
package app.broadcast;

import app.util.CommonUtility;
import app.util.Logger2;
import analytics3.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class MessageParser {
    public static final String TAG = Logger2.buildTag("MessageParser");
    /**
     * Tokens of raw after splitting on '#'; String.split drops trailing empty tokens, so this can
     * be shorter than the layout chosen for the message.
     */
    private String[] fields;
    private String raw;
    /**
     * Field id to array position for this message's kind; stays null when none of the kind tests
     * in buildIndexMap matched.
     */
    private Map<Integer, Integer> indexMap;


    public MessageParser(String raw) {
        this.raw = raw;
        // A null raw throws NullPointerException here. '#' is not a regex metacharacter, so it
        // splits literally, and "ct#su##" yields only two tokens because the trailing empties are
        // discarded.
        this.fields = raw.split("#");
        // Must come after fields is assigned, since every kind test that buildIndexMap runs reads
        // fields.
        indexMap = buildIndexMap();
    }

    /**
     * Layout for ct#su: ids 0 and 1 sit at positions 0 and 1, id 220 at position 2 and id 181 at
     * position 3.
     */
    private Map<Integer, Integer> buildCtSuIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 220);
        putIndex(map, 181);
        return map;
    }

    /**
     * Produces the same ids in the same order as buildRtHaIndexMap and buildBookingIndexMap, so
     * all three yield equal tables; id 244 lands at position 8.
     */
    private Map<Integer, Integer> buildCtBkIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 2);
        putIndex(map, 4);
        putIndex(map, 203);
        putIndex(map, 204);
        putIndex(map, 205);
        putIndex(map, 206);
        putIndex(map, 244);
        return map;
    }

    private Map<Integer, Integer> buildKioskIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 228);
        putIndex(map, 220);
        return map;
    }

    private Map<Integer, Integer> buildDutyIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 227);
        putIndex(map, 220);
        return map;
    }

    private Map<Integer, Integer> buildSummaryIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 224);
        putIndex(map, 220);
        putIndex(map, 226);
        return map;
    }

    /**
     * Ids are not in ascending order; the call order is the layout, so id 126 reads position 2
     * while id 4 reads position 11.
     */
    private Map<Integer, Integer> buildCtNtfIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 126);
        putIndex(map, 117);
        putIndex(map, 5);
        putIndex(map, 23);
        putIndex(map, 122);
        putIndex(map, 123);
        putIndex(map, 124);
        putIndex(map, 125);
        putIndex(map, 119);
        putIndex(map, 4);
        return map;
    }

    private Map<Integer, Integer> buildAppIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 121);
        putIndex(map, 1);
        putIndex(map, 120);
        putIndex(map, 83);
        return map;
    }

    private Map<Integer, Integer> buildGeoinfoIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 184);
        putIndex(map, 185);
        putIndex(map, 186);
        putIndex(map, 187);
        return map;
    }

    private Map<Integer, Integer> buildGhIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 180);
        putIndex(map, 223);
        putIndex(map, 183);
        return map;
    }

    private Map<Integer, Integer> buildComv2IndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 101);
        return map;
    }

    private Map<Integer, Integer> buildInboxIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 99);
        return map;
    }

    private Map<Integer, Integer> buildOetsIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 83);
        return map;
    }

    private Map<Integer, Integer> buildWpIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 5);
        putIndex(map, 4);
        putIndex(map, 241);
        putIndex(map, 242);
        putIndex(map, 243);
        putIndex(map, 104);
        return map;
    }

    /**
     * Seventeen calls give positions 0 to 16; for example id 82 is the seventh call and reads
     * position 6, and id 232 reads position 16.
     */
    private Map<Integer, Integer> buildRtIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 2);
        putIndex(map, 4);
        putIndex(map, 5);
        putIndex(map, 6);
        putIndex(map, 82);
        putIndex(map, 15);
        putIndex(map, 18);
        putIndex(map, 96);
        putIndex(map, 114);
        putIndex(map, 197);
        putIndex(map, 172);
        putIndex(map, 173);
        putIndex(map, 64);
        putIndex(map, 229);
        putIndex(map, 232);
        return map;
    }

    private Map<Integer, Integer> buildUbIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 5);
        putIndex(map, 6);
        putIndex(map, 4);
        putIndex(map, 96);
        putIndex(map, 97);
        putIndex(map, 19);
        putIndex(map, 104);
        putIndex(map, 127);
        return map;
    }

    /**
     * Twenty-one positions; id 14 is the sixth call and reads position 5, even though ids 4, 5 and
     * 6 come before it.
     */
    private Map<Integer, Integer> buildOtIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 4);
        putIndex(map, 5);
        putIndex(map, 6);
        putIndex(map, 14);
        putIndex(map, 82);
        putIndex(map, 104);
        putIndex(map, 15);
        putIndex(map, 18);
        putIndex(map, 96);
        putIndex(map, 170);
        putIndex(map, 171);
        putIndex(map, 197);
        putIndex(map, 172);
        putIndex(map, 173);
        putIndex(map, 64);
        putIndex(map, 175);
        putIndex(map, 232);
        putIndex(map, 234);
        putIndex(map, 235);
        return map;
    }

    private Map<Integer, Integer> buildRtHaIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 2);
        putIndex(map, 4);
        putIndex(map, 203);
        putIndex(map, 204);
        putIndex(map, 205);
        putIndex(map, 206);
        putIndex(map, 244);
        return map;
    }

    private Map<Integer, Integer> buildBookingIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 2);
        putIndex(map, 4);
        putIndex(map, 203);
        putIndex(map, 204);
        putIndex(map, 205);
        putIndex(map, 206);
        putIndex(map, 244);
        return map;
    }

    private Map<Integer, Integer> buildSaIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 220);
        putIndex(map, 96);
        putIndex(map, 196);
        putIndex(map, 197);
        putIndex(map, 230);
        putIndex(map, 98);
        putIndex(map, 19);
        return map;
    }

    private Map<Integer, Integer> buildWalletKycIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 5);
        putIndex(map, 4);
        return map;
    }

    private Map<Integer, Integer> buildHideIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 4);
        putIndex(map, 5);
        putIndex(map, 6);
        putIndex(map, 209);
        return map;
    }

    /**
     * Shared by bill2 and bill3 messages, so both kinds must keep the same token order.
     */
    private Map<Integer, Integer> buildBill2IndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 27);
        putIndex(map, 5);
        putIndex(map, 28);
        putIndex(map, 9);
        putIndex(map, 94);
        putIndex(map, 29);
        putIndex(map, 30);
        putIndex(map, 31);
        putIndex(map, 7);
        putIndex(map, 90);
        putIndex(map, 56);
        putIndex(map, 59);
        putIndex(map, 67);
        putIndex(map, 70);
        putIndex(map, 79);
        // Sets id 32 to position 4 directly instead of appending it; position 4 is also where id
        // 28 sits (it is the fifth putIndex call), so ids 32 and 28 return the same token and the
        // table still covers only 17 positions.
        map.put(32, 4);
        return map;
    }

    private Map<Integer, Integer> buildSessionIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 22);
        putIndex(map, 42);
        putIndex(map, 4);
        return map;
    }

    private Map<Integer, Integer> buildDriverReqIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 4);
        putIndex(map, 5);
        putIndex(map, 72);
        return map;
    }

    /**
     * The largest layout, with 35 calls giving positions 0 to 34; id 217 reads position 9 and id
     * 233 reads position 34, so messages shorter than 35 tokens return null for the trailing ids.
     */
    private Map<Integer, Integer> buildPrIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 1);
        putIndex(map, 4);
        putIndex(map, 5);
        putIndex(map, 6);
        putIndex(map, 7);
        putIndex(map, 8);
        putIndex(map, 39);
        putIndex(map, 40);
        putIndex(map, 217);
        putIndex(map, 41);
        putIndex(map, 9);
        putIndex(map, 92);
        putIndex(map, 59);
        putIndex(map, 90);
        putIndex(map, 65);
        putIndex(map, 66);
        putIndex(map, 93);
        putIndex(map, 91);
        putIndex(map, 162);
        putIndex(map, 163);
        putIndex(map, 160);
        putIndex(map, 165);
        putIndex(map, 161);
        putIndex(map, 166);
        putIndex(map, 116);
        putIndex(map, 115);
        putIndex(map, 114);
        putIndex(map, 188);
        putIndex(map, 191);
        putIndex(map, 192);
        putIndex(map, 193);
        putIndex(map, 195);
        putIndex(map, 225);
        putIndex(map, 233);


        return map;
    }

    /**
     * id 14 is the second call and so reads position 1, while id 1 is the sixth call and reads
     * position 5.
     */
    private Map<Integer, Integer> buildCancelIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 14);
        putIndex(map, 4);
        putIndex(map, 16);
        putIndex(map, 17);
        putIndex(map, 1);
        putIndex(map, 3);
        putIndex(map, 5);
        putIndex(map, 6);
        putIndex(map, 103);
        return map;
    }

    private Map<Integer, Integer> buildPcIndexMap() {
        Map<Integer, Integer> map = new HashMap<>();
        putIndex(map, 0);
        putIndex(map, 5);
        putIndex(map, 239);
        putIndex(map, 4);
        putIndex(map, 172);
        putIndex(map, 96);
        putIndex(map, 19);
        putIndex(map, 127);
        putIndex(map, 23);
        putIndex(map, 240);

        return map;
    }

    /**
     * Tests run in order and the first match wins, so where a message satisfies several tests the
     * earlier branch decides its layout.
     */
    private Map<Integer, Integer> buildIndexMap() {
        Map<Integer, Integer> indexMap = null;

        // ct#bk is tested first, so ct#bk messages take this layout even when they also have
        // "cancel" at position 5 or "bc" at position 2.
        if (isCtBk()) {
            indexMap = buildCtBkIndexMap();
        } else if (isCancel() || isForceCancel()) {
            indexMap = buildCancelIndexMap();
        } else if (isDriverReq()) {
            indexMap = buildDriverReqIndexMap();
        } else if (isUb()) {
            indexMap = buildUbIndexMap();
        } else if (isSessionOrShift()) {
            indexMap = buildSessionIndexMap();
        } else if (isBill2() || isBill3()) {
            indexMap = buildBill2IndexMap();
        } else if (isPr()) {
            indexMap = buildPrIndexMap();
        } else if (isOetsBk()) {
            indexMap = buildOetsIndexMap();
        } else if (isComv2()) {
            indexMap = buildComv2IndexMap();
        } else if (isRtBkHa()) {
            indexMap = buildRtHaIndexMap();
        } else if (isOtBkHa()) {
            indexMap = buildRtHaIndexMap();
        } else if (isRtBk()) {
            indexMap = buildRtIndexMap();
        } else if (isApp()) {
            indexMap = buildAppIndexMap();
        } else if (isCtNtfGen()) {
            indexMap = buildCtNtfIndexMap();
        } else if (isOtBk()) {
            indexMap = buildOtIndexMap();
        } else if (isInbox()) {
            indexMap = buildInboxIndexMap();
        } else if (isDappDutyUpdate()) {
            indexMap = buildDutyIndexMap();
        } else if (isDappSummaryUpdate()) {
            indexMap = buildSummaryIndexMap();
        } else if (isGh()) {
            indexMap = buildGhIndexMap();
        } else if (isCtGeoinfo()) {
            indexMap = buildGeoinfoIndexMap();
        } else if (isKpBookingHa()) {
            indexMap = buildBookingIndexMap();
        } else if (isBkBc()) {
            indexMap = buildBookingIndexMap();
        } else if (isHide()) {
            indexMap = buildHideIndexMap();
        } else if (isDappKiosk()) {
            indexMap = buildKioskIndexMap();
        } else if (isSa()) {
            indexMap = buildSaIndexMap();
        } else if (isCtSu()) {
            indexMap = buildCtSuIndexMap();
        } else if (isPc()) {
            indexMap = buildPcIndexMap();
        } else if (isWp()) {
            indexMap = buildWpIndexMap();
        } else if (isWalletKyc()) {
            indexMap = buildWalletKycIndexMap();
        }
        // null here makes isKnownKind false and makes getValue take its exception path.
        return indexMap;
    }

    // Maps a field id to the next free position in the split message.
    private static void putIndex(Map<Integer, Integer> map, int fieldId) {
        map.put(fieldId, map.size());
    }

    /**
     * Returns false for a blank or null expected value or when the message has fewer than index +
     * 1 tokens; otherwise it compares case-insensitively, so "RT#BK" passes isRtBk.
     */
    private boolean hasFieldValue(int index, String value) {
        return !CommonUtility.isBlankOrNullString(value)
                && fields != null
                && fields.length >= index + 1
                && value.equalsIgnoreCase(fields[index]);
    }


    public boolean isUb() {
        return hasFieldValue(1, "ub");
    }

    public boolean isBill2() {
        return hasFieldValue(1, "bill2");
    }

    public boolean isBill3() {
        return hasFieldValue(1, "bill3");
    }

    public boolean isDriverReq() {
        return hasFieldValue(1, "driver_req");
    }

    /**
     * Either token at position 1 selects the same session layout.
     */
    public boolean isSessionOrShift() {
        return hasFieldValue(1, "session") ||
                hasFieldValue(1, "shift");
    }

    public boolean isRtBk() {
        if (hasFieldValue(0, "rt")) {
            return (hasFieldValue(1, "bk"));
        } else {
            return false;
        }
    }

    /**
     * Requires all three tokens; a two-token message "rt#bk" fails at the length check for
     * position 2 and returns false.
     */
    public boolean isRtBkHa() {
        if (hasFieldValue(0, "rt") && hasFieldValue(1, "bk")) {
            return hasFieldValue(2, "ha");
        } else {
            return false;
        }
    }

    public boolean isCtBk() {
        if (hasFieldValue(0, "ct")) {
            return (hasFieldValue(1, "bk"));
        } else {
            return false;
        }
    }

    public boolean isOtBk() {
        if (hasFieldValue(0, "ot")) {
            return (hasFieldValue(1, "bk"));
        } else {
            return false;
        }
    }

    public boolean isOtBkHa() {
        if (hasFieldValue(0, "ot") && hasFieldValue(1, "bk")) {
            return hasFieldValue(2, "ha");
        } else {
            return false;
        }
    }

    public boolean isKpBooking() {
        if (hasFieldValue(0, "kp")) {
            return (hasFieldValue(1, "bk"));
        } else {
            return false;
        }
    }

    /**
     * Every path other than kp, bk and ha in positions 0 to 2 reaches a false return, including kp
     * followed by something other than bk.
     */
    public boolean isKpBookingHa() {
        if (hasFieldValue(0, "kp")) {
            if (hasFieldValue(1, "bk"))
                return hasFieldValue(2, "ha");
        } else {
            return false;
        }
        return false;
    }

    /**
     * Position 0 is not checked, so rt#bk#bc also passes this test, although buildIndexMap reaches
     * isRtBk first for it.
     */
    public boolean isBkBc() {
        return hasFieldValue(1, "bk") && hasFieldValue(2, "bc");
    }

    public boolean isHide() {
        return hasFieldValue(1, "hide");
    }

    public boolean isForceCancel() {
        return hasFieldValue(1, "force-cancel");
    }

    /**
     * Unlike the other tests, this one reads the sixth token, so a message needs at least six
     * tokens to count as a cancel.
     */
    public boolean isCancel() {
        return hasFieldValue(5, "cancel");
    }

    public boolean isPr() {
        return hasFieldValue(1, "pr");
    }

    public boolean isOetsBk() {
        if (hasFieldValue(0, "oets")) {
            return (hasFieldValue(1, "bk"));
        } else {
            return false;
        }
    }

    public boolean isComv2() {
        return hasFieldValue(1, "comv2");
    }

    public boolean isApp() {
        return hasFieldValue(0, "app");
    }

    /**
     * True only for the exact sequence ct, ntf, gen at positions 0 to 2.
     */
    public boolean isCtNtfGen() {
        if (hasFieldValue(0, "ct")) {
            if (hasFieldValue(1, "ntf"))
                return hasFieldValue(2, "gen");
        } else {
            return false;
        }
        return false;
    }

    public boolean isInbox() {
        return hasFieldValue(0, "inbox");
    }

    public boolean isDappDutyUpdate() {
        if (hasFieldValue(0, "dapp")) {
            return hasFieldValue(1, "dutyUpdate");
        } else {
            return false;
        }
    }

    public boolean isDappSummaryUpdate() {
        if (hasFieldValue(0, "dapp")) {
            return hasFieldValue(1, "summaryUpdate");
        } else {
            return false;
        }
    }

    public boolean isGh() {
        return hasFieldValue(0, "gh");
    }

    public boolean isCtGeoinfo() {
        if (hasFieldValue(0, "ct")) {
            return hasFieldValue(1, "geoinfo");
        } else {
            return false;
        }
    }

    public boolean isDappKiosk() {
        if (hasFieldValue(0, "dapp")) {
            return hasFieldValue(1, "kiosk");
        } else {
            return false;
        }
    }

    public boolean isWalletKyc() {
        return hasFieldValue(0, "walletkyc");
    }

    public boolean isCtSu() {
        if (hasFieldValue(0, "ct")) {
            return hasFieldValue(1, "su");
        } else {
            return false;
        }
    }

    public boolean isSa() {
        return hasFieldValue(1, "sa");
    }

    /**
     * Reads "sa" at position 2 after ct#bk, whereas isSa reads "sa" at position 1.
     */
    public boolean isCtBkSa() {
        if (isCtBk()) {
            return hasFieldValue(2, "sa");
        } else {
            return false;
        }
    }

    public boolean isPc() {
        return hasFieldValue(0, "pc");
    }

    public boolean isWp() {
        return hasFieldValue(0, "wp");
    }

    /**
     * Returns defaultValue when the id is unmapped, the token is missing or blank, or parsing
     * fails. For example "3000000000" exceeds int range, Integer.parseInt throws
     * NumberFormatException, and the default comes back after a debug log.
     */
    public int getInt(int index, int defaultValue) {
        try {
            String value = getValue(index);
            if (!CommonUtility.isBlankOrNullString(value)) {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            Logger2.logDebug(TAG, "NumberFormatExeception in MessageParser " + e);
        }


        return defaultValue;
    }

    /**
     * Double.parseDouble accepts forms such as "1e3" (1000.0) and "NaN", so those come back as
     * values and do not fall back to the default.
     */
    public double getDouble(int index, double defaultValue) {
        try {
            String value = getValue(index);
            if (!CommonUtility.isBlankOrNullString(value)) {
                return Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {
            Logger2.logDebug(TAG, "NumberFormatExeception in MessageParser" + e);
        }
        return defaultValue;
    }


    /**
     * Same fallback rules as getInt; "2.5" returns 2.5f, while "abc" logs and returns the default.
     */
    public float getFloat(int index, float defaultValue) {
        try {
            String value = getValue(index);
            if (!CommonUtility.isBlankOrNullString(value)) {
                return Float.parseFloat(value);
            }
        } catch (NumberFormatException e) {
            Logger2.logDebug(TAG, "NumberFormatExeception in MessageParser" + e);
        }

        return defaultValue;
    }


    /**
     * Values beyond the range of long raise NumberFormatException and yield defaultValue, the same
     * as non-numeric text.
     */
    public long getLong(int index, long defaultValue) {
        try {
            String value = getValue(index);
            if (!CommonUtility.isBlankOrNullString(value)) {
                return Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            Logger2.logDebug(TAG, "NumberFormatExeception in MessageParser" + e);
        }

        return defaultValue;
    }


    public String getRaw() {
        return raw;
    }


    /**
     * Resolves the id through indexMap and then indexes fields. For "x#session#a#b#c" the session
     * layout maps id 42 to position 3, which returns "b"; id 4 maps to position 4, which returns
     * "c", and a shorter message returns null.
     */
    public String getValue(int index) {
        try {
            // An id absent from this kind's layout gives null, not an exception.
            if (!indexMap.containsKey(index)) {
                return null;
            }
            int mapped = indexMap.get(index);
            // Covers messages with fewer tokens than their layout, including those whose trailing
            // empty tokens split removed.
            if (fields == null || mapped >= fields.length) {
                return null;
            }
            return fields[mapped];
        } catch (Exception e) {
            CrashReporter.recordHandledException(e);
            return null;

        }
    }

    public String getValueOrDefault(int index, String defaultStr) {
        String val = getValue(index);
        // Only a null from getValue is replaced; an empty token is returned as it is.
        return val != null ? val : defaultStr;
    }

    /**
     * Splits one '#' field again on '$', escaped because split takes a regex and a bare '$' means
     * end of input. "a$b" gives ["a", "b"]; an absent field gives null.
     */
    public String[] getSplitValue(int index) {
        String data = getValueOrDefault(index, null);
        if (data != null) {
            return data.split("\\$");
        }
        return null;
    }

    /**
     * Static and independent of any parsed message; '~' needs no regex escape. null input returns
     * null, and trailing empty parts are dropped as with any String.split.
     */
    public static String[] splitTildeParts(String data) {
        if (data != null) {
            return data.split("~");
        }
        return null;
    }


    /**
     * True when the message is of a kind this parser has a field layout for.
     */
    public boolean isKnownKind() {
        // Layouts are chosen only at construction, so this value never changes for an instance.
        return indexMap != null;
    }
}

/*
 * Stores pricing rate cards as one row per card in rate_card_table and looks up a single card by
 * id or by a mix of category, city tag, billing group and time of day. replaceAll clears the table
 * on the calling thread and then rewrites every card on a shared one-thread executor, so lookups
 * made before that task finishes see an empty or partly filled table. Each find method builds a
 * cursor with a private query helper and hands it to readRateCard, which maps the first row back
 * to a PricingRateCards and closes the cursor. createTable and migrate are static schema hooks
 * that work on the database passed in.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.PricingDifferentialPriceInfo;
import com.lorvinor.oladriver.communication.response.PricingRateCards;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
public class RateCardStore {

    /**
     * Only getInstance assigns this, creating the one shared store on first use.
     */
    private static RateCardStore instance = null;

    // Runs replacements one at a time, in the order they were requested
    private static final ExecutorService REPLACE_EXECUTOR = Executors.newSingleThreadExecutor();

    // private constructor to Prevent instantiation. should be treated as singleton
    private RateCardStore() {
    }

    public static RateCardStore getInstance() {
        // Double-checked: the second null test inside the lock keeps two racing callers from each
        // creating a store.
        if (instance == null) {
            synchronized ("rate_card_table") {
                if (instance == null) {
                    instance = new RateCardStore();
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        // Calls go through SQLiteInstrumentation when the database is instrumented by New Relic
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("CREATE TABLE rate_card_table (rate_card_id TEXTPRIMARY KEY,category TEXT,city_tag TEXT,billing_group TEXT,time_of_day TEXT,city_id TEXT,supply_zone_id TEXT,base_fare TEXT,inclusive_km TEXT,inclusive_post_wait_time_minutes TEXT,inclusive_pre_wait_time_minutes TEXT,inclusive_trip_minutes TEXT,max_charge_time TEXT,min_fare TEXT,rate_after_threshold_1 TEXT,rate_after_threshold_2 TEXT,rate_per_km TEXT,rate_per_post_wait_time TEXT,rate_per_trip_unit_time TEXT,threshold_1 TEXT,threshold_2 TEXT,unit_size_in_minutes TEXT,discount_text TEXT,finance_type TEXT,threshold_type TEXT,valid_from TEXT,valid_to TEXT,is_service_tax_inclusive TEXT,compliance_discount_applicable TEXT,differential_pricing_info TEXT )");
        } else {
            // Every column is declared TEXT, numbers and flags included, so SQLite keeps the
            // values written to them as text and readRateCard converts them back with getFloat,
            // getDouble, getLong and getInt.
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE rate_card_table (rate_card_id TEXTPRIMARY KEY,category TEXT,city_tag TEXT,billing_group TEXT,time_of_day TEXT,city_id TEXT,supply_zone_id TEXT,base_fare TEXT,inclusive_km TEXT,inclusive_post_wait_time_minutes TEXT,inclusive_pre_wait_time_minutes TEXT,inclusive_trip_minutes TEXT,max_charge_time TEXT,min_fare TEXT,rate_after_threshold_1 TEXT,rate_after_threshold_2 TEXT,rate_per_km TEXT,rate_per_post_wait_time TEXT,rate_per_trip_unit_time TEXT,threshold_1 TEXT,threshold_2 TEXT,unit_size_in_minutes TEXT,discount_text TEXT,finance_type TEXT,threshold_type TEXT,valid_from TEXT,valid_to TEXT,is_service_tax_inclusive TEXT,compliance_discount_applicable TEXT,differential_pricing_info TEXT )");
        }
    }

    public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Old versions 0 to 18 map to cases 1 to 19, which all fall through to creating the table;
        // for example oldVersion 12 gives case 13 and creates it, while oldVersion 19 or above
        // reaches default and nothing runs.
        switch (oldVersion + 1) {
            case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE TABLE rate_card_table (rate_card_id TEXTPRIMARY KEY,category TEXT,city_tag TEXT,billing_group TEXT,time_of_day TEXT,city_id TEXT,supply_zone_id TEXT,base_fare TEXT,inclusive_km TEXT,inclusive_post_wait_time_minutes TEXT,inclusive_pre_wait_time_minutes TEXT,inclusive_trip_minutes TEXT,max_charge_time TEXT,min_fare TEXT,rate_after_threshold_1 TEXT,rate_after_threshold_2 TEXT,rate_per_km TEXT,rate_per_post_wait_time TEXT,rate_per_trip_unit_time TEXT,threshold_1 TEXT,threshold_2 TEXT,unit_size_in_minutes TEXT,discount_text TEXT,finance_type TEXT,threshold_type TEXT,valid_from TEXT,valid_to TEXT,is_service_tax_inclusive TEXT,compliance_discount_applicable TEXT,differential_pricing_info TEXT )");
                    break;
                }
                SQLiteInstrumentation.execSQL(db, "CREATE TABLE rate_card_table (rate_card_id TEXTPRIMARY KEY,category TEXT,city_tag TEXT,billing_group TEXT,time_of_day TEXT,city_id TEXT,supply_zone_id TEXT,base_fare TEXT,inclusive_km TEXT,inclusive_post_wait_time_minutes TEXT,inclusive_pre_wait_time_minutes TEXT,inclusive_trip_minutes TEXT,max_charge_time TEXT,min_fare TEXT,rate_after_threshold_1 TEXT,rate_after_threshold_2 TEXT,rate_per_km TEXT,rate_per_post_wait_time TEXT,rate_per_trip_unit_time TEXT,threshold_1 TEXT,threshold_2 TEXT,unit_size_in_minutes TEXT,discount_text TEXT,finance_type TEXT,threshold_type TEXT,valid_from TEXT,valid_to TEXT,is_service_tax_inclusive TEXT,compliance_discount_applicable TEXT,differential_pricing_info TEXT )");
                break;
            default:
                break;
        }
    }

    public PricingRateCards findById(int id) {
        // The id is matched as its decimal text, so 42 is looked up as "42"; no matching row gives
        // null.
        Cursor cursor = queryById(id);
        return readRateCard(cursor);
    }

    // find by category, city, group & time
    public PricingRateCards findByCategoryCityGroupTime(String category, String cityId, String billingGroup, String time) {
        // All four values must match exactly; cityId is compared with the city_tag column, which
        // replaceAll fills from getPriority_tag, not with city_id.
        Cursor cursor = queryByCategoryCityGroupTime(category, cityId, billingGroup, time);
        return readRateCard(cursor);
    }

    // find by category, city and group
    public PricingRateCards findByCategoryCityGroup(String category, String cityId, String billingGroup) {
        // Only cards whose time_of_day is NULL qualify, so a card with the same category, city tag
        // and group but a set time is not returned.
        Cursor cursor = queryByCategoryCityGroup(category, cityId, billingGroup);
        return readRateCard(cursor);
    }

    // find by category, city and time
    public PricingRateCards findByCategoryCityTime(String category, String cityId, String time) {
        // Requires billing_group to be NULL, so cards tied to any group are skipped even when
        // category, city tag and time match.
        Cursor cursor = queryByCategoryCityTime(category, cityId, time);
        return readRateCard(cursor);
    }

    // find by category and city
    public PricingRateCards findByCategoryCity(String category, String cityId) {
        // Both billing_group and time_of_day must be NULL, leaving only the card that applies to
        // the category and city tag as a whole.
        Cursor cursor = queryByCategoryCity(category, cityId);
        return readRateCard(cursor);
    }

    // find by category, group and time
    public PricingRateCards findByCategoryGroupTime(String category, String billingGroup, String time) {
        // city_tag must be NULL here, so a card bound to a city tag is not returned even when
        // category, group and time all match.
        Cursor cursor = queryByCategoryGroupTime(category, billingGroup, time);
        return readRateCard(cursor);
    }

    // find by category and group
    public PricingRateCards findByCategoryGroup(String category, String billingGroup) {
        // For category A and group B, a row (A, B, city_tag NULL, time NULL) matches, while (A, B,
        // city_tag X, time NULL) does not.
        Cursor cursor = queryByCategoryGroup(category, billingGroup);
        return readRateCard(cursor);
    }

    public boolean isEmpty() {
        Cursor cursor = queryAll();
        // A null cursor also counts as empty; after replaceAll's immediate delete this stays true
        // until its queued inserts begin.
        boolean empty = (cursor == null || cursor.getCount() <= 0);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return empty;
    }

    public void replaceAll(final ArrayList<PricingRateCards> rateCards) {
        final SQLiteDatabase database = getDatabase();
        if (!(database instanceof SQLiteDatabase)) {
            // This first delete runs on the calling thread, so the old cards are gone before the
            // method returns, while the new ones are written later on REPLACE_EXECUTOR.
            database.execSQL("DELETE FROM rate_card_table");
        } else {
            SQLiteInstrumentation.execSQL(database, "DELETE FROM rate_card_table");
        }
        // REPLACE_EXECUTOR is static and single-threaded, so replacements from any caller run one
        // at a time and the last submitted list is what the table ends with.
        REPLACE_EXECUTOR.execute(new Runnable() {
            public void run() {
                if (!(database instanceof SQLiteDatabase)) {
                    // Cleared again inside the task, so rows that earlier queued replacements
                    // inserted after this call's first delete are dropped before this list is
                    // written.
                    database.execSQL("DELETE FROM rate_card_table");
                } else {
                    SQLiteInstrumentation.execSQL(database, "DELETE FROM rate_card_table");
                }
                // Each card is a separate insert outside any transaction, so a lookup during the
                // loop may see only part of the list; an empty list leaves the table empty.
                for (PricingRateCards pricingRateCards : rateCards) {
                    ContentValues values = new ContentValues();
                    values.put("rate_card_id", pricingRateCards.getId());
                    values.put("category", pricingRateCards.getCategory());
                    // city_tag takes the priority tag, and this is the column every city-based
                    // lookup compares with its cityId argument.
                    values.put("city_tag", pricingRateCards.getPriority_tag());
                    // A null group, tag or time from these getters is written as SQL NULL, which
                    // is what the is null conditions in the lookups select on.
                    values.put("billing_group", pricingRateCards.getBilling_group());
                    values.put("time_of_day", pricingRateCards.getTime_of_day());
                    values.put("city_id", pricingRateCards.getCity_id());
                    values.put("supply_zone_id", pricingRateCards.getSupply_zone_id());

                    values.put("base_fare", pricingRateCards.getBase_fare());
                    values.put("inclusive_km", pricingRateCards.getInclusive_km());
                    values.put("inclusive_post_wait_time_minutes", pricingRateCards.getInclusive_post_wait_time_minutes());
                    values.put("inclusive_pre_wait_time_minutes", pricingRateCards.getInclusive_pre_wait_time_minutes());
                    values.put("inclusive_trip_minutes", pricingRateCards.getInclusive_trip_minutes());
                    values.put("max_charge_time", pricingRateCards.getMax_charge_time());
                    values.put("min_fare", pricingRateCards.getMin_fare());

                    values.put("rate_after_threshold_1", pricingRateCards.getRate_after_threshold_1());
                    values.put("rate_after_threshold_2", pricingRateCards.getRate_after_threshold_2());
                    values.put("rate_per_km", pricingRateCards.getRate_per_km());
                    values.put("rate_per_post_wait_time", pricingRateCards.getRate_per_post_wait_time());
                    values.put("rate_per_trip_unit_time", pricingRateCards.getRate_per_trip_unit_time());

                    values.put("threshold_1", pricingRateCards.getThreshold_1());
                    values.put("threshold_2", pricingRateCards.getThreshold_2());
                    values.put("unit_size_in_minutes", pricingRateCards.getUnit_size_in_minutes());
                    values.put("discount_text", pricingRateCards.getDiscount_text());
                    values.put("finance_type", pricingRateCards.getFinance_type());
                    values.put("threshold_type", pricingRateCards.getThreshold_type());
                    values.put("valid_from", pricingRateCards.getValid_from());
                    values.put("valid_to", pricingRateCards.getValid_to());
                    // readRateCard turns these two flag columns back into booleans by testing
                    // getInt(...) > 0.
                    values.put("is_service_tax_inclusive", pricingRateCards.is_service_tax_inclusive());
                    values.put("compliance_discount_applicable", pricingRateCards.isCompliance_discount_applicable());

                    Gson gson = new Gson();
                    // The nested differential info has no columns of its own, so it is stored as
                    // one JSON string and parsed back in readRateCard.
                    values.put("differential_pricing_info", GsonInstrumentation.toJson(gson, pricingRateCards.getDifferential_pricing_info()));
                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert("rate_card_table", null, values);
                    } else {
                        SQLiteInstrumentation.insert(database, "rate_card_table", null, values);
                    }
                }
            }
        });
    }

    private Cursor queryByCategoryCityGroupTime(String category, String cityId, String billingGroup, String time) {
        SQLiteDatabase database = getDatabase();
        // Each ? is filled from selectionArgs in order and bound as a string, so the array must
        // follow the placeholder order; a null argument makes Android throw
        // IllegalArgumentException instead of matching NULL.
        String selection = "category = ? AND city_tag = ? AND billing_group = ? AND time_of_day = ?";
        String[] selectionArgs = new String[]{category, cityId, billingGroup, time};
        if (!(database instanceof SQLiteDatabase)) {
            return database.query("rate_card_table", null, selection, selectionArgs, null, null, null);
        }
        // Passing null as the column list returns every column, which readRateCard needs because
        // it reads them all by name.
        return SQLiteInstrumentation.query(database, "rate_card_table", null, selection, selectionArgs, null, null, null);
    }

    private Cursor queryByCategoryCityGroup(String category, String cityId, String billingGroup) {
        SQLiteDatabase database = getDatabase();
        // The is null test needs no placeholder, so three arguments fill three ?s; only SQL NULL
        // matches it, not an empty string.
        String selection = "category = ? AND city_tag = ? AND billing_group = ? AND time_of_day is null";
        String[] selectionArgs = new String[]{category, cityId, billingGroup};
        if (!(database instanceof SQLiteDatabase)) {
            return database.query("rate_card_table", null, selection, selectionArgs, null, null, null);
        }
        return SQLiteInstrumentation.query(database, "rate_card_table", null, selection, selectionArgs, null, null, null);
    }

    private Cursor queryByCategoryCityTime(String category, String cityId, String time) {
        SQLiteDatabase database = getDatabase();
        // Here billing_group is the column tested for NULL, with time_of_day bound to the third
        // argument.
        String selection = "category = ? AND city_tag = ? AND time_of_day = ? AND billing_group is null";
        String[] selectionArgs = new String[]{category, cityId, time};
        if (!(database instanceof SQLiteDatabase)) {
            return database.query("rate_card_table", null, selection, selectionArgs, null, null, null);
        }
        return SQLiteInstrumentation.query(database, "rate_card_table", null, selection, selectionArgs, null, null, null);
    }

    private Cursor queryByCategoryCity(String category, String cityId) {
        SQLiteDatabase database = getDatabase();
        // Two NULL tests and two placeholders, so the array holds exactly category and cityId.
        String selection = "category = ? AND city_tag = ? AND billing_group is null AND time_of_day is null";
        String[] selectionArgs = new String[]{category, cityId};
        if (!(database instanceof SQLiteDatabase)) {
            return database.query("rate_card_table", null, selection, selectionArgs, null, null, null);
        }
        return SQLiteInstrumentation.query(database, "rate_card_table", null, selection, selectionArgs, null, null, null);
    }

    private Cursor queryByCategoryGroupTime(String category, String billingGroup, String time) {
        SQLiteDatabase database = getDatabase();
        // city_tag is the NULL-tested column here, so the arguments are category, group and time
        // in that order.
        String selection = "category = ? AND billing_group = ? AND time_of_day = ? AND city_tag is null";
        String[] selectionArgs = new String[]{category, billingGroup, time};
        if (!(database instanceof SQLiteDatabase)) {
            return database.query("rate_card_table", null, selection, selectionArgs, null, null, null);
        }
        return SQLiteInstrumentation.query(database, "rate_card_table", null, selection, selectionArgs, null, null, null);
    }

    private Cursor queryByCategoryGroup(String category, String billingGroup) {
        SQLiteDatabase database = getDatabase();
        // Matches only cards that are generic in both city tag and time of day for this category
        // and group.
        String selection = "category = ? AND billing_group = ? AND city_tag is null AND time_of_day is null";
        String[] selectionArgs = new String[]{category, billingGroup};
        if (!(database instanceof SQLiteDatabase)) {
            return database.query("rate_card_table", null, selection, selectionArgs, null, null, null);
        }
        return SQLiteInstrumentation.query(database, "rate_card_table", null, selection, selectionArgs, null, null, null);
    }

    private Cursor queryById(int id) {
        SQLiteDatabase database = getDatabase();
        // The int is turned into its decimal text because query arguments are bound as strings.
        String[] selectionArgs = new String[]{String.valueOf(id)};
        if (!(database instanceof SQLiteDatabase)) {
            return database.query("rate_card_table", null, "rate_card_id = ?", selectionArgs, null, null, null);
        }
        return SQLiteInstrumentation.query(database, "rate_card_table", null, "rate_card_id = ?", selectionArgs, null, null, null);
    }

    private Cursor queryAll() {
        SQLiteDatabase database = getDatabase();
        if (!(database instanceof SQLiteDatabase)) {
            // The eight-argument overload with a null limit returns every row and column; isEmpty
            // only counts them.
            return database.query("rate_card_table", null, null, null, null, null, null, null);
        }
        return SQLiteInstrumentation.query(database, "rate_card_table", null, null, null, null, null, null, null);
    }

    private PricingRateCards readRateCard(Cursor cursor) {
        PricingRateCards rateCard = null;
        // Only the first row is mapped; with no ORDER BY, which of several matching cards comes
        // first is left to SQLite, and no row gives null.
        if (cursor.moveToFirst()) {
            rateCard = new PricingRateCards();
            Gson gson = new Gson();
            Type type = new TypeToken<PricingDifferentialPriceInfo>(){}.getType();
            // Parses the JSON written by replaceAll back into a PricingDifferentialPriceInfo using
            // Gson.
            rateCard.setDifferential_pricing_info((PricingDifferentialPriceInfo) GsonInstrumentation.fromJson(gson, cursor.getString(cursor.getColumnIndexOrThrow("differential_pricing_info")), type));
            // getColumnIndexOrThrow raises an exception when a column name is not in the result,
            // rather than returning -1.
            rateCard.setId(cursor.getInt(cursor.getColumnIndexOrThrow("rate_card_id")));
            rateCard.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
            rateCard.setPriority_tag(cursor.getString(cursor.getColumnIndexOrThrow("city_tag")));
            rateCard.setBilling_group(cursor.getString(cursor.getColumnIndexOrThrow("billing_group")));
            rateCard.setTime_of_day(cursor.getString(cursor.getColumnIndexOrThrow("time_of_day")));
            // SQLite converts the text stored in these TEXT columns to numbers for getLong,
            // getFloat and getDouble.
            rateCard.setCity_id(cursor.getLong(cursor.getColumnIndexOrThrow("city_id")));
            rateCard.setSupply_zone_id(cursor.getLong(cursor.getColumnIndexOrThrow("supply_zone_id")));
            rateCard.setBase_fare(cursor.getFloat(cursor.getColumnIndexOrThrow("base_fare")));
            rateCard.setInclusive_km(cursor.getFloat(cursor.getColumnIndexOrThrow("inclusive_km")));
            rateCard.setInclusive_post_wait_time_minutes(cursor.getFloat(cursor.getColumnIndexOrThrow("inclusive_post_wait_time_minutes")));
            rateCard.setInclusive_pre_wait_time_minutes(cursor.getDouble(cursor.getColumnIndexOrThrow("inclusive_pre_wait_time_minutes")));
            rateCard.setInclusive_trip_minutes(cursor.getFloat(cursor.getColumnIndexOrThrow("inclusive_trip_minutes")));
            rateCard.setMax_charge_time(cursor.getDouble(cursor.getColumnIndexOrThrow("max_charge_time")));
            rateCard.setMin_fare(cursor.getFloat(cursor.getColumnIndexOrThrow("min_fare")));
            rateCard.setRate_after_threshold_1(cursor.getDouble(cursor.getColumnIndexOrThrow("rate_after_threshold_1")));
            rateCard.setRate_after_threshold_2(cursor.getDouble(cursor.getColumnIndexOrThrow("rate_after_threshold_2")));
            rateCard.setRate_per_km(cursor.getFloat(cursor.getColumnIndexOrThrow("rate_per_km")));
            rateCard.setRate_per_post_wait_time(cursor.getFloat(cursor.getColumnIndexOrThrow("rate_per_post_wait_time")));
            rateCard.setRate_per_trip_unit_time(cursor.getFloat(cursor.getColumnIndexOrThrow("rate_per_trip_unit_time")));
            rateCard.setThreshold_1(cursor.getDouble(cursor.getColumnIndexOrThrow("threshold_1")));
            rateCard.setThreshold_2(cursor.getDouble(cursor.getColumnIndexOrThrow("threshold_2")));
            rateCard.setUnit_size_in_minutes(cursor.getDouble(cursor.getColumnIndexOrThrow("unit_size_in_minutes")));
            rateCard.setDiscount_text(cursor.getString(cursor.getColumnIndexOrThrow("discount_text")));
            rateCard.setFinance_type(cursor.getString(cursor.getColumnIndexOrThrow("finance_type")));
            rateCard.setThreshold_type(cursor.getString(cursor.getColumnIndexOrThrow("threshold_type")));
            rateCard.setValid_from(cursor.getString(cursor.getColumnIndexOrThrow("valid_from")));
            rateCard.setValid_to(cursor.getString(cursor.getColumnIndexOrThrow("valid_to")));
            // A stored 1 reads as 1 and gives true; 0 gives false.
            rateCard.setIs_service_tax_inclusive(cursor.getInt(cursor.getColumnIndexOrThrow("is_service_tax_inclusive")) > 0);
            rateCard.setCompliance_discount_applicable(cursor.getInt(cursor.getColumnIndexOrThrow("compliance_discount_applicable")) > 0);
        }
        // Closing here covers both the found and not-found paths, and the find methods rely on it
        // since they never close the cursor they pass in.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return rateCard;
    }

    private SQLiteDatabase getDatabase() {
        // Fetched from the DriverDatabaseHelper singleton on each call, using the application
        // context.
        return DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
    }
}

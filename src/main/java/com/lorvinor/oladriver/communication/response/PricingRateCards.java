/*
 * Describes one rate card as received in JSON: base and minimum fare, inclusive km and minutes,
 * per-km, per-wait and per-unit-time rates, two fixed thresholds with their following rates, a
 * validity window and a nested differential pricing list. Every field carries @Expose with a
 * @SerializedName equal to its own name, so keys match fields exactly and the annotations matter
 * only for a Gson instance that requires @Expose. Getters and setters copy values in and out
 * unchanged. Unlike PricingInfo and the nested PricingDifferentialPriceInfo, this class does not
 * implement Serializable.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PricingRateCards {

    /**
     * Fare amounts are float, so a double from elsewhere must be cast to call setBase_fare or
     * setMin_fare, losing precision: 99.99 becomes 99.98999786376953 when read back as a double.
     */
    @Expose
    @SerializedName("base_fare")
    private float base_fare;
    @Expose
    @SerializedName("billing_group")
    private String billing_group;
    @Expose
    @SerializedName("category")
    private String category;
    /**
     * city_id and supply_zone_id are long while id is int, so a JSON id beyond the int range fails
     * to bind.
     */
    @Expose
    @SerializedName("city_id")
    private long city_id;
    /**
     * Nested threshold list, null when its key is absent, so check it before calling
     * getThresholdInfo on it.
     */
    @Expose
    @SerializedName("differential_pricing_info")
    private PricingDifferentialPriceInfo differential_pricing_info;
    @Expose
    @SerializedName("discount_text")
    private String discount_text;
    @Expose
    @SerializedName("finance_type")
    private String finance_type;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("inclusive_km")
    private float inclusive_km;
    /**
     * Post-wait minutes are float while pre-wait minutes are double; the setters take exactly
     * these types.
     */
    @Expose
    @SerializedName("inclusive_post_wait_time_minutes")
    private float inclusive_post_wait_time_minutes;
    @Expose
    @SerializedName("inclusive_pre_wait_time_minutes")
    private double inclusive_pre_wait_time_minutes;
    @Expose
    @SerializedName("inclusive_trip_minutes")
    private float inclusive_trip_minutes;
    /**
     * Its getter is named is_service_tax_inclusive after the field, while the setter is
     * setIs_service_tax_inclusive.
     */
    @Expose
    @SerializedName("is_service_tax_inclusive")
    private boolean is_service_tax_inclusive;
    @Expose
    @SerializedName("max_charge_time")
    private double max_charge_time;
    @Expose
    @SerializedName("min_fare")
    private float min_fare;
    @Expose
    @SerializedName("priority_tag")
    private String priority_tag;
    /**
     * Two fixed tiers: threshold_1 and threshold_2 pair with rate_after_threshold_1 and
     * rate_after_threshold_2. Nothing here orders or checks the tiers against each other or
     * against differential_pricing_info.
     */
    @Expose
    @SerializedName("rate_after_threshold_1")
    private double rate_after_threshold_1;
    @Expose
    @SerializedName("rate_after_threshold_2")
    private double rate_after_threshold_2;
    @Expose
    @SerializedName("rate_per_km")
    private float rate_per_km;
    @Expose
    @SerializedName("rate_per_post_wait_time")
    private float rate_per_post_wait_time;
    /**
     * rate_per_trip_unit_time and unit_size_in_minutes are stored independently; nothing in this
     * class combines them.
     */
    @Expose
    @SerializedName("rate_per_trip_unit_time")
    private float rate_per_trip_unit_time;
    @Expose
    @SerializedName("supply_zone_id")
    private long supply_zone_id;
    @Expose
    @SerializedName("threshold_1")
    private double threshold_1;
    @Expose
    @SerializedName("threshold_2")
    private double threshold_2;
    /**
     * threshold_type is a free String; no value is checked here.
     */
    @Expose
    @SerializedName("threshold_type")
    private String threshold_type;
    @Expose
    @SerializedName("unit_size_in_minutes")
    private double unit_size_in_minutes;
    /**
     * Validity bounds stay as unparsed Strings, so the caller must parse them before any
     * comparison.
     */
    @Expose
    @SerializedName("valid_from")
    private String valid_from;
    @Expose
    @SerializedName("valid_to")
    private String valid_to;
    @Expose
    @SerializedName("time_of_day")
    private String time_of_day;
    /**
     * Primitive booleans read false when their key is absent or never set.
     */
    @Expose
    @SerializedName("compliance_discount_applicable")
    private boolean compliance_discount_applicable;

    /**
     * Accessors keep the snake_case field names, such as getBase_fare, and pass values through
     * unchanged.
     */
    public float getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(float base_fare) {
        this.base_fare = base_fare;
    }

    public String getBilling_group() {
        return billing_group;
    }

    public void setBilling_group(String billing_group) {
        this.billing_group = billing_group;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getCity_id() {
        return city_id;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }

    public PricingDifferentialPriceInfo getDifferential_pricing_info() {
        return differential_pricing_info;
    }

    public void setDifferential_pricing_info(PricingDifferentialPriceInfo differential_pricing_info) {
        this.differential_pricing_info = differential_pricing_info;
    }

    public String getDiscount_text() {
        return discount_text;
    }

    public void setDiscount_text(String discount_text) {
        this.discount_text = discount_text;
    }

    public String getFinance_type() {
        return finance_type;
    }

    public void setFinance_type(String finance_type) {
        this.finance_type = finance_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getInclusive_km() {
        return inclusive_km;
    }

    public void setInclusive_km(float inclusive_km) {
        this.inclusive_km = inclusive_km;
    }

    public float getInclusive_post_wait_time_minutes() {
        return inclusive_post_wait_time_minutes;
    }

    public void setInclusive_post_wait_time_minutes(float inclusive_post_wait_time_minutes) {
        this.inclusive_post_wait_time_minutes = inclusive_post_wait_time_minutes;
    }

    public double getInclusive_pre_wait_time_minutes() {
        return inclusive_pre_wait_time_minutes;
    }

    public void setInclusive_pre_wait_time_minutes(double inclusive_pre_wait_time_minutes) {
        this.inclusive_pre_wait_time_minutes = inclusive_pre_wait_time_minutes;
    }

    public float getInclusive_trip_minutes() {
        return inclusive_trip_minutes;
    }

    public void setInclusive_trip_minutes(float inclusive_trip_minutes) {
        this.inclusive_trip_minutes = inclusive_trip_minutes;
    }

    /**
     * Returns the raw flag, which is false when the key was absent.
     */
    public boolean is_service_tax_inclusive() {
        return is_service_tax_inclusive;
    }

    public void setIs_service_tax_inclusive(boolean is_service_tax_inclusive) {
        this.is_service_tax_inclusive = is_service_tax_inclusive;
    }

    public double getMax_charge_time() {
        return max_charge_time;
    }

    public void setMax_charge_time(double max_charge_time) {
        this.max_charge_time = max_charge_time;
    }

    public float getMin_fare() {
        return min_fare;
    }

    public void setMin_fare(float min_fare) {
        this.min_fare = min_fare;
    }

    public String getPriority_tag() {
        return priority_tag;
    }

    public void setPriority_tag(String priority_tag) {
        this.priority_tag = priority_tag;
    }

    public double getRate_after_threshold_1() {
        return rate_after_threshold_1;
    }

    public void setRate_after_threshold_1(double rate_after_threshold_1) {
        this.rate_after_threshold_1 = rate_after_threshold_1;
    }

    public double getRate_after_threshold_2() {
        return rate_after_threshold_2;
    }

    public void setRate_after_threshold_2(double rate_after_threshold_2) {
        this.rate_after_threshold_2 = rate_after_threshold_2;
    }

    public float getRate_per_km() {
        return rate_per_km;
    }

    public void setRate_per_km(float rate_per_km) {
        this.rate_per_km = rate_per_km;
    }

    public float getRate_per_post_wait_time() {
        return rate_per_post_wait_time;
    }

    public void setRate_per_post_wait_time(float rate_per_post_wait_time) {
        this.rate_per_post_wait_time = rate_per_post_wait_time;
    }

    public float getRate_per_trip_unit_time() {
        return rate_per_trip_unit_time;
    }

    public void setRate_per_trip_unit_time(float rate_per_trip_unit_time) {
        this.rate_per_trip_unit_time = rate_per_trip_unit_time;
    }

    public long getSupply_zone_id() {
        return supply_zone_id;
    }

    public void setSupply_zone_id(long supply_zone_id) {
        this.supply_zone_id = supply_zone_id;
    }

    public double getThreshold_1() {
        return threshold_1;
    }

    public void setThreshold_1(double threshold_1) {
        this.threshold_1 = threshold_1;
    }

    public double getThreshold_2() {
        return threshold_2;
    }

    public void setThreshold_2(double threshold_2) {
        this.threshold_2 = threshold_2;
    }

    public String getThreshold_type() {
        return threshold_type;
    }

    public void setThreshold_type(String threshold_type) {
        this.threshold_type = threshold_type;
    }

    public double getUnit_size_in_minutes() {
        return unit_size_in_minutes;
    }

    public void setUnit_size_in_minutes(double unit_size_in_minutes) {
        this.unit_size_in_minutes = unit_size_in_minutes;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
    }

    public String getTime_of_day() {
        return time_of_day;
    }

    public void setTime_of_day(String time_of_day) {
        this.time_of_day = time_of_day;
    }

    /**
     * Returns false unless the flag was set or bound from input.
     */
    public boolean isCompliance_discount_applicable() {
        return compliance_discount_applicable;
    }

    public void setCompliance_discount_applicable(boolean compliance_discount_applicable) {
        this.compliance_discount_applicable = compliance_discount_applicable;
    }
}

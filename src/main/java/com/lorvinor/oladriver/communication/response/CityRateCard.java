/*
 * Models one city rate card: fare amounts, inclusive allowances, activation strings, paired
 * threshold values and flags, plus a raw constraints JSON string. getGroupIds and getPriorityTags
 * each parse constraints with Gson on every call, through the New Relic GsonInstrumentation
 * wrapper, and return one list by key. Input that cannot be mapped yields a one-item list holding
 * invalid_rate_card instead of an exception. The remaining members are plain accessors, and three
 * public fields are read and written directly.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a New Relic agent annotation, and the class sends its Gson parsing through
 * GsonInstrumentation rather than calling Gson directly.
 */
@Instrumented
public class CityRateCard {

	/**
	 * Holds raw JSON text expected to be an object whose values are string arrays, such as
	 * {"billingGroup":["A"],"priorityTagging":["P"]}. It has a setter but no getter, so only the
	 * two parsing methods and toString read it.
	 */
	private String constraints;

	private String validFrom, validTo;

	private int id;

	private String carTagging;

	private String type;

	/**
	 * These amounts are floats, while the threshold fields below are doubles. Arithmetic that
	 * mixes the two is carried out in double.
	 */
	private float baseFare, minFare, ratePerKm, ratePerPostWaitTime,
			inclusiveKm, ratePerTripMinute, inclusiveTripMinutes,
			inclusivePostWaitTime, inclusivePreWaitTime, ratePerTripHours,
			inclusiveHours;

	/**
	 * The hour and weekday values are stored as raw strings, and nothing in this class parses
	 * them.
	 */
	private String active_from_hour;

	private String active_to_hour;

	private String activation_day_of_the_week;

	private double rideDistanceCondition;

	private double rateAfterThreshold1;

	private double rateAfterThreshold2;

	private boolean applyPeak;

	private double threshold1;

	private boolean applyLean;

	private double threshold2;

	/**
	 * Starts as true, so a card built with the no-arg constructor counts as tax-inclusive until
	 * setServiceTaxInclusive(false) is called or the data supplies false.
	 */
	private boolean serviceTaxInclusive = true;

	private String city;

	private String description;

	private String businessCategory;
	
	private String packageName;
	
	private String serviceType;

	/**
	 * These three public fields have no accessors: callers read and write them directly, and
	 * toString prints them.
	 */
	public DifferentialPriceInfo differentialPricingInfo;
	public String thresholdType;
	public String financeType;
	/**
	 * Returns null when constraints is null, when parsing gives null, or when the billingGroup key
	 * is absent. Otherwise it returns the mapped list, which is null if the key maps to null. Any
	 * exception, for example from {"billingGroup":"A"} where a string stands in place of an array,
	 * gives a new list holding only invalid_rate_card. Callers must therefore check for that
	 * marker as well as for null.
	 */
	public ArrayList<String> getGroupIds() {
		if (constraints == null) {
			return null;
		}
		try {
			// The TypeToken captures HashMap<String, ArrayList<String>> so that Gson builds typed
			// lists of strings instead of generic containers.
			Type typeOfHashMap = new TypeToken<HashMap<String, ArrayList<String>>>() {
			}.getType();
			// A new Gson is built and the string is reparsed on every call with nothing cached.
			// Each call therefore returns a fresh list, which a caller may modify without changing
			// this card.
			HashMap<String, ArrayList<String>> constraintsData = GsonInstrumentation
					.fromJson(new Gson(), constraints, typeOfHashMap);
			if (constraintsData == null) {
				return null;
			} else if (constraintsData.containsKey("billingGroup")) {
				return constraintsData.get("billingGroup");
			}
		} catch (Exception exception) {
			ArrayList<String> errorString = new ArrayList<String>();
			errorString.add("invalid_rate_card");
			return errorString;
		}
		// This point is reached when the parsed map has no billingGroup key.
		return null;
	}

	/**
	 * Follows the same steps as getGroupIds but reads the priorityTagging key. With
	 * {"billingGroup":["A"]}, this method returns null while getGroupIds returns [A]. Keep the two
	 * methods in step when changing the parsing or the error marker.
	 */
	public ArrayList<String> getPriorityTags() {
		if (constraints == null) {
			return null;
		}
		try {
			Type typeOfHashMap = new TypeToken<HashMap<String, ArrayList<String>>>() {
			}.getType();
			HashMap<String, ArrayList<String>> constraintsData = GsonInstrumentation
					.fromJson(new Gson(), constraints, typeOfHashMap);
			if (constraintsData == null) {
				return null;
			} else if (constraintsData.containsKey("priorityTagging")) {
				return constraintsData.get("priorityTagging");
			}
		} catch (Exception exception) {
			// This is the same invalid_rate_card marker that getGroupIds returns, so callers can
			// treat a parse failure the same way in both methods.
			ArrayList<String> errorString = new ArrayList<String>();
			errorString.add("invalid_rate_card");
			return errorString;
		}
		return null;
	}

	public String getActivation_day_of_the_week() {
		return activation_day_of_the_week;
	}

	public String getActive_from_hour() {
		return active_from_hour;
	}

	public String getActive_to_hour() {
		return active_to_hour;
	}

	public float getBaseFare() {
		return baseFare;
	}

	public String getBusinessCategory() {
		return businessCategory;
	}

	public String getCarTagging() {
		return carTagging;
	}

	public String getCity() {
		return city;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public float getInclusiveHours() {
		return inclusiveHours;
	}

	public float getInclusiveKm() {
		return inclusiveKm;
	}

	public float getInclusivePostWaitTime() {
		return inclusivePostWaitTime;
	}

	public float getInclusivePreWaitTime() {
		return inclusivePreWaitTime;
	}

	public float getInclusiveTripMinutes() {
		return inclusiveTripMinutes;
	}

	public float getMinFare() {
		return minFare;
	}

	public String getPackageName() {
		return packageName;
	}

	public double getRateAfterThreshold1() {
		return rateAfterThreshold1;
	}

	public double getRateAfterThreshold2() {
		return rateAfterThreshold2;
	}

	public float getRatePerKm() {
		return ratePerKm;
	}

	public float getRatePerPostWaitTime() {
		return ratePerPostWaitTime;
	}

	public float getRatePerTripHours() {
		return ratePerTripHours;
	}

	public float getRatePerTripMinute() {
		return ratePerTripMinute;
	}

	public double getRideDistanceCondition() {
		return rideDistanceCondition;
	}

	public String getServiceType() {
		return serviceType;
	}

	public double getThreshold1() {
		return threshold1;
	}

	public double getThreshold2() {
		return threshold2;
	}

	public String getType() {
		return type;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public boolean isApplyLean() {
		return applyLean;
	}

	public boolean isApplyPeak() {
		return applyPeak;
	}

	public boolean isServiceTaxInclusive() {
		return serviceTaxInclusive;
	}

	public void setApplyLean(boolean applyLean) {
		this.applyLean = applyLean;
	}

	public void setApplyPeak(boolean applyPeak) {
		this.applyPeak = applyPeak;
	}

	public void setBaseFare(float baseFare) {
		this.baseFare = baseFare;
	}

	public void setBusinessCategory(String businessCategory) {
		this.businessCategory = businessCategory;
	}

	public void setCarTagging(String carTagging) {
		this.carTagging = carTagging;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConstraints(String constraints) {
		this.constraints = constraints;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInclusiveHours(float inclusiveHours) {
		this.inclusiveHours = inclusiveHours;
	}

	public void setInclusiveKm(float inclusiveKm) {
		this.inclusiveKm = inclusiveKm;
	}

	public void setInclusivePostWaitTime(float inclusivePostWaitTime) {
		this.inclusivePostWaitTime = inclusivePostWaitTime;
	}

	public void setInclusivePreWaitTime(float inclusivePreWaitTime) {
		this.inclusivePreWaitTime = inclusivePreWaitTime;
	}

	public void setInclusiveTripMinutes(float inclusiveTripMinutes) {
		this.inclusiveTripMinutes = inclusiveTripMinutes;
	}

	public void setMinFare(float minFare) {
		this.minFare = minFare;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRateAfterThreshold1(double rateAfterThreshold1) {
		this.rateAfterThreshold1 = rateAfterThreshold1;
	}

	public void setRateAfterThreshold2(double rateAfterThreshold2) {
		this.rateAfterThreshold2 = rateAfterThreshold2;
	}

	public void setRatePerKm(float ratePerKm) {
		this.ratePerKm = ratePerKm;
	}

	public void setRatePerPostWaitTime(float ratePerPostWaitTime) {
		this.ratePerPostWaitTime = ratePerPostWaitTime;
	}

	public void setRatePerTripHours(float ratePerTripHours) {
		this.ratePerTripHours = ratePerTripHours;
	}

	public void setRatePerTripMinute(float ratePerTripMinute) {
		this.ratePerTripMinute = ratePerTripMinute;
	}

	public void setRideDistanceCondition(double rideDistanceCondition) {
		this.rideDistanceCondition = rideDistanceCondition;
	}

	public void setServiceTaxInclusive(boolean serviceTaxInclusive) {
		this.serviceTaxInclusive = serviceTaxInclusive;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setThreshold1(double threshold1) {
		this.threshold1 = threshold1;
	}

	public void setThreshold2(double threshold2) {
		this.threshold2 = threshold2;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	/**
	 * Prints constraints as raw JSON together with the three public fields. It leaves out the
	 * activation strings, the threshold pairs, the peak and lean flags, packageName and
	 * serviceType.
	 */
	@Override
	public String toString() {
		return "CityRateCard [constraints=" + constraints + ", validFrom="
				+ validFrom + ", validTo=" + validTo + ", id=" + id
				+ ", carTagging=" + carTagging + ", type=" + type
				+ ", baseFare=" + baseFare + ", minFare=" + minFare
				+ ", ratePerKm=" + ratePerKm + ", ratePerPostWaitTime="
				+ ratePerPostWaitTime + ", inclusiveKm=" + inclusiveKm
				+ ", ratePerTripMinute=" + ratePerTripMinute
				+ ", inclusiveTripMinutes=" + inclusiveTripMinutes
				+ ", inclusivePostWaitTime=" + inclusivePostWaitTime
				+ ", inclusivePreWaitTime=" + inclusivePreWaitTime
				+ ", serviceTaxInclusive=" + serviceTaxInclusive + ", city="
				+ city + ", description=" + description
				+ ", businessCategory=" + businessCategory +
				", financeType= "+financeType+
				", thresholdType= "+thresholdType+
				", differentialPriceInfo= "+differentialPricingInfo+
				"]";
	}
}

package com.lorvinor.oladriver.communication.response;

/**
 * There are no setters, so values arrive only by direct field assignment such as reflective
 * deserialization. Otherwise amounts stay 0 and strings stay null.
 */
public class CityTollTimeSlots {
	
	private String startTime;
	private String endTime;
	private double tollCharges;
	private double stateTax;
	private double totalTax;
	private String weekday;
	private double mcd;
	
	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}
	/**
	 * @return the mcd
	 */
	public double getMcd() {
		return mcd;
	}
	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}
	/**
	 * @return the stateTax
	 */
	public double getStateTax() {
		return stateTax;
	}
	/**
	 * @return the tollCharges
	 */
	public double getTollCharges() {
		return tollCharges;
	}
	/**
	 * @return the totalTax
	 */
	public double getTotalTax() {
		return totalTax;
	}
	/**
	 * @return the weekday
	 */
	public String getWeekday() {
		return weekday;
	}

}

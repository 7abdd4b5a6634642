package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityToll {

	@Expose
	@SerializedName("toll_start_point")
	private String tollStartPoint;
	private String source;
	@Expose
	@SerializedName("toll_reference_point")
	private String tollReferencePoint;
	@Expose
	@SerializedName("toll_charges")
	private double tollCharges;
	private String name;
	@Expose
	@SerializedName("state_tax")
	private double stateTax;
	@Expose
	@SerializedName("total_tax")
	private double totalTax;
	@Expose
	@SerializedName("toll_end_point")
	private String tollEndPoint;
	private String destination;
	private String city;

	private int id;
	private String index;
	private String orientation;
	private double mcd;
	private ArrayList<CityTollTimeSlots> timeslots;

	private ArrayList<Integer> exclusive_ids;

	private ArrayList<Integer> inclusive_ids;

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @return the destination
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * @return the exclusive_ids
	 */
	public ArrayList<Integer> getExclusiveIds() {
		// Returns the stored list itself, or null when it was never filled.
		return exclusive_ids;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the inclusive_ids
	 */
	public ArrayList<Integer> getInclusiveIds() {
		return inclusive_ids;
	}

	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @return the mcd
	 */
	public double getMcd() {
		return mcd;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the orientation
	 */
	public String getOrientation() {
		return orientation;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @return the stateTax
	 */
	public double getStateTax() {
		return stateTax;
	}

	/**
	 * @return the timeslots
	 */
	public ArrayList<CityTollTimeSlots> getTimeslots() {
		return timeslots;
	}

	public double getTollCharges() {
		return tollCharges;
	}

	public String getTollEndPoint() {
		return tollEndPoint;
	}

	/**
	 * @return the tollReferencePoint
	 */
	public String getTollReferencePoint() {
		return tollReferencePoint;
	}

	/**
	 * @return the tollStartPoint
	 */
	public String getTollStartPoint() {
		return tollStartPoint;
	}

	public double getTotalTax() {
		return totalTax;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @param destination
	 *            the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * @param exclusive_ids
	 *            the exclusive_ids to set
	 */
	public void setExclusiveIds(ArrayList<Integer> exclusive_ids) {
		this.exclusive_ids = exclusive_ids;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param inclusive_ids
	 *            the inclusive_ids to set
	 */
	public void setInclusiveIds(ArrayList<Integer> inclusive_ids) {
		this.inclusive_ids = inclusive_ids;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * @param mcd
	 *            the mcd to set
	 */
	public void setMcd(double mcd) {
		this.mcd = mcd;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param orientation
	 *            the orientation to set
	 */
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @param stateTax
	 *            the stateTax to set
	 */
	public void setStateTax(double stateTax) {
		this.stateTax = stateTax;
	}

	public void setTollCharges(double tollCharges) {
		this.tollCharges = tollCharges;
	}

	public void setTollEndPoint(String tollEndPoint) {
		this.tollEndPoint = tollEndPoint;
	}

	/**
	 * @param tollReferencePoint
	 *            the tollReferencePoint to set
	 */
	public void setTollReferencePoint(String tollReferencePoint) {
		this.tollReferencePoint = tollReferencePoint;
	}

	/**
	 * @param tollStartPoint
	 *            the tollStartPoint to set
	 */
	public void setTollStartPoint(String tollStartPoint) {
		this.tollStartPoint = tollStartPoint;
	}

	public void setTotalTax(double totalTax) {
		this.totalTax = totalTax;
	}

	@Override
	public String toString() {
		// The prefix reads "Toll", not the class name. id, index, orientation, mcd, timeslots and
		// both id lists are left out.
		return "Toll [tollStartPoint=" + tollStartPoint + ", source=" + source
				+ ", tollReferencePoint=" + tollReferencePoint
				+ ", tollCharges=" + tollCharges + ", name=" + name
				+ ", stateTax=" + stateTax + ", totalTax=" + totalTax
				+ ", tollEndPoint=" + tollEndPoint + ", destination="
				+ destination + ", city=" + city + "]";
	}
}

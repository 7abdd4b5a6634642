/*
 * Mutable bean for one transaction: pickup coordinates, drop location, customer name, booking
 * time, krn, pickup address, payment mode and ola_money. The no-argument constructor leaves
 * numbers at 0 and strings at null for later setter calls, while the nine-argument constructor
 * fills every field at once. Fields are declared in two groups around the accessors; with no
 * initializers, where they sit has no effect on construction.
 */
package com.lorvinor.sharedriver.vos.response;

/**
 * Model holding values from a transaction.
 */
public class Transaction {
	/**
	 * Leaves every field at its Java default (0.0, 0 or null) so an instance can be filled field
	 * by field.
	 */
	public Transaction() {

	}

	@Override
	public String toString() {
		return "Transaction [pickup_location_lat=" + pickup_location_lat + ", pickup_location_lng="
		       + pickup_location_lng + ", drop_location=" + drop_location + ", customer_name=" + customer_name
		       + ", booking_time=" + booking_time + ", krn=" + krn + ", pickup_address=" + pickup_address
		       + ", payment_mode=" + payment_mode + ", ola_money=" + ola_money + "]";
	}

	/**
	 * Argument order must match the parameter list exactly: the two adjacent doubles are latitude
	 * then longitude, and swapping them still compiles.
	 */
	public Transaction(double pickup_location_lat, double pickup_location_lng, String drop_location, String customer_name,
	                   String booking_time, long krn, String pickup_address, String payment_mode, int ola_money) {
		this.pickup_location_lat = pickup_location_lat;
		this.pickup_location_lng = pickup_location_lng;
		this.drop_location = drop_location;
		this.customer_name = customer_name;
		this.booking_time = booking_time;
		this.krn = krn;
		this.pickup_address = pickup_address;
		this.payment_mode = payment_mode;
		this.ola_money = ola_money;
	}

	/**
	 * Coordinates are plain doubles with no range check, so any value, including NaN, is stored as
	 * given.
	 */
	private double pickup_location_lat;
	private double pickup_location_lng;

	public double getPickup_location_lat() {
		return pickup_location_lat;
	}

	public void setPickup_location_lat(double pickup_location_lat) {
		this.pickup_location_lat = pickup_location_lat;
	}

	public double getPickup_location_lng() {
		return pickup_location_lng;
	}

	public void setPickup_location_lng(double pickup_location_lng) {
		this.pickup_location_lng = pickup_location_lng;
	}

	private String drop_location;

	public String getDrop_location() {
		return drop_location;
	}

	public void setDrop_location(String drop_location) {
		this.drop_location = drop_location;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getBooking_time() {
		return booking_time;
	}

	public void setBooking_time(String booking_time) {
		this.booking_time = booking_time;
	}

	public long getKrn() {
		return krn;
	}

	public void setKrn(long krn) {
		this.krn = krn;
	}

	public String getPickup_address() {
		return pickup_address;
	}

	public void setPickup_address(String pickup_address) {
		this.pickup_address = pickup_address;
	}

	public String getPayment_mode() {
		return payment_mode;
	}

	public void setPayment_mode(String payment_mode) {
		this.payment_mode = payment_mode;
	}

	public int getOla_money() {
		return ola_money;
	}

	public void setOla_money(int ola_money) {
		this.ola_money = ola_money;
	}

	/**
	 * booking_time stays an unparsed string; nothing here checks its format.
	 */
	private String customer_name;
	private String booking_time;
	private long krn;
	private String pickup_address;
	private String payment_mode;
	/**
	 * ola_money is an int, so it holds whole numbers only.
	 */
	private int ola_money;
}

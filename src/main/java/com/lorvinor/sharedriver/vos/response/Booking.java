/*
 * Holds one booking: its krn as a long, the customer's name and phone, the pickup address,
 * landmark and coordinates, the drop location and landmark, an invoice and the allotted cab's
 * CabInfo. Every field except invoice has a setter, and invoice can only be read through
 * getInvoice.
 */
package com.lorvinor.sharedriver.vos.response;

public class Booking {
	/**
	 * krn is numeric here, whereas PayloadAck and BookingPriority keep krn as a String.
	 */
	private long krn;

	private String customer_name;
	private String customer_phone;

	private String pickup_address;
	private String pickup_landmark;
	/**
	 * Coordinates are primitive doubles, so an unset pickup reads as 0.0, 0.0 rather than null.
	 */
	private double pickup_lat;
	private double pickup_lng;
	private String drop_location;

	private String drop_landmark;

	private PaymentResponse.Invoice invoice;

	private CabInfo alloted_cab_info;

	public CabInfo getAlloted_cab_info() {
		return alloted_cab_info;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public String getCustomer_phone() {
		return customer_phone;
	}

	public String getDrop_landmark() {
		return drop_landmark;
	}

	public String getDrop_location() {
		return drop_location;
	}

	public PaymentResponse.Invoice getInvoice() {
		return invoice;
	}

	public long getKrn() {
		return krn;
	}

	public String getPickup_address() {
		return pickup_address;
	}

	public String getPickup_landmark() {
		return pickup_landmark;
	}

	public double getPickup_lat() {
		return pickup_lat;
	}

	public double getPickup_lng() {
		return pickup_lng;
	}

	public void setAlloted_cab_info(CabInfo allotedCabInfo) {
		alloted_cab_info = allotedCabInfo;
	}

	public void setCustomer_name(String customerName) {
		customer_name = customerName;
	}

	public void setCustomer_phone(String customerPhone) {
		customer_phone = customerPhone;
	}

	public void setDrop_landmark(String dropLandmark) {
		drop_landmark = dropLandmark;
	}

	public void setDrop_location(String dropLocation) {
		drop_location = dropLocation;
	}

	public void setKrn(long krn) {
		this.krn = krn;
	}

	public void setPickup_address(String pickupAddress) {
		pickup_address = pickupAddress;
	}

	public void setPickup_landmark(String pickupLandmark) {
		pickup_landmark = pickupLandmark;
	}

	public void setPickup_lat(double pickupLat) {
		pickup_lat = pickupLat;
	}

	public void setPickup_lng(double pickupLng) {
		pickup_lng = pickupLng;
	}
}

/*
 * Holds one customer's pickup and drop details, coordinates, identifiers and contact data as a
 * mutable Serializable bean. Each field has a plain getter and setter, and toString lists all
 * twelve fields.
 */
package com.lorvinor.sharedriver.vos.response;

import java.io.Serializable;

public class CustomerInfo implements Serializable{
/**
 * Because this stays 1L across field changes, Java serialization treats older streams as
 * compatible: fields added later read as defaults, while a changed field type fails on read.
 */
private static final long serialVersionUID = 1L;
private String status;
private String drop_location;
private String customer_name;
/**
 * Stored as a long, so a leading zero or a plus sign in a phone number cannot be represented, and
 * 0 means unset.
 */
private long customer_phone;
private double pickup_location_lat;
private double pickup_location_lng;
private int customer_id;
private long krn;
private int id;
private String pickup_address;
private String drop_landmark;
private String pickup_landmark;
public int getCustomer_id() {
	return customer_id;
}
public String getCustomer_name() {
	return customer_name;
}
public long getCustomer_phone() {
	return customer_phone;
}
public String getDrop_landmark() {
	return drop_landmark;
}
public String getDrop_location() {
	return drop_location;
}
public int getId() {
	return id;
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
public double getPickup_location_lat() {
	return pickup_location_lat;
}
public double getPickup_location_lng() {
	return pickup_location_lng;
}
public String getStatus() {
	return status;
}
public void setCustomer_id(int customer_id) {
	this.customer_id = customer_id;
}
public void setCustomer_name(String customer_name) {
	this.customer_name = customer_name;
}
public void setCustomer_phone(long customer_phone) {
	this.customer_phone = customer_phone;
}
public void setDrop_landmark(String drop_landmark) {
	this.drop_landmark = drop_landmark;
}
public void setDrop_location(String drop_location) {
	this.drop_location = drop_location;
}
public void setId(int id) {
	this.id = id;
}
public void setKrn(long krn) {
	this.krn = krn;
}
public void setPickup_address(String pickup_address) {
	this.pickup_address = pickup_address;
}
public void setPickup_landmark(String pickup_landmark) {
	this.pickup_landmark = pickup_landmark;
}
public void setPickup_location_lat(double pickup_location_lat) {
	this.pickup_location_lat = pickup_location_lat;
}
public void setPickup_location_lng(double pickup_location_lng) {
	this.pickup_location_lng = pickup_location_lng;
}
public void setStatus(String status) {
	this.status = status;
}
@Override
public String toString() {
	return "CustomerInfo [status=" + status + ", drop_location="
			+ drop_location + ", customer_name=" + customer_name
			+ ", customer_phone=" + customer_phone + ", pickup_location_lat="
			+ pickup_location_lat + ", pickup_location_lng="
			+ pickup_location_lng + ", customer_id=" + customer_id + ", krn="
			+ krn + ", id=" + id + ", pickup_address=" + pickup_address
			+ ", drop_landmark=" + drop_landmark + ", pickup_landmark="
			+ pickup_landmark + "]";
}
/**
 * The parameter order does not follow the field order: customer name and phone come after id, and
 * pickupAddress is last. Adjacent parameters of the same type, such as the two doubles and the
 * three trailing Strings, still compile when swapped, so check the order at each call.
 */
public CustomerInfo(String status, String drop_location,
		double pickup_location_lat, double pickup_location_lng,
		int customer_id, long krn,int id, String customerName, long customerPhone,
		String drop_landmark, String pickup_landmark,String pickupAddress) {
	super();
	this.status = status;
	this.drop_location = drop_location;
	this.pickup_location_lat = pickup_location_lat;
	this.pickup_location_lng = pickup_location_lng;
	this.customer_id = customer_id;
	this.krn = krn;
	this.id = id;
	this.customer_name = customerName;
	this.customer_phone = customerPhone;
	this.drop_landmark = drop_landmark;
	this.pickup_landmark = pickup_landmark;
	this.pickup_address=pickupAddress;
}
/**
 * Leaves the strings null and the numbers 0 for the setters to fill.
 */
public CustomerInfo() {
	super();
}


}

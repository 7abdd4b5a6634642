/*
 * Reports a driver's completed-booking count for a date, with all three values stored as strings.
 */
package com.lorvinor.sharedriver.vos.response;

public class BookingCountResponse {

	public BookingCountResponse() {
		super();
	}
	
	/**
	 * Returns the same field as getTotal_completed_bookings, so the two getters always agree.
	 */
	public String getCompletedBookingsCount() {
		return total_completed_bookings;
	}

	public String getDate() {
		return date;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public String getTotal_completed_bookings() {
		return total_completed_bookings;
	}

    public BookingCountResponse(String driverId, String totalCompletedBookings,
            String date) {
		super();
		driver_id = driverId;
		total_completed_bookings = totalCompletedBookings;
		this.date = date;
	}

	private String driver_id;
	private String total_completed_bookings;
	private String date;

}

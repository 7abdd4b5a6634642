/*
 * Holds server-driven settings parsed into a response that also carries whatever ErrorResponse
 * holds: three sets of cancellation-reason tables and a preferred language string. Each set is an
 * OSBookingCancellationReason, which keeps one map per screen (billing, booking,
 * wait-for-customer) from a string key to an ordered string-to-string map. Only
 * os_driver_cancellation_reason has a setter; the other two reason sets and preferred_language are
 * private with getters only, so just code that writes private fields directly, such as a
 * reflection-based JSON mapper, can fill them. Every getter returns null for a field that was
 * never filled.
 */
package com.lorvinor.sharedriver.vos.response;

import com.lorvinor.volley.network.response.ErrorResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ServerConfigurableResponse extends ErrorResponse{
	private OSBookingCancellationReason os_driver_cancellation_reason;
	private OSBookingCancellationReason os_driver_hotspot_cancellation_reason;
	private OSBookingCancellationReason os_driver_hotspot_trip_cancellation_reason;
	private String preferred_language;

	/**
	 * @return the os_driver_cancellation_reason
	 */
	public OSBookingCancellationReason getOs_driver_cancellation_reason() {
		return os_driver_cancellation_reason;
	}

	/**
	 * @return the os_driver_hotspot_cancellation_reason
	 */
	public OSBookingCancellationReason getOs_driver_hotspot_cancellation_reason() {
		return os_driver_hotspot_cancellation_reason;
	}


	/**
	 * @return the os_driver_hotspot_trip_cancellation_reason
	 */
	public OSBookingCancellationReason getOs_driver_hotspot_trip_cancellation_reason() {
		return os_driver_hotspot_trip_cancellation_reason;
	}

	public String getPreferred_language() {
		return preferred_language;
	}

	/**
	 * The one setter on the outer class; it stores the given reference as is, so later changes to
	 * that object's maps show through the getter.
	 */
	public void setOs_driver_cancellation_reason(
			OSBookingCancellationReason os_driver_cancellation_reason) {
		this.os_driver_cancellation_reason = os_driver_cancellation_reason;
	}

	/**
	 * A non-static inner class, so any instance made in code needs an enclosing
	 * ServerConfigurableResponse, as in outer.new OSBookingCancellationReason().
	 */
	public class OSBookingCancellationReason{
		/**
		 * The outer HashMap gives its keys in no defined order, while each inner LinkedHashMap
		 * yields entries in insertion order, so a list built from an inner map keeps the order the
		 * entries were added.
		 */
		private HashMap<String, LinkedHashMap<String, String>> billing_screen;
		private HashMap<String, LinkedHashMap<String, String>> booking_screen;
		private HashMap<String, LinkedHashMap<String, String>> wait_for_customer_screen;
		/**
		 * @return the billing_screen
		 */
		public HashMap<String, LinkedHashMap<String, String>> getBilling_screen() {
			return billing_screen;
		}
		/**
		 * @return the booking_screen
		 */
		public HashMap<String, LinkedHashMap<String, String>> getBooking_screen() {
			return booking_screen;
		}

		/**
		 * @return the wait_for_customer_screen
		 */
		public HashMap<String, LinkedHashMap<String, String>> getWait_for_customer_screen() {
			return wait_for_customer_screen;
		}
		/**
		 * @param billing_screen the billing_screen to set
		 */
		public void setBilling_screen(
				HashMap<String, LinkedHashMap<String, String>> billing_screen) {
			this.billing_screen = billing_screen;
		}
		/**
		 * @param booking_screen the booking_screen to set
		 */
		public void setBooking_screen(
				HashMap<String, LinkedHashMap<String, String>> booking_screen) {
			this.booking_screen = booking_screen;
		}
		/**
		 * @param wait_for_customer_screen the wait_for_customer_screen to set
		 */
		public void setWait_for_customer_screen(
				HashMap<String, LinkedHashMap<String, String>> wait_for_customer_screen) {
			this.wait_for_customer_screen = wait_for_customer_screen;
		}
	}
}

/*
 * Wraps an ErrorResponse with a list of MultipleCancellationResponse entries in data, exposed
 * through a getter and setter.
 */
package com.lorvinor.sharedriver.vos.response;

import com.lorvinor.volley.network.response.ErrorResponse;

import java.util.ArrayList;

public class TripCancellationResponse extends ErrorResponse{

	private static final long serialVersionUID = 1L;

	ArrayList<MultipleCancellationResponse> data;
	
	/**
	 * @return the data
	 */
	public ArrayList<MultipleCancellationResponse> getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(ArrayList data) {
		this.data = data;
	}
}

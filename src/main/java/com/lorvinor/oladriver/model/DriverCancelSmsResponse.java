/*
 * Holds a booking id, an integer idle flag and a timestamp as public fields.
 */
package com.lorvinor.oladriver.model;

public class DriverCancelSmsResponse {
  public  String  bookingId;
  public  int     toIdle;
  public  long    timeStamp;
}

/*
 * One login-time record with public fields; date is kept as text and login_time as a double.
 */
package com.lorvinor.sharedriver.vos.response;

public class LoginTimeResponseData {
    public String city;
    public long driver_phone;
    public double login_time;
    public String imei;
    public String date;
}

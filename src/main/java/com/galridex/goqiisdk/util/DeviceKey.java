/*
 * Holds the string keys that name device readings such as steps, battery, calories, temperature,
 * heart rate, distance and sport time.
 */
package com.galridex.goqiisdk.util;

public class DeviceKey {


    public static final String KTotalSteps = "totalSteps";
    public static final String KBattery = "battery";
    public static final String KCalories = "calories";
    public static final String KTemperature = "temperature";
    public static final String KHeartValue = "heartValue";
    public  static final String KDistance = "distance";
    public  static final String KSportTime = "time";



}

/*
 * Plain mutable holder for one booking leg's state, next state name, krn value, location helper
 * and wait-time tracker.
 */
package com.lorvinor.sharedriver.vos.leg;

import com.lorvinor.sharedriver.location.LocationHelper;
import com.lorvinor.sharedriver.location.waitTime.WaitTimeLocation;

public class BookingLegStateInstance {
    public long krn;
    public LegState legState;
    public LocationHelper locationHelper;
    public String nextState;
    public WaitTimeLocation waitTimeLocation;
}

/*
 * Pairs a time string with a KPLocation. The two-argument constructor fills both, the no-argument
 * one leaves both null, and toString prints both.
 */
package com.lorvinor.sharedriver.vos.leg;

import com.lorvinor.sharedriver.vos.request.KPLocation;

public class LegLocation {

    private String time;
    private KPLocation loc;

    public KPLocation getLoc() {
        return loc;
    }

    public String getTime() {
        return time;
    }

    public void setLoc(KPLocation loc) {
        this.loc = loc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "LegLocation [time=" + time + ", loc=" + loc + "]";
    }

    public LegLocation(String time, KPLocation loc) {
        super();
        this.time = time;
        this.loc = loc;
    }

    public LegLocation() {
    }
}

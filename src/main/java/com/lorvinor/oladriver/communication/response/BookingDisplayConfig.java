/*
 * Holds display settings for a booking: a screen type string, two flags for pickup and drop
 * location, and three string lists for motivators, pickup and drop locations, all set and read
 * through plain accessors.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingDisplayConfig implements Serializable{
    /**
     * Both flags start false and the three lists start null until set, so callers should check for
     * null before iterating.
     */
    private boolean dropLocationEnabled;
    private boolean pickUpLocationEnabled;
    private String screenType;
    private ArrayList<String> showDropLoc;
    private ArrayList<String> showMotivators;
    private ArrayList<String> showPickUpLoc;

    public String getScreenType() {
        return this.screenType;
    }

    public ArrayList<String> getShowDropLoc() {
        return this.showDropLoc;
    }

    public ArrayList<String> getShowMotivators() {
        return this.showMotivators;
    }

    public ArrayList<String> getShowPickUpLoc() {
        return this.showPickUpLoc;
    }

    public boolean isDropLocationEnabled() {
        return this.dropLocationEnabled;
    }

    public boolean isPickUpLocationEnabled() {
        return this.pickUpLocationEnabled;
    }

    public void setDropLocationEnabled(boolean dropLocationEnabled) {
        this.dropLocationEnabled = dropLocationEnabled;
    }

    public void setPickUpLocationEnabled(boolean pickUpLocationEnabled) {
        this.pickUpLocationEnabled = pickUpLocationEnabled;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setShowDropLoc(ArrayList<String> showDropLoc) {
        this.showDropLoc = showDropLoc;
    }

    public void setShowMotivators(ArrayList<String> showMotivators) {
        this.showMotivators = showMotivators;
    }

    public void setShowPickUpLoc(ArrayList<String> showPickUpLoc) {
        this.showPickUpLoc = showPickUpLoc;
    }

    /**
     * Prints both flags, then the motivator, pickup and drop lists, each list rendered by
     * ArrayList's own toString, such as [a, b].
     */
    public String toString() {
        return "BookingDisplayConfig{pickUpLocationEnabled=" + this.pickUpLocationEnabled + ", dropLocationEnabled=" + this.dropLocationEnabled + ", showMotivators=" + this.showMotivators + ", showPickUpLoc=" + this.showPickUpLoc + ", showDropLoc=" + this.showDropLoc + '}';
    }
}

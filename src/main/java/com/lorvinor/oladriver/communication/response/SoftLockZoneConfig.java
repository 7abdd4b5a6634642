/*
 * Serializable pair of strings, a time to pickup and a message to the driver, carried as the
 * zoneConfig of SoftLockMessage.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class SoftLockZoneConfig implements Serializable {

    /**
     * Kept as text, so any numeric meaning of the time is left to the reader.
     */
    private String timeToPickup;

    private String messageToDriver;

    public String getMessageToDriver() {
        return messageToDriver;
    }

    public String getTimeToPickup() {
        return timeToPickup;
    }

    public void setMessageToDriver(String messageToDriver) {
        this.messageToDriver = messageToDriver;
    }

    public void setTimeToPickup(String timeToPickup) {
        this.timeToPickup = timeToPickup;
    }

    @Override
    public String toString() {
        // Called from SoftLockMessage.toString, which nests this text inside its own output.
        return "SoftLockZoneConfig [timeToPickup = " + timeToPickup + ", messageToDriver = " + messageToDriver + "]";
    }
}

/*
 * Holds an allowed count and a time to live as ints, both zero when unset.
 */
package com.lorvinor.oladriver.communication.response;

public class IntripOutstationAudio {

    public int count; // allowed count
    public int ttl;   // time to live

    @Override
    public String toString() {
        return "IntripOutstationAudio [count=" + count + ", ttl=" + ttl + "]";
    }

}

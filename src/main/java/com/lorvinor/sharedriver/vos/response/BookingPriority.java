/*
 * Pairs a booking krn with a priority type and defines equality over both.
 */
package com.lorvinor.sharedriver.vos.response;

public class BookingPriority {
    public String krn;
    public String type;
    @Override
    public boolean equals(Object o){

        // Both krn and type are compared ignoring case, so ("K1", "HIGH") equals ("k1", "high").
        BookingPriority priority = (BookingPriority)o;
        if (this.krn.equalsIgnoreCase(priority.krn) &&
                this.type.equalsIgnoreCase(priority.type))
            return true;
        else
            return false;
    }

    public BookingPriority(String krn, String type) {
        this.krn = krn;
        this.type = type;
    }
}

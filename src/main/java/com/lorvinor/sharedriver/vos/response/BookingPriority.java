/*
 * Holds a krn/type pair whose equality and hash both ignore letter case, so pairs differing only
 * in case match in hash-based collections.
 */
package com.lorvinor.sharedriver.vos.response;

public class BookingPriority {
    public String krn;
    public String type;
    @Override
    public boolean equals(Object o){

        BookingPriority priority = (BookingPriority)o;
        if (this.krn.equalsIgnoreCase(priority.krn) &&
                this.type.equalsIgnoreCase(priority.type))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        return 31 * caseInsensitiveHash(krn) + caseInsensitiveHash(type);
    }

    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Folding through upper then lower case mirrors equalsIgnoreCase's per-char
            // comparison, so equal pairs hash equally; e.g. "AB" and "ab" both give 31*97+98=3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    public BookingPriority(String krn, String type) {
        this.krn = krn;
        this.type = type;
    }
}

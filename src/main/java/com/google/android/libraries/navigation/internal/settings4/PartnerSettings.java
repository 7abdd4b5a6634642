/*
 * Reads partner settings as strings through SettingsQuery.queryValue against a fixed partner
 * content URI and applies caller defaults. getString returns the raw value, or the default when
 * the query yields null, and getInt additionally parses that value as an int.
 */
package com.google.android.libraries.navigation.internal.settings4;

import android.content.ContentResolver;
import android.net.Uri;

public final class PartnerSettings extends SettingsQuery {
    private static final Uri partnerUri = Uri.parse("content://com.google.settings/partner");

    private static String getPartnerValue(ContentResolver contentResolver, String str) {
        return queryValue(contentResolver, partnerUri, str);
    }

    public static String getString(ContentResolver contentResolver, String str, String str2) {
        String partnerValue = getPartnerValue(contentResolver, str);
        // Only null falls back, so a stored empty string is returned as is rather than replaced by
        // the default.
        return partnerValue != null ? partnerValue : str2;
    }

    public static int getInt(ContentResolver contentResolver, String str, int i) {
        String partnerValue = getPartnerValue(contentResolver, str);
        // A missing or unparsable value yields the default argument.
        int value = i;
        if (partnerValue != null) {
            try {
                // Inputs like "12abc" or "3000000000" throw here and leave value at the default.
                value = Integer.parseInt(partnerValue);
            } catch (NumberFormatException unused) {
            }
        }
        // A stored "42" returns 42, but " 42" with a leading space makes parseInt throw, so the
        // default comes back.
        return value;
    }
}

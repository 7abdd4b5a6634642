package com.google.android.libraries.navigation.internal.support;

import android.text.TextUtils;

public final class TextUtil {

    /**
     * Null, or text without '\n', is returned unchanged. Otherwise the result is the text before
     * the first newline.
     */
    public static CharSequence firstLine(CharSequence charSequence) {
        int indexOf;
        if (charSequence == null || (indexOf = TextUtils.indexOf(charSequence, '\n')) < 0) {
            return charSequence;
        }
        return charSequence.subSequence(0, indexOf);
    }

    // Keeps only the first character and each character that starts a new word
    // (after '_' or at a lower-to-upper case change); the first is upper-cased, the rest lower-cased.
    public static String toPascalCase(String str) {
        StringBuilder sb = new StringBuilder();
        char c = '_';
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // Example: "fooBar_baz" gives "Fbb", and an empty string gives "".
            if (c != '_' && (!Character.isLowerCase(c) || !Character.isUpperCase(charAt))) {
                c = charAt;
            } else {
                sb.append(i == 0 ? Character.toUpperCase(charAt) : Character.toLowerCase(charAt));
                c = charAt;
            }
        }
        return sb.toString();
    }
}

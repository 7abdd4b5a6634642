/*
 * Contract for caches that report their size as text and drop part of their contents.
 */
package com.google.android.libraries.navigation.internal.cache;

public interface Trimmable {
    String describeSize();

    int trim(float fraction);
}

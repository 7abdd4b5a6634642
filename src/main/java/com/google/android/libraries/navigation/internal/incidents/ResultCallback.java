/*
 * Result notification with no data; implementers learn only that a result arrived.
 */
package com.google.android.libraries.navigation.internal.incidents;

public interface ResultCallback {
    void onResult();
}

/*
 * Callback interface that receives an error, given as a Marker2, through onError.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import com.google.android.libraries.navigation.internal.route2.Marker2;

public interface ErrorListener {
    void onError(Marker2 error);
}

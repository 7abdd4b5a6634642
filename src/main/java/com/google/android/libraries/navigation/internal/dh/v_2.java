/*
 * Callback with one no-argument method, run by s_2 after saving avoidances.
 */
package com.google.android.libraries.navigation.internal.dh;

public interface v_2 {
    void a();
}

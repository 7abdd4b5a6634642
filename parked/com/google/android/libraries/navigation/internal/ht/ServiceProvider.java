/*
 * Interface with one accessor, getService, returning a vt.e_2 instance.
 */
package com.google.android.libraries.navigation.internal.ht;

import com.google.android.libraries.navigation.internal.vt.e_2;

public interface ServiceProvider {
    e_2 getService();
}

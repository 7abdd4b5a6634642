/*
 * Holds the Service that the b_2 factory in this package provides.
 */
package com.google.android.libraries.navigation.internal.mg;

import android.app.Service;

public final class c_2 {
    public final Service a;
    public c_2(Service service) {
        this.a = service;
    }
}

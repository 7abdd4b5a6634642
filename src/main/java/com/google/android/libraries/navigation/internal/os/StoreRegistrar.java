/*
 * Its constructor accepts a data store and does nothing with it.
 */
package com.google.android.libraries.navigation.internal.os;

public class StoreRegistrar {
    public StoreRegistrar(DataStore dataStore) {
    }
}

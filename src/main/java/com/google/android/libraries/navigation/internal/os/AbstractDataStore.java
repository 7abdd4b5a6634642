/*
 * The constructor passes each new store to StoreRegistrar, whose constructor ignores it.
 */
package com.google.android.libraries.navigation.internal.os;

public abstract class AbstractDataStore implements DataStore {
    protected AbstractDataStore() {
        new StoreRegistrar(this);
    }
}

package com.lorvinor.sharedriver.store;

/** The app's local key-value store. */
public interface LocalStore {

    /** Drops everything stored. */
    void clear();
}

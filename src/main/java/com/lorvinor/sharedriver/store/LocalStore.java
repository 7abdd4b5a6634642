package com.lorvinor.sharedriver.store;

/** The app's local key-value store. */
public interface LocalStore {

    /** Drops everything stored. */
    void clear();

    /** Starts a set of changes, written together by commit(). */
    Transaction beginTransaction();

    /** Changes to the store, written together. */
    interface Transaction {

        /** Drops what is stored for one user. */
        Transaction deleteUser(String userId);

        void commit();
    }
}

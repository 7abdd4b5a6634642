/*
 * Key-addressed byte storage, implemented here by DataFileCache and MemoryDataStore.
 */
package com.google.android.libraries.navigation.internal.os;

public interface DataStore {
    int write(byte[] bArr, String str);

    boolean delete(String str);

    byte[] read(String str);
}

/*
 * Holds byte arrays in memory keyed by string. Delete, write and read are synchronized on the
 * instance, so calls from different threads do not interleave.
 */
package com.google.android.libraries.navigation.internal.os;

import java.util.HashMap;

public final class MemoryDataStore implements DataStore {
    private HashMap<String, byte[]> entries;

    public MemoryDataStore() {
        new HashMap();
        this.entries = new HashMap();
    }

    @Override
    public final synchronized boolean delete(String str) {
        if (!this.entries.containsKey(str)) {
            return false;
        }
        this.entries.remove(str);
        return true;
    }

    @Override
    public final synchronized int write(byte[] bArr, String str) {
        if (bArr == null) {
            // A null payload is stored as an empty array, so write returns 0 and a later read
            // returns that array.
            bArr = new byte[0];
        }
        this.entries.put(str, bArr);
        return bArr.length;
    }

    @Override
    public final synchronized byte[] read(String str) {
        return this.entries.get(str);
    }
}

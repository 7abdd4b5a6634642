package com.google.android.gms.vision;

import android.util.SparseArray;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Maps integer keys to sequential integer ids and back.
 */
@VisibleForTesting
public final class zzc {
    // Next id to hand out, shared by all instances.
    private static int zzau;
    /**
     * The lock is static because the counter is shared by every instance.
     */
    private static final Object lock = new Object();
    // Ids by key.
    private SparseArray<Integer> zzav = new SparseArray<>();
    // Keys by id.
    private SparseArray<Integer> zzaw = new SparseArray<>();

    /**
     * Returns the id already mapped to key; otherwise assigns the next shared id and records both
     * directions.
     */
    public final int zzb(int key) {
        synchronized (lock) {
            Integer existing = this.zzav.get(key);
            if (existing != null) {
                return existing.intValue();
            } else {
                int id = zzau;
                zzau = id + 1;
                this.zzav.append(key, Integer.valueOf(id));
                this.zzaw.append(id, Integer.valueOf(key));
                return id;
            }
        }
    }

    public final int zzc(int id) {
        int intValue;
        synchronized (lock) {
            // Throws NullPointerException for an id this instance never issued.
            intValue = this.zzaw.get(id).intValue();
        }
        return intValue;
    }
}

/*
 * Serves values from a key-value store and queues callbacks for keys that are not there yet, until
 * deliver stores the value and notifies them. request reads the store without locking, then reads
 * it again under the callbacks lock. deliver stores the value before taking that lock. So a
 * request racing a delivery either sees the value or has its callback registered before the
 * notification loop runs. Callbacks run on the caller's thread, and in deliver they run while the
 * lock is held.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class AsyncCache<K, V> {
    /**
     * Pending callbacks per key. This map is guarded by its own monitor, and an entry exists only
     * while its key awaits a delivery.
     */
    private final Map<K, Collection<ResultCallback<K, V>>> callbacks = new HashMap<>();
    public final KeyValueStore<K, V> store;

    public AsyncCache(KeyValueStore<K, V> store) {
        this.store = store;
    }

    public final void request(K key, ResultCallback<K, V> callback) {
        V value = this.store.get(key);
        if (value != null) {
            callback.onResult(key, value);
            return;
        }
        synchronized (this.callbacks) {
            // Reads again under the lock because deliver may have stored the value and finished
            // notifying after the first read; without this, the callback would be queued with
            // nothing left to call it.
            value = this.store.get(key);
            if (value != null) {
                callback.onResult(key, value);
                return;
            }
            Collection<ResultCallback<K, V>> callbacks = this.callbacks.get(key);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                this.callbacks.put(key, callbacks);
            }
            callbacks.add(callback);
        }
    }

    public final void deliver(K key, V value) {
        this.store.put(key, value);
        synchronized (this.callbacks) {
            if (this.callbacks.containsKey(key)) {
                for (ResultCallback<K, V> callback : this.callbacks.get(key)) {
                    callback.onResult(key, value);
                }
                // Dropping the entry after notifying means each queued callback is called once,
                // and a later deliver for the same key finds no callbacks.
                this.callbacks.remove(key);
            }
        }
    }
}

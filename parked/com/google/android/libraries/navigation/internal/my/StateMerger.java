/*
 * Holds a cache state that is loaded from a settings store when constructed, and merges incoming
 * states into it by an integer key taken from each entry. When both states hold a key, the entry
 * with the higher version is kept. After each merge the result is written back to the store.
 * mergeState is synchronized, so two merges cannot interleave between building the result and
 * publishing it.
 */
package com.google.android.libraries.navigation.internal.my;

import com.google.android.libraries.navigation.internal.aav.ck_2;
import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.cachestate.CacheEntry;
import com.google.android.libraries.navigation.internal.cachestate.CacheState;
import com.google.android.libraries.navigation.internal.storage.SettingsKeys;
import com.google.android.libraries.navigation.internal.storage.SettingsStore;

import java.util.Iterator;
import java.util.Map;

public final class StateMerger {
   private final SettingsStore channel;
   public CacheState state;

   StateMerger(SettingsStore settingsStore) {
      // The state starts as the default instance and is replaced by the saved state when the
      // settings store holds one.
      CacheState initial = this.state = CacheState.DEFAULT_INSTANCE;
      this.channel = settingsStore;
      // A null result means nothing was read, so the default instance set above stays.
      CacheState stored = settingsStore.read(SettingsKeys.CACHE_STATE, (cr) initial.a(av.h_2.g, null), null);
      if (stored != null) {
         this.state = stored;
      }
   }

   /**
    * Maps each entry by the integer key that ValueExtractor takes from it, so that both loops can
    * look entries up by key.
    */
   private static ei_2<Integer, CacheEntry> indexOf(CacheState cacheState) {
      return ck_2.a(cacheState.entries).b(ValueExtractor.INSTANCE);
   }

   public final synchronized void mergeState(CacheState update) {
      ei_2<Integer, CacheEntry> current = indexOf(this.state);
      ei_2<Integer, CacheEntry> incoming = indexOf(update);
      CacheState.Builder builder = (CacheState.Builder) CacheState.DEFAULT_INSTANCE.s();

      // For ids in both states the entry with the higher version wins.
      Iterator<Map.Entry<Integer, CacheEntry>> iterator = current.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<Integer, CacheEntry> entry = iterator.next();
         if (!incoming.containsKey(entry.getKey())) {
            builder.add(entry.getValue());
         } else {
            CacheEntry other = incoming.get(entry.getKey());
            // Ties keep the current entry. If the current version is 3, an incoming 3 keeps the
            // current entry and an incoming 4 replaces it.
            if (other.version <= entry.getValue().version) {
               builder.add(entry.getValue());
            } else {
               builder.add(other);
            }
         }
      }

      // Entries only present in the update are added as they are.
      iterator = incoming.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<Integer, CacheEntry> entry = iterator.next();
         if (!current.containsKey(entry.getKey())) {
            builder.add(entry.getValue());
         }
      }

      // The new state is assigned before publishing, so the store receives the merged result.
      this.state = (CacheState) builder.t();
      this.publishState();
   }

   private final void publishState() {
      // Saves the state under the key the constructor reads, so a later instance starts from it.
      this.channel.put(SettingsKeys.CACHE_STATE, this.state);
   }
}

/*
 * Collects integer signals grouped by ClientPlatform and returns them all as one immutable list.
 * putSignals appends, keeping duplicates and per-platform order; getSignals copies the current
 * values.
 */
package com.google.android.libraries.navigation.internal.clientsignals;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.List;

public final class ClientSignalStore {
   private final ListMultimap<ClientPlatform, Integer> clientSignals = ArrayListMultimap.create();

   public final void putSignals(ClientPlatform platform, List<Integer> signals) {
      this.clientSignals.putAll(platform, signals);
   }

   public final ImmutableList<Integer> getSignals() {
      return ImmutableList.copyOf(this.clientSignals.values());
   }
}

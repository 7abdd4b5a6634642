package com.google.android.libraries.navigation.internal.clientsignals;

import com.google.android.libraries.navigation.internal.aav.av;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.jc_2;

import java.util.List;

/**
 * Holds lists of Integer signals keyed by ClientPlatform.
 */
public final class ClientSignalStore {
   private final jc_2<ClientPlatform, Integer> clientSignals = new av<>();

   public final void putSignals(ClientPlatform platform, List<Integer> signals) {
      this.clientSignals.b(platform, signals);
   }

   public final ea_2<Integer> getSignals() {
      return ea_2.a(this.clientSignals.q());
   }
}

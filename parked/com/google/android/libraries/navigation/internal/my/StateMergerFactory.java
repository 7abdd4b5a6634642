/*
 * Creates a new StateMerger on every a() call, passing it the SettingsStore fetched from the
 * stored source at that moment. The constructor is private, so instances come from of.
 */
package com.google.android.libraries.navigation.internal.my;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.storage.SettingsStore;

public final class StateMergerFactory implements f_2 {
   private final com.google.android.libraries.navigation.internal.ahm.a_2<SettingsStore> provider;

   private StateMergerFactory(com.google.android.libraries.navigation.internal.ahm.a_2<SettingsStore> provider) {
      this.provider = provider;
   }

   public static StateMergerFactory of(com.google.android.libraries.navigation.internal.ahm.a_2<SettingsStore> provider) {
      return new StateMergerFactory(provider);
   }

   private static StateMerger create(SettingsStore settingsStore) {
      return new StateMerger(settingsStore);
   }

   /**
    * Declared as Object to match f_2; the result is always a StateMerger.
    */
   @Override
   public final Object a() {
      return this.provideStateMerger();
   }

   private final StateMerger provideStateMerger() {
      return create(this.provider.a());
   }
}

package com.google.android.libraries.navigation.internal.clientsignals;

import com.google.android.libraries.navigation.internal.agm.f_2;

/**
 * Returns a new, empty ClientSignalStore on every a() call.
 */
public final class ClientSignalStoreFactory implements f_2 {
   @Override
   public final Object a() {
      return new ClientSignalStore();
   }
}

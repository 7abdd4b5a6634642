package com.google.android.libraries.navigation.internal.clientsignals;

import dagger.internal.Factory;

/**
 * Returns a new, empty ClientSignalStore on every get() call.
 */
public final class ClientSignalStoreFactory implements Factory {
   @Override
   public final Object get() {
      return new ClientSignalStore();
   }
}

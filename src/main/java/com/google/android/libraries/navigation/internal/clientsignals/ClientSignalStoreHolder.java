package com.google.android.libraries.navigation.internal.clientsignals;

public final class ClientSignalStoreHolder {
   /**
    * One shared factory. Its get() still returns a new store each time.
    */
   public static final ClientSignalStoreFactory store = new ClientSignalStoreFactory();
}

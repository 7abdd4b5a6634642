package com.google.android.libraries.navigation.internal.clientsignals;

public final class ClientSignalStoreHolder {
   /**
    * One shared factory. Its a() still returns a new store each time.
    */
   public static final ClientSignalStoreFactory store = new ClientSignalStoreFactory();
}

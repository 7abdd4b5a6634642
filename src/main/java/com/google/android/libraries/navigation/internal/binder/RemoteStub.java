/*
 * Serves as a Binder base on the receiving side, registering itself under a descriptor and routing
 * incoming calls. onTransact first lets handleBaseTransaction pass high codes to Binder and check
 * the interface token on the rest. Calls that pass go to interceptTransact, which subclasses
 * override and which returns false here.
 */
package com.google.android.libraries.navigation.internal.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
   private static RemoteService remoteService;

   public RemoteStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   // Codes above the last user transaction go to the base Binder; all others must carry this interface's token.
   private final boolean handleBaseTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code > 16777215) {
         return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(this.getInterfaceDescriptor());
      // enforceInterface throws SecurityException on a token mismatch; returning false afterwards
      // lets onTransact go on to interceptTransact.
      return false;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (this.handleBaseTransaction(code, data, reply, flags)) {
         return true;
      } else {
         return this.interceptTransact(code, data, reply);
      }
   }

   public boolean interceptTransact(int code, Parcel data, Parcel reply) throws RemoteException {
      return false;
   }
}

/*
 * Wraps an IBinder on the calling side, stamping each outgoing Parcel with an interface descriptor
 * and sending transactions. Callers get a Parcel from obtainData, write arguments, then pass it to
 * one of three send methods. Each of those methods recycles the data Parcel afterwards, so it must
 * not be reused. transactForReply hands its reply to the caller, who must recycle it.
 */
package com.google.android.libraries.navigation.internal.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
   private final String descriptor;
   private final IBinder remote;

   public RemoteProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   public final Parcel obtainData() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }

   public final void transactAndRecycle(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }

   }

   /**
    * Flag 1 is IBinder.FLAG_ONEWAY: there is no reply Parcel and no remote exception to read.
    */
   public final void transactOneWay(int code, Parcel data) throws RemoteException {
      try {
         this.remote.transact(code, data, null, 1);
      } finally {
         data.recycle();
      }
   }

   public final Parcel transactForReply(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }
}

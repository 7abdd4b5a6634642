/*
 * Sends session calls across a binder and reads no reply: sendMessage writes a byte array as
 * transaction 1 and setCallback writes a binder as transaction 2, both through c.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.libraries.navigation.internal.binder.b_2;

public final class AppIntegrationSessionProxy extends b_2
    implements AppIntegrationSession {
  AppIntegrationSessionProxy(IBinder remote) {
    super(remote, "com.google.android.libraries.assistant.appintegration.shared.aidl.IAppIntegrationSession");
  }

  @Override
  public final void sendMessage(byte[] sessionMessage) throws RemoteException {
    Parcel request = h_();
    request.writeByteArray(sessionMessage);
    c(1, request);
  }

  @Override
  public final void setCallback(IBinder sessionCallback) throws RemoteException {
    Parcel request = h_();
    // Unlike createSession, the callback travels here as a raw IBinder rather than as a typed
    // interface.
    request.writeStrongBinder(sessionCallback);
    c(2, request);
  }
}

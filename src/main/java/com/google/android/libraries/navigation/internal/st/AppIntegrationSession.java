/*
 * Binder interface for an open session: sendMessage passes raw bytes to it, and setCallback hands
 * it a callback binder.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppIntegrationSession extends IInterface {
  void sendMessage(byte[] sessionMessage) throws RemoteException;
  void setCallback(IBinder sessionCallback) throws RemoteException;
}

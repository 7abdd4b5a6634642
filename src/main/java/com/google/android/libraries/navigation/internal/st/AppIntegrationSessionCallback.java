/*
 * Binder interface with one method, onMessage, which receives each message as a byte array.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppIntegrationSessionCallback extends IInterface {
  void onMessage(byte[] sessionMessage) throws RemoteException;
}

/*
 * Binder interface whose createSession takes a name and a callback and returns an
 * AppIntegrationSession.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.IInterface;
import android.os.RemoteException;

public interface AppIntegrationService extends IInterface {
  AppIntegrationSession createSession(String sessionName, AppIntegrationSessionCallback sessionCallback)
      throws RemoteException;
}

/*
 * Receives callback transactions for subclasses that implement onMessage; the dispatch method
 * reads a byte array from transactions with code 1 and passes it to onMessage.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.libraries.navigation.internal.binder.a_2;

public abstract class AppIntegrationSessionCallbackStub extends a_2
    implements AppIntegrationSessionCallback {
  public AppIntegrationSessionCallbackStub() {
    super("com.google.android.libraries.assistant.appintegration.shared.aidl.IAppIntegrationSessionCallback");
  }

  // Dispatches an incoming transaction; only code 1 (message delivery) is handled.
  @Override
  protected final boolean a(int code, Parcel request, Parcel response)
      throws RemoteException {
    switch (code) {
      case 1:
        onMessage(request.createByteArray());
        // True marks code 1 as handled; nothing is written to the response parcel, so the caller
        // gets no reply data.
        return true;

      default:
        return false;
    }
  }
}

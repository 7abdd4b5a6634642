/*
 * Sends service calls across a binder: createSession writes the session name and the callback into
 * a request parcel, issues it as transaction code 1, and turns the binder read from the reply into
 * an AppIntegrationSession.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.libraries.navigation.internal.binder.b_2;
import com.google.android.libraries.navigation.internal.binder.d_2;

public final class AppIntegrationServiceProxy extends b_2
    implements AppIntegrationService {
  AppIntegrationServiceProxy(IBinder remote) {
    super(remote, "com.google.android.libraries.assistant.appintegration.shared.aidl.IAppIntegrationService");
  }

  @Override
  public final AppIntegrationSession createSession(String sessionName, AppIntegrationSessionCallback sessionCallback)
      throws RemoteException {
    Parcel request = h_();
    // The name is written before the callback, and the receiving side must read them in that same
    // order.
    request.writeString(sessionName);
    d_2.a(request, sessionCallback);
    Parcel response = a(1, request);
    AppIntegrationSession responseValue = AppIntegrationSessionStub.asInterface(response.readStrongBinder());
    response.recycle();
    return responseValue;
  }
}

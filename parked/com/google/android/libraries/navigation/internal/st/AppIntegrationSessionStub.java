/*
 * Turns a raw IBinder into an AppIntegrationSession, returning an object in this process when the
 * binder offers one under the session descriptor, otherwise an AppIntegrationSessionProxy.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.IBinder;
import android.os.IInterface;
import com.google.android.libraries.navigation.internal.binder.a_2;

public abstract class AppIntegrationSessionStub extends a_2
    implements AppIntegrationSession {
  protected AppIntegrationSessionStub() {
    super(null);
  }

  public static AppIntegrationSession asInterface(IBinder binder) {
    // A null binder gives null, which also reaches createSession callers when the reply holds no
    // binder.
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.assistant.appintegration.shared.aidl.IAppIntegrationSession");
    if (localInterface instanceof AppIntegrationSession) {
      return (AppIntegrationSession) localInterface;
    }
    return new AppIntegrationSessionProxy(binder);
  }
}

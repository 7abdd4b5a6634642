/*
 * Turns a raw IBinder into an AppIntegrationService, returning an object in this process when the
 * binder offers one under the service descriptor and otherwise wrapping the binder in
 * AppIntegrationServiceProxy.
 */
package com.google.android.libraries.navigation.internal.st;

import android.os.IBinder;
import android.os.IInterface;
import com.google.android.libraries.navigation.internal.binder.a_2;

public abstract class AppIntegrationServiceStub extends a_2
    implements AppIntegrationService {
  protected AppIntegrationServiceStub() {
    super(null);
  }

  public static AppIntegrationService asInterface(IBinder binder) {
    // A null binder gives null, not a proxy, so callers must check the result.
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.assistant.appintegration.shared.aidl.IAppIntegrationService");
    if (localInterface instanceof AppIntegrationService) {
      return (AppIntegrationService) localInterface;
    }
    return new AppIntegrationServiceProxy(binder);
  }
}

/*
 * Defines the client side of one bidirectional-streaming call, StartSession. getStartSessionMethod
 * builds the call definition on first use and caches it; newStub hands AppIntegrationStubFactory
 * and a channel to a_2.a to get an AppIntegrationStub. Each startSession call on that stub fetches
 * the cached definition and opens a stream with it.
 */
package com.google.android.libraries.navigation.internal.su;

import com.google.android.libraries.navigation.internal.agp.cj_2;
import com.google.android.libraries.navigation.internal.agp.j_2;
import com.google.android.libraries.navigation.internal.agp.l_2;
import com.google.android.libraries.navigation.internal.ahb.a_2;
import com.google.android.libraries.navigation.internal.ahb.f_2;
import com.google.android.libraries.navigation.internal.ahb.k;

public final class AppIntegrationGrpc {
  /**
   * Null until the first getStartSessionMethod call; volatile so that threads reading without the
   * lock see the value written under the lock fully built.
   */
  private static volatile cj_2<StartSessionRequest, StartSessionResponse> getStartSessionMethod;

  private AppIntegrationGrpc() {
  }

  public static AppIntegrationStub newStub(l_2 channel) {
    return a_2.a(new AppIntegrationStubFactory(), channel);
  }

  public static cj_2<StartSessionRequest, StartSessionResponse> getStartSessionMethod() {
    cj_2<StartSessionRequest, StartSessionResponse> methodDescriptor = getStartSessionMethod;
    // Double-checked locking: the unlocked read serves the common case, and the second read inside
    // the class lock keeps two threads from both building a definition.
    if (methodDescriptor == null) {
      synchronized (AppIntegrationGrpc.class) {
        methodDescriptor = getStartSessionMethod;
        if (methodDescriptor == null) {
          cj_2.b_2 builder = cj_2.a((cj_2.a_2) null, (cj_2.a_2) null);
          builder.c = cj_2.c_2.BIDI_STREAMING;
          builder.d = cj_2.a("java.com.google.android.libraries.assistant.appintegration.shared.grpc.AppIntegrationService",
              "StartSession");
          builder.e = true;
          builder.a = com.google.android.libraries.navigation.internal.aha.c_2.a(StartSessionRequest.DEFAULT_INSTANCE);
          builder.b = com.google.android.libraries.navigation.internal.aha.c_2.a(StartSessionResponse.DEFAULT_INSTANCE);
          methodDescriptor = builder.a();
          // Stored only after it is fully built, so a reader outside the lock never sees a
          // half-configured value.
          getStartSessionMethod = methodDescriptor;
        }
      }
    }
    return methodDescriptor;
  }

  public static final class AppIntegrationStub extends a_2 {
    // The byte parameter only distinguishes this constructor; its value is ignored.
    AppIntegrationStub(l_2 channel, j_2 callOptions, byte unused) {
      super(channel, callOptions);
    }

    @Override
    protected final com.google.android.libraries.navigation.internal.ahb.b_2 a(l_2 channel, j_2 callOptions) {
      return new AppIntegrationStub(channel, callOptions, (byte) 0);
    }

    /**
     * The argument is typed for StartSessionResponse and the result for StartSessionRequest, so
     * responses come in through the passed object and requests go out through the returned one.
     */
    public final k<StartSessionRequest> startSession(k<StartSessionResponse> clientResponseObserver) {
      return f_2.a(a.a(AppIntegrationGrpc.getStartSessionMethod(), b), clientResponseObserver);
    }
  }
}

/*
 * Builds an AudioSession each time get() is called. The Clock is fetched from the wrapped provider
 * on every call and passed to SessionBuilder.build, and the result goes through
 * ProvisionChecks.checkNotNull before it is returned as a plain Object through the Factory
 * interface. No session is cached here.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import com.google.android.libraries.navigation.internal.audiosession.AudioSession;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.ProvisionChecks;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class AudioSessionProvider implements Factory {
  private final Provider2<Clock> sessionSource;

  private AudioSessionProvider(Provider2<Clock> sessionSource) {
    this.sessionSource = sessionSource;
  }

  public static AudioSessionProvider create(Provider2<Clock> sessionSource) {
    return new AudioSessionProvider(sessionSource);
  }

  private static AudioSession buildSession(Clock clock) {
    return ProvisionChecks.checkNotNull(SessionBuilder.build(clock));
  }

  @Override
  public final Object get() {
    return createSession();
    }

  private final AudioSession createSession() {
    return buildSession(sessionSource.get());
  }
}

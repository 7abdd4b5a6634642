package com.google.android.libraries.navigation.internal.jo;

/** Public entry for the notification backoff feature. */
public final class h_2 implements com.google.android.libraries.navigation.internal.jp.d_2 {

  h_2(
      com.google.android.libraries.navigation.internal.jp.c_2 controller,
      com.google.android.libraries.navigation.internal.jq.a_2 store,
      com.google.android.libraries.navigation.internal.sw.a_2 clock) {
    // Traces the construction; an error from closing the trace is attached to a construction error.
    com.google.android.libraries.navigation.internal.oa.e_2 t =
        com.google.android.libraries.navigation.internal.oa.d_2.a("NotificationBackoffControllerImpl.<init>");
    try {
      new a_2(clock);
    } catch (Throwable error) {
      if (t != null) {
        try {
          t.close();
        } catch (Throwable closeError) {
          com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
        }
      }
      // Rethrows the original error so that a failure in close does not hide it.
      throw error;
    }
    if (t != null) {
      // On the success path, an error from close propagates to the caller.
      t.close();
    }
  }
}

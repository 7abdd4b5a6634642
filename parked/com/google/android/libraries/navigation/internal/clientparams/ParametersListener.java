/*
 * Listens for a parameters response and, on success, asks the manager to fetch parameters again
 * for the locale it was built with, through ClientParametersManagerImpl.fetchParameters.
 * applyParameters sends one through the event service when refresh on start is set, no server
 * override is configured, and the feature flag is off.
 */
package com.google.android.libraries.navigation.internal.clientparams;

import com.google.android.libraries.navigation.internal.paramsproto.ParametersRequest;
import com.google.android.libraries.navigation.internal.responses.ParametersResponse;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;

import java.util.Locale;

/** A listener that re-fetches parameters after a successful response. */
final class ParametersListener
    implements ResponseListener<
          ParametersRequest, ParametersResponse> {
  private final ClientParametersManagerImpl manager;
  private final Locale locale;

  ParametersListener(ClientParametersManagerImpl manager, Locale locale) {
    this.manager = manager;
    this.locale = locale;
  }

  private final void refreshParameters() {
    manager.fetchParameters(null, locale, null);
  }

  @Override
  public final void onSuccess(Request2<ParametersRequest, ParametersResponse> request, ParametersResponse result) {
    refreshParameters();
  }

  /**
   * A failed response triggers no fetch.
   */
  @Override
  public final void onFailure(Request2<ParametersRequest, ParametersResponse> request, RequestError error) {}
}

package com.google.android.libraries.navigation.internal.toolbox;

import org.apache.http.client.HttpClient;

/**
 * An {@link HttpStack} that wraps an {@link HttpClient}.
 *
 * @deprecated Use an {@link HttpStackAdapter} instead.
 */
@Deprecated
public final class HttpClientStack implements HttpStack {

  /**
   * Held for the life of the stack. Volley2 builds one only below SDK 9.
   */
  private final HttpClient httpClient;

  public HttpClientStack(HttpClient client) {
    httpClient = client;
  }
}

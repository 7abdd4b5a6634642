package com.google.android.libraries.navigation.internal.locationtracking;

import com.google.android.libraries.navigation.internal.agn.l_2;
import com.google.android.libraries.navigation.internal.agn.m_2;

/** Simple RPC client wrapper that is responsible for making an authorized call. */
public interface RpcClient extends AutoCloseable {
  /**
   * Makes an authorized call.
   *
   * @param request the request data to be sent.
   * @param timeout the max amount of time in milliseconds to wait for the request to succeed.
   * @param token the token to use for authorization.
   */
  m_2 query(l_2 request, long timeout, String token);

  /**
   * Redeclared without a throws clause, so callers can close the client without handling a checked
   * exception.
   */
  @Override
  void close();
}

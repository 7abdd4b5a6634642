/*
 * Sends an l_2 request to the host given at construction and returns the m_2 result. When a token
 * is given, the call carries an "Authorization: Bearer <token>" header and an X-Goog-FieldMask
 * header of "last_location". The channel and stub are built once in the constructor and shared by
 * every query until close.
 */
package com.google.android.libraries.navigation.internal.locationtracking;

import com.google.android.libraries.navigation.internal.agn.l_2;
import com.google.android.libraries.navigation.internal.agn.m_2;
import com.google.android.libraries.navigation.internal.agn.p_2;
import com.google.android.libraries.navigation.internal.agp.cb_2;
import com.google.android.libraries.navigation.internal.agp.cc_2;
import com.google.android.libraries.navigation.internal.agp.ch_2;
import com.google.android.libraries.navigation.internal.ahb.j_2;

import java.util.concurrent.TimeUnit;

/**
 * RPC client that uses a bearer token for authentication.
 */
public final class AuthorizedRpcClient implements RpcClient {

  /** Authorization header key. */
  private static final ch_2.g_2<String> AUTHORIZATION_KEY =
      ch_2.g_2.a("Authorization", ch_2.b);

  /** Field mask header key. */
  private static final ch_2.g_2<String> FIELD_MASK_KEY =
      ch_2.g_2.a("X-Goog-FieldMask", ch_2.b);

  private final cb_2 channel;
  private final p_2.a_2 stub;

  public AuthorizedRpcClient(String host) {
    channel = cc_2.a().a(host).b();
    stub = p_2.a(channel);
  }

  @Override
  public m_2 query(l_2 request, long timeoutMillis, String token) {
    ch_2 metadata = new ch_2();
    // With a null token neither header is added, so the field mask is also omitted and the
    // metadata stays empty.
    if (token != null) {
      metadata.a(AUTHORIZATION_KEY, "Bearer ".concat(token));
      metadata.a(FIELD_MASK_KEY, "last_location");
    }
    // The timeout is applied separately to each call, in milliseconds.
    return j_2.a(stub, metadata).a(timeoutMillis, TimeUnit.MILLISECONDS).a(request);
  }

  @Override
  public void close() {
    // Close the channel.
    if (channel != null) {
      channel.c();
    }
  }
}

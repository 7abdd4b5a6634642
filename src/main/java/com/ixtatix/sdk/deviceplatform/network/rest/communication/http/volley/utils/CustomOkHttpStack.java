/*
 * Builds an OkHttpClient that uses the caller's SSL socket factory and pins server public keys,
 * and keeps it in a Volley HurlStack subclass. The public Context constructor builds the client
 * through getOkHttpClient, which gets its pins from getCertificatePinner based on the app flavour
 * read from SdkManager, so SdkManager must already be set up before construction.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.security.PublicKeyManager;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

public class CustomOkHttpStack extends HurlStack {

  private final OkHttpClient httpClient;

  private static final String TAG = "[SdkVolley]";

  public CustomOkHttpStack(Context context,SSLSocketFactory socketFactory) {
    this(getOkHttpClient(context,socketFactory));
  }

  /**
   * Flavour 1 gets two pins for the staging host, and any other value gets two pins for the
   * production host. A connection to a pinned host passes only if its certificate chain matches
   * one of that host's pins.
   */
  private static CertificatePinner getCertificatePinner() {
    // App flavour 1 is the staging build
    if (SdkManager.getInstance().getAppConfig().getAppFlavour() == 1) {

      TestLogger.log("getCertificatePinner : STAGING");

      return new CertificatePinner.Builder()
          .add("auth.staging.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
          .add("auth.staging.example", "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
          .build();
    } else {

      TestLogger.log("getCertificatePinner :PRODUCTION ");

      return new CertificatePinner.Builder()
          .add("api.production.example", "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=")
          .add("api.production.example", "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=")
          .build();
    }

  }

  private static OkHttpClient getOkHttpClient(Context context,SSLSocketFactory socketFactory) {

    // PublicKeyManager serves as the trust manager for the given socket factory
    return new OkHttpClient.Builder()
        .sslSocketFactory(socketFactory, new PublicKeyManager())
        .certificatePinner(getCertificatePinner())
        .build();
  }

  public CustomOkHttpStack(OkHttpClient client) {
    // A null client is rejected with a NullPointerException that carries this message.
    this.httpClient = Objects.requireNonNull(client, "Client must not be null.");
  }

}

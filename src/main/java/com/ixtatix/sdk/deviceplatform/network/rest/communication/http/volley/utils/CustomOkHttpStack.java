/*
 * Volley network stack that sends requests through OkHttp instead of HttpURLConnection. The short
 * constructor builds a client from the given socket factory, with PublicKeyManager as trust
 * manager and a certificate pinner chosen by the app flavour from SdkManager. The other
 * constructor takes any ready client. Each call to executeRequest makes a copy of that client with
 * the request's timeout, converts the Volley request to an OkHttp one, runs it blocking, and wraps
 * the reply as a Volley HttpResponse.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.security.PublicKeyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public class CustomOkHttpStack extends HurlStack {

  /**
   * Base client that holds the socket factory, trust manager and pinner; it is never changed, only
   * copied per request.
   */
  private final OkHttpClient httpClient;

  private static final String TAG = "[SdkVolley]";

  public CustomOkHttpStack(Context context,SSLSocketFactory socketFactory) {
    this(getOkHttpClient(context,socketFactory));
  }

  /**
   * Each host gets two pins, and OkHttp accepts a connection when any pinned hash matches a
   * certificate in the verified chain, so one pin may change without breaking connections.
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

  /**
   * The pinner check runs on top of the trust manager's checks, so a connection must pass both.
   */
  private static OkHttpClient getOkHttpClient(Context context,SSLSocketFactory socketFactory) {

    // PublicKeyManager serves as the trust manager for the given socket factory
    return new OkHttpClient.Builder()
        .sslSocketFactory(socketFactory, new PublicKeyManager())
        .certificatePinner(getCertificatePinner())
        .build();
  }

  public CustomOkHttpStack(OkHttpClient client) {
    this.httpClient = Objects.requireNonNull(client, "Client must not be null.");
  }

  /** Volley's Request.Method codes GET (0) to PATCH (7), in order. */
  private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

  /**
   * Sends the request through the stored client, so its pinning and trust manager apply, with the
   * request's timeout. As in HurlStack, the request's headers win over the additional ones and a
   * Content-Type header over the body's type, only POST, PUT and PATCH carry the body, and a
   * header with no value is left out.
   */
  @Override
  public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
      throws IOException, AuthFailureError {
    // A per-request copy keeps the stored client unchanged; a 2500 ms request timeout gives 2500
    // ms for both connect and read.
    OkHttpClient client = httpClient.newBuilder()
        .connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
        .readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
        .build();
    Map<String, String> headers = new HashMap<>(additionalHeaders);
    // Applied second so request headers replace additional ones with the same key, e.g. Accept: a
    // then Accept: b sends b.
    headers.putAll(request.getHeaders());
    okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
    for (Map.Entry<String, String> header : headers.entrySet()) {
      if (header.getValue() != null) {
        builder.addHeader(header.getKey(), header.getValue());
      }
    }
    RequestBody body = null;
    int method = request.getMethod();
    if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.PATCH) {
      byte[] content = request.getBody();
      String contentType = request.getBodyContentType();
      // A null body becomes an empty one; the media type is dropped when an explicit Content-Type
      // header exists, so the body's type does not replace it.
      body = RequestBody.create(content == null ? new byte[0] : content,
          contentType == null || headers.containsKey("Content-Type") ? null : MediaType.parse(contentType));
    }
    // The Volley method code indexes METHODS, e.g. PUT (2) maps to "PUT"; execute blocks the
    // calling thread.
    Response response = client.newCall(builder.method(METHODS[method], body).build()).execute();
    List<Header> responseHeaders = new ArrayList<>();
    // Copying by index keeps repeated header names as separate entries.
    for (int i = 0; i < response.headers().size(); i++) {
      responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
    }
    // The body stream is handed on unread, so the caller reads it.
    return new HttpResponse(response.code(), responseHeaders, (int) response.body().contentLength(),
        response.body().byteStream());
  }

}

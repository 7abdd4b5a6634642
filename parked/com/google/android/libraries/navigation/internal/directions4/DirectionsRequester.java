/*
 * Sends a ClientRequest to the server and routes the answer back to the caller's listener. In
 * fetch, the RequestOptions taken from NetworkServices are changed first: incognito is turned on
 * and the account is cleared. Next, a ClientInfo carrying the PROPERTY_GMM value is built, placed
 * in a new ClientRequest, and sent through the AsyncRequester from the same NetworkServices. The
 * caller's listener is wrapped in a RouteResultCallback, which reads loggerProvider through its
 * owner reference to record the request status.
 */
package com.google.android.libraries.navigation.internal.directions4;

import com.google.android.libraries.navigation.internal.client.ClientInfo;
import com.google.android.libraries.navigation.internal.client.ClientProperty;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.inject.LazyProvider;
import com.google.android.libraries.navigation.internal.netoptions.RequestOptions;
import com.google.android.libraries.navigation.internal.netservices.NetworkServices;
import com.google.android.libraries.navigation.internal.util.AsyncRequester;
import com.google.android.libraries.navigation.internal.util.ResponseListener;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.requesting.ServerRequester;
import com.google.android.libraries.navigation.internal.requestproto.ClientRequest;
import com.google.android.libraries.navigation.internal.requestproto.ClientResponse;

import java.util.concurrent.Executor;

/**
 * Implementation of {@link ServerRequester} that sends an incognito request carrying the client
 * info to the server and reports the result to the given listener.
 */
public final class DirectionsRequester implements ServerRequester {
  private final LazyProvider<NetworkServices> requestServiceProvider;
  /**
   * Read directly by RouteResultCallback through its owner reference whenever a request result
   * arrives.
   */
  public final LazyProvider<ClearcutController> loggerProvider;
  private final Executor executor;

  public DirectionsRequester(
      LazyProvider<NetworkServices> requestServiceProvider,
      Executor executor,
      LazyProvider<ClearcutController> loggerProvider) {
    this.requestServiceProvider = requestServiceProvider;
    this.executor = executor;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void fetch(ResponseListener<ClientRequest, ClientResponse> callback) {
    // The options object returned by NetworkServices is changed in place, and these fields are set
    // before send is called below.
    RequestOptions options = this.requestServiceProvider.get().getRequestOptions();
    options.incognito = true;
    options.account = null;

    AsyncRequester requester = this.requestServiceProvider.get().getRequester();

    ProtoMessage.Builder builder =
        (ClientRequest.Builder) ClientRequest.DEFAULT_INSTANCE.newBuilderForType();

    ClientInfo.Builder clientInfo =
        (ClientInfo.Builder) ClientInfo.DEFAULT_INSTANCE.newBuilderForType();
    ClientProperty clientApp = ClientProperty.PROPERTY_GMM;

    // If the builder was already built, copyOnWrite runs first, so the direct field writes below
    // go to a fresh instance and not to one already returned by build().
    if (clientInfo.isBuilt) {
      clientInfo.copyOnWrite();
      clientInfo.isBuilt = false;
    }

    ClientInfo messageInfo = (ClientInfo) clientInfo.instance;

    messageInfo.property = clientApp.value;
    // Marks the property field as present; 65536 is 1 << 16, so this sets bit 16 of the presence
    // bits.
    messageInfo.bitField0 |= 65536;

    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }

    ClientRequest request = (ClientRequest) builder.instance;

    ClientInfo rClientInfo = (ClientInfo) clientInfo.build();
    // getClass() throws NullPointerException if the built message is null, before it is stored in
    // the request.
    rClientInfo.getClass();
    request.clientInfo = rClientInfo;
    // Bit 0 of bitField0 records that clientInfo has been set.
    request.bitField0 |= 1;

    // The listener is wrapped so the status metric is recorded before the caller is notified; the
    // executor is handed to send unchanged.
    requester.send(
        (ClientRequest) builder.build(), new RouteResultCallback(this, callback), this.executor);
  }
}

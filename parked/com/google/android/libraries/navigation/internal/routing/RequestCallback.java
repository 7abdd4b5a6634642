package com.google.android.libraries.navigation.internal.routing;

import com.google.android.libraries.navigation.internal.callbacks.Marker2;

/** Callback handed to the route engine. */
final class RequestCallback implements Marker2 {

  RequestCallback(RouteRequester nanny, boolean isDeferred) {}
}

/*
 * Marker2 event with no fields; the constructor's options and time arguments are not kept.
 */
package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.protos.RouteTrafficOptions;

public final class TimeoutEvent implements Marker2 {

  public TimeoutEvent(RouteTrafficOptions options, long time) {}
}

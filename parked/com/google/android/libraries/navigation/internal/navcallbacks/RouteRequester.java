/*
 * Declares how route requests are issued and ended. requestRoute takes the requests with matching
 * route info, a snap mode, a timeout, the RouteCallback that receives the outcome, a BatchBuffer
 * for traces and a Startable lifecycle. abort and complete are the two ways to end a request.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import com.google.android.libraries.navigation.internal.proto.RoadSnapProto;
import com.google.android.libraries.navigation.internal.directions3.RouteRequest;
import com.google.android.libraries.navigation.internal.routeinfo.RouteInfo;

import java.util.List;

public interface RouteRequester {
    void abort();

    void requestRoute(
            List<RouteRequest> requests,
            List<RouteInfo> routeInfos,
            RoadSnapProto.Mode speedActual,
            long timeout,
            RouteCallback callback,
            BatchBuffer traceBuffer,
            Startable lifecycle);

    void complete();
}

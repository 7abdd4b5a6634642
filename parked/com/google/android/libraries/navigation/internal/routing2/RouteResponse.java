/*
 * Turns a RoadSnapRequest and an optional DirectionsResult into an immutable status, route group
 * and raw result. create fills a Builder through fillResponse, which stops early when the result
 * is missing, is unusable, or the request has fewer than two entities. Otherwise it converts
 * request entities into RouteRequest objects, fills in the origin for my-location entities,
 * converts waypoints to Viapoints, formats entities against matching routes, and builds one
 * Guidance per server route. Early returns keep the Builder's defaults, a SUCCESS status and the
 * empty route group, unless a status was set.
 */
package com.google.android.libraries.navigation.internal.routing2;

import android.content.Context;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.base.Function;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.commonproto.LatLngProto;
import com.google.android.libraries.navigation.internal.commonproto.TravelModeProto;
import com.google.android.libraries.navigation.internal.directions3.DirectionsResult;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.RouteGroup;
import com.google.android.libraries.navigation.internal.directions3.RouteRequest;
import com.google.android.libraries.navigation.internal.directions3.Viapoint;
import com.google.android.libraries.navigation.internal.directionsproto.EntityProto;
import com.google.android.libraries.navigation.internal.directionsproto.RouteStatusProto;
import com.google.android.libraries.navigation.internal.directionsproto.WaypointProto;
import com.google.android.libraries.navigation.internal.geoproto.GeoCommon;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RoadSnapRequest;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RouteOptionsProto;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RouteRequestProto;
import com.google.android.libraries.navigation.internal.route.RouteFormatter;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

import java.util.ArrayList;
import java.util.List;

/** Wrapper object on directions response. */
public class RouteResponse {

  private static final Logger2 LOGGER =
      Logger2.forName("com/google/android/libraries/navigation/internal/we/d");

  /** Directions route group for the request. */
  public final RouteGroup routes;

  /** Returned route status. */
  public final RouteStatusProto.Status status;

  /** Raw directions result from the server, or null. */
  public final DirectionsResult route;

  /**
   * Status and routes must be non-null, which the Builder defaults guarantee unless a caller sets
   * them to null; route may stay null.
   */
  RouteResponse(Builder builder) {
    status = Preconditions.checkNotNull(builder.status, "status");
    routes = Preconditions.checkNotNull(builder.routes, "routes");
    route = builder.route;
  }

  /** Returns whether this route response contains a successful status. */
  public final boolean isSuccess() {
    return status == RouteStatusProto.Status.SUCCESS;
  }

  /**
   * Factory method to build a response.
   *
   * @param request raw request from client.
   * @param startTime timestamp when request is issued.
   * @param route directions response from the server; can be {@code null}.
   * @param context the application context.
   * @param allowFallback whether fallback is allowed.
   * @param travelMode the request travel mode.
   */
  public static RouteResponse create(
      RoadSnapRequest request,
      long startTime,
      DirectionsResult route,
      Context context,
      boolean allowFallback,
      TravelModeProto.Mode travelMode) {
    Builder builder = new Builder();
    fillResponse(request, startTime, route, context, allowFallback, travelMode, builder);
    return builder.build();
  }

  /**
   * A missing origin, point or route request is replaced by its default instance, so a sparse
   * request still yields an array with one RouteRequest per entity. Unknown entity type numbers
   * are treated as ENTITY_TYPE_DEFAULT.
   */
  public static RouteRequest[] buildEntities(RoadSnapRequest request, Context context) {
    GeoCommon.LatLng2 origin = request.origin;
    if (origin == null) {
      origin = GeoCommon.LatLng2.DEFAULT_INSTANCE;
    }

    GeoCommon.Point point = origin.point;
    if (point == null) {
      point = GeoCommon.Point.DEFAULT_INSTANCE;
    }

    GeoLocation location = GeoLocation.fromPoint(point);
    RouteRequestProto routeRequest = request.routeRequest;
    if (routeRequest == null) {
      routeRequest = RouteRequestProto.DEFAULT_INSTANCE;
    }

    List<EntityProto> entityList = routeRequest.entities;
    RouteRequest entitiesProto[] = new RouteRequest[entityList.size()];
    for (int i = 0; i < entitiesProto.length; i++) {
      EntityProto entity = entityList.get(i);
      EntityProto.EntityType entityType = EntityProto.EntityType.forNumber(entity.entityType);
      if (entityType == null) {
        entityType = EntityProto.EntityType.ENTITY_TYPE_DEFAULT;
      }
      // Bit 8 marks an entity whose location is already set.
      boolean myLocationNeedsFix =
          entityType == EntityProto.EntityType.ENTITY_TYPE_MY_LOCATION
              && (entity.bitField0 & 8) == 0;
      // Only my-location entities without the flag get the origin's coordinates, so an entity that
      // already has a location keeps it.
      if (myLocationNeedsFix && location != null) {
        LatLngProto latLngProto = location.toProto();
        EntityProto.Builder entityBuilder =
            ((EntityProto.Builder) EntityProto.FACTORY.toBuilder(entity));
        // Follows the protobuf-lite builder pattern of copying an already built instance before
        // its fields are written directly.
        if (entityBuilder.isBuilt) {
          entityBuilder.copyOnWrite();
          entityBuilder.isBuilt = false;
        }
        EntityProto entityProto = (EntityProto) entityBuilder.instance;
        entityProto.location = latLngProto;
        // Sets the same flag tested above, so the rewritten entity is not patched again.
        entityProto.bitField0 |= 8;
        entity = (EntityProto) entityBuilder.buildPartial();
      }
      entitiesProto[i] = RouteRequest.create(entity, context);
    }
    return entitiesProto;
  }

  /**
   * Builds one Viapoint per waypoint in request order; a waypoint without a location uses the
   * default LatLngProto.
   */
  private static Viapoint[] buildWaypoints(RoadSnapRequest request) {
    RouteRequestProto routeRequest = request.routeRequest;
    if (routeRequest == null) {
      routeRequest = RouteRequestProto.DEFAULT_INSTANCE;
    }
    List<WaypointProto> waypoints = routeRequest.waypoints;
    Viapoint viapoints[] = new Viapoint[waypoints.size()];
    for (int i = 0; i < waypoints.size(); i++) {
      LatLngProto location = waypoints.get(i).location;
      if (location == null) {
        location = LatLngProto.DEFAULT_INSTANCE;
      }
      viapoints[i] =
          Viapoint.create(
              GeoLocation.fromProto(location), waypoints.get(i).viapointType);
    }
    return viapoints;
  }

  private static void fillResponse(
      RoadSnapRequest request,
      long startTime,
      DirectionsResult route,
      Context context,
      boolean allowFallback,
      TravelModeProto.Mode travelMode,
      Builder builder) {

    if (route == null) {
      // No route proto retrieved, no routes found.
      builder.status = RouteStatusProto.Status.NO_ROUTES_FOUND;
      return;
    }
    builder.route = route;
    // A result without a status leaves the Builder's SUCCESS default in place.
    if (route.hasStatus()) {
      builder.status = route.getStatus();
      // Returns with the server's status and the empty route group, keeping the raw result in the
      // response.
      if (!route.isUsable()) {
        // The status name is evaluated but not used.
        route.getStatus().name();
        return;
      }
    }
    RouteRequest requestEntities[] = buildEntities(request, context);
    // For example, a request with one entity yields an empty route group with the status
    // unchanged.
    if (requestEntities.length < 2) {
      return;
    }

    Viapoint[] viaPoints = buildWaypoints(request);
    RouteRequestProto requestProto = request.routeRequest;
    RouteRequestProto routeRequest =
        requestProto == null ? RouteRequestProto.DEFAULT_INSTANCE : requestProto;
    // For example, with three requested entities and a result holding two, the entities are used
    // unformatted.
    if (route.getEntityCount() == routeRequest.entities.size()) {
      // Only format when the response covers every requested entity.
      for (int i = 0; i < requestEntities.length; i++) {
        requestEntities[i] =
            RouteFormatter.format(route.getTravelMode(), context, requestEntities[i], route.getRoute(i));
      }
    }
    // buildTripList calls this lambda once per route index, and each call copies the entity and
    // viapoint arrays into fresh immutable lists.
    builder.routes =
        buildTripList(
            route,
            selectedIndex -> {
              ImmutableList<RouteRequest> entities1 = ImmutableList.copyOf(requestEntities);
              ImmutableList<Viapoint> viaPoints1 = ImmutableList.copyOf(viaPoints);
              RouteOptionsProto options = routeRequest.options;
              if (options == null) {
                options = RouteOptionsProto.DEFAULT_INSTANCE;
              }
              return Guidance.create(
                  route,
                  startTime,
                  0L,
                  selectedIndex,
                  context,
                  travelMode,
                  entities1,
                  viaPoints1,
                  allowFallback,
                  options);
            });
  }

  /**
   * A route whose Guidance is null is dropped. Each dropped route before the selected one shifts
   * the index back by one, and a missing selection (-1) becomes 0. For example, with four routes,
   * selection 2 and route 0 dropped, the group holds three and selects index 1. If route 2 itself
   * is dropped, index 2 now points at former route 3.
   */
  private static RouteGroup buildTripList(
      DirectionsResult response, Function<Integer, Guidance> factory) {
    int selectedIndex = response.hasSelectedRoute() ? response.getSelectedRouteIndex() : -1;
    int requestedIndex = selectedIndex;

    int tripCount = response.getRouteCount();
    List<Guidance> tris = new ArrayList<>();

    for (int i = 0; i < tripCount; i++) {
      Guidance trip = factory.apply(i);
      if (trip != null) {
        tris.add(trip);
      } else if (i < requestedIndex) {
        // One of the trips before the selected trip was not renderable, so the selected
        // index moves back by one.
        selectedIndex--;
      } else if (i == requestedIndex) {
        // The actual selected trip was not renderable - something is off with the server response
        SdkLogger.logMessage("Selected trip returned from the server is not renderable");
      }
    }

    return RouteGroup.create(selectedIndex < 0 ? 0 : selectedIndex, tris.toArray(new Guidance[0]));
  }

  /** Wrapper to build a {@link RouteResponse}. */
  public static final class Builder {

    /**
     * Public mutable fields let fillResponse set only what each path needs, and build passes them
     * to the constructor's null checks.
     */
    public RouteStatusProto.Status status = RouteStatusProto.Status.SUCCESS;
    // Defaults to the empty route group rather than null.
    public RouteGroup routes = RouteGroup.EMPTY;

    public DirectionsResult route;

    public final RouteResponse build() {
      return new RouteResponse(this);
    }
  }
}

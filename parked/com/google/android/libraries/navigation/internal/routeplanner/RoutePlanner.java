/*
 * Turns a route planning response into a list of guiders plus a selection proto. planRoutes
 * converts each response entry into a route group and drops entries that yield nothing usable. For
 * each kept group it readies the chosen route and asks the guider factory for a guider. It then
 * maps the response's selected index onto the kept list, and toProto packs that index with the
 * selected guider's traffic options. RouteResult carries both results back to the caller.
 */
package com.google.android.libraries.navigation.internal.routeplanner;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.callbacks.RouteCallback;
import com.google.android.libraries.navigation.internal.destinations.DestinationConverter;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.RouteGroup;
import com.google.android.libraries.navigation.internal.directions3.RouteList;
import com.google.android.libraries.navigation.internal.routeproto.RoadSnapProto;
import com.google.android.libraries.navigation.internal.routeproto.RoutePlanProto;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.traffic.RouteTrafficOptions;

import java.util.ArrayList;
import java.util.List;

/** Plans guided routes from a route planning response. */
public class RoutePlanner {

  private static final b_2 logger =
      b_2.a("com/google/android/libraries/navigation/internal/wa/a");

  private final SettingsStore settings;
  /**
   * Turns each response entry, together with its request and request time, into a route group; a
   * null result causes that entry to be skipped.
   */
  private final DestinationConverter destinationConverter;
  private final GuiderFactory guiderFactory;

  public RoutePlanner(
      SettingsStore settings, DestinationConverter destinationConverter, GuiderFactory guiderFactory) {
    this.settings = as.a(settings, "settings");
    this.destinationConverter =
        as.a(destinationConverter, "destinationConverter");
    this.guiderFactory = as.a(guiderFactory, "guiderFactory");
  }

  public RouteResult planRoutes(
      RoutePlanProto.Request request,
      RoutePlanProto.Response response,
      long requestTime,
      RouteCallback callback) {
    int numRoutes = response.routes.size();

    List<Guider> routes = new ArrayList<>();
    // Guiders are only created for kept entries, so this response index is later translated into a
    // position in the guider list.
    int responseSelectedIndex = getSelectedRouteIndex(response);
    int selectedGuiderIndex = -1;
    for (int i = 0; i < response.routes.size(); ++i) {
      RoutePlanProto.RouteEntry entry = response.routes.get(i);
      RouteGroup routeGroup =
          destinationConverter.convert(request, entry, requestTime);
      // Entries with no group, no routes or no selected route produce no guider, so the guider
      // list can be shorter than the response.
      if (routeGroup == null || routeGroup.routes().isEmpty() || !routeGroup.hasSelectedRoute()) {
        continue;
      }
      for (Guidance route : routeGroup) {
        // A non-navigable route is only logged, and the entry is still planned.
        if (!route.navigable) {
          SdkLogger.logMessage("Routes must be navigable");
        }
      }
      // Bit 0x40000 marks the traffic options field as present.
      boolean hasTrafficOptions =
          ((entry.options == null ? RoadSnapProto.Options.DEFAULT_INSTANCE : entry.options)
                      .bitField0
                  & 0x40000)
              != 0;
      // With the presence bit clear the guider gets null traffic options; with it set but the
      // field null it gets the default instance, so null here means absent rather than empty.
      RouteTrafficOptions trafficOptions =
          hasTrafficOptions
              ? (entry.options == null
                      ? RoadSnapProto.Options.DEFAULT_INSTANCE
                      : entry.options)
                  .trafficOptions == null
                  ? RouteTrafficOptions.DEFAULT_INSTANCE
                  : (entry.options == null
                          ? RoadSnapProto.Options.DEFAULT_INSTANCE
                          : entry.options)
                      .trafficOptions
              : null;

      Guidance route = routeGroup.selectedRoute();
      // The route is marked active and prepared before the factory receives its request.
      route.request().setActive(true);
      route.prepareForGuidance();

      Guider guider =
          guiderFactory.createGuider(
              route.request(), routeGroup, trafficOptions, callback);
      routes.add(guider);
      // Example: three entries, selected index 2, entry 1 skipped; the guider for entry 2 is the
      // second one added, so selectedGuiderIndex becomes 1. If the selected entry itself is
      // skipped, it stays -1.
      if (i == responseSelectedIndex) {
        selectedGuiderIndex = routes.size() - 1;
      }
    }

    RouteList<Guider> routeList =
        RouteList.create(selectedGuiderIndex, routes);
    RoutePlanProto.Selection selection = toProto(routeList);

    return new RouteResult(routeList, selection, requestTime);
  }

  private static RoutePlanProto.Selection toProto(RouteList<Guider> routeList) {
    Guider selectedGuider = routeList.selected();
    // With no selection, or no traffic options on the selected guider, the default selection is
    // returned and no index is set.
    if (selectedGuider == null || selectedGuider.trafficOptions == null) {
      return RoutePlanProto.Selection.DEFAULT_INSTANCE;
    }
    av.a_2 builder =
        (RoutePlanProto.Selection.Builder) RoutePlanProto.Selection.DEFAULT_INSTANCE.s();
    // The builder copies its message before the first write.
    if (builder.c) {
      builder.p();
      builder.c = false;
    }
    RoutePlanProto.Selection selection = (RoutePlanProto.Selection) builder.b;
    selection.trafficOptions = selectedGuider.trafficOptions;
    // Bit 1 records the traffic options as present, and bit 2 below records the selected index.
    selection.bitField0 |= 1;
    int selectedIndex = routeList.selectedIndex;
    // The copy check is repeated before each write.
    if (builder.c) {
      builder.p();
      builder.c = false;
    }
    selection = (RoutePlanProto.Selection) builder.b;
    selection.bitField0 |= 2;
    selection.selectedIndex = selectedIndex;
    return (RoutePlanProto.Selection) builder.t();
  }

  private final int getSelectedRouteIndex(RoutePlanProto.Response response) {
    // Bit 1 of the response marks selectedIndex as present; without it, no route is selected.
    int selectedRouteIndex = (response.bitField0 & 1) != 0 ? response.selectedIndex : -1;
    // An index past the end, such as 2 with two routes, is treated as no selection.
    if (selectedRouteIndex >= response.routes.size()) {
      selectedRouteIndex = -1;
    }
    return selectedRouteIndex;
  }

  /** The planned guiders together with the selection proto. */
  public static final class RouteResult {

    public final RouteList<Guider> routes;
    public final RoutePlanProto.Selection proto;

    public RouteResult(RouteList<Guider> routes, RoutePlanProto.Selection proto, long requestTime) {
      this.routes = routes;
      this.proto = proto;
      // The stored index is a position in the guider list, so it is compared with the guider count
      // rather than the response size.
      as.b(proto.selectedIndex < routes.size());
    }
  }
}

/*
 * Fills in the route, location and destination sections of a RouteRequest from its travel config
 * and route spec, leaving sections already present untouched. withDefaults flattens the spec's
 * index pairs into one entry list. For each section whose flag is set in the travel config and
 * whose presence bit is clear in the request, it builds the section from the request's existing
 * one or the default, stamps a fixed id if none is set, adds the travel mode and entries to its
 * feature, and writes it back. Every write through a builder first checks c and runs p().
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.directions.EntryGroup;
import com.google.android.libraries.navigation.internal.directions.EntrySpec;
import com.google.android.libraries.navigation.internal.directions.IndexPair;
import com.google.android.libraries.navigation.internal.directions.RouteOptions;
import com.google.android.libraries.navigation.internal.directions.RouteRequest;
import com.google.android.libraries.navigation.internal.directions.RouteSpec;
import com.google.android.libraries.navigation.internal.directions.TravelConfig;
import com.google.android.libraries.navigation.internal.routeproto.RouteFeature;
import com.google.android.libraries.navigation.internal.routeproto.RouteSection;
import com.google.android.libraries.navigation.internal.travel.TravelMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RouteRequestBuilder {

    static {
        new Defaults(RouteRequest.DEFAULT_INSTANCE, (byte) 0);
    }

    static RouteRequest withDefaults(RouteRequest request) {
        av.a_2 ip = (av.a_2) request.a(av.h_2.e, null);
        ip.a(request);
        RouteRequest.Builder requestBuilder = (RouteRequest.Builder) ip;
        // Entries are computed once, and the same list is appended to every section built below.
        List<RouteFeature.Entry> entries = toEntries(request);
        TravelConfig config = request.travelConfig;
        // Route is built only when travel config bit 2 is set and the request lacks its route
        // presence bit 0x10. For example, travel config bits 6 with request bits 0x10 skip route,
        // build location (bit 4 set, 0x20 clear) and skip destination (bit 8 clear).
        boolean isRoute = ((config == null ? TravelConfig.DEFAULT_INSTANCE : config).bitField0_ & 2) != 0
                && (request.bitField0_ & 0x10) == 0;
        if (isRoute) {
            RouteSection section = buildRoute(request, entries);
            if (requestBuilder.c) {
                requestBuilder.p();
                requestBuilder.c = false;
            }
            RouteRequest instance = (RouteRequest) requestBuilder.b;
            // getClass() throws NullPointerException on a null section before it is stored.
            section.getClass();
            instance.route = section;
            // Setting the presence bit records the route as present in the returned request.
            instance.bitField0_ |= 0x10;
        }

        TravelConfig locationConfig = request.travelConfig;
        boolean isLocation = ((locationConfig == null ? TravelConfig.DEFAULT_INSTANCE : locationConfig).bitField0_ & 4) != 0
                && (request.bitField0_ & 0x20) == 0;
        if (isLocation) {
            RouteSection section = buildLocation(request, entries);
            if (requestBuilder.c) {
                requestBuilder.p();
                requestBuilder.c = false;
            }
            RouteRequest instance = (RouteRequest) requestBuilder.b;
            section.getClass();
            instance.location = section;
            instance.bitField0_ |= 0x20;
        }

        TravelConfig destinationConfig = request.travelConfig;
        boolean isDestination = ((destinationConfig == null ? TravelConfig.DEFAULT_INSTANCE : destinationConfig).bitField0_ & 8) != 0
                && (request.bitField0_ & 0x40) == 0;
        if (isDestination) {
            RouteSection section = buildDestination(request, entries);
            if (requestBuilder.c) {
                requestBuilder.p();
                requestBuilder.c = false;
            }
            RouteRequest instance = (RouteRequest) requestBuilder.b;
            section.getClass();
            instance.destination = section;
            instance.bitField0_ |= 0x40;
        }
        // Builds the final request from the builder after all three optional sections are handled.
        return (RouteRequest) requestBuilder.t();
    }

    private static RouteSection buildLocation(RouteRequest request, List<RouteFeature.Entry> list) {
        RouteSection section = request.location;
        if (section == null) {
            section = RouteSection.DEFAULT_INSTANCE;
        }
        av.a_2 itemBuilder = (av.a_2) section.a(av.h_2.e, null);
        itemBuilder.a(section);
        RouteSection.Builder sectionBuilder = (RouteSection.Builder) itemBuilder;
        // The fixed id is stamped only when no section id is present, so an id already in the
        // request's location section is kept.
        if ((((RouteSection) sectionBuilder.b).bitField0_ & 1) == 0) {
            if (sectionBuilder.c) {
                sectionBuilder.p();
                sectionBuilder.c = false;
            }
            RouteSection instance = (RouteSection) sectionBuilder.b;
            instance.bitField0_ = 1 | instance.bitField0_;
            instance.sectionId = 68109;
        }
        // A missing travel config falls back to its default instance, and its travelMode is passed
        // on; appendSection ignores values TravelMode.forNumber does not recognise.
        TravelConfig config = request.travelConfig;
        appendSection(sectionBuilder, (config == null ? TravelConfig.DEFAULT_INSTANCE : config).travelMode);
        appendEntries(sectionBuilder, list);
        return (RouteSection) sectionBuilder.t();
    }

    private static RouteSection buildDestination(RouteRequest request, List<RouteFeature.Entry> list) {
        RouteSection section = request.destination;
        if (section == null) {
            section = RouteSection.DEFAULT_INSTANCE;
        }
        // newBuilder holds the av.h_2.e argument, which is passed to a() for both the section
        // builder and the feature builder.
        int newBuilder = av.h_2.e;
        av.a_2 itemBuilder = (av.a_2) section.a(newBuilder, null);
        itemBuilder.a(section);
        RouteSection.Builder sectionBuilder = (RouteSection.Builder) itemBuilder;
        if ((((RouteSection) sectionBuilder.b).bitField0_ & 1) == 0) {
            if (sectionBuilder.c) {
                sectionBuilder.p();
                sectionBuilder.c = false;
            }
            RouteSection instance = (RouteSection) sectionBuilder.b;
            instance.bitField0_ |= 1;
            instance.sectionId = 109270;
        }
        TravelConfig config = request.travelConfig;
        appendSection(sectionBuilder, (config == null ? TravelConfig.DEFAULT_INSTANCE : config).travelMode);
        appendEntries(sectionBuilder, list);
        RouteSection current = (RouteSection) sectionBuilder.b;
        // The route option value is copied in only when the section ends up with a feature,
        // whether from the request or from the two append calls. That copy overwrites any
        // optionValue already there.
        if ((current.bitField0_ & 2) != 0) {
            RouteFeature feature = current.feature;
            if (feature == null) {
                feature = RouteFeature.DEFAULT_INSTANCE;
            }
            av.a_2 featureBuilder = (av.a_2) feature.a(newBuilder, null);
            featureBuilder.a(feature);
            RouteFeature.Builder typedFeatureBuilder = (RouteFeature.Builder) featureBuilder;
            TravelConfig optionsConfig = request.travelConfig;
            // An absent travel config or options falls back to the defaults, so optionValue then
            // comes from RouteOptions.DEFAULT_INSTANCE.
            RouteOptions options = (optionsConfig == null ? TravelConfig.DEFAULT_INSTANCE : optionsConfig).options;
            int optionValue = (options == null ? RouteOptions.DEFAULT_INSTANCE : options).value;
            if (typedFeatureBuilder.c) {
                typedFeatureBuilder.p();
                typedFeatureBuilder.c = false;
            }
            RouteFeature featureInstance = (RouteFeature) typedFeatureBuilder.b;
            // Bit 1<<3 marks optionValue as present in the feature.
            featureInstance.bitField0_ |= 1 << 3;
            featureInstance.optionValue = optionValue;
            if (sectionBuilder.c) {
                sectionBuilder.p();
                sectionBuilder.c = false;
            }
            RouteSection instance = (RouteSection) sectionBuilder.b;
            RouteFeature builtFeature = (RouteFeature) typedFeatureBuilder.t();
            builtFeature.getClass();
            instance.feature = builtFeature;
            instance.bitField0_ |= 1 << 1;
        }
        return (RouteSection) sectionBuilder.t();
    }

    private static List<RouteFeature.Entry> toEntries(RouteRequest request) {
        List<RouteFeature.Entry> arrayList = new ArrayList<>();
        RouteSpec spec = request.spec;
        // Bit 1<<1 of the spec marks entrySpec as present; without it the list stays empty, and
        // appendEntries leaves every section's feature untouched.
        if (((spec == null ? RouteSpec.DEFAULT_INSTANCE : spec).bitField0_ & 1 << 1) != 0) {
            EntrySpec entrySpec = (spec == null ? RouteSpec.DEFAULT_INSTANCE : spec).entrySpec;
            Iterator<EntryGroup> iterator = (entrySpec == null ? EntrySpec.DEFAULT_INSTANCE : entrySpec).groups.iterator();
            while (iterator.hasNext()) {
                // Pairs are flattened group by group, in order. For example, groups [(1,2),(3,4)]
                // and [(5,6)] yield three entries with first/second 1/2, 3/4 and 5/6.
                for (IndexPair pair : iterator.next().pairs) {
                    av.a_2 builder = (RouteFeature.Entry.Builder) RouteFeature.Entry.DEFAULT_INSTANCE.s();
                    int i = pair.first;
                    if (builder.c) {
                        builder.p();
                        builder.c = false;
                    }
                    RouteFeature.Entry entry = (RouteFeature.Entry) builder.b;
                    // Both fields are set with their presence bits: 1 for first and 1<<1 for
                    // second.
                    entry.bitField0_ |= 1;
                    entry.first = i;
                    i = pair.second;
                    if (builder.c) {
                        builder.p();
                        builder.c = false;
                    }
                    entry = (RouteFeature.Entry) builder.b;
                    entry.bitField0_ |= 1 << 1;
                    entry.second = i;
                    arrayList.add((RouteFeature.Entry) builder.t());
                }
            }
        }
        return arrayList;
    }

    private static RouteSection buildRoute(RouteRequest request, List<RouteFeature.Entry> itemList) {
        RouteSection section = request.route;
        if (section == null) {
            section = RouteSection.DEFAULT_INSTANCE;
        }
        av.a_2 sectionBuilder = (av.a_2) section.a(av.h_2.e, null);
        sectionBuilder.a(section);

        RouteSection.Builder routeBuilder = (RouteSection.Builder) sectionBuilder;
        // Same id rule as buildLocation, with the route section's own fixed id.
        if ((((RouteSection) routeBuilder.b).bitField0_ & 1) == 0) {
            if (routeBuilder.c) {
                routeBuilder.p();
                routeBuilder.c = false;
            }
            RouteSection instance = (RouteSection) routeBuilder.b;
            instance.bitField0_ = 1 | instance.bitField0_;
            instance.sectionId = 56846;
        }

        TravelConfig config = request.travelConfig;
        appendSection(routeBuilder, (config == null ? TravelConfig.DEFAULT_INSTANCE : config).travelMode);
        appendEntries(routeBuilder, itemList);
        return (RouteSection) routeBuilder.t();
    }

    private static void appendSection(RouteSection.Builder builder, int travelModeValue) {
        TravelMode mode = TravelMode.forNumber(travelModeValue);
        // Unknown travel mode numbers make forNumber return null, and the section is then left as
        // it was.
        if (mode != null) {
            RouteSection current = (RouteSection) builder.b;
            RouteFeature routeFeature = current.feature;
            // An existing travelMode (feature bit 1) wins. Only a feature without one receives the
            // config's mode, including a missing feature treated as the default instance.
            if (((routeFeature == null ? RouteFeature.DEFAULT_INSTANCE : routeFeature).bitField0_ & 1) == 0) {
                RouteFeature base = current.feature;
                if (base == null) {
                    base = RouteFeature.DEFAULT_INSTANCE;
                }
                av.a_2 featureBuilder = (av.a_2) base.a(av.h_2.e, null);
                featureBuilder.a(base);
                RouteFeature.Builder typedFeatureBuilder = (RouteFeature.Builder) featureBuilder;
                if (typedFeatureBuilder.c) {
                    typedFeatureBuilder.p();
                    typedFeatureBuilder.c = false;
                }
                RouteFeature featureInstance = (RouteFeature) typedFeatureBuilder.b;
                featureInstance.travelMode = mode.number;
                featureInstance.bitField0_ |= 1;
                if (builder.c) {
                    builder.p();
                    builder.c = false;
                }
                RouteSection sectionInstance = (RouteSection) builder.b;
                RouteFeature featureBuild = (RouteFeature) typedFeatureBuilder.t();
                featureBuild.getClass();
                sectionInstance.feature = featureBuild;
                // The section's feature presence bit 1<<1 is set whenever a mode is written, even
                // if the section had no feature before.
                sectionInstance.bitField0_ |= 1 << 1;
            }
        }
    }

    private static void appendEntries(RouteSection.Builder sectionBuilder, List<RouteFeature.Entry> list) {
        // An empty list leaves the section unchanged, so no feature is created just to hold
        // entries.
        if (!list.isEmpty()) {
            RouteFeature feature = ((RouteSection) sectionBuilder.b).feature;
            if (feature == null) {
                feature = RouteFeature.DEFAULT_INSTANCE;
            }
            av.a_2 featureBuilder = (av.a_2) feature.a(av.h_2.e, null);
            featureBuilder.a(feature);
            RouteFeature.Builder typedFeatureBuilder = (RouteFeature.Builder) featureBuilder;

            // Entries are added on a builder seeded from the section's current feature, so the
            // travel mode just set by appendSection is carried along.
            typedFeatureBuilder.addEntries(list);
            if (sectionBuilder.c) {
                sectionBuilder.p();
                sectionBuilder.c = false;
            }
            RouteSection sectionInstance = (RouteSection) sectionBuilder.b;
            RouteFeature builtFeature = (RouteFeature) typedFeatureBuilder.t();
            builtFeature.getClass();
            sectionInstance.feature = builtFeature;
            sectionInstance.bitField0_ |= 1 << 1;
        }
    }

    /**
     * Package-private constructor taking a BuilderToken; it does nothing, and all the work is done
     * by the static methods.
     */
    RouteRequestBuilder(BuilderToken token) {}
}

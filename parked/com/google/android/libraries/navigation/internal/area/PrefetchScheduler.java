/*
 * Turns an overlay's label elements into tile prefetch work run on an executor. fetch gathers one
 * item per ready element with a non-empty key, from the primary and then the secondary label spec.
 * When any items exist, it schedules prefetchAll on the executor and returns its future.
 * prefetchAll resolves each item against the viewport last passed to setOptions, sharing one
 * CompletionCounter across all of them.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.abw.br;
import com.google.android.libraries.navigation.internal.directions.ElementSpec;
import com.google.android.libraries.navigation.internal.directions.LabelSpec;
import com.google.android.libraries.navigation.internal.directions.OverlayProto;
import com.google.android.libraries.navigation.internal.elements.ElementFactory;
import com.google.android.libraries.navigation.internal.icon.IconProvider;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.RouteLevel;
import com.google.android.libraries.navigation.internal.response.EmptyResponse;
import com.google.android.libraries.navigation.internal.tiles.Theme;
import com.google.android.libraries.navigation.internal.tiles.Viewport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class PrefetchScheduler implements TileFetcher {
    private static final EmptyResponse placeholder = new EmptyResponse();
    private final Executor executor;
    private final IconProvider store;
    private final ElementFactory resolver;
    /**
     * Volatile so a prefetchAll running on the executor sees the latest setOptions value; each
     * batch reads it once.
     */
    private volatile Viewport viewport;


    PrefetchScheduler(Executor executor, IconProvider store,
                      ElementFactory resolver) {
        this.executor = executor;
        this.store = store;
        this.resolver = resolver;
        this.viewport = Viewport.DEFAULT;
    }

    @Override
    public void setOptions(Viewport newViewport) {
        viewport = newViewport;
    }

    @Override
    public bb_2<Void> fetch(OverlayProto overlay, int i) {
        return schedule(collectRequests(resolver, overlay, i));
    }

    private bb_2<Void> schedule(List<PrefetchItem> list) {
        // Returns null rather than a future when there is nothing to fetch, so callers of fetch
        // must handle null.
        if (list.isEmpty()) return null;
        br<Void> future = new br<>();
        executor.execute(() -> prefetchAll(list, future));
        return future;
    }

    final void prefetchAll(List<PrefetchItem> list, br<Void> future) {
        Viewport currentViewport;
        // One snapshot keeps every item in the batch on the same viewport even if setOptions runs
        // midway.
        currentViewport = viewport;
        // The counter is sized for every item, but this method completes it only once per item
        // whose resolve returned non-null. For example, 3 items with 2 non-null results give 2
        // placeholder completions here.
        CompletionCounter counter = new CompletionCounter(executor, future, list.size());
        int numStarted = 0;
        for (PrefetchItem item : list) {
            if (Theme.resolve(item.id, item.key, item.feature, currentViewport, store, "prefetch", counter) != null) {
                numStarted++;
            }
        }
        for (int i = 0; i < numStarted; i++) {
            // report the placeholder result once for each started request
            counter.complete(placeholder);
        }
    }

    private static List<PrefetchItem> collectRequests(ElementFactory elementFactory, OverlayProto overlay,
                                                      int i) {
        List<PrefetchItem> arrayList = new ArrayList<>(3);
        // Missing label specs fall back to the default instance, so each addRequests call gets a
        // non-null spec; primary items always precede secondary ones.
        LabelSpec labels = LabelSpec.DEFAULT_INSTANCE;
        LabelSpec spec = overlay.primaryLabels;
        labels = spec == null ? labels : spec;
        addRequests(elementFactory, i, labels, overlay, arrayList);
        spec = overlay.secondaryLabels;
        labels = spec == null ? LabelSpec.DEFAULT_INSTANCE : spec;
        addRequests(elementFactory, i, labels, overlay, arrayList);
        return arrayList;
    }

    private static void addRequests(ElementFactory elementFactory, int i, LabelSpec labels,
                                    OverlayProto overlay, List<PrefetchItem> list) {
        // The level is computed once per spec and shared by every element created below.
        int level = RouteLevel.of(overlay);

        for (int index = 0; index < labels.elements.size(); index++) {
            ElementSpec element = labels.elements.get(index);
            Feature2 feature = elementFactory.create(element, overlay, i, level);
            // Elements whose feature is not ready or has an empty key add nothing, so the list can
            // end up empty.
            boolean ready = feature.isReady();
            if (!ready) {
                continue;
            }
            boolean empty = feature.key.isEmpty();
            if (empty) {
                continue;
            }
            list.add(new PrefetchItem(element.id, feature.key, feature));
        }
    }
}

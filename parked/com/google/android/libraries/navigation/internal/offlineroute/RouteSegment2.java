/*
 * Node in a graph of route segments between two positions. Some children are held directly and
 * others are pending segment references that a FragmentFactory resolves on demand. Equality is by
 * identity, so two nodes with the same ends stay distinct in sets and maps.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.routingproto.RoadGraphProto;

import java.util.ArrayList;
import java.util.List;

public final class RouteSegment2 extends TileNode {
    private final ArrayList<RouteSegment2> children;
    private final FragmentFactory factory;
    private final boolean terminal;
    /**
     * Null until the first addPending, so nodes with no pending references keep no list.
     */
    private ArrayList<RoadGraphProto.SegmentReference> pending;

    public RouteSegment2(FragmentFactory factory, CameraPosition2 start, CameraPosition2 end, boolean terminal, String name, int key) {
        super(start, end);
        this.children = new ArrayList<>(1);
        this.pending = null;
        this.factory = factory;
        this.terminal = terminal;
    }

    final void addChild(RouteSegment2 child) {
        this.children.add(child);
    }

    @Override
    public final List<RouteSegment2> getChildren() {
        if (this.pending != null) {
            // Pending references are resolved on every call; unresolvable ones are skipped.
            List<RouteSegment2> result = new ArrayList<>(this.children);
            for (Object obj : this.pending.toArray(new RoadGraphProto.SegmentReference[0])) {
                // Direct children come first in the returned list, followed by the resolved
                // references in the order they were added. A reference the factory cannot resolve
                // leaves no gap.
                RouteSegment2 child = this.factory.createSegment((RoadGraphProto.SegmentReference) obj);
                if (child != null) {
                    result.add(child);
                }
            }
            return result;
        }
        // With no pending references the internal list itself is returned, so changes the caller
        // makes reach this node.
        return this.children;
    }

    public final void compact() {
        if (this.pending != null) {
            this.pending.trimToSize();
        }
        this.children.trimToSize();
    }

    final void addPending(RoadGraphProto.SegmentReference pending) {
        if (this.pending == null) {
            this.pending = new ArrayList<>(1);
        }
        this.pending.add(pending);
    }

    @Override
    public final boolean isTerminal() {
        return this.terminal;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this);
    }
}

/*
 * Set with a lazily recomputed derived collection: add and remove mark it dirty only when the set
 * actually changed. a() reapplies the function only while dirty. Every method synchronizes on the
 * instance.
 */
package com.google.android.libraries.navigation.internal.tx;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

import java.util.HashSet;
import java.util.Set;

final class cr<T, S> {
    private final Set<T> a = new HashSet<>();
    private ImmutableCollection<S> b = ImmutableList.of();
    /**
     * Starts dirty, so the first a() applies d even to an empty set.
     */
    private boolean c = true;
    private final Function<Set<T>, ImmutableCollection<S>> d;

    cr(Function<Set<T>, ImmutableCollection<S>> function) {
        this.d = function;
    }

    public final synchronized boolean a(T t) {
        boolean add;
        add = this.a.add(t);
        // Adding an element already present returns false and leaves the dirty flag as it was, so
        // no recompute follows.
        this.c |= add;
        return add;
    }

    public final synchronized boolean b(Object obj) {
        boolean remove;
        remove = this.a.remove(obj);
        this.c |= remove;
        return remove;
    }

    public final synchronized ImmutableCollection<S> a() {
        if (this.c) {
            // d receives the set field itself, and its result is kept until the next change.
            this.b = this.d.apply(this.a);
            this.c = false;
        }
        return this.b;
    }

    /**
     * Returns the last computed value without recomputing. Before the first a(), this is ImmutableList.of().
     */
    public final synchronized ImmutableCollection<S> b() {
        return this.b;
    }
}

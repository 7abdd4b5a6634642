package com.google.android.libraries.navigation.internal.tx;

import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.aav.ds;
import com.google.android.libraries.navigation.internal.aav.ea_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a set and caches d applied to it. The value is recomputed only after an add or remove
 * actually changed the set.
 */
final class cr<T, S> {
    private final Set<T> a = new HashSet<>();
    private ds<S> b = ea_2.g();
    /**
     * Starts dirty so the first a() computes, even for an empty set.
     */
    private boolean c = true;
    private final aa_2<Set<T>, ds<S>> d;

    cr(aa_2<Set<T>, ds<S>> function) {
        this.d = function;
    }

    public final synchronized boolean a(T t) {
        boolean add;
        add = this.a.add(t);
        this.c |= add;
        return add;
    }

    public final synchronized boolean b(Object obj) {
        boolean remove;
        remove = this.a.remove(obj);
        this.c |= remove;
        return remove;
    }

    public final synchronized ds<S> a() {
        if (this.c) {
            this.b = this.d.a(this.a);
            this.c = false;
        }
        return this.b;
    }

    /**
     * Returns the last computed value without recomputing. Before the first a(), this is ea_2.g().
     */
    public final synchronized ds<S> b() {
        return this.b;
    }
}

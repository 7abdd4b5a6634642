/*
 * Holds two conditions fixed at construction and evaluates them together by passing both, with the
 * given data source, to the static helper b_2.a; its no-argument a() always returns false.
 */
package com.google.android.libraries.navigation.internal.av;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class AllOfCondition implements cy {
    private final cy left;
    private final cy right;

    AllOfCondition(cy leftCondition, cy rightCondition) {
        this.left = leftCondition;
        this.right = rightCondition;
    }

    @Override
    public final Object a(cm_2 dataSource) {
        return b_2.a(this.left, this.right, dataSource);
    }

    @Override
    public final boolean a() {
        return false;
    }
}

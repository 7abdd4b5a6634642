/*
 * Mutable holder for one RouteType: the public field can be reassigned after construction, and
 * toString reports its current value under the name type.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aat.ToStringHelper;
import com.google.android.libraries.navigation.internal.tv.RouteType;

public final class TypeHolder {
    public RouteType type;

    public TypeHolder(RouteType type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        return ToStringHelper.a(this).a("type", type).toString();
    }
}

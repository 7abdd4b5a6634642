/*
 * Implements Policy over a set of items built at construction from a SetConfig's item values keyed
 * by SetConfig.KEY. isAllowed returns true in every case, and hasEntries returns whether that set
 * holds at least one item.
 */
package com.google.android.libraries.navigation.internal.uq;

import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.proto2.bh_2;
import com.google.android.libraries.navigation.internal.age.SetConfig;
import com.google.android.libraries.navigation.internal.tq.Policy;

import java.util.Set;

public final class SetBackedPolicy implements Policy {
    private final int maxCount;
    private final Set<SetConfig.Item> entries;
    private Policy.State state;

    public SetBackedPolicy(SetConfig setConfig, int maxCount) {
        this.maxCount = maxCount;
        this.entries = ey.a(new bh_2(setConfig.itemValues, SetConfig.KEY));
        this.state = Policy.State.NONE;
    }

    @Override
    public final boolean isAllowed() {
        return true;
    }

    @Override
    public final boolean hasEntries() {
        return !this.entries.isEmpty();
    }
}

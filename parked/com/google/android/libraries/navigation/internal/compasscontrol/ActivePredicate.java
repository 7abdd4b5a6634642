/*
 * Reports whether the manager is still showing a given target. Each call to a() reads the owner's
 * currentTarget and compares its a() id with the id fixed at construction.
 */
package com.google.android.libraries.navigation.internal.compasscontrol;

final class ActivePredicate implements com.google.android.libraries.navigation.internal.oy.k {
    private final MapControlsManager owner;
    private final long targetId;

    @Override
    public final boolean a() {
        com.google.android.libraries.navigation.internal.gq.b_2 target = owner.currentTarget;
        return target != null && target.a() == targetId;
    }

    ActivePredicate(MapControlsManager owner, long targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }
}

/*
 * Singleton value source that casts the state to ba_2 and returns i(); af_2 binds the clipped
 * container's ih.bp child to it.
 */
package com.google.android.libraries.navigation.internal.ye;

final class ai_2 implements com.google.android.libraries.navigation.internal.ta.cy {
    public static final com.google.android.libraries.navigation.internal.ta.cy a = new ai_2();

    private ai_2() {}

    @Override
    public final Object a(com.google.android.libraries.navigation.internal.ta.cm_2 state) {
        return ((ba_2) state).i();
    }

    @Override
    public final boolean a() {
        return false;
    }
}

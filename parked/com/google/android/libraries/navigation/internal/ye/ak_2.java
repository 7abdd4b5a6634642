/*
 * Singleton value source that casts the state to ba_2 and returns n(); af_2 passes it through
 * j_2.a as the text button's ON_CLICK value.
 */
package com.google.android.libraries.navigation.internal.ye;

final class ak_2 implements com.google.android.libraries.navigation.internal.ta.cy {
    public static final com.google.android.libraries.navigation.internal.ta.cy a = new ak_2();

    private ak_2() {}

    @Override
    public final Object a(com.google.android.libraries.navigation.internal.ta.cm_2 state) {
        return ((ba_2) state).n();
    }

    @Override
    public final boolean a() {
        return false;
    }
}

/*
 * The private constructor leaves INSTANCE as the one instance this class creates.
 */
package com.google.android.libraries.navigation.internal.fn;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}

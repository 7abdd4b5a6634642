package com.google.android.libraries.navigation.internal.mh;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.cb_2;

public class a_2<T> implements com.google.android.libraries.navigation.internal.agi.a_2<T> {
    private final cb_2<T> a;
    /**
     * Written only after c, so a thread that reads b as true also sees c.
     */
    private transient volatile boolean b;
    private transient T c;

    private a_2(cb_2<T> supplier) {
        this.a = supplier;
    }

    // Double-checked lazy initialization of the supplied value.
    @Override
    public final T a() {
        if (!this.b) {
            synchronized(this) {
                if (!this.b) {
                    // The supplier runs at most once per instance, and a null result is cached
                    // too. If it throws, b stays false and the next call retries.
                    T value1 = this.a.a();
                    this.c = value1;
                    this.b = true;
                    return value1;
                }
            }
        }

        return this.c;
    }

    public static <T> a_2<T> a(cb_2<T> supplier) {
        return new a_2(as.a(supplier));
    }

    @Override
    public String toString() {
        String provider = String.valueOf(this.a);
        // 18 covers "LazySingleton.of(" (17 characters) plus ")".
        int len = provider.length() + 18;
        return new StringBuilder(len).append("LazySingleton.of(").append(provider).append(")").toString();
    }
}

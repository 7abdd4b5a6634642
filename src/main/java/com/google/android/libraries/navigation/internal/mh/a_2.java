/*
 * Wraps a Guava Supplier as a dagger.Lazy whose value is computed once and afterwards returned
 * from the cached field.
 */
package com.google.android.libraries.navigation.internal.mh;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public class a_2<T> implements dagger.Lazy<T> {
    private final Supplier<T> a;
    private transient volatile boolean b;
    private transient T c;

    private a_2(Supplier<T> supplier) {
        this.a = supplier;
    }

    // Double-checked lazy initialization of the supplied value.
    @Override
    public final T get() {
        if (!this.b) {
            synchronized(this) {
                if (!this.b) {
                    // If the supplier throws, b stays false and the next get() calls it again.
                    T value1 = this.a.get();
                    this.c = value1;
                    // Written after c, so this volatile write publishes c to threads that later
                    // read b as true.
                    this.b = true;
                    return value1;
                }
            }
        }

        return this.c;
    }

    public static <T> a_2<T> a(Supplier<T> supplier) {
        return new a_2(Preconditions.checkNotNull(supplier));
    }

    @Override
    public String toString() {
        String provider = String.valueOf(this.a);
        // 18 is the length of LazySingleton.of( plus the closing parenthesis.
        int len = provider.length() + 18;
        return new StringBuilder(len).append("LazySingleton.of(").append(provider).append(")").toString();
    }
}

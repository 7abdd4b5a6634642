/*
 * Bridges a Guava Optional to an androidx Consumer: the consumer is called with the value only
 * when one is present.
 */
package com.google.android.libraries.navigation.internal.support;

import androidx.core.util.Consumer;

import com.google.common.base.Optional;

public final class OptionalUtil {

    public static <T> void ifPresent(Optional<T> optional2, Consumer<? super T> consumer) {
        if (optional2.isPresent()) {
            consumer.accept(optional2.get());
        }
    }
}

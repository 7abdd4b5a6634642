/*
 * Generic one-value callback; ListenableFuture2 takes its listeners in this form.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Consumer<T> {
    void accept(T consumed);
}

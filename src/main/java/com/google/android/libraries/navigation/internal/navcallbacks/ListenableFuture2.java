/*
 * Future that also accepts Consumer listeners of its own value type through addListener.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import java.util.concurrent.Future;

public interface ListenableFuture2<T> extends Future<T> {

    void addListener(Consumer<T> listener);
}

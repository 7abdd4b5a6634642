/*
 * Interface with flush and clear; RouteRequester.requestRoute takes one as its trace buffer.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface BatchBuffer {
    void flush();

    void clear();
}

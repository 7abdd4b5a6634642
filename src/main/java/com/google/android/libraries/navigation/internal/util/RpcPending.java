/*
 * Handle returned by RpcChannel.start, exposing only an isDone query.
 */
package com.google.android.libraries.navigation.internal.util;

public interface RpcPending {
   boolean isDone();
}

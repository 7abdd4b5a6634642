/*
 * Empty interface; it declares no methods of its own.
 */
package com.google.android.libraries.navigation.internal.binder;

public interface RemoteService {
}

/*
 * Callback for posted LocationEvent2s; a true return does not stop later listeners.
 */
package com.google.android.libraries.navigation.internal.fn;

public interface EventListener {
    boolean onEvent(LocationEvent2 event);
}

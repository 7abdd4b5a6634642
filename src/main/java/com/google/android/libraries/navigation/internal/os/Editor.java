/*
 * A single commit step, which for file editors releases the lock and closes the stream.
 */
package com.google.android.libraries.navigation.internal.os;

public interface Editor {
    boolean commit();
}

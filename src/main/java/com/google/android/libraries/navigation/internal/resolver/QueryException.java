package com.google.android.libraries.navigation.internal.resolver;

/**
 * Checked base for resolver query failures, carrying the original throwable as its cause.
 */
public class QueryException extends Exception {
    QueryException(Throwable th, byte b) {
        super(th);
    }
}

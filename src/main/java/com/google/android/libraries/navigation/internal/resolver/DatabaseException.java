/*
 * QueryException subtype that ResolverQuery throws when the query raises SQLiteException.
 */
package com.google.android.libraries.navigation.internal.resolver;

public final class DatabaseException extends QueryException {
    DatabaseException(Throwable th, byte b) {
        super(th, (byte) 0);
    }
}

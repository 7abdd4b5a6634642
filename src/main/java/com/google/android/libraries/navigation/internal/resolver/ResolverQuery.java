/*
 * Runs a content-resolver query inside a supplier so that failures surface as two checked
 * exception types: security and invocation failures become ReflectionException, SQLite failures
 * become DatabaseException.
 */
package com.google.android.libraries.navigation.internal.resolver;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;

public final class ResolverQuery {
    /**
     * Obtained once from the context and reused for every query.
     */
    private final ContentResolver resolver;

    public ResolverQuery(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * The cursor is returned open, so the caller must close it.
     */
    @SuppressLint({"Recycle"})
    public final Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, String sortOrder) throws ReflectionException, DatabaseException {
        return runQuery(() -> resolver.query(uri, projection, selection, selectionArgs, sortOrder));
    }

    /**
     * Exceptions other than the three caught types pass through unwrapped.
     */
    private static Cursor runQuery(ThrowingSupplier<Cursor> throwingSupplier) throws ReflectionException, DatabaseException {
        try {
            return throwingSupplier.get();
        } catch (InvocationTargetException | SecurityException e) {
            throw new ReflectionException(e, (byte) 0);
        } catch (SQLiteException e) {
            throw new DatabaseException(e, (byte) 0);
        }
    }
}

/*
 * Contract for row storage: delete, insert, query with projection and sort order, and saveRow,
 * which may throw UnsupportedOperationException.
 */
package app.provider;

import android.content.ContentValues;
import android.database.Cursor;

public interface DataAccess {
    int deleteRows(String whereClause, String[] whereArgs);

    long insertRow(ContentValues contentValues);

    Cursor queryRows(String[] projection, String selection, String[] selectionArgs, String sortOrder);

    boolean saveRow(ContentValues contentValues) throws UnsupportedOperationException;
}

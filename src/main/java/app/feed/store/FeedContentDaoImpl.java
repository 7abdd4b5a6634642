/*
 * Keeps feed cards as rows of the feeds_content table through Room, and implements CardStore for
 * the rest of the app. Every write runs through CoroutinesRoom.execute with its transaction flag
 * set. Inside, one statement runs between beginTransaction and endTransaction, so a statement that
 * throws leaves the table as it was. Every suspending read binds a RoomSQLiteQuery, runs it with a
 * cancellation signal and maps cursor columns into FeedsContentEntity objects or plain values. The
 * constructor builds the adapters and shared statements that the methods reuse, so it must finish
 * before any method runs. getCardsLiveData instead hands its query to the invalidation tracker,
 * which runs it again after each change to feeds_content.
 */
package app.feed.store;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.feed.model.FeedsContentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each CardStore method takes a Kotlin Continuation and returns Object. CoroutinesRoom.execute
 * returns either the finished result or the coroutine suspension marker, and the caller resumes
 * with the value later.
 */
public final class FeedContentDaoImpl implements CardStore {

    /**
     * The one database behind every adapter, shared statement and transaction in this class. All
     * of them must point at the same database so the begin and end calls wrap the statements they
     * run.
     */
    private final RoomDatabase database;

    /**
     * Builds a FeedsContentEntity into the INSERT statement and runs it. With OR ABORT, a row that
     * breaks a table constraint makes the statement throw, and nothing is written.
     */
    private final EntityInsertionAdapter<FeedsContentEntity> insertionAdapter;

    /**
     * Writes every column of an existing row, picked by its id. It is called through handle(),
     * which yields how many rows changed.
     */
    private final EntityDeletionOrUpdateAdapter<FeedsContentEntity> updateAdapter;

    /**
     * A SharedSQLiteStatement compiles its SQL once and hands out the same statement on each
     * acquire. Every acquire must be matched by a release, or later callers get a fresh compiled
     * statement.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

   /**
    * Shared, parameterless statement that empties the table. clearFeedCards acquires and releases
    * it.
    */
   private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Shared statement with two placeholders, the shown flag first and the id second.
     * updateFeedsCardShown binds them in that order.
     */
    private final SharedSQLiteStatement updateShownStatement;

    /**
     * Constructor responsible for initializing the database instance
     * and declaring the room compiler generated instances
     *
     * @param database room database instance
     */
    public FeedContentDaoImpl(final RoomDatabase database) {
        // Every adapter and statement below captures this reference, so it is assigned first.
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FeedsContentEntity>(database) {

            @Override
            public String createQuery() {
                // The column list sets the placeholder order. Placeholders 1 to 9 must match the
                // bind indexes below, or values land in the wrong columns.
                return "INSERT OR ABORT INTO `feeds_content` (`id`,`templateId`,`family`,"
                        + "`priority`,`template`,`ttl`,`maxCta`," +
                        "`templateStructure`,`isShown`) VALUES (?,?,?,?,?,?,?,?," +
                        "?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final FeedsContentEntity value) {
                // String columns are checked for null first, because bindString does not take
                // null. A null getter value becomes SQL NULL through bindNull.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTemplateId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTemplateId());
                }
                if (value.getFamily() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFamily());
                }
                // priority, ttl and maxCta come from primitive getters, so they are bound with
                // bindLong and no null check.
                statement.bindLong(4, value.getPriority());
                if (value.getTemplate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTemplate());
                }
                statement.bindLong(6, value.getTtl());
                statement.bindLong(7, value.getMaxCta());
                if (value.getTemplateStructure() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTemplateStructure());
                }
                // The boolean is kept as an integer. For example, true is bound as 1 and false as
                // 0. The read paths turn any nonzero value back into true.
                final int isShownVal = value.isShown() ? 1 : 0;
                statement.bindLong(9, isShownVal);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FeedsContentEntity>(database) {

            @Override
            public String createQuery() {
                // Placeholders 1 to 9 set the columns in the same order as the insert, id
                // included. The tenth placeholder, in the WHERE clause, picks the row by its id.
                return "UPDATE OR ABORT `feeds_content` SET `id` = ?,`templateId` = ?,`family` = " +
                        "?,`priority` = ?,`template` = ?,`ttl` = ?,`maxCta`" +
                        " = ?,`templateStructure` = ?,`isShown` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final FeedsContentEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getTemplateId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTemplateId());
                }
                if (value.getFamily() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFamily());
                }
                statement.bindLong(4, value.getPriority());
                if (value.getTemplate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTemplate());
                }
                statement.bindLong(6, value.getTtl());
                statement.bindLong(7, value.getMaxCta());
                if (value.getTemplateStructure() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTemplateStructure());
                }
                final int isShownVal = value.isShown() ? 1 : 0;
                statement.bindLong(9, isShownVal);
                // The id is bound a second time, for the WHERE clause. If the id is null, id =
                // NULL matches no row, so no row is updated and no error is raised.
                if (value.getId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getId());
                }
            }
        };
        // Its one placeholder is the card id. deleteCard binds it on each call.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM feeds_content WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM feeds_content";
            }
        };
        this.updateShownStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Placeholder 1 is the 0/1 shown value and placeholder 2 is the id.
                return "UPDATE feeds_content SET isShown = ? WHERE id = ?";
            }
        };
    }

    @Override
    public Object insertCard(final FeedsContentEntity feedsContentEntity,
                    final Continuation<? super Unit> continuation) {
        // The flag true tells Room to run the callable as a transaction on its transaction
        // dispatcher. The Continuation resumes with Unit once the insert commits.
        return CoroutinesRoom.execute(database, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // setTransactionSuccessful is reached only if insert returns without
                        // throwing. The finally block then commits; if insert throws,
                        // endTransaction rolls the insert back and the exception reaches the
                        // coroutine.
                        database.beginTransaction();
                        try {
                            insertionAdapter.insert(feedsContentEntity);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object updateCard(final FeedsContentEntity feedsContentEntity,
                    final Continuation<? super Unit> continuation) {
        // Runs like insertCard, but through the update adapter.
        return CoroutinesRoom.execute(database, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        database.beginTransaction();
                        try {
                            // handle's return value, the count of changed rows, is dropped. An
                            // entity whose id is not in the table changes nothing and still
                            // completes normally.
                            updateAdapter.handle(feedsContentEntity);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }


    /**
     * Deletes the feed content with the given id
     *
     * @param contentId id of the card
     * @param continuation coroutine
     * @return suspended task
     */
    @Override
    public Object deleteCard(final String contentId, final Continuation<? super
            Unit> continuation) {
        // Deletes at most the rows whose id equals contentId. An id that is not stored deletes
        // nothing and gives no error.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction opens. A null
                // contentId binds NULL, which equals no id, so nothing is deleted.
                final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
                if (contentId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, contentId);
                }
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The release comes after endTransaction in the finally block, so the shared
                    // statement is returned even when the delete throws.
                    deleteByIdStatement.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes all feed content
     *
     * @param continuation coroutine
     * @return suspended task
     */
    @Override
    public Object clearFeedCards(final Continuation<? super
            Unit> continuation) {
        // Runs in a transaction, like the other writes.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Same acquire and release pairing as deleteCard. The statement has no parameters,
                // so every row goes.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteExpiredCards(final List<String> idList, final Continuation<? super
            Unit> continuation) {
        // The SQL is built inside the callable, because the number of placeholders depends on how
        // many ids the list holds.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Gives one placeholder per id. For example, three ids give "DELETE FROM
                // feeds_content WHERE id in (?,?,?)".
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM feeds_content WHERE id in (");
                final int _inputSize = idList.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The statement is compiled just for this call and not shared, since its SQL
                // changes with the list size.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                // SQLite bind indexes start at 1. The ids are bound in list order, so the first id
                // fills the first placeholder.
                int _argIndex = 1;
                for (String idString : idList) {
                    // A null entry binds NULL, which matches no row. The other ids in the list are
                    // still deleted.
                    if (idString == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, idString);
                    }
                    _argIndex++;
                }
                database.beginTransaction();
                try {
                    // All listed rows are removed in one statement inside one transaction, so
                    // either every match is deleted or, on failure, none are.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getExpiredCardIds(final long contentTtl,
                    final Continuation<? super List<String>> continuation) {
        // The query is acquired and bound on the calling thread, before execute, and released in
        // the callable's finally. The comparison is strict: with contentTtl 1000, a row with ttl
        // 999 is returned and a row with ttl 1000 is not.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM feeds_content WHERE ttl < ?", 1);
        query.bindLong(1, contentTtl);
        final CancellationSignal singnal = DBUtil.createCancellationSignal();
        // false means no transaction, since this is a read. The cancellation signal lets a
        // cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(database, false,
                singnal, new Callable<List<String>>() {
                    @Override
                    public List<String> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, query, false, null);
                        try {
                            // The list is sized to the cursor's row count, so a read that returns
                            // many ids does not grow the list as it fills. No matching rows give
                            // an empty list, not null.
                            final List<String> _result =
                                    new ArrayList<String>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final String _item;
                                // Column 0 is the only selected column, id. A NULL id is added to
                                // the result as a null entry.
                                if (_cursor.isNull(0)) {
                                    _item = null;
                                } else {
                                    _item = _cursor.getString(0);
                                }
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed and the pooled query released on every path,
                            // including exceptions thrown while mapping rows.
                            _cursor.close();
                            query.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object updateFeedsCardShown(final String contentId, final boolean isShown,
                    final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // The shared statement is acquired and bound, then run in its own
                        // transaction, and released in finally like deleteCard's.
                        final SupportSQLiteStatement _stmt = updateShownStatement.acquire();
                        // The shown flag is turned into 1 or 0, the same form the insert adapter
                        // writes.
                        final int _tmp = isShown ? 1 : 0;
                        _stmt.bindLong(1, _tmp);
                        if (contentId == null) {
                            _stmt.bindNull(2);
                        } else {
                            _stmt.bindString(2, contentId);
                        }
                        database.beginTransaction();
                        try {
                            // A contentId that matches no row updates nothing and still returns
                            // Unit.
                            _stmt.executeUpdateDelete();
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                            updateShownStatement.release(_stmt);
                        }
                    }
                }, continuation);
    }

    @Override
    public Object getTotalCardCount(final Continuation<? super Integer> value) {
        // COUNT(*) with no WHERE counts every row in the table.
        final String _sql = "SELECT COUNT (*) FROM feeds_content";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal singnal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, singnal,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement,
                                false, null);
                        try {
                            final Integer _result;
                            // COUNT(*) always yields one row, so moveToFirst succeeds. An empty
                            // table gives 0, not null.
                            if (_cursor.moveToFirst()) {
                                final Integer _tmp;
                                if (_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(0);
                                }
                                _result = _tmp;
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            // The query has no bind arguments. It is still acquired from and
                            // returned to Room's pool.
                            _statement.release();
                        }
                    }
                }, value);
    }

    @Override
    public Object getCardShowCount(final String contentId, final Continuation<? super Integer> value) {
        // Counts the rows whose id equals contentId. A null contentId binds NULL and gives 0.
        final String _sql = "SELECT COUNT (*) FROM feeds_content WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (contentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contentId);
        }
        final CancellationSignal singnal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, singnal,
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // Reads a single number from the first column of the result.
                        final Cursor _cursor = DBUtil.query(database, _statement,
                                        false, null);
                        try {
                            final Integer _result;
                            if (_cursor.moveToFirst()) {
                                final Integer _tmp;
                                if (_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(0);
                                }
                                _result = _tmp;
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, value);
    }

    @Override
    public Object getCardById(final String contentId,
                    final Continuation<? super FeedsContentEntity> value) {
        // SELECT * returns every column. The cursor reads each column by name, so the column order
        // in the table does not matter.
        final String _sql = "SELECT * FROM feeds_content WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (contentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contentId);
        }
        final CancellationSignal singnal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, singnal,
                new Callable<FeedsContentEntity>() {
                    @Override
                    public FeedsContentEntity call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement, false,
                                null);
                        try {
                            // Each column index is looked up once by name. getColumnIndexOrThrow
                            // throws if the table lacks a column the entity maps.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "templateId");
                            final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
                            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "priority");
                            final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "template");
                            final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
                            final int _cursorIndexOfMaxCta = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCta");
                            final int _cursorIndexOfTemplateStructure = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "templateStructure");
                            final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "isShown");
                            final FeedsContentEntity _result;
                            // Only the first row is read. No matching row gives null, so callers
                            // must handle a missing card.
                            if (_cursor.moveToFirst()) {
                                final String _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId);
                                }
                                final String _tmpTemplateId;
                                if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                                    _tmpTemplateId = null;
                                } else {
                                    _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                                }
                                final String _tmpFamily;
                                if (_cursor.isNull(_cursorIndexOfFamily)) {
                                    _tmpFamily = null;
                                } else {
                                    _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                                }
                                final int _tmpPriority;
                                // priority, ttl and maxCta are read straight into primitives, with
                                // no null check. Their types match the constructor's parameters,
                                // for example ttl as long.
                                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                                final String _tmpTemplate;
                                if (_cursor.isNull(_cursorIndexOfTemplate)) {
                                    _tmpTemplate = null;
                                } else {
                                    _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
                                }
                                final long _tmpTtl;
                                _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                                final int _tmpMaxCta;
                                _tmpMaxCta = _cursor.getInt(_cursorIndexOfMaxCta);
                                final String _tmpTemplateStructure;
                                if (_cursor.isNull(_cursorIndexOfTemplateStructure)) {
                                    _tmpTemplateStructure = null;
                                } else {
                                    _tmpTemplateStructure = _cursor.getString(_cursorIndexOfTemplateStructure);
                                }
                                final boolean _tmpIsShown;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsShown);
                                // Any nonzero stored value reads as true. For example, 1 gives
                                // true and 0 gives false.
                                _tmpIsShown = _tmp != 0;
                                // The constructor takes the nine values in the same order as the
                                // insert column list.
                                _result =
                                        new FeedsContentEntity(_tmpId, _tmpTemplateId,
                                                _tmpFamily, _tmpPriority, _tmpTemplate,
                                                _tmpTtl, _tmpMaxCta, _tmpTemplateStructure,
                                                _tmpIsShown);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, value);
    }

    @Override
    public LiveData<List<FeedsContentEntity>> getCardsLiveData() {
        // The query is acquired once and reused each time the LiveData runs it again, so it is not
        // released inside call().
        final String _sql = "SELECT * FROM feeds_content";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // The table-name array tells the invalidation tracker which table to watch. After a write
        // to feeds_content commits, an active LiveData runs the callable again and posts the new
        // list. false means the read runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"feeds_content"}, false,
                new Callable<List<FeedsContentEntity>>() {
                    @Override
                    public List<FeedsContentEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(database, _statement,
                                false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "templateId");
                            final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
                            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "priority");
                            final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "template");
                            final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
                            final int _cursorIndexOfMaxCta = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCta");
                            final int _cursorIndexOfTemplateStructure = CursorUtil.getColumnIndexOrThrow(_cursor,
                                    "templateStructure");
                            final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "isShown");
                            // The list is sized to the row count. An empty table posts an empty
                            // list, not null.
                            final List<FeedsContentEntity> _result =
                                    new ArrayList<FeedsContentEntity>(_cursor.getCount());
                            // One entity is built per row, with the same column handling as
                            // getCardById, so the two read paths give equal objects for the same
                            // row.
                            while (_cursor.moveToNext()) {
                                final FeedsContentEntity _item;
                                final String _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId);
                                }
                                final String _tmpTemplateId;
                                if (_cursor.isNull(_cursorIndexOfTemplateId)) {
                                    _tmpTemplateId = null;
                                } else {
                                    _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
                                }
                                final String _tmpFamily;
                                if (_cursor.isNull(_cursorIndexOfFamily)) {
                                    _tmpFamily = null;
                                } else {
                                    _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                                }
                                final int _tmpPriority;
                                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                                final String _tmpTemplate;
                                if (_cursor.isNull(_cursorIndexOfTemplate)) {
                                    _tmpTemplate = null;
                                } else {
                                    _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
                                }
                                final long _tmpTtl;
                                _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
                                final int _tmpMaxCta;
                                _tmpMaxCta = _cursor.getInt(_cursorIndexOfMaxCta);
                                final String _tmpTemplateStructure;
                                if (_cursor.isNull(_cursorIndexOfTemplateStructure)) {
                                    _tmpTemplateStructure = null;
                                } else {
                                    _tmpTemplateStructure = _cursor.getString(_cursorIndexOfTemplateStructure);
                                }
                                final boolean _tmpIsShown;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsShown);
                                _tmpIsShown = _tmp != 0;
                                _item =
                                        new FeedsContentEntity(_tmpId, _tmpTemplateId,
                                                _tmpFamily, _tmpPriority, _tmpTemplate,
                                                _tmpTtl, _tmpMaxCta, _tmpTemplateStructure,
                                                _tmpIsShown);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Only the cursor is closed here. The query stays acquired for the
                            // next run.
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        // The shared query is returned to Room's pool only when the garbage
                        // collector finalizes this callable, after the LiveData no longer holds
                        // it.
                        _statement.release();
                    }
                });
    }

    /**
     * Returns an empty list, since every column is bound and read as a string, an integer or a 0/1
     * flag, and none needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

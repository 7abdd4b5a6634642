/*
 * Implements a Room database over one table, chat_message, together with the open helper that
 * creates, drops and checks that table. getChatDao hands out one shared DAO, built lazily under
 * double-checked locking. createOpenHelper wraps a delegate in a RoomOpenHelper: the delegate
 * writes the schema and its identity hash into room_master_table, compares the table found on disk
 * with the expected columns, and on open stores the handle and starts the invalidation tracker
 * before running the registered callbacks. No auto-migrations or auto-migration specs are
 * declared, and the only type converters listed are the ones the DAO reports.
 */
package com.lorvinor.chatsdk.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.chat3.ChatMessageDao;
import app.chat3.ChatMessageDaoImpl;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Volatile, so a thread that reads a non-null value on the unlocked path also sees the DAO's
   * construction finished.
   */
  private volatile ChatMessageDao chatMessageDao;

  @Override
  public ChatMessageDao getChatDao() {
    // Fast path without taking the lock once the DAO exists.
    if (chatMessageDao != null) {
      return chatMessageDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both passed the first check build only
        // one DAO.
        if(chatMessageDao == null) {
          chatMessageDao = new ChatMessageDaoImpl(this);
        }
        return chatMessageDao;
      }
    }
  }

  /**
   * Deletes every row of chat_message in one transaction.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete below blocks on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_message`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the delete succeeded; when execSQL throws, setTransactionSuccessful is
      // skipped and the delete is rolled back.
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker(
      ) {
    // The schema has no FTS shadow tables and no views, so both maps are empty and the tracker
    // only watches chat_message.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "chat_message");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config
      ) {
    // 3 is the schema version handed to Room; a database stored at another version goes through
    // Room's migration handling rather than being used as is.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db_snapshot) {
        // Every statement in the delegate takes this shape: a framework SQLiteDatabase handle goes
        // through the instrumentation wrapper, any other handle runs the SQL itself. Both branches
        // carry the same SQL text, so a schema change must edit both strings.
        if ((Object) db_snapshot instanceof SQLiteDatabase) {
          // Only id, is_sender, message_status and created_at are NOT NULL; this column list must
          // agree with the one built in onValidateSchema or opening the database fails validation.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db_snapshot, "CREATE TABLE IF NOT EXISTS `chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message` TEXT, `header` TEXT, `sub_topic_id` TEXT, `pub_topic_id` TEXT, `channel_id` TEXT, `car_category` TEXT, `is_sender` INTEGER NOT NULL, `message_status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `template_id` TEXT, `state` TEXT, `type` TEXT, `url` TEXT)");
        } else {
          db_snapshot.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message` TEXT, `header` TEXT, `sub_topic_id` TEXT, `pub_topic_id` TEXT, `channel_id` TEXT, `car_category` TEXT, `is_sender` INTEGER NOT NULL, `message_status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `template_id` TEXT, `state` TEXT, `type` TEXT, `url` TEXT)");
        }
        if ((Object) db_snapshot instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db_snapshot, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          db_snapshot.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if ((Object) db_snapshot instanceof SQLiteDatabase) {
          // Row 42 holds the identity hash, which must equal the first hash passed to
          // RoomOpenHelper below; INSERT OR REPLACE overwrites the row when the tables are
          // recreated.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db_snapshot, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85a0d73536d073fae86701a0e4c80b29')");
        } else {
          db_snapshot.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85a0d73536d073fae86701a0e4c80b29')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db_snapshot) {
        // Drops only chat_message, then passes the handle to every entry of mCallbacks. A null
        // mCallbacks means no callback runs.
        if ((Object) db_snapshot instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db_snapshot, "DROP TABLE IF EXISTS `chat_message`");
        } else {
          db_snapshot.execSQL("DROP TABLE IF EXISTS `chat_message`");
        }
        // Callbacks are optional; when mCallbacks is null the drop still happens and nothing else
        // runs.
        if (ChatDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ChatDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db_snapshot);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db_snapshot) {
        // The tables already exist at this point because createAllTables ran; this step only
        // notifies callbacks.
        if (ChatDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ChatDatabase_Impl.this.mCallbacks.get(_i).onCreate(db_snapshot);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db_snapshot) {
        // mDatabase is assigned before the tracker starts and the callbacks run, so they all see the handle already
        // in place.
        ChatDatabase_Impl.this.mDatabase = db_snapshot;
        // Starts change tracking on the handle just stored, before callbacks can issue queries
        // that should be observed.
        ChatDatabase_Impl.this.internalInitInvalidationTracker(db_snapshot);
        if (ChatDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ChatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ChatDatabase_Impl.this.mCallbacks.get(_i).onOpen(db_snapshot);
          }
        }
      }

      // No preparation is needed before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db_snapshot) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db_snapshot) {
        // Cleans up FTS sync triggers after any migration has finished.
        DBUtil.dropFtsSyncTriggers(db_snapshot);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db_snapshot
          ) {
        // Capacity 15 matches the fifteen columns. Each Column takes name, type, not-null flag and
        // primary-key position; id alone has position 1, every other column has 0, so id is the
        // sole key.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(15);
        _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sub_topic_id", new TableInfo.Column("sub_topic_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("pub_topic_id", new TableInfo.Column("pub_topic_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("car_category", new TableInfo.Column("car_category", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("is_sender", new TableInfo.Column("is_sender", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("message_status", new TableInfo.Column("message_status", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("template_id", new TableInfo.Column("template_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        // Reads the live table description so it can be compared with the expected one built
        // above.
        final TableInfo _existingChatMessage = TableInfo.read(db_snapshot, "chat_message");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          // The message carries both table descriptions, so a mismatch shows which column differs
          // between code and disk.
          return new RoomOpenHelper.ValidationResult(false, "chat_message(com.lorvinor.chatsdk.database.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // A match lets Room go on to open the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "85a0d73536d073fae86701a0e4c80b29", "97ed87d85d4c43346e40cfd6c20130fc");
    // The helper takes its file name from the Room configuration and uses the RoomOpenHelper as
    // its open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper; the delegate methods run only once the database is
    // actually opened through it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys the DAO class to the converter classes it reports needing, so Room can check that they
    // were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist for this schema.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, since no auto-migration needs a spec.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}

package com.lorvinor.chatsdk.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.chat3.ChatMessageDao;
import app.chat3.ChatMessageDaoImpl;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import j1.g_2;
import j1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with the single chat_message table. The CREATE TABLE text, the validation column
 * list and the identity hash must all change together.
 */
@Instrumented
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Volatile so a thread that reads a non-null value on the unlocked fast path also sees a fully
   * constructed DAO.
   */
  private volatile ChatMessageDao chatMessageDao;

  @Override
  public ChatMessageDao getChatDao() {
    if (chatMessageDao != null) {
      return chatMessageDao;
    } else {
      // The second null check under the lock keeps it to one ChatMessageDaoImpl even when several
      // threads miss the fast path at once.
      synchronized(this) {
        if(chatMessageDao == null) {
          chatMessageDao = new ChatMessageDaoImpl(this);
        }
        return chatMessageDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker(
      ) {
    // No shadow tables and no views, so the tracker observes only chat_message. A new entity table
    // must be added to the name list here.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "chat_message");
  }

  @Override
  protected h_2 createOpenHelper(DatabaseConfiguration config
      ) {
    // The delegate carries schema version 3. The first hash after it is the same string the
    // table-creation step writes into room_master_table, so editing one without the other breaks
    // opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void a(g_2 db_snapshot) {
        if (db_snapshot instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)db_snapshot, "CREATE TABLE IF NOT EXISTS `chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message` TEXT, `header` TEXT, `sub_topic_id` TEXT, `pub_topic_id` TEXT, `channel_id` TEXT, `car_category` TEXT, `is_sender` INTEGER NOT NULL, `message_status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `template_id` TEXT, `state` TEXT, `type` TEXT, `url` TEXT)");
        } else {
          db_snapshot.w("CREATE TABLE IF NOT EXISTS `chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message` TEXT, `header` TEXT, `sub_topic_id` TEXT, `pub_topic_id` TEXT, `channel_id` TEXT, `car_category` TEXT, `is_sender` INTEGER NOT NULL, `message_status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `template_id` TEXT, `state` TEXT, `type` TEXT, `url` TEXT)");
        }
        if (db_snapshot instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)db_snapshot, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          db_snapshot.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (db_snapshot instanceof SQLiteDatabase) {
          // INSERT OR REPLACE on the fixed row id 42 keeps exactly one stored hash, so rerunning
          // this step overwrites it instead of adding rows.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)db_snapshot, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85a0d73536d073fae86701a0e4c80b29')");
        } else {
          db_snapshot.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85a0d73536d073fae86701a0e4c80b29')");
        }
      }

      @Override
      public void b(g_2 db_snapshot) {
        // Drops only chat_message, then passes the handle to every entry of h_4 cast to
        // RoomDatabase.Callback. A null h_4 means no callback runs.
        if (db_snapshot instanceof SQLiteDatabase) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)db_snapshot, "DROP TABLE IF EXISTS `chat_message`");
        } else {
          db_snapshot.w("DROP TABLE IF EXISTS `chat_message`");
        }
        if (ChatDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = ChatDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) ChatDatabase_Impl.this.h_4.get(_i)).b(db_snapshot);
          }
        }
      }

      @Override
      protected void c(g_2 db_snapshot) {
        if (ChatDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = ChatDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) ChatDatabase_Impl.this.h_4.get(_i)).a(db_snapshot);
          }
        }
      }

      @Override
      public void d(g_2 db_snapshot) {
        // Field a is assigned before x and the callbacks run, so they all see the handle already
        // in place.
        ChatDatabase_Impl.this.a = db_snapshot;
        ChatDatabase_Impl.this.x(db_snapshot);
        if (ChatDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = ChatDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) ChatDatabase_Impl.this.h_4.get(_i)).c(db_snapshot);
          }
        }
      }

      @Override
      public void e(g_2 db_snapshot) {
      }

      @Override
      public void f(g_2 db_snapshot) {
        h1.c_2.b(db_snapshot);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 db_snapshot
          ) {
        // Expected shape of chat_message: fifteen columns, no foreign keys and no indices. It must
        // mirror the CREATE TABLE statement.
        final HashMap<String, h1.g_2.a_2> _columnsChatMessage = new HashMap<String, h1.g_2.a_2>(15);
        // Only id has 1 in the fourth argument, matching it as the sole PRIMARY KEY. The true
        // flags sit exactly on the NOT NULL columns: id, is_sender, message_status and created_at.
        _columnsChatMessage.put("id", new h1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("message_id", new h1.g_2.a_2("message_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("message", new h1.g_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("header", new h1.g_2.a_2("header", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("sub_topic_id", new h1.g_2.a_2("sub_topic_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("pub_topic_id", new h1.g_2.a_2("pub_topic_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("channel_id", new h1.g_2.a_2("channel_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("car_category", new h1.g_2.a_2("car_category", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("is_sender", new h1.g_2.a_2("is_sender", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("message_status", new h1.g_2.a_2("message_status", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("created_at", new h1.g_2.a_2("created_at", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("template_id", new h1.g_2.a_2("template_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("state", new h1.g_2.a_2("state", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("type", new h1.g_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("url", new h1.g_2.a_2("url", "TEXT", false, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysChatMessage = new HashSet<h1.g_2.b_2>(0);
        final HashSet<h1.g_2.d_2> _indicesChatMessage = new HashSet<h1.g_2.d_2>(0);
        final h1.g_2 _infoChatMessage = new h1.g_2("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final h1.g_2 _existingChatMessage = h1.g_2.a(db_snapshot, "chat_message");
        // Any difference in columns, types, flags, keys or indices fails validation. The message
        // then shows the expected and found shapes side by side.
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_message(com.lorvinor.chatsdk.database.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "85a0d73536d073fae86701a0e4c80b29", "97ed87d85d4c43346e40cfd6c20130fc");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface; the value is the converter list ChatMessageDaoImpl reports.
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<g1.b_2> getAutoMigrations(
      Map<Class<? extends g1.a_2>, g1.a_2> autoMigrationSpecs) {
    // No auto-migrations and no required specs. Arrays.asList with no arguments gives an empty
    // fixed-size list.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends g1.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends g1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends g1.a_2>>();
    return _autoMigrationSpecsSet;
  }
}

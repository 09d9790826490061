/*
 * The constructor builds one insertion adapter that turns a LanguageItem into an INSERT OR REPLACE
 * statement. insertLanguage runs that adapter inside a transaction. getRecentLanguages runs a
 * bound SELECT and copies each cursor row into a new LanguageItem. Both methods work on the
 * RoomDatabase given to the constructor, and neither may run on the main thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguageItem;

/**
 * Room implementation of CameraDao over table `custom_locale`.
 */
public final class CustomLocaleDaoImpl implements CameraDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LanguageItem> __insertionAdapterOfLanguageItem;

  public CustomLocaleDaoImpl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    // The unique index is on languageTag, so REPLACE deletes any row holding the same tag,
    // whatever its side, before inserting. For example, storing de for side 1 removes de from side
    // 0.
    this.__insertionAdapterOfLanguageItem = new EntityInsertionAdapter<LanguageItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        return "INSERT OR REPLACE INTO `custom_locale` (`id`,`languageTag`,`lastUsed`,`languageType`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull LanguageItem entity) {
        // Bind indices 1 to 4 follow the column list of the statement above.
        statement.bindLong(1, entity.id);
        statement.bindString(2, entity.code);
        if (entity.lastUsed == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.lastUsed);
        }
        statement.bindLong(4, entity.languageType);
      }
    };
  }

  @Override
  public void insertLanguage(LanguageItem item) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LanguageItem> getRecentLanguages(int languageType) {
    final String _sql = "SELECT * FROM custom_locale WHERE languageType = ? ORDER BY lastUsed DESC";
    // The query object is borrowed from Room's pool with one argument slot and handed back by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, languageType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageTag");
      final int _cursorIndexOfLastUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsed");
      final int _cursorIndexOfLanguageType = CursorUtil.getColumnIndexOrThrow(_cursor, "languageType");
      final List<LanguageItem> _result = new ArrayList<LanguageItem>(_cursor.getCount());
      // No rows give an empty list. With DESC, SQLite puts NULL lastUsed values last, so rows
      // never stamped come after dated ones.
      while (_cursor.moveToNext()) {
        final LanguageItem _item = new LanguageItem();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.lastUsed = _cursor.isNull(_cursorIndexOfLastUsed) ? null : _cursor.getLong(_cursorIndexOfLastUsed);
        _item.languageType = _cursor.getInt(_cursorIndexOfLanguageType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

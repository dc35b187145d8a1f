package com.bravovex.kodis.virtualcardlib.db;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Binding of nullable values and reading of columns by name, shared by CardDaoImpl,
 * CustomerDaoImpl and CustomerPhotoDaoImpl: a null value is bound as SQL NULL, and a NULL column
 * is read as null.
 */
final class DaoBinding {
  private DaoBinding() {
  }

  static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  static void bindLong(SupportSQLiteProgram stmt, int index, Number value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value.longValue());
    }
  }

  static void bindBlob(SupportSQLiteProgram stmt, int index, byte[] value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindBlob(index, value);
    }
  }

  static String getString(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  static byte[] getBlob(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getBlob(index);
  }

  static Integer getInt(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  /** An INTEGER column holding 0 or 1. */
  static boolean getBoolean(Cursor cursor, String column) {
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column)) != 0;
  }
}

/*
 * Stores and looks up VisualInspectionKey rows in a Room database through suspending calls. The
 * constructor prepares an INSERT OR REPLACE adapter and a shared delete statement, kept in fields
 * and reused by insert and deleteExpired. Each finder builds a pooled query per call, binds six
 * arguments on the calling thread, then runs it through CoroutinesRoom and maps every cursor row
 * back into a VisualInspectionKey. deleteExpired and every finder filter by security mode, and the
 * finders also filter by customer card id, where a null id matches only rows whose card id is
 * NULL. Dates travel as strings made by Converters and are compared in SQL through datetime().
 */
package com.bravovex.kodis.virtualcardlib.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.Converters;
import data.VisualInspectionKeyDao;

import com.bravovex.kodis.virtualcardlib.SecurityMode;

import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements VisualInspectionKeyDao by hand-binding every column. The column names in the SQL, the
 * bind indexes and the cursor column lookups must all agree, so a renamed or added column has to
 * be changed in each of those places.
 */
@SuppressWarnings("unchecked")
public final class VisualInspectionKeyDaoImpl implements VisualInspectionKeyDao {
  /**
   * Database every statement, query and transaction in this class runs against; it is also passed
   * to the adapters and statements so they compile against it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert, which compiles the INSERT statement lazily
   * and binds one entity per call.
   */
  private final EntityInsertionAdapter<VisualInspectionKey> __insertionAdapterOfVisualInspectionKey;

  /**
   * Single compiled DELETE for expired keys; callers must pair each acquire with a release so the
   * next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  /**
   * Only the insertion adapter and the expiry statement are kept in fields; they are the only
   * statements the methods below use.
   */
  public VisualInspectionKeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisualInspectionKey = new EntityInsertionAdapter<VisualInspectionKey>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a key whose id is still 0 is not
        // written with the literal id 0. With OR REPLACE, an incoming row that conflicts with an
        // existing row on a unique constraint replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `VisualInspectionKey` (`VisualInspectionKeyId`,`VisualInspectionKeyEshopVisualInspectionKeyId`,`VisualInspectionKeyVisualInspectionKeyTypeNo`,`VisualInspectionKeyCollectionId`,`VisualInspectionKeyEshopCustomerCardId`,`VisualInspectionKeyDerived`,`VisualInspectionKeyValidFrom`,`VisualInspectionKeyValidTo`,`VisualInspectionKeySecret`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualInspectionKey value) {
        // Bind indexes 1 to 9 follow the column order in createQuery above; moving a column in the
        // SQL without moving its bind here would store values in the wrong columns.
        stmt.bindLong(1, value.getVisualInspectionKeyId());
        stmt.bindLong(2, value.eshopVisualInspectionKeyId);
        // The security mode is stored as its numeric code from Converters; a null code is stored
        // as SQL NULL rather than a number.
        final Byte _tmp = Converters.INSTANCE.securityModeToCode(value.visualInspectionKeyType);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.collectionId);
        if (value.eshopCustomerCardId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eshopCustomerCardId);
        }
        // SQLite has no boolean type, so derived is stored as 1 for true and 0 for false; the
        // finders read it back as true for any nonzero value.
        final int _tmp_1 = value.derived ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // Validity bounds are stored as text from Converters; the queries below wrap them in
        // datetime(), so the stored format must be one SQLite can parse or those comparisons yield
        // NULL and the row never matches.
        final String _tmp_2 = Converters.INSTANCE.dateTimeToString(value.validFrom);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.INSTANCE.dateTimeToString(value.validTo);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // The secret bytes are stored as a BLOB, or as NULL when absent.
        if (value.secret == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.secret);
        }
      }
    };
    // Deletion, update and delete-all statements are built but never kept.
    new EntityDeletionOrUpdateAdapter<VisualInspectionKey>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VisualInspectionKey` WHERE `VisualInspectionKeyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualInspectionKey value) {
        stmt.bindLong(1, value.getVisualInspectionKeyId());
      }
    };
    new EntityDeletionOrUpdateAdapter<VisualInspectionKey>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `VisualInspectionKey` SET `VisualInspectionKeyId` = ?,`VisualInspectionKeyEshopVisualInspectionKeyId` = ?,`VisualInspectionKeyVisualInspectionKeyTypeNo` = ?,`VisualInspectionKeyCollectionId` = ?,`VisualInspectionKeyEshopCustomerCardId` = ?,`VisualInspectionKeyDerived` = ?,`VisualInspectionKeyValidFrom` = ?,`VisualInspectionKeyValidTo` = ?,`VisualInspectionKeySecret` = ? WHERE `VisualInspectionKeyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualInspectionKey value) {
        stmt.bindLong(1, value.getVisualInspectionKeyId());
        stmt.bindLong(2, value.eshopVisualInspectionKeyId);
        final Byte _tmp = Converters.INSTANCE.securityModeToCode(value.visualInspectionKeyType);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.collectionId);
        if (value.eshopCustomerCardId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eshopCustomerCardId);
        }
        final int _tmp_1 = value.derived ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final String _tmp_2 = Converters.INSTANCE.dateTimeToString(value.validFrom);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = Converters.INSTANCE.dateTimeToString(value.validTo);
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.secret == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.secret);
        }
        stmt.bindLong(10, value.getVisualInspectionKeyId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM VisualInspectionKey\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes keys of one security mode whose end is strictly before the bound cutoff. With a
        // cutoff of 10:00, a key ending 09:59 is deleted and one ending exactly 10:00 is kept. A
        // key with a NULL or unparseable end gives a NULL comparison and is never deleted.
        final String _query = "\n"
                + "        DELETE FROM VisualInspectionKey\n"
                + "        WHERE\n"
                + "            VisualInspectionKeyVisualInspectionKeyTypeNo = ? AND\n"
                + "            datetime(VisualInspectionKeyValidTo) < datetime(?)\n"
                + "        ";
        return _query;
      }
    };
  }

  /**
   * Writes one key inside its own transaction; the returned Object is the suspend result as seen
   * from Java, either Unit or a marker that the call is suspended.
   */
  @Override
  public Object insert(final VisualInspectionKey vik,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back; on success endTransaction commits it.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVisualInspectionKey.insert(vik);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes expired keys of a single security mode, leaving other modes untouched no matter how
   * old they are.
   */
  @Override
  public Object deleteExpired(final SecurityMode securityMode, final LocalDateTime keepFrom,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired inside the Callable, so binding and execution happen on
        // the thread CoroutinesRoom picks.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        final Byte _tmp = Converters.INSTANCE.securityModeToCode(securityMode);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        // Parameter 1 is the mode code and parameter 2 the cutoff, matching the order of the ?
        // marks in the DELETE.
        _argIndex = 2;
        final String _tmp_1 = Converters.INSTANCE.dateTimeToString(keepFrom);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp_1);
        }
        // The delete runs in a transaction, so a failure leaves no partial deletion behind.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the statement goes back for reuse only once the
          // transaction has closed, whether the delete succeeded or threw.
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Returns keys of the given mode and card id whose whole validity lies inside the window, bounds
   * included, ordered by start and then end; the list is empty when nothing matches.
   */
  @Override
  public Object findInValidityWindow(final SecurityMode securityMode,
      final String eshopCustomerCardId, final LocalDateTime windowStart,
      final LocalDateTime windowStop, final Continuation<? super List<VisualInspectionKey>> $completion) {
    // AND binds tighter than OR, so the card-id test reads as (both NULL) or (argument given and
    // equal). This is needed because col = NULL is never true in SQL, so a plain equality could
    // never find keys without a card id.
    final String _sql = "    \n"
            + "        SELECT *\n"
            + "        FROM VisualInspectionKey\n"
            + "        WHERE\n"
            + "            VisualInspectionKeyVisualInspectionKeyTypeNo = ? AND\n"
            + "            (? IS NULL AND VisualInspectionKeyEshopCustomerCardId IS NULL OR ? IS NOT NULL AND VisualInspectionKeyEshopCustomerCardId = ?) AND\n"
            + "            datetime(VisualInspectionKeyValidFrom) >= datetime(?) AND datetime(VisualInspectionKeyValidTo) <= datetime(?)\n"
            + "        ORDER BY datetime(VisualInspectionKeyValidFrom), datetime(VisualInspectionKeyValidTo)\n"
            + "        ";
    // Pooled query with room for six arguments; it stays acquired until the Callable releases it
    // after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final Byte _tmp = Converters.INSTANCE.securityModeToCode(securityMode);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The card id is bound three times, once per ? in the card-id test, because each positional ?
    // takes its own value even when the same argument is meant.
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 3;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 4;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 5;
    // Window check example: for 10:00 to 12:00, a key valid 10:00 to 11:00 is returned, while one
    // valid 09:00 to 11:00 or 11:00 to 12:30 is not, because it starts before or ends after the
    // window.
    final String _tmp_1 = Converters.INSTANCE.dateTimeToString(windowStart);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 6;
    final String _tmp_2 = Converters.INSTANCE.dateTimeToString(windowStop);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read does not need a transaction; it runs on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VisualInspectionKey>>() {
      @Override
      public List<VisualInspectionKey> call() throws Exception {
        // Cursor over the bound query; it is closed and the query released in the finally block
        // even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop; the lookup throws if SELECT
          // * does not return one of these columns.
          final int _cursorIndexOfVisualInspectionKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyId");
          final int _cursorIndexOfEshopVisualInspectionKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyEshopVisualInspectionKeyId");
          final int _cursorIndexOfVisualInspectionKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyVisualInspectionKeyTypeNo");
          final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyCollectionId");
          final int _cursorIndexOfEshopCustomerCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyEshopCustomerCardId");
          final int _cursorIndexOfDerived = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyDerived");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyValidFrom");
          final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyValidTo");
          final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeySecret");
          // The list is presized to the row count, so filling it never needs to grow the list.
          final List<VisualInspectionKey> _result = new ArrayList<VisualInspectionKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VisualInspectionKey _item;
            final int _tmpVisualInspectionKeyId;
            _tmpVisualInspectionKeyId = _cursor.getInt(_cursorIndexOfVisualInspectionKeyId);
            final int _tmpEshopVisualInspectionKeyId;
            _tmpEshopVisualInspectionKeyId = _cursor.getInt(_cursorIndexOfEshopVisualInspectionKeyId);
            final Byte _tmpVisualInspectionKeyType;
            if (_cursor.isNull(_cursorIndexOfVisualInspectionKeyType)) {
              _tmpVisualInspectionKeyType = null;
            } else {
              // The stored code is read as a short and narrowed to a byte, so only codes between
              // -128 and 127 come back unchanged; a stored 200, for example, would read as -56.
              _tmpVisualInspectionKeyType = ((byte)(_cursor.getShort(_cursorIndexOfVisualInspectionKeyType)));
            }
            final SecurityMode _tmpVisualInspectionKeyType_1;
            // A NULL code is passed on as null, and Converters decides which SecurityMode, if any,
            // that maps to.
            _tmpVisualInspectionKeyType_1 = Converters.INSTANCE.codeToSecurityMode(_tmpVisualInspectionKeyType);
            final byte _tmpCollectionId;
            // Collection id is narrowed to a byte the same way, without a NULL check.
            _tmpCollectionId = (byte)(_cursor.getShort(_cursorIndexOfCollectionId));
            final String _tmpEshopCustomerCardId;
            if (_cursor.isNull(_cursorIndexOfEshopCustomerCardId)) {
              _tmpEshopCustomerCardId = null;
            } else {
              _tmpEshopCustomerCardId = _cursor.getString(_cursorIndexOfEshopCustomerCardId);
            }
            final boolean _tmpDerived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDerived);
            // Any nonzero stored value reads back as true, matching the 1 or 0 written on insert.
            _tmpDerived = _tmp != 0;
            final LocalDateTime _tmpValidFrom;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfValidFrom);
            }
            // A NULL text column reaches the converter as null rather than as an empty string.
            _tmpValidFrom = Converters.INSTANCE.stringToDateTime(_tmp_1);
            final LocalDateTime _tmpValidTo;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfValidTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfValidTo);
            }
            _tmpValidTo = Converters.INSTANCE.stringToDateTime(_tmp_2);
            final byte[] _tmpSecret;
            if (_cursor.isNull(_cursorIndexOfSecret)) {
              _tmpSecret = null;
            } else {
              _tmpSecret = _cursor.getBlob(_cursorIndexOfSecret);
            }
            // Constructor arguments follow the same column order as the INSERT, so changing that
            // order here has to match the VisualInspectionKey constructor.
            _item = new VisualInspectionKey(_tmpVisualInspectionKeyId,_tmpEshopVisualInspectionKeyId,_tmpVisualInspectionKeyType_1,_tmpCollectionId,_tmpEshopCustomerCardId,_tmpDerived,_tmpValidFrom,_tmpValidTo,_tmpSecret);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled query for reuse; the statement must not be touched after this call.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one key of the given mode and card id whose validity starts and ends exactly at the
   * given times, compared as datetime() values, so equal moments written in different text forms
   * still match; it resolves to null when none matches.
   */
  @Override
  public Object findExactValidity(final SecurityMode securityMode,
      final String eshopCustomerCardId, final LocalDateTime from, final LocalDateTime to,
      final Continuation<? super VisualInspectionKey> $completion) {
    // Uses the same card-id test as the window query, but with equality on both bounds and LIMIT
    // 1, so at most one row comes back.
    final String _sql = "    \n"
            + "        SELECT *\n"
            + "        FROM VisualInspectionKey\n"
            + "        WHERE\n"
            + "            VisualInspectionKeyVisualInspectionKeyTypeNo = ? AND\n"
            + "            (? IS NULL AND VisualInspectionKeyEshopCustomerCardId IS NULL OR ? IS NOT NULL AND VisualInspectionKeyEshopCustomerCardId = ?) AND\n"
            + "            datetime(VisualInspectionKeyValidFrom) = datetime(?) AND\n"
            + "            datetime(VisualInspectionKeyValidTo) = datetime(?)\n"
            + "        ORDER BY datetime(VisualInspectionKeyValidFrom), datetime(VisualInspectionKeyValidTo)\n"
            + "        LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final Byte _tmp = Converters.INSTANCE.securityModeToCode(securityMode);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 3;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 4;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 5;
    final String _tmp_1 = Converters.INSTANCE.dateTimeToString(from);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 6;
    final String _tmp_2 = Converters.INSTANCE.dateTimeToString(to);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VisualInspectionKey>() {
      @Override
      public VisualInspectionKey call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVisualInspectionKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyId");
          final int _cursorIndexOfEshopVisualInspectionKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyEshopVisualInspectionKeyId");
          final int _cursorIndexOfVisualInspectionKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyVisualInspectionKeyTypeNo");
          final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyCollectionId");
          final int _cursorIndexOfEshopCustomerCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyEshopCustomerCardId");
          final int _cursorIndexOfDerived = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyDerived");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyValidFrom");
          final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyValidTo");
          final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeySecret");
          final VisualInspectionKey _result;
          // Only the first row is read; with LIMIT 1 there is at most one.
          if(_cursor.moveToFirst()) {
            final int _tmpVisualInspectionKeyId;
            _tmpVisualInspectionKeyId = _cursor.getInt(_cursorIndexOfVisualInspectionKeyId);
            final int _tmpEshopVisualInspectionKeyId;
            _tmpEshopVisualInspectionKeyId = _cursor.getInt(_cursorIndexOfEshopVisualInspectionKeyId);
            final Byte _tmpVisualInspectionKeyType;
            if (_cursor.isNull(_cursorIndexOfVisualInspectionKeyType)) {
              _tmpVisualInspectionKeyType = null;
            } else {
              _tmpVisualInspectionKeyType = ((byte)(_cursor.getShort(_cursorIndexOfVisualInspectionKeyType)));
            }
            final SecurityMode _tmpVisualInspectionKeyType_1;
            _tmpVisualInspectionKeyType_1 = Converters.INSTANCE.codeToSecurityMode(_tmpVisualInspectionKeyType);
            final byte _tmpCollectionId;
            _tmpCollectionId = (byte)(_cursor.getShort(_cursorIndexOfCollectionId));
            final String _tmpEshopCustomerCardId;
            if (_cursor.isNull(_cursorIndexOfEshopCustomerCardId)) {
              _tmpEshopCustomerCardId = null;
            } else {
              _tmpEshopCustomerCardId = _cursor.getString(_cursorIndexOfEshopCustomerCardId);
            }
            final boolean _tmpDerived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDerived);
            _tmpDerived = _tmp != 0;
            final LocalDateTime _tmpValidFrom;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfValidFrom);
            }
            _tmpValidFrom = Converters.INSTANCE.stringToDateTime(_tmp_1);
            final LocalDateTime _tmpValidTo;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfValidTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfValidTo);
            }
            _tmpValidTo = Converters.INSTANCE.stringToDateTime(_tmp_2);
            final byte[] _tmpSecret;
            if (_cursor.isNull(_cursorIndexOfSecret)) {
              _tmpSecret = null;
            } else {
              _tmpSecret = _cursor.getBlob(_cursorIndexOfSecret);
            }
            _result = new VisualInspectionKey(_tmpVisualInspectionKeyId,_tmpEshopVisualInspectionKeyId,_tmpVisualInspectionKeyType_1,_tmpCollectionId,_tmpEshopCustomerCardId,_tmpDerived,_tmpValidFrom,_tmpValidTo,_tmpSecret);
          } else {
            // An empty cursor yields null instead of an exception, so callers must check for null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns keys of the given mode and card id that are valid at the given moment, ordered by
   * start and then end; the list is empty when none is active.
   */
  @Override
  public Object findActiveAt(final SecurityMode securityMode, final String eshopCustomerCardId,
      final LocalDateTime now, final Continuation<? super List<VisualInspectionKey>> $completion) {
    // Validity is half-open: start inclusive, end exclusive. For a key valid 10:00 to 11:00, a
    // moment of 10:00 matches and 11:00 does not, so two keys that touch at 11:00 are never both
    // active at that moment.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM VisualInspectionKey\n"
            + "        WHERE\n"
            + "            VisualInspectionKeyVisualInspectionKeyTypeNo = ? AND\n"
            + "            (? IS NULL AND VisualInspectionKeyEshopCustomerCardId IS NULL OR ? IS NOT NULL AND VisualInspectionKeyEshopCustomerCardId = ?) AND\n"
            + "            datetime(VisualInspectionKeyValidFrom) <= datetime(?) AND datetime(?) < datetime(VisualInspectionKeyValidTo)\n"
            + "        ORDER BY datetime(VisualInspectionKeyValidFrom), datetime(VisualInspectionKeyValidTo) \n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    final Byte _tmp = Converters.INSTANCE.securityModeToCode(securityMode);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 3;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 4;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 5;
    // The moment fills both time parameters, parameter 5 for the start test and parameter 6 for
    // the end test, because each ? needs its own binding.
    final String _tmp_1 = Converters.INSTANCE.dateTimeToString(now);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 6;
    final String _tmp_2 = Converters.INSTANCE.dateTimeToString(now);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VisualInspectionKey>>() {
      @Override
      public List<VisualInspectionKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVisualInspectionKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyId");
          final int _cursorIndexOfEshopVisualInspectionKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyEshopVisualInspectionKeyId");
          final int _cursorIndexOfVisualInspectionKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyVisualInspectionKeyTypeNo");
          final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyCollectionId");
          final int _cursorIndexOfEshopCustomerCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyEshopCustomerCardId");
          final int _cursorIndexOfDerived = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyDerived");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyValidFrom");
          final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeyValidTo");
          final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "VisualInspectionKeySecret");
          final List<VisualInspectionKey> _result = new ArrayList<VisualInspectionKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VisualInspectionKey _item;
            final int _tmpVisualInspectionKeyId;
            _tmpVisualInspectionKeyId = _cursor.getInt(_cursorIndexOfVisualInspectionKeyId);
            final int _tmpEshopVisualInspectionKeyId;
            _tmpEshopVisualInspectionKeyId = _cursor.getInt(_cursorIndexOfEshopVisualInspectionKeyId);
            final Byte _tmpVisualInspectionKeyType;
            if (_cursor.isNull(_cursorIndexOfVisualInspectionKeyType)) {
              _tmpVisualInspectionKeyType = null;
            } else {
              _tmpVisualInspectionKeyType = ((byte)(_cursor.getShort(_cursorIndexOfVisualInspectionKeyType)));
            }
            final SecurityMode _tmpVisualInspectionKeyType_1;
            _tmpVisualInspectionKeyType_1 = Converters.INSTANCE.codeToSecurityMode(_tmpVisualInspectionKeyType);
            final byte _tmpCollectionId;
            _tmpCollectionId = (byte)(_cursor.getShort(_cursorIndexOfCollectionId));
            final String _tmpEshopCustomerCardId;
            if (_cursor.isNull(_cursorIndexOfEshopCustomerCardId)) {
              _tmpEshopCustomerCardId = null;
            } else {
              _tmpEshopCustomerCardId = _cursor.getString(_cursorIndexOfEshopCustomerCardId);
            }
            final boolean _tmpDerived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDerived);
            _tmpDerived = _tmp != 0;
            final LocalDateTime _tmpValidFrom;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfValidFrom);
            }
            _tmpValidFrom = Converters.INSTANCE.stringToDateTime(_tmp_1);
            final LocalDateTime _tmpValidTo;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfValidTo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfValidTo);
            }
            _tmpValidTo = Converters.INSTANCE.stringToDateTime(_tmp_2);
            final byte[] _tmpSecret;
            if (_cursor.isNull(_cursorIndexOfSecret)) {
              _tmpSecret = null;
            } else {
              _tmpSecret = _cursor.getBlob(_cursorIndexOfSecret);
            }
            _item = new VisualInspectionKey(_tmpVisualInspectionKeyId,_tmpEshopVisualInspectionKeyId,_tmpVisualInspectionKeyType_1,_tmpCollectionId,_tmpEshopCustomerCardId,_tmpDerived,_tmpValidFrom,_tmpValidTo,_tmpSecret);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Empty because this class calls Converters through its single INSTANCE directly rather than
   * having converter instances supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores, loads and deletes CustomerPhoto rows through Room. An insert adapter and a delete
 * adapter are built in the constructor. The three reads share photoQuery, which binds customer,
 * photo type and state, and readFirst, which maps at most one row. The two SQL constants differ
 * only in the date they sort on: approval time or edit time. The one-shot reads release their
 * pooled statement after one run, while getApprovedPhotoFlow keeps its statement for reruns on
 * each change to the CustomerPhoto table.
 */
package com.bravovex.kodis.virtualcardlib.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.CustomerPhotoDao;
import data.Converters;
import eshop.CustomerPhotoType;
import eshop.PhotoState;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.bindBlob;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.bindLong;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.bindString;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.getBlob;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.getInt;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.getString;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps CustomerPhoto objects to and from the CustomerPhoto table, in the manner of TicketDaoImpl:
 * writes run in a transaction on Room's transaction executor, reads on its query executor, and
 * columns are looked up by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerPhotoDaoImpl implements CustomerPhotoDao {
  // Picks the newest approval. datetime() compares the stored text as dates, and the id breaks
  // ties: two photos approved at the same time with ids 4 and 7 give 7. A NULL or unparsable
  // approval date makes datetime() NULL, which SQLite sorts last under DESC.
  private static final String LAST_APPROVED_SQL = "SELECT * FROM CustomerPhoto WHERE CustomerPhotoEshopCustomerId = ? AND CustomerPhotoCustomerPhotoTypeId = ? AND CustomerPhotoPhotoStateId = ? ORDER BY datetime(CustomerPhotoApproved) DESC, CustomerPhotoId DESC LIMIT 1";

  // Same filter as LAST_APPROVED_SQL but ordered by edit time. Ties again go to the higher id, and
  // NULL dates sort last.
  private static final String LAST_EDITED_SQL = "SELECT * FROM CustomerPhoto WHERE CustomerPhotoEshopCustomerId = ? AND CustomerPhotoCustomerPhotoTypeId = ? AND CustomerPhotoPhotoStateId = ? ORDER BY datetime(CustomerPhotoEdited) DESC, CustomerPhotoId DESC LIMIT 1";

  // Database whose executors and transactions every call here uses.
  private final RoomDatabase db;

  // Adapter whose compiled INSERT OR REPLACE statement is reused for every insert call.
  private final EntityInsertionAdapter<CustomerPhoto> insertionAdapter;

  // Adapter that deletes by CustomerPhotoId only.
  private final EntityDeletionOrUpdateAdapter<CustomerPhoto> deletionAdapter;

  // Only builds the two adapters. No update adapter exists, so a changed photo is written by
  // insert, whose REPLACE overwrites the row with the same id.
  public CustomerPhotoDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CustomerPhoto>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        return "INSERT OR REPLACE INTO `CustomerPhoto` (`CustomerPhotoId`,`CustomerPhotoEshopCustomerPhotoId`,`CustomerPhotoEshopCustomerId`,`CustomerPhotoCustomerPhotoTypeId`,`CustomerPhotoPhotoStateId`,`CustomerPhotoColor`,`CustomerPhotoBw`,`CustomerPhotoPreview`,`CustomerPhotoImageHash`,`CustomerPhotoImageSize`,`CustomerPhotoImageType`,`CustomerPhotoLoaded`,`CustomerPhotoApproved`,`CustomerPhotoEdited`,`CustomerPhotoReason`,`CustomerPhotoOriginalFileName`,`CustomerPhotoLastSync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 17 columns in the order of the insert SQL. Unlike the other fields, the id is
      // read through a getter.
      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerPhoto value) {
        // A 0 id becomes NULL through the SQL's nullif, so SQLite assigns a new id.
        stmt.bindLong(1, value.getCustomerPhotoId());
        bindString(stmt, 2, value.eshopCustomerPhotoId);
        bindString(stmt, 3, value.eshopCustomerId);
        bindLong(stmt, 4, Converters.photoTypeToInt(value.customerPhotoType));
        bindLong(stmt, 5, Converters.photoStateToInt(value.photoState));
        // The three image fields are bound as blobs, and readPhoto reads the same three columns
        // back with getBlob.
        bindBlob(stmt, 6, value.photoColorBase64);
        bindBlob(stmt, 7, value.photoBwBase64);
        bindBlob(stmt, 8, value.photoPreviewBase64);
        bindBlob(stmt, 9, value.imageHash);
        // The size is bound directly as a number.
        stmt.bindLong(10, value.imageSize);
        bindString(stmt, 11, value.imageType);
        // Dates are stored as Converters text. The ordering queries run datetime() on this text,
        // so its format decides how photos sort.
        bindString(stmt, 12, Converters.dateTimeToString(value.loaded));
        bindString(stmt, 13, Converters.dateTimeToString(value.approved));
        bindString(stmt, 14, Converters.dateTimeToString(value.edited));
        bindString(stmt, 15, value.reason);
        bindString(stmt, 16, value.originalFileName);
        bindString(stmt, 17, Converters.dateTimeToString(value.lastSync));
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CustomerPhoto>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row whose id matches the passed photo.
        return "DELETE FROM `CustomerPhoto` WHERE `CustomerPhotoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerPhoto value) {
        stmt.bindLong(1, value.getCustomerPhotoId());
      }
    };
  }

  // Empty because Converters is called directly rather than registered with Room as a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Reads the current row of a SELECT * cursor. */
  private static CustomerPhoto readPhoto(Cursor cursor) {
    // The arguments are positional, so their order must follow CustomerPhoto's constructor.
    // Columns are still looked up by name.
    return new CustomerPhoto(
            getInt(cursor, "CustomerPhotoId"),
            getString(cursor, "CustomerPhotoEshopCustomerPhotoId"),
            getString(cursor, "CustomerPhotoEshopCustomerId"),
            Converters.intToPhotoType(getInt(cursor, "CustomerPhotoCustomerPhotoTypeId")),
            Converters.intToPhotoState(getInt(cursor, "CustomerPhotoPhotoStateId")),
            getBlob(cursor, "CustomerPhotoColor"),
            getBlob(cursor, "CustomerPhotoBw"),
            getBlob(cursor, "CustomerPhotoPreview"),
            getBlob(cursor, "CustomerPhotoImageHash"),
            getInt(cursor, "CustomerPhotoImageSize"),
            getString(cursor, "CustomerPhotoImageType"),
            Converters.stringToDateTime(getString(cursor, "CustomerPhotoLoaded")),
            Converters.stringToDateTime(getString(cursor, "CustomerPhotoApproved")),
            Converters.stringToDateTime(getString(cursor, "CustomerPhotoEdited")),
            getString(cursor, "CustomerPhotoReason"),
            getString(cursor, "CustomerPhotoOriginalFileName"),
            Converters.stringToDateTime(getString(cursor, "CustomerPhotoLastSync")));
  }

  // Binds the three filters shared by both SQL constants: customer id at 1, photo type at 2 and
  // photo state at 3. This order must match the WHERE clause of each constant.
  private static RoomSQLiteQuery photoQuery(String sql, String eshopCustomerId,
      CustomerPhotoType customerPhotoType, PhotoState photoState) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    _statement.bindString(1, eshopCustomerId);
    _statement.bindLong(2, Converters.photoTypeToInt(customerPhotoType));
    _statement.bindLong(3, Converters.photoStateToInt(photoState));
    return _statement;
  }

  /** Runs the query and maps its first row, or returns null when it has none. */
  private CustomerPhoto readFirst(RoomSQLiteQuery statement) {
    // Because of LIMIT 1 the cursor holds at most one row. The cursor is closed in finally even if
    // mapping throws.
    final Cursor _cursor = DBUtil.query(db, statement, false, null);
    try {
      // A query with no matching row returns null, not an exception.
      return _cursor.moveToFirst() ? readPhoto(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  // Returns the newest photo with the given type and state, by approval time, or null when none
  // matches.
  @Override
  public Object getLastApprovedPhoto(final String eshopCustomerId,
      final CustomerPhotoType customerPhotoType, final PhotoState photoState,
      final Continuation<? super CustomerPhoto> $completion) {
    final RoomSQLiteQuery _statement = photoQuery(LAST_APPROVED_SQL, eshopCustomerId, customerPhotoType, photoState);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CustomerPhoto>() {
      @Override
      public CustomerPhoto call() throws Exception {
        try {
          return readFirst(_statement);
        } finally {
          // Releases the pooled statement after its single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the current best match, or null, and emits again after each committed change to
  // CustomerPhoto.
  @Override
  public Flow<CustomerPhoto> getApprovedPhotoFlow(final String eshopCustomerId,
      final CustomerPhotoType customerPhotoType, final PhotoState photoState) {
    // Acquired once and reused on every rerun of the flow.
    final RoomSQLiteQuery _statement = photoQuery(LAST_APPROVED_SQL, eshopCustomerId, customerPhotoType, photoState);
    return CoroutinesRoom.createFlow(db, false, new String[] {"CustomerPhoto"}, new Callable<CustomerPhoto>() {
      @Override
      public CustomerPhoto call() throws Exception {
        return readFirst(_statement);
      }

      @Override
      protected void finalize() {
        // The flow runs the query again on every change of the table, so the statement is
        // released only with this Callable.
        _statement.release();
      }
    });
  }

  // Same filter as getLastApprovedPhoto but ordered by edit time. The state matched is whatever
  // the caller passes in, not a fixed one.
  @Override
  public Object getLastNotApprovedPhoto(final String eshopCustomerId,
      final CustomerPhotoType customerPhotoType, final PhotoState photoState,
      final Continuation<? super CustomerPhoto> $completion) {
    final RoomSQLiteQuery _statement = photoQuery(LAST_EDITED_SQL, eshopCustomerId, customerPhotoType, photoState);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CustomerPhoto>() {
      @Override
      public CustomerPhoto call() throws Exception {
        try {
          return readFirst(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  // The true selects Room's transaction executor. If insert throws, the transaction is not marked
  // successful and endTransaction rolls it back.
  @Override
  public Object insert(final CustomerPhoto photo, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(photo);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes inside its own transaction. A photo whose id matches no row deletes nothing and still
  // completes normally.
  @Override
  public Object delete(final CustomerPhoto photo, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is dropped here.
          deletionAdapter.handle(photo);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }
}

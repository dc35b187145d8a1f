/*
 * Stores and reads Ticket2 rows in the Ticket table of a Room database, passing date-time and
 * coded fields through Converters on the way in and out. Writes go through two statement adapters
 * built once in the constructor: insertTicket uses the INSERT OR REPLACE adapter and deleteTicket
 * the delete-by-id adapter, each inside its own transaction run by CoroutinesRoom. Reads select
 * tickets by customer card id, either once as a suspending call or as a Flow that queries again
 * whenever the Ticket table changes, and both map each row column by column in the same way.
 * getLatestValidTo returns the greatest TicketValidTo of a card that is not earlier than a given
 * moment. The RoomDatabase passed to the constructor is the only shared state, and every query and
 * adapter runs against it.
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
import data.TicketDao;
import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDaoImpl implements TicketDao {
  // Database that every query, Flow and adapter in this class runs on; the adapters are tied to it
  // when they are built in the constructor.
  private final RoomDatabase db;

  // Writes a whole Ticket2 as one row; insertTicket is its only caller here.
  private final EntityInsertionAdapter<Ticket2> insertionAdapter;

  // Removes one row matched by TicketId; deleteTicket is its only caller here.
  private final EntityDeletionOrUpdateAdapter<Ticket2> deletionAdapter;

  // Builds each statement adapter once per DAO; an adapter prepares its SQL from createQuery and
  // fills the placeholders through bind each time it runs.
  public TicketDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Ticket2>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a TicketId of 0 into NULL, so a ticket with no id yet is written without a
        // key of 0, while any other id is written as given; with OR REPLACE, a row that conflicts
        // with the new one on a unique key is removed and the new row takes its place.
        return "INSERT OR REPLACE INTO `Ticket` (`TicketId`,`TicketEshopTransactionId`,`TicketEshopCustomerCardId`,`TicketEshopCustomerId`,`TicketPurchased`,`TicketCustomerProfileNo`,`TicketCustomerProfileName`,`TicketTariffProfileNo`,`TicketTariffProfileName`,`TicketTariffProfileTimeTypeCode`,`TicketTariffProfileTimeValue`,`TicketZonesNo`,`TicketCouponTypeNo`,`TicketJourneyTypeNo`,`TicketPassengersCount`,`TicketValidFrom`,`TicketValidTo`,`TicketAmount`,`TicketAmountVat`,`TicketAmountVatFree`,`TicketVat`,`TicketPaymentMethodTypeId`,`TicketLastSync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket2 value) {
        // Placeholder numbers 1 to 23 follow the column list of the INSERT above one for one, so
        // adding or moving a column means changing both the query and these bind calls together.
        stmt.bindLong(1, value.getTicketId());
        if (value.eshopTransactionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.eshopTransactionId);
        }
        if (value.eshopCustomerCardId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eshopCustomerCardId);
        }
        if (value.eshopCustomerId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.eshopCustomerId);
        }
        final String _tmp;
        // A null LocalDateTime, or a null result from the converter, stores SQL NULL. The readers
        // turn NULL back into a null string before calling stringToDateTime.
        _tmp = Converters.INSTANCE.dateTimeToString(value.purchased);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // customerProfileNo, tariffProfileNo, the time value and passengersCount are bound as
        // plain numbers with no null check, so these columns always get a value; the readers take
        // them back with getShort.
        stmt.bindLong(6, value.customerProfileNo);
        if (value.customerProfileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customerProfileName);
        }
        stmt.bindLong(8, value.tariffProfileNo);
        if (value.tariffProfileName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.tariffProfileName);
        }
        final Character _tmp_1;
        // The time type is stored as the numeric code of a Character, e.g. 'A' is bound as 65, and
        // the readers turn it back with a (char) cast of getInt before calling charToTimeType.
        _tmp_1 = Converters.timeTypeToChar(value.tariffProfileTimeType);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        stmt.bindLong(11, value.tariffProfileTimeTypeValue);
        if (value.zonesNo == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.zonesNo);
        }
        final Byte _tmp_2;
        // Coded fields go through Converters to a Byte; a null Byte stores SQL NULL, otherwise the
        // byte is widened to long, so a byte of -1 is stored as -1.
        _tmp_2 = Converters.couponTypeToByte(value.couponTypeNo);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Byte _tmp_3;
        _tmp_3 = Converters.journeyTypeToByte(value.journeyTypeNo);
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        stmt.bindLong(15, value.passengersCount);
        final String _tmp_4;
        _tmp_4 = Converters.dateTimeToString(value.validFrom);
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = Converters.dateTimeToString(value.validTo);
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // The four money and tax fields are widened to double for binding; a float such as 0.1f is
        // stored as 0.10000000149011612 and comes back as 0.1f when the readers call getFloat.
        stmt.bindDouble(18, value.amount);
        stmt.bindDouble(19, value.amountVat);
        stmt.bindDouble(20, value.amountVatFree);
        stmt.bindDouble(21, value.vat);
        final Byte _tmp_6;
        // The payment method is stored the same way as coupon and journey type: a Byte code, or
        // NULL when the converter returns null.
        _tmp_6 = Converters.paymentMethodTypeToByte(value.paymentMethodType);
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_6);
        }
        final String _tmp_7;
        // lastSync uses the same date-time text conversion as purchased, validFrom and validTo, so
        // all four columns hold text in the converter's format.
        _tmp_7 = Converters.dateTimeToString(value.lastSync);
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
      }
    };
    // Only the key matters for deletion; the statement removes at most one row, and nothing
    // happens when no row has that TicketId.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Ticket2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Ticket` WHERE `TicketId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket2 value) {
        // Only the id is bound, so the other fields of the passed Ticket2 have no effect on which
        // row is deleted.
        stmt.bindLong(1, value.getTicketId());
      }
    };
    // The update and clear statements are built but not kept; no method here uses them.
    new EntityDeletionOrUpdateAdapter<Ticket2>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Ticket` SET `TicketId` = ?,`TicketEshopTransactionId` = ?,`TicketEshopCustomerCardId` = ?,`TicketEshopCustomerId` = ?,`TicketPurchased` = ?,`TicketCustomerProfileNo` = ?,`TicketCustomerProfileName` = ?,`TicketTariffProfileNo` = ?,`TicketTariffProfileName` = ?,`TicketTariffProfileTimeTypeCode` = ?,`TicketTariffProfileTimeValue` = ?,`TicketZonesNo` = ?,`TicketCouponTypeNo` = ?,`TicketJourneyTypeNo` = ?,`TicketPassengersCount` = ?,`TicketValidFrom` = ?,`TicketValidTo` = ?,`TicketAmount` = ?,`TicketAmountVat` = ?,`TicketAmountVatFree` = ?,`TicketVat` = ?,`TicketPaymentMethodTypeId` = ?,`TicketLastSync` = ? WHERE `TicketId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket2 value) {
        stmt.bindLong(1, value.getTicketId());
        if (value.eshopTransactionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.eshopTransactionId);
        }
        if (value.eshopCustomerCardId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eshopCustomerCardId);
        }
        if (value.eshopCustomerId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.eshopCustomerId);
        }
        final String _tmp;
        _tmp = Converters.INSTANCE.dateTimeToString(value.purchased);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.customerProfileNo);
        if (value.customerProfileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customerProfileName);
        }
        stmt.bindLong(8, value.tariffProfileNo);
        if (value.tariffProfileName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.tariffProfileName);
        }
        final Character _tmp_1;
        _tmp_1 = Converters.timeTypeToChar(value.tariffProfileTimeType);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        stmt.bindLong(11, value.tariffProfileTimeTypeValue);
        if (value.zonesNo == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.zonesNo);
        }
        final Byte _tmp_2;
        _tmp_2 = Converters.couponTypeToByte(value.couponTypeNo);
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Byte _tmp_3;
        _tmp_3 = Converters.journeyTypeToByte(value.journeyTypeNo);
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        stmt.bindLong(15, value.passengersCount);
        final String _tmp_4;
        _tmp_4 = Converters.dateTimeToString(value.validFrom);
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = Converters.dateTimeToString(value.validTo);
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        stmt.bindDouble(18, value.amount);
        stmt.bindDouble(19, value.amountVat);
        stmt.bindDouble(20, value.amountVatFree);
        stmt.bindDouble(21, value.vat);
        final Byte _tmp_6;
        _tmp_6 = Converters.paymentMethodTypeToByte(value.paymentMethodType);
        if (_tmp_6 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = Converters.dateTimeToString(value.lastSync);
        if (_tmp_7 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_7);
        }
        // Placeholder 24 is the WHERE key and is bound from the same id as placeholder 1, so this
        // statement writes a row back over itself by id.
        stmt.bindLong(24, value.getTicketId());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM Ticket\n"
                + "            ";
        return _query;
      }
    };
  }

  // Returns an empty list, so Room has no converter instances to supply for this DAO; the
  // Converters calls in this class are made directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<List<Ticket2>> observeTicketsByCardId(final String eshopCustomerCardId) {
    // Selects every column of the tickets tied to one customer card; the readers find columns by
    // name, so the order of columns in the table does not matter.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM Ticket\n"
            + "        WHERE TicketEshopCustomerCardId = ?\n"
            + "        ";
    // acquire is told the query has one argument and hands back a pooled query object that has to
    // be released once it is no longer used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null card id binds SQL NULL, and a comparison with NULL never matches, so a null id gives
    // an empty list rather than the tickets with no card id.
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    // createFlow runs the Callable once on collection and again each time the Ticket table is
    // invalidated by a write, emitting a new list each time; false means the read is not wrapped
    // in a transaction.
    return CoroutinesRoom.createFlow(db, false, new String[] {"Ticket"}, new Callable<List<Ticket2>>()
            {
              @Override
              public List<Ticket2> call() throws Exception {
                // Each run opens a fresh cursor on the same bound statement, so the statement must
                // stay unreleased for as long as the Flow can query again.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                  // Column positions are looked up by name once per run, before the loop;
                  // getColumnIndexOrThrow throws if a column named here is not in the result.
                  final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketId");
                  final int _cursorIndexOfEshopTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketEshopTransactionId");
                  final int _cursorIndexOfEshopCustomerCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketEshopCustomerCardId");
                  final int _cursorIndexOfEshopCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketEshopCustomerId");
                  final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketPurchased");
                  final int _cursorIndexOfCustomerProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketCustomerProfileNo");
                  final int _cursorIndexOfCustomerProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketCustomerProfileName");
                  final int _cursorIndexOfTariffProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileNo");
                  final int _cursorIndexOfTariffProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileName");
                  final int _cursorIndexOfTariffProfileTimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileTimeTypeCode");
                  final int _cursorIndexOfTariffProfileTimeTypeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileTimeValue");
                  final int _cursorIndexOfZonesNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketZonesNo");
                  final int _cursorIndexOfCouponTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketCouponTypeNo");
                  final int _cursorIndexOfJourneyTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketJourneyTypeNo");
                  final int _cursorIndexOfPassengersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketPassengersCount");
                  final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketValidFrom");
                  final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketValidTo");
                  final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketAmount");
                  final int _cursorIndexOfAmountVat = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketAmountVat");
                  final int _cursorIndexOfAmountVatFree = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketAmountVatFree");
                  final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketVat");
                  final int _cursorIndexOfPaymentMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketPaymentMethodTypeId");
                  final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketLastSync");
                  // The list is sized from the row count, and an empty result returns an empty
                  // list, never null.
                  final List<Ticket2> _result = new ArrayList<Ticket2>(_cursor.getCount());
                  while(_cursor.moveToNext()) {
                    final Ticket2 _item;
                    // Each row becomes a new Ticket2 filled field by field; nullable text columns
                    // are checked with isNull first so SQL NULL becomes a Java null rather than a
                    // value read from a NULL.
                    _item = new Ticket2();
                    final int _tmpTicketId;
                    // The id is read with getInt and set through setTicketId, while the other
                    // fields are assigned directly.
                    _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
                    _item.setTicketId(_tmpTicketId);
                    if (_cursor.isNull(_cursorIndexOfEshopTransactionId)) {
                      _item.eshopTransactionId = null;
                    } else {
                      _item.eshopTransactionId = _cursor.getString(_cursorIndexOfEshopTransactionId);
                    }
                    if (_cursor.isNull(_cursorIndexOfEshopCustomerCardId)) {
                      _item.eshopCustomerCardId = null;
                    } else {
                      _item.eshopCustomerCardId = _cursor.getString(_cursorIndexOfEshopCustomerCardId);
                    }
                    if (_cursor.isNull(_cursorIndexOfEshopCustomerId)) {
                      _item.eshopCustomerId = null;
                    } else {
                      _item.eshopCustomerId = _cursor.getString(_cursorIndexOfEshopCustomerId);
                    }
                    final String _tmp;
                    // NULL text is passed to the converter as null, so stringToDateTime decides
                    // what a missing purchase time becomes.
                    if (_cursor.isNull(_cursorIndexOfPurchased)) {
                      _tmp = null;
                    } else {
                      _tmp = _cursor.getString(_cursorIndexOfPurchased);
                    }
                    _item.purchased = Converters.INSTANCE.stringToDateTime(_tmp);
                    // Read with getShort to fit the field; a NULL in a numeric column read this
                    // way comes back as 0.
                    _item.customerProfileNo = _cursor.getShort(_cursorIndexOfCustomerProfileNo);
                    if (_cursor.isNull(_cursorIndexOfCustomerProfileName)) {
                      _item.customerProfileName = null;
                    } else {
                      _item.customerProfileName = _cursor.getString(_cursorIndexOfCustomerProfileName);
                    }
                    _item.tariffProfileNo = _cursor.getShort(_cursorIndexOfTariffProfileNo);
                    if (_cursor.isNull(_cursorIndexOfTariffProfileName)) {
                      _item.tariffProfileName = null;
                    } else {
                      _item.tariffProfileName = _cursor.getString(_cursorIndexOfTariffProfileName);
                    }
                    final Character _tmpTariffProfileTimeType;
                    if (_cursor.isNull(_cursorIndexOfTariffProfileTimeType)) {
                      _tmpTariffProfileTimeType = null;
                    } else {
                      // The stored number is cast back to a char, the reverse of the widening in
                      // bind, e.g. 65 becomes 'A'.
                      _tmpTariffProfileTimeType = (char) _cursor.getInt(_cursorIndexOfTariffProfileTimeType);
                    }
                    _item.tariffProfileTimeType = Converters.INSTANCE.charToTimeType(_tmpTariffProfileTimeType);
                    _item.tariffProfileTimeTypeValue = _cursor.getShort(_cursorIndexOfTariffProfileTimeTypeValue);
                    if (_cursor.isNull(_cursorIndexOfZonesNo)) {
                      _item.zonesNo = null;
                    } else {
                      _item.zonesNo = _cursor.getString(_cursorIndexOfZonesNo);
                    }
                    final Byte _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfCouponTypeNo)) {
                      _tmp_2 = null;
                    } else {
                      // The value is read as a short and narrowed to byte, which keeps only the
                      // low 8 bits, so a stored 300 would come back as 44 before reaching
                      // byteToCouponType.
                      _tmp_2 = (byte) _cursor.getShort(_cursorIndexOfCouponTypeNo);
                    }
                    _item.couponTypeNo = Converters.INSTANCE.byteToCouponType(_tmp_2);
                    final Byte _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfJourneyTypeNo)) {
                      _tmp_3 = null;
                    } else {
                      _tmp_3 = (byte) _cursor.getShort(_cursorIndexOfJourneyTypeNo);
                    }
                    _item.journeyTypeNo = Converters.INSTANCE.byteToJourneyType(_tmp_3);
                    // passengersCount is narrowed from short to byte in the same way as the coded
                    // fields, so only values from -128 to 127 read back unchanged.
                    _item.passengersCount = (byte) _cursor.getShort(_cursorIndexOfPassengersCount);
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfValidFrom)) {
                      _tmp_4 = null;
                    } else {
                      _tmp_4 = _cursor.getString(_cursorIndexOfValidFrom);
                    }
                    _item.validFrom = Converters.INSTANCE.stringToDateTime(_tmp_4);
                    final String _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfValidTo)) {
                      _tmp_5 = null;
                    } else {
                      _tmp_5 = _cursor.getString(_cursorIndexOfValidTo);
                    }
                    _item.validTo = Converters.INSTANCE.stringToDateTime(_tmp_5);
                    // Money and tax values are read as float, matching the fields they fill.
                    _item.amount = _cursor.getFloat(_cursorIndexOfAmount);
                    _item.amountVat = _cursor.getFloat(_cursorIndexOfAmountVat);
                    _item.amountVatFree = _cursor.getFloat(_cursorIndexOfAmountVatFree);
                    _item.vat = _cursor.getFloat(_cursorIndexOfVat);
                    final Byte _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfPaymentMethodType)) {
                      _tmp_6 = null;
                    } else {
                      _tmp_6 = (byte) _cursor.getShort(_cursorIndexOfPaymentMethodType);
                    }
                    _item.paymentMethodType = Converters.INSTANCE.byteToPaymentMethodType(_tmp_6);
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfLastSync)) {
                      _tmp_7 = null;
                    } else {
                      _tmp_7 = _cursor.getString(_cursorIndexOfLastSync);
                    }
                    _item.lastSync = Converters.INSTANCE.stringToDateTime(_tmp_7);
                    _result.add(_item);
                  }
                  // The cursor is closed in finally on every run, even if a converter or column
                  // lookup throws.
                  return _result;
                } finally {
                  _cursor.close();
                }
              }

              @Override
              protected void finalize() {
                // The statement is released only when this Callable is finalized, not after each
                // run, because the Flow reuses the same bound statement every time the table
                // changes.
                _statement.release();
              }
            });
  }

  @Override
  public Object getTicketsByCardId(final String eshopCustomerCardId,
      final Continuation<? super List<Ticket2>> $completion) {
    // Same query and row mapping as observeTicketsByCardId, but run once as a suspending call that
    // returns a single list.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM Ticket\n"
            + "        WHERE TicketEshopCustomerCardId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null card id binds NULL and so matches no rows, giving an empty list.
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    // The signal lets the running query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read is not wrapped in a transaction; the Callable runs off the caller's
    // thread and its list resumes the continuation.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Ticket2>>() {
      @Override
      public List<Ticket2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketId");
          final int _cursorIndexOfEshopTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketEshopTransactionId");
          final int _cursorIndexOfEshopCustomerCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketEshopCustomerCardId");
          final int _cursorIndexOfEshopCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketEshopCustomerId");
          final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketPurchased");
          final int _cursorIndexOfCustomerProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketCustomerProfileNo");
          final int _cursorIndexOfCustomerProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketCustomerProfileName");
          final int _cursorIndexOfTariffProfileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileNo");
          final int _cursorIndexOfTariffProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileName");
          final int _cursorIndexOfTariffProfileTimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileTimeTypeCode");
          final int _cursorIndexOfTariffProfileTimeTypeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketTariffProfileTimeValue");
          final int _cursorIndexOfZonesNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketZonesNo");
          final int _cursorIndexOfCouponTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketCouponTypeNo");
          final int _cursorIndexOfJourneyTypeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketJourneyTypeNo");
          final int _cursorIndexOfPassengersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketPassengersCount");
          final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketValidFrom");
          final int _cursorIndexOfValidTo = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketValidTo");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketAmount");
          final int _cursorIndexOfAmountVat = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketAmountVat");
          final int _cursorIndexOfAmountVatFree = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketAmountVatFree");
          final int _cursorIndexOfVat = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketVat");
          final int _cursorIndexOfPaymentMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketPaymentMethodTypeId");
          final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "TicketLastSync");
          final List<Ticket2> _result = new ArrayList<Ticket2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Ticket2 _item;
            // Row mapping matches observeTicketsByCardId field for field; a change to a column or
            // converter has to be made in both places.
            _item = new Ticket2();
            final int _tmpTicketId;
            _tmpTicketId = _cursor.getInt(_cursorIndexOfTicketId);
            _item.setTicketId(_tmpTicketId);
            if (_cursor.isNull(_cursorIndexOfEshopTransactionId)) {
              _item.eshopTransactionId = null;
            } else {
              _item.eshopTransactionId = _cursor.getString(_cursorIndexOfEshopTransactionId);
            }
            if (_cursor.isNull(_cursorIndexOfEshopCustomerCardId)) {
              _item.eshopCustomerCardId = null;
            } else {
              _item.eshopCustomerCardId = _cursor.getString(_cursorIndexOfEshopCustomerCardId);
            }
            if (_cursor.isNull(_cursorIndexOfEshopCustomerId)) {
              _item.eshopCustomerId = null;
            } else {
              _item.eshopCustomerId = _cursor.getString(_cursorIndexOfEshopCustomerId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPurchased)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPurchased);
            }
            _item.purchased = Converters.INSTANCE.stringToDateTime(_tmp);
            _item.customerProfileNo = _cursor.getShort(_cursorIndexOfCustomerProfileNo);
            if (_cursor.isNull(_cursorIndexOfCustomerProfileName)) {
              _item.customerProfileName = null;
            } else {
              _item.customerProfileName = _cursor.getString(_cursorIndexOfCustomerProfileName);
            }
            _item.tariffProfileNo = _cursor.getShort(_cursorIndexOfTariffProfileNo);
            if (_cursor.isNull(_cursorIndexOfTariffProfileName)) {
              _item.tariffProfileName = null;
            } else {
              _item.tariffProfileName = _cursor.getString(_cursorIndexOfTariffProfileName);
            }
            final Character _tmpTariffProfileTimeType;
            if (_cursor.isNull(_cursorIndexOfTariffProfileTimeType)) {
              _tmpTariffProfileTimeType = null;
            } else {
              _tmpTariffProfileTimeType = (char) _cursor.getInt(_cursorIndexOfTariffProfileTimeType);
            }
            _item.tariffProfileTimeType = Converters.INSTANCE.charToTimeType(_tmpTariffProfileTimeType);
            _item.tariffProfileTimeTypeValue = _cursor.getShort(_cursorIndexOfTariffProfileTimeTypeValue);
            if (_cursor.isNull(_cursorIndexOfZonesNo)) {
              _item.zonesNo = null;
            } else {
              _item.zonesNo = _cursor.getString(_cursorIndexOfZonesNo);
            }
            final Byte _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCouponTypeNo)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = (byte) _cursor.getShort(_cursorIndexOfCouponTypeNo);
            }
            _item.couponTypeNo = Converters.INSTANCE.byteToCouponType(_tmp_2);
            final Byte _tmp_3;
            if (_cursor.isNull(_cursorIndexOfJourneyTypeNo)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = (byte) _cursor.getShort(_cursorIndexOfJourneyTypeNo);
            }
            _item.journeyTypeNo = Converters.INSTANCE.byteToJourneyType(_tmp_3);
            // Narrowed from short to byte, so values outside -128 to 127 wrap.
            _item.passengersCount = (byte) _cursor.getShort(_cursorIndexOfPassengersCount);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfValidFrom)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfValidFrom);
            }
            _item.validFrom = Converters.INSTANCE.stringToDateTime(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfValidTo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfValidTo);
            }
            _item.validTo = Converters.INSTANCE.stringToDateTime(_tmp_5);
            _item.amount = _cursor.getFloat(_cursorIndexOfAmount);
            _item.amountVat = _cursor.getFloat(_cursorIndexOfAmountVat);
            _item.amountVatFree = _cursor.getFloat(_cursorIndexOfAmountVatFree);
            _item.vat = _cursor.getFloat(_cursorIndexOfVat);
            final Byte _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPaymentMethodType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = (byte) _cursor.getShort(_cursorIndexOfPaymentMethodType);
            }
            _item.paymentMethodType = Converters.INSTANCE.byteToPaymentMethodType(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastSync)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfLastSync);
            }
            _item.lastSync = Converters.INSTANCE.stringToDateTime(_tmp_7);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement serves a single run, so it is released right after the cursor closes,
          // whether or not the mapping succeeded.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLatestValidTo(final String eshopCustomerCardId, final LocalDateTime now,
      final Continuation<? super LocalDateTime> $completion) {
    // datetime() on both sides compares the moments as normalized date-time values rather than as
    // raw text; if either side cannot be parsed, datetime gives NULL and that ticket is left out.
    // MAX then picks the greatest TicketValidTo that remains, e.g. with tickets ending yesterday
    // and next week, next week's end is returned.
    final String _sql = "\n"
            + "        SELECT MAX(TicketValidTo)\n"
            + "        FROM Ticket\n"
            + "        WHERE\n"
            + "            TicketEshopCustomerCardId = ? AND\n"
            + "            datetime(?) <= datetime(TicketValidTo)\n"
            + "        LIMIT 1\n"
            + "        ";
    // Two arguments: the card id at position 1 and the reference moment at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (eshopCustomerCardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eshopCustomerCardId);
    }
    _argIndex = 2;
    final String _tmp;
    // now goes through the same converter used for the stored columns; if it becomes NULL,
    // datetime(NULL) is NULL, no row qualifies and the result is null.
    _tmp = Converters.INSTANCE.dateTimeToString(now);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<LocalDateTime>() {
      @Override
      public LocalDateTime call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final LocalDateTime _result;
          // An aggregate with no GROUP BY yields one row even when nothing matches, so the result
          // comes from this row's single column.
          if(_cursor.moveToFirst()) {
            final String _tmp_1;
            // MAX over no qualifying rows is NULL, which becomes a null string here and is handed
            // to stringToDateTime.
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            _result = Converters.INSTANCE.stringToDateTime(_tmp_1);
          } else {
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

  @Override
  public Object deleteTicket(final Ticket2 ticket,
      final Continuation<? super Unit> $completion) {
    // true runs the Callable inside Room's transaction handling; the explicit begin and end below
    // mark this delete as one unit of work.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Every path after beginTransaction reaches endTransaction through finally, so a throw
        // inside handle leaves no transaction open.
        db.beginTransaction();
        try {
          // handle binds the ticket's id and runs the DELETE; the count of rows removed is not
          // returned to the caller.
          deletionAdapter.handle(ticket);
          // Marked successful only after the delete returns; if handle throws, this line is
          // skipped and endTransaction rolls the work back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertTicket(final Ticket2 ticket,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Runs the INSERT OR REPLACE for this one ticket; any exception skips
          // setTransactionSuccessful, so endTransaction rolls the write back and the exception
          // reaches the caller through the continuation.
          insertionAdapter.insert(ticket);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction on every path, committing only when it was marked successful
          // above.
          db.endTransaction();
        }
      }
    }, $completion);
  }
}

/*
 * Stores and loads Card rows through Room. Three statement adapters, built once in the
 * constructor, handle insert, update and delete, while getBoundCards and getBoundCardsFlow share
 * one query builder and one row reader. bindCard fills parameters 1 to 17 for both insert and
 * update, and readCard reads the same columns back by name, so a new column needs a change in both
 * methods, in COLUMNS and in the insert SQL. Each write is a suspend call that opens its own
 * transaction. The one-shot read releases its statement after a single run, while the flow keeps
 * its statement so it can run again whenever the Card table changes.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.CardDao;
import data.Converters;
import eshop.CardType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.bindBlob;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.bindLong;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.bindString;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.getBlob;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.getBoolean;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.getInt;
import static com.bravovex.kodis.virtualcardlib.db.DaoBinding.getString;

/**
 * Maps Card objects to and from the Card table, in the manner of TicketDaoImpl: writes run in a
 * transaction on Room's transaction executor, reads on its query executor, and columns are looked
 * up by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CardDaoImpl implements CardDao {
  // SET clause of the update, with placeholders 1 to 17 in the same order that bindCard fills
  // them. The WHERE placeholder that follows is therefore number 18.
  private static final String COLUMNS = "`CardId` = ?,`CardEshopCustomerCardId` = ?,`CardEshopCustomerId` = ?,`CardClearingCardId` = ?,`CardCardTypeId` = ?,`CardToken` = ?,`CardLogicalNo` = ?,`CardUid` = ?,`CardCreated` = ?,`CardName` = ?,`CardValidFrom` = ?,`CardValidTo` = ?,`CardCardStateId` = ?,`CardBound` = ?,`CardStructureStaticDataKeyId` = ?,`CardStructureStaticDataSign` = ?,`CardLastSync` = ?";

  // Database shared by every adapter and query here. It supplies the transaction calls and the
  // executors that CoroutinesRoom runs the work on.
  private final RoomDatabase db;

  // Adapter built once in the constructor. Its compiled insert statement is reused by every insert
  // call.
  private final EntityInsertionAdapter<Card> insertionAdapter;

  // Adapter that runs the update. Its bind needs 18 parameters: the 17 columns, then the id for
  // the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Card> updateAdapter;

  // Adapter that deletes by CardId alone, so only the id of the passed card matters.
  private final EntityDeletionOrUpdateAdapter<Card> deletionAdapter;

  // Only builds the adapters and touches no table. Room compiles each adapter's SQL when the
  // adapter is first used.
  public CardDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Card>(__db) {
      // INSERT OR REPLACE means a row that conflicts on CardId, or on any unique constraint, is
      // deleted and replaced rather than raising an error.
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        return "INSERT OR REPLACE INTO `Card` (`CardId`,`CardEshopCustomerCardId`,`CardEshopCustomerId`,`CardClearingCardId`,`CardCardTypeId`,`CardToken`,`CardLogicalNo`,`CardUid`,`CardCreated`,`CardName`,`CardValidFrom`,`CardValidTo`,`CardCardStateId`,`CardBound`,`CardStructureStaticDataKeyId`,`CardStructureStaticDataSign`,`CardLastSync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Insert and update share bindCard, so both statements use the same column order.
      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        bindCard(stmt, value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception. The
        // surrounding transaction is then rolled back by write.
        return "UPDATE OR ABORT `Card` SET " + COLUMNS + " WHERE `CardId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        bindCard(stmt, value);
        // The WHERE id is the card's own CardId, so the row is found by the id it already holds.
        // Because the same id is also written to column 1, an update cannot move a card to a new
        // id.
        stmt.bindLong(18, value.getCardId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Card>(__db) {
      @Override
      public String createQuery() {
        // Affects at most the one row whose id matches the passed card. No other field of the card
        // is read.
        return "DELETE FROM `Card` WHERE `CardId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Card value) {
        stmt.bindLong(1, value.getCardId());
      }
    };
  }

  // Empty because Converters is called directly in this class rather than registered with Room as
  // a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Binds the 17 columns in table order to parameters 1 to 17. */
  private static void bindCard(SupportSQLiteStatement stmt, Card value) {
    // Bound as is, including 0. On insert the SQL's nullif turns a 0 into NULL, but on update a 0
    // would be written as the id.
    stmt.bindLong(1, value.getCardId());
    bindString(stmt, 2, value.getEshopCustomerCardId());
    bindString(stmt, 3, value.getEshopCustomerId());
    bindString(stmt, 4, value.getClearingCardId());
    // The enum is stored as its integer from Converters; readCard reverses this with
    // intToCardType.
    bindLong(stmt, 5, Converters.cardTypeToInt(value.getCardType()));
    bindString(stmt, 6, value.getToken());
    bindString(stmt, 7, value.getLogicalNo());
    bindString(stmt, 8, value.getUid());
    // Date-times are stored as text made by Converters. readCard parses them back with
    // stringToDateTime, so both directions must keep the same format.
    bindString(stmt, 9, Converters.dateTimeToString(value.getCreated()));
    bindString(stmt, 10, value.getName());
    bindString(stmt, 11, Converters.dateTimeToString(value.getValidFrom()));
    bindString(stmt, 12, Converters.dateTimeToString(value.getValidTo()));
    stmt.bindLong(13, value.getCardStateId());
    // Booleans are stored as 1 or 0, which getBoolean reads back in readCard.
    stmt.bindLong(14, value.isBound() ? 1 : 0);
    stmt.bindLong(15, value.getStructureStaticDataKeyId());
    bindBlob(stmt, 16, value.getStructureStaticDataSign());
    bindString(stmt, 17, Converters.dateTimeToString(value.getLastSync()));
  }

  /** Reads the current row of a SELECT * cursor. */
  private static Card readCard(Cursor cursor) {
    final Card _item = new Card();
    _item.setCardId(getInt(cursor, "CardId"));
    _item.setEshopCustomerCardId(getString(cursor, "CardEshopCustomerCardId"));
    _item.setEshopCustomerId(getString(cursor, "CardEshopCustomerId"));
    _item.setClearingCardId(getString(cursor, "CardClearingCardId"));
    _item.setCardType(Converters.intToCardType(getInt(cursor, "CardCardTypeId")));
    _item.setToken(getString(cursor, "CardToken"));
    _item.setLogicalNo(getString(cursor, "CardLogicalNo"));
    _item.setUid(getString(cursor, "CardUid"));
    _item.setCreated(Converters.stringToDateTime(getString(cursor, "CardCreated")));
    _item.setName(getString(cursor, "CardName"));
    _item.setValidFrom(Converters.stringToDateTime(getString(cursor, "CardValidFrom")));
    _item.setValidTo(Converters.stringToDateTime(getString(cursor, "CardValidTo")));
    _item.setCardStateId(getInt(cursor, "CardCardStateId"));
    _item.setBound(getBoolean(cursor, "CardBound"));
    // The stored integer is narrowed with byteValue, so it keeps only the low 8 bits. For example,
    // 200 reads back as -56, while values from -128 to 127 round-trip unchanged.
    _item.setStructureStaticDataKeyId(getInt(cursor, "CardStructureStaticDataKeyId").byteValue());
    _item.setStructureStaticDataSign(getBlob(cursor, "CardStructureStaticDataSign"));
    _item.setLastSync(Converters.stringToDateTime(getString(cursor, "CardLastSync")));
    return _item;
  }

  /** The query of getBoundCards: one placeholder per wanted card state. */
  private static RoomSQLiteQuery boundCardsQuery(String eshopCustomerId, CardType cardType,
      int[] cardStates, boolean isBound) {
    // Builds the SQL with one placeholder for each state. For example, states {1, 2} give "IN
    // (?,?)" and five arguments: customer id, card type, the two states, then the bound flag.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Card WHERE CardEshopCustomerId = ? AND CardCardTypeId = ? AND CardCardStateId IN (");
    final int _inputSize = cardStates.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND CardBound = ?");
    // The argument count is 3 plus the number of states and must match the placeholders. With an
    // empty array the IN list gets no placeholders, and the bound flag moves to position 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 3 + _inputSize);
    _statement.bindString(1, eshopCustomerId);
    bindLong(_statement, 2, Converters.cardTypeToInt(cardType));
    // Positions 1 and 2 are taken by customer id and card type, so states start at 3. After the
    // loop, _argIndex points at the last placeholder, which is CardBound.
    int _argIndex = 3;
    for (int _item : cardStates) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    _statement.bindLong(_argIndex, isBound ? 1 : 0);
    return _statement;
  }

  // Shared by the one-shot read and the flow. It does not release the statement, because only the
  // caller knows whether the statement will run again.
  private List<Card> readCards(RoomSQLiteQuery statement) {
    // The false and null ask Room not to copy the cursor and pass no cancellation signal to the
    // query itself. The signal made by the callers goes to CoroutinesRoom.execute instead.
    final Cursor _cursor = DBUtil.query(db, statement, false, null);
    try {
      // Presizes the list to the row count. An empty result gives an empty list, never null.
      final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readCard(_cursor));
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when mapping a row throws.
      _cursor.close();
    }
  }

  // Suspend function in its Java form: the result is delivered through $completion, and the return
  // value is Room's suspension marker or the finished list.
  @Override
  public Object getBoundCards(final String eshopCustomerId, final CardType cardType,
      final int[] cardStates, final boolean isBound,
      final Continuation<? super List<Card>> $completion) {
    final RoomSQLiteQuery _statement = boundCardsQuery(eshopCustomerId, cardType, cardStates, isBound);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false means no transaction, so the query runs on Room's query executor.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Card>>() {
      @Override
      public List<Card> call() throws Exception {
        try {
          return readCards(_statement);
        } finally {
          // Returns the statement to RoomSQLiteQuery's shared pool once the single run ends. It
          // must not be used after this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<Card>> getBoundCardsFlow(final String eshopCustomerId, final CardType cardType,
      final int[] cardStates, final boolean isBound) {
    final RoomSQLiteQuery _statement = boundCardsQuery(eshopCustomerId, cardType, cardStates, isBound);
    // Listing "Card" ties the flow to Room's invalidation tracker, so every committed change to
    // that table reruns call and emits a new list.
    return CoroutinesRoom.createFlow(db, false, new String[] {"Card"}, new Callable<List<Card>>() {
      @Override
      public List<Card> call() throws Exception {
        return readCards(_statement);
      }

      @Override
      protected void finalize() {
        // The flow runs the query again on every change of the table, so the statement is
        // released only with this Callable.
        _statement.release();
      }
    });
  }

  /** Runs one adapter on the card in its own transaction. */
  private Object write(final EntityDeletionOrUpdateAdapter<Card> adapter, final Card card,
      final Continuation<? super Unit> $completion) {
    // The true selects Room's transaction executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only this callback marks the transaction successful. If handle throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and the exception
        // reaches the caller's coroutine.
        db.beginTransaction();
        try {
          // handle returns the number of affected rows, which is dropped here, so an update or
          // delete that matches no card completes without error.
          adapter.handle(card);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Card card, final Continuation<? super Unit> $completion) {
    // Written out in full because insertionAdapter is not an EntityDeletionOrUpdateAdapter and
    // cannot be passed to write. The transaction steps are the same.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(card);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Card card, final Continuation<? super Unit> $completion) {
    // Updates by the card's CardId. A card whose id matches no row changes nothing and still
    // completes normally.
    return write(updateAdapter, card, $completion);
  }

  @Override
  public Object delete(final Card card, final Continuation<? super Unit> $completion) {
    // Deletes by CardId within write's transaction.
    return write(deletionAdapter, card, $completion);
  }
}

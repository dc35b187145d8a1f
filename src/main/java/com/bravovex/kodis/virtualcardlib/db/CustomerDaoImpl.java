/*
 * Stores and loads Customer rows through Room. The constructor builds an insert adapter and an
 * update adapter, and both bind through bindCustomer, which fills 41 parameters in column order.
 * Reads pass through readCustomers and readCustomer. Each nested AgeCheck value is spread over
 * four columns by bindCustomer and rebuilt by readAgeCheck. The one-shot reads release their
 * pooled statement after a single run, while getCustomerFlow keeps its statement for reruns
 * whenever the Customer table changes. Both writes open their own transaction on the transaction
 * executor.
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

import dao.AgeCheck;
import dao.CustomerDao;
import data.Converters;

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
 * Maps Customer objects to and from the Customer table, in the manner of TicketDaoImpl: writes
 * run in a transaction on Room's transaction executor, reads on its query executor, and columns
 * are looked up by name. The session id is stored as the customer holds it, encrypted. The two
 * profile validities are stored in the columns prefixed CustomerProfileValidity1 and
 * CustomerProfileValidity2; a validity whose columns are all NULL is read as null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDaoImpl implements CustomerDao {
  // Database shared by both adapters and all queries. Its transactions wrap each write.
  private final RoomDatabase db;

  // Adapter whose compiled INSERT OR REPLACE statement is reused for every insertCustomer call.
  private final EntityInsertionAdapter<Customer> insertionAdapter;

  // Adapter for the full-row update. It needs 42 parameters: 41 columns plus the id in the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<Customer> updateAdapter;

  // Only builds the adapters. Their SQL is compiled by Room when they are first used.
  public CustomerDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Customer>(__db) {
      // INSERT OR REPLACE deletes and rewrites any row that conflicts on CustomerId or on a unique
      // constraint, instead of failing.
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        return "INSERT OR REPLACE INTO `Customer` (`CustomerId`,`CustomerEshopCustomerId`,`CustomerLogin`,`CustomerPassword`,`CustomerCreated`,`CustomerEdited`,`CustomerSalutation`,`CustomerTitle`,`CustomerFirstName`,`CustomerMiddleName`,`CustomerLastName`,`CustomerDateOfBirth`,`CustomerIsCompany`,`CustomerCompanyName`,`CustomerCompanyTaxpayerIdentificationNumber`,`CustomerCompanyIdentificationNumber`,`CustomerFirstRowText`,`CustomerSecondRowText`,`CustomerMobile`,`CustomerEmail`,`CustomerRegisteredIsicNumber`,`CustomerLanguage`,`CustomerProfileChanged`,`CustomerIsVerified`,`CustomerIsAdult`,`CustomerFirebaseCloudMessagingToken`,`CustomerIsLoggedIn`,`CustomerLastSync`,`CustomerSessionId`,`CustomerSessionValidTo`,`CustomerLastPhotoPhotoStateId`,`CustomerLastPersonalIdentityDocumentPhotoStateId`,`CustomerLastDiscountEntitlementDocumentPhotoStateId`,`CustomerProfileValidity1No`,`CustomerProfileValidity1Name`,`CustomerProfileValidity1ValidFrom`,`CustomerProfileValidity1ValidTo`,`CustomerProfileValidity2No`,`CustomerProfileValidity2Name`,`CustomerProfileValidity2ValidFrom`,`CustomerProfileValidity2ValidTo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        bindCustomer(stmt, value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // Every column, including the id, is rewritten from the passed customer, so a field left
        // null in memory overwrites the stored value. OR ABORT turns a constraint conflict into an
        // exception.
        return "UPDATE OR ABORT `Customer` SET `CustomerId` = ?,`CustomerEshopCustomerId` = ?,`CustomerLogin` = ?,`CustomerPassword` = ?,`CustomerCreated` = ?,`CustomerEdited` = ?,`CustomerSalutation` = ?,`CustomerTitle` = ?,`CustomerFirstName` = ?,`CustomerMiddleName` = ?,`CustomerLastName` = ?,`CustomerDateOfBirth` = ?,`CustomerIsCompany` = ?,`CustomerCompanyName` = ?,`CustomerCompanyTaxpayerIdentificationNumber` = ?,`CustomerCompanyIdentificationNumber` = ?,`CustomerFirstRowText` = ?,`CustomerSecondRowText` = ?,`CustomerMobile` = ?,`CustomerEmail` = ?,`CustomerRegisteredIsicNumber` = ?,`CustomerLanguage` = ?,`CustomerProfileChanged` = ?,`CustomerIsVerified` = ?,`CustomerIsAdult` = ?,`CustomerFirebaseCloudMessagingToken` = ?,`CustomerIsLoggedIn` = ?,`CustomerLastSync` = ?,`CustomerSessionId` = ?,`CustomerSessionValidTo` = ?,`CustomerLastPhotoPhotoStateId` = ?,`CustomerLastPersonalIdentityDocumentPhotoStateId` = ?,`CustomerLastDiscountEntitlementDocumentPhotoStateId` = ?,`CustomerProfileValidity1No` = ?,`CustomerProfileValidity1Name` = ?,`CustomerProfileValidity1ValidFrom` = ?,`CustomerProfileValidity1ValidTo` = ?,`CustomerProfileValidity2No` = ?,`CustomerProfileValidity2Name` = ?,`CustomerProfileValidity2ValidFrom` = ?,`CustomerProfileValidity2ValidTo` = ? WHERE `CustomerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        bindCustomer(stmt, value);
        // The id bound at position 1 and the WHERE id at 42 are the same value, so the row is
        // matched and kept under its current id.
        stmt.bindLong(42, value.getCustomerId());
      }
    };
  }

  // Empty because Converters is called directly rather than registered with Room as a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Binds the 41 columns to parameters 1 to 41. */
  private static void bindCustomer(SupportSQLiteStatement stmt, Customer value) {
    // Each validity is read once and may be null. Positions 34 to 41 then test it before reading
    // its fields.
    final AgeCheck v1 = value.getCustomerProfileValidity1();
    final AgeCheck v2 = value.getCustomerProfileValidity2();
    // An id of 0 is passed through, and the insert SQL's nullif turns it into NULL so SQLite
    // assigns a new id.
    stmt.bindLong(1, value.getCustomerId());
    bindString(stmt, 2, value.getEshopCustomerId());
    bindString(stmt, 3, value.getLogin());
    // The password is held and stored as bytes, not text.
    bindBlob(stmt, 4, value.getPassword());
    bindString(stmt, 5, Converters.dateTimeToString(value.getCreated()));
    bindString(stmt, 6, Converters.dateTimeToString(value.getEdited()));
    bindString(stmt, 7, value.getSalutation());
    bindString(stmt, 8, value.getTitle());
    bindString(stmt, 9, value.getFirstName());
    bindString(stmt, 10, value.getMiddleName());
    bindString(stmt, 11, value.getLastName());
    // The date of birth uses Converters' date form, not the date-time form used by the other date
    // columns. readCustomer reads it back with stringToDate to match.
    bindString(stmt, 12, Converters.dateToString(value.getDateOfBirth()));
    stmt.bindLong(13, value.isCompany() ? 1 : 0);
    bindString(stmt, 14, value.getCompanyName());
    bindString(stmt, 15, value.getCompanyTaxpayerIdentificationNumber());
    bindString(stmt, 16, value.getCompanyIdentificationNumber());
    bindString(stmt, 17, value.getFirstRowText());
    bindString(stmt, 18, value.getSecondRowText());
    bindString(stmt, 19, value.getMobile());
    bindString(stmt, 20, value.getEmail());
    bindString(stmt, 21, value.getRegisteredIsicNumber());
    bindString(stmt, 22, value.getLanguage());
    bindString(stmt, 23, Converters.dateTimeToString(value.getCustomerProfileChanged()));
    stmt.bindLong(24, value.isVerified() ? 1 : 0);
    stmt.bindLong(25, value.isAdult() ? 1 : 0);
    bindString(stmt, 26, value.getFirebaseCloudMessagingToken());
    stmt.bindLong(27, value.isLoggedIn() ? 1 : 0);
    bindString(stmt, 28, Converters.dateTimeToString(value.getLastSync()));
    // Read from the field directly, not through a getter, so the value stored is exactly what the
    // customer holds.
    bindString(stmt, 29, value.sessionId);
    bindString(stmt, 30, Converters.dateTimeToString(value.getSessionValidTo()));
    // The three photo states go to the three state columns in this order: card status to
    // LastPhoto, profile status to LastPersonalIdentityDocumentPhoto, and document status to
    // LastDiscountEntitlementDocumentPhoto. readCustomer reads them back with the same pairing.
    bindLong(stmt, 31, Converters.photoStateToInt(value.getCardApprovalStatus()));
    bindLong(stmt, 32, Converters.photoStateToInt(value.getProfileApprovalStatus()));
    bindLong(stmt, 33, Converters.photoStateToInt(value.getDocumentApprovalStatus()));
    // A missing validity binds null to all four of its columns. readAgeCheck turns the all-null
    // case back into a null validity.
    bindLong(stmt, 34, v1 == null ? null : v1.profileNo);
    bindString(stmt, 35, v1 == null ? null : v1.profileName);
    bindString(stmt, 36, v1 == null ? null : Converters.dateTimeToString(v1.validFrom));
    bindString(stmt, 37, v1 == null ? null : Converters.dateTimeToString(v1.validTo));
    bindLong(stmt, 38, v2 == null ? null : v2.profileNo);
    bindString(stmt, 39, v2 == null ? null : v2.profileName);
    bindString(stmt, 40, v2 == null ? null : Converters.dateTimeToString(v2.validFrom));
    bindString(stmt, 41, v2 == null ? null : Converters.dateTimeToString(v2.validTo));
  }

  // Reads the four columns named by the prefix. For example, "CustomerProfileValidity1" reads
  // CustomerProfileValidity1No, ...Name, ...ValidFrom and ...ValidTo.
  private static AgeCheck readAgeCheck(Cursor cursor, String prefix) {
    final Integer _no = getInt(cursor, prefix + "No");
    final String _name = getString(cursor, prefix + "Name");
    final String _validFrom = getString(cursor, prefix + "ValidFrom");
    final String _validTo = getString(cursor, prefix + "ValidTo");
    // Returns null only when all four columns are null. If just one is set, for example only the
    // name, an object is still built with its other fields taken from the null columns.
    if (_no == null && _name == null && _validFrom == null && _validTo == null) {
      return null;
    }
    final AgeCheck _result = new AgeCheck();
    _result.profileNo = _no;
    _result.profileName = _name;
    _result.validFrom = Converters.stringToDateTime(_validFrom);
    _result.validTo = Converters.stringToDateTime(_validTo);
    return _result;
  }

  /** Reads the current row of a SELECT * cursor. */
  private static Customer readCustomer(Cursor cursor) {
    // Every column is fetched by name, so the result does not depend on the column order of SELECT
    // *.
    final Customer _item = new Customer();
    _item.setCustomerId(getInt(cursor, "CustomerId"));
    _item.setEshopCustomerId(getString(cursor, "CustomerEshopCustomerId"));
    _item.setLogin(getString(cursor, "CustomerLogin"));
    _item.setPassword(getBlob(cursor, "CustomerPassword"));
    _item.setCreated(Converters.stringToDateTime(getString(cursor, "CustomerCreated")));
    _item.setEdited(Converters.stringToDateTime(getString(cursor, "CustomerEdited")));
    _item.setSalutation(getString(cursor, "CustomerSalutation"));
    _item.setTitle(getString(cursor, "CustomerTitle"));
    _item.setFirstName(getString(cursor, "CustomerFirstName"));
    _item.setMiddleName(getString(cursor, "CustomerMiddleName"));
    _item.setLastName(getString(cursor, "CustomerLastName"));
    _item.setDateOfBirth(Converters.stringToDate(getString(cursor, "CustomerDateOfBirth")));
    _item.setCompany(getBoolean(cursor, "CustomerIsCompany"));
    _item.setCompanyName(getString(cursor, "CustomerCompanyName"));
    _item.setCompanyTaxpayerIdentificationNumber(getString(cursor, "CustomerCompanyTaxpayerIdentificationNumber"));
    _item.setCompanyIdentificationNumber(getString(cursor, "CustomerCompanyIdentificationNumber"));
    _item.setFirstRowText(getString(cursor, "CustomerFirstRowText"));
    _item.setSecondRowText(getString(cursor, "CustomerSecondRowText"));
    _item.setMobile(getString(cursor, "CustomerMobile"));
    _item.setEmail(getString(cursor, "CustomerEmail"));
    _item.setRegisteredIsicNumber(getString(cursor, "CustomerRegisteredIsicNumber"));
    _item.setLanguage(getString(cursor, "CustomerLanguage"));
    _item.setCustomerProfileChanged(Converters.stringToDateTime(getString(cursor, "CustomerProfileChanged")));
    _item.setVerified(getBoolean(cursor, "CustomerIsVerified"));
    _item.setAdult(getBoolean(cursor, "CustomerIsAdult"));
    _item.setFirebaseCloudMessagingToken(getString(cursor, "CustomerFirebaseCloudMessagingToken"));
    _item.setLoggedIn(getBoolean(cursor, "CustomerIsLoggedIn"));
    _item.setLastSync(Converters.stringToDateTime(getString(cursor, "CustomerLastSync")));
    // Written straight to the field, mirroring bindCustomer, so the stored session value is
    // restored as is.
    _item.sessionId = getString(cursor, "CustomerSessionId");
    _item.setSessionValidTo(Converters.stringToDateTime(getString(cursor, "CustomerSessionValidTo")));
    _item.setCardApprovalStatus(Converters.intToPhotoState(getInt(cursor, "CustomerLastPhotoPhotoStateId")));
    _item.setProfileApprovalStatus(Converters.intToPhotoState(getInt(cursor, "CustomerLastPersonalIdentityDocumentPhotoStateId")));
    _item.setDocumentApprovalStatus(Converters.intToPhotoState(getInt(cursor, "CustomerLastDiscountEntitlementDocumentPhotoStateId")));
    // The two prefixes must match the column names in the insert and update SQL. A renamed column
    // would make that validity read back as null or fail the lookup.
    _item.setCustomerProfileValidity1(readAgeCheck(cursor, "CustomerProfileValidity1"));
    _item.setCustomerProfileValidity2(readAgeCheck(cursor, "CustomerProfileValidity2"));
    return _item;
  }

  // Maps every cursor row and always closes the cursor. It does not release the statement, because
  // the flow reuses its statement.
  private List<Customer> readCustomers(RoomSQLiteQuery statement) {
    final Cursor _cursor = DBUtil.query(db, statement, false, null);
    try {
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      // An empty table gives an empty list, not null.
      while (_cursor.moveToNext()) {
        _result.add(readCustomer(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /** Runs a query with no arguments on Room's query executor. */
  private Object queryList(final String sql, final Continuation<? super List<Customer>> $completion) {
    // Only for SQL with no placeholders, because the statement is acquired with zero arguments and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        try {
          return readCustomers(_statement);
        } finally {
          // Releases the pooled statement after its single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllCustomers(final Continuation<? super List<Customer>> $completion) {
    // Returns every stored customer, in whatever order SQLite yields them.
    return queryList("SELECT * FROM Customer", $completion);
  }

  @Override
  public Flow<List<Customer>> getCustomerFlow() {
    // Acquired once and reused on every rerun, so it is released in finalize rather than after
    // each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Customer", 0);
    // Listing "Customer" makes Room rerun the query after each committed change to that table.
    return CoroutinesRoom.createFlow(db, false, new String[] {"Customer"}, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        return readCustomers(_statement);
      }

      @Override
      protected void finalize() {
        // The flow runs the query again on every change of the table, so the statement is
        // released only with this Callable.
        _statement.release();
      }
    });
  }

  @Override
  public Object findCustomer(final String eshopCustomerId,
      final Continuation<? super Customer> $completion) {
    // LIMIT 1 picks one row even if several customers share the same e-shop id. With no ORDER BY,
    // which one is not fixed by the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Customer WHERE CustomerEshopCustomerId = ? LIMIT 1", 1);
    _statement.bindString(1, eshopCustomerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Customer>() {
      @Override
      public Customer call() throws Exception {
        try {
          final List<Customer> _result = readCustomers(_statement);
          // An empty result yields null, so callers must handle a missing customer.
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCustomersWithNotificationToken(final Continuation<? super List<Customer>> $completion) {
    // Keeps only customers whose token is neither NULL nor the empty string. Either check alone
    // would let one of those cases through.
    return queryList("SELECT * FROM Customer WHERE CustomerFirebaseCloudMessagingToken IS NOT NULL AND CustomerFirebaseCloudMessagingToken <> ''", $completion);
  }

  @Override
  public Object insertCustomer(final Customer customer, final Continuation<? super Unit> $completion) {
    // The true selects Room's transaction executor. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(customer);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCustomer(final Customer customer, final Continuation<? super Unit> $completion) {
    // Runs the full-row update in its own transaction. A customer id that matches no row updates
    // nothing and still completes normally.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the affected row count, which is dropped here.
          updateAdapter.handle(customer);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }
}

/*
 * Defines the version 8 SQLite schema for five tables, Customer, Card, Ticket, CustomerPhoto and
 * VisualInspectionKey, and connects it to Room's open-helper life cycle. createOpenHelper wraps a
 * RoomOpenHelper.Delegate whose callbacks create or drop the tables, turn on foreign keys at every
 * open, and after a migration compare each live table with its expected columns, foreign keys and
 * indices. The CREATE statements, the expected TableInfo objects, the version number and the
 * identity hash must all describe the same schema, so a change to one has to be made in all of
 * them. The five DAO getters share this database object as their lock and each builds its DAO
 * lazily, only once; clearAllTables empties all five tables in a single transaction.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import dao.CardDao;
import dao.CustomerDao;
import dao.CustomerPhotoDao;
import data.TicketDao;
import data.VisualInspectionKeyDao;

/**
 * The database that Room.databaseBuilder(context, VirtualCardLibDb.class, name) builds, written
 * in the form Room's annotation processor gives it (schema version 8, identity hash of that
 * schema). It creates the tables of version 8, checks the schema after each migration, and hands
 * out one DAO implementation of each kind: TicketDaoImpl, VisualInspectionKeyDaoImpl, CardDaoImpl,
 * CustomerDaoImpl and CustomerPhotoDaoImpl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VirtualCardLibDb_Impl extends VirtualCardLibDb {
  // Null until getCardDao first runs. It is volatile so that a thread reading a non-null value
  // outside the lock also sees the fully built CardDaoImpl; the getter's unlocked first check
  // depends on this.
  private volatile CardDao _cardDao;

  // Uses the same lazy, build-once caching as _cardDao and is filled by getCustomerDao while
  // holding the lock on this database.
  private volatile CustomerDao _customerDao;

  // Filled once by getCustomerPhotoDao; the unlocked read of this field in that getter is only
  // correct because the field is volatile.
  private volatile CustomerPhotoDao _customerPhotoDao;

  // Holds the single TicketDaoImpl built by getTicketDao, and stays null if that getter is never
  // called.
  private volatile TicketDao _ticketDao;

  // Holds the single VisualInspectionKeyDaoImpl built by getVisualInspectionKeyDao, using the same
  // double-checked pattern as the other four fields.
  private volatile VisualInspectionKeyDao _visualInspectionKeyDao;

  // Room calls this once while building the database. The returned helper opens the file lazily,
  // and on the first open its callback, the RoomOpenHelper below, decides whether to create,
  // migrate or only verify the file by calling the delegate methods that follow.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // For a new file Room calls createAllTables and then onCreate. For an older version it calls
    // onPreMigrate, runs the builder's migrations, then onValidateSchema and onPostMigrate. If no
    // migration path exists and destructive fallback is allowed, it calls dropAllTables and then
    // createAllTables instead.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      // Every table and index uses IF NOT EXISTS, so running this again on a file that already has
      // them changes nothing. Parent tables come first: Customer, then Card, then Ticket,
      // CustomerPhoto and VisualInspectionKey, which reference them.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Customer has 41 columns. CustomerId is the AUTOINCREMENT row key, but the other tables
        // reference CustomerEshopCustomerId instead, which is a NOT NULL TEXT column. Flag-like
        // fields such as CustomerIsCompany are NOT NULL INTEGER, while most profile fields are
        // nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Customer` (`CustomerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CustomerEshopCustomerId` TEXT NOT NULL, `CustomerLogin` TEXT NOT NULL, `CustomerPassword` BLOB NOT NULL, `CustomerCreated` TEXT NOT NULL, `CustomerEdited` TEXT NOT NULL, `CustomerSalutation` TEXT, `CustomerTitle` TEXT, `CustomerFirstName` TEXT, `CustomerMiddleName` TEXT, `CustomerLastName` TEXT, `CustomerDateOfBirth` TEXT, `CustomerIsCompany` INTEGER NOT NULL, `CustomerCompanyName` TEXT, `CustomerCompanyTaxpayerIdentificationNumber` TEXT, `CustomerCompanyIdentificationNumber` TEXT, `CustomerFirstRowText` TEXT, `CustomerSecondRowText` TEXT, `CustomerMobile` TEXT, `CustomerEmail` TEXT, `CustomerRegisteredIsicNumber` TEXT, `CustomerLanguage` TEXT, `CustomerProfileChanged` TEXT, `CustomerIsVerified` INTEGER NOT NULL, `CustomerIsAdult` INTEGER NOT NULL, `CustomerFirebaseCloudMessagingToken` TEXT, `CustomerIsLoggedIn` INTEGER NOT NULL, `CustomerLastSync` TEXT NOT NULL, `CustomerSessionId` TEXT, `CustomerSessionValidTo` TEXT, `CustomerLastPhotoPhotoStateId` INTEGER, `CustomerLastPersonalIdentityDocumentPhotoStateId` INTEGER, `CustomerLastDiscountEntitlementDocumentPhotoStateId` INTEGER, `CustomerProfileValidity1No` INTEGER, `CustomerProfileValidity1Name` TEXT, `CustomerProfileValidity1ValidFrom` TEXT, `CustomerProfileValidity1ValidTo` TEXT, `CustomerProfileValidity2No` INTEGER, `CustomerProfileValidity2Name` TEXT, `CustomerProfileValidity2ValidFrom` TEXT, `CustomerProfileValidity2ValidTo` TEXT)");
        // This unique index is required, not only an optimisation. SQLite accepts a foreign key
        // only if its parent columns are the primary key or have a unique index, so without it
        // every insert into Card, Ticket or CustomerPhoto fails with a foreign key mismatch once
        // foreign keys are on. It also rejects a second Customer with the same
        // CustomerEshopCustomerId.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Customer_CustomerEshopCustomerId` ON `Customer` (`CustomerEshopCustomerId`)");
        // A Card belongs to a Customer through CardEshopCustomerId. With foreign keys on, ON
        // DELETE CASCADE means deleting customer "A" deletes every Card whose CardEshopCustomerId
        // is "A", and that delete cascades further to the tickets and inspection keys of those
        // cards.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Card` (`CardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CardEshopCustomerCardId` TEXT NOT NULL, `CardEshopCustomerId` TEXT NOT NULL, `CardClearingCardId` TEXT, `CardCardTypeId` INTEGER NOT NULL, `CardToken` TEXT, `CardLogicalNo` TEXT, `CardUid` TEXT, `CardCreated` TEXT NOT NULL, `CardName` TEXT, `CardValidFrom` TEXT NOT NULL, `CardValidTo` TEXT NOT NULL, `CardCardStateId` INTEGER NOT NULL, `CardBound` INTEGER NOT NULL, `CardStructureStaticDataKeyId` INTEGER NOT NULL, `CardStructureStaticDataSign` BLOB, `CardLastSync` TEXT NOT NULL, FOREIGN KEY(`CardEshopCustomerId`) REFERENCES `Customer`(`CustomerEshopCustomerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Must be unique because Ticket and VisualInspectionKey use CardEshopCustomerCardId as a
        // parent key, which SQLite allows only for a primary key or a uniquely indexed column.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerCardId` ON `Card` (`CardEshopCustomerCardId`)");
        // Indexes the child column of the Customer foreign key, so a cascading delete from
        // Customer can find the matching cards without scanning all of Card.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerId` ON `Card` (`CardEshopCustomerId`)");
        // This index and the next two start with CardCardTypeId. They serve lookups that fix the
        // card type and then match the clearing id, the token or the logical number.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardCardTypeId_CardClearingCardId` ON `Card` (`CardCardTypeId`, `CardClearingCardId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardCardTypeId_CardToken` ON `Card` (`CardCardTypeId`, `CardToken`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardCardTypeId_CardLogicalNo` ON `Card` (`CardCardTypeId`, `CardLogicalNo`)");
        // This index and the next start with the uniquely indexed CardEshopCustomerCardId, so each
        // value matches at most one row. The extra columns let a query also test type, state and
        // the bound flag from the index alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerCardId_CardCardTypeId` ON `Card` (`CardEshopCustomerCardId`, `CardCardTypeId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerCardId_CardCardTypeId_CardCardStateId_CardBound` ON `Card` (`CardEshopCustomerCardId`, `CardCardTypeId`, `CardCardStateId`, `CardBound`)");
        // Ticket has two foreign keys, to Customer and to Card, both cascading on delete, so a
        // ticket is removed when either its customer or its card is deleted. TicketAmount,
        // TicketAmountVat, TicketAmountVatFree and TicketVat are REAL and are stored as floating
        // point.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ticket` (`TicketId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TicketEshopTransactionId` TEXT NOT NULL, `TicketEshopCustomerCardId` TEXT NOT NULL, `TicketEshopCustomerId` TEXT NOT NULL, `TicketPurchased` TEXT NOT NULL, `TicketCustomerProfileNo` INTEGER NOT NULL, `TicketCustomerProfileName` TEXT NOT NULL, `TicketTariffProfileNo` INTEGER NOT NULL, `TicketTariffProfileName` TEXT NOT NULL, `TicketTariffProfileTimeTypeCode` INTEGER NOT NULL, `TicketTariffProfileTimeValue` INTEGER NOT NULL, `TicketZonesNo` TEXT NOT NULL, `TicketCouponTypeNo` INTEGER NOT NULL, `TicketJourneyTypeNo` INTEGER NOT NULL, `TicketPassengersCount` INTEGER NOT NULL, `TicketValidFrom` TEXT NOT NULL, `TicketValidTo` TEXT NOT NULL, `TicketAmount` REAL NOT NULL, `TicketAmountVat` REAL NOT NULL, `TicketAmountVatFree` REAL NOT NULL, `TicketVat` REAL NOT NULL, `TicketPaymentMethodTypeId` INTEGER NOT NULL, `TicketLastSync` TEXT NOT NULL, FOREIGN KEY(`TicketEshopCustomerId`) REFERENCES `Customer`(`CustomerEshopCustomerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`TicketEshopCustomerCardId`) REFERENCES `Card`(`CardEshopCustomerCardId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The valid-from and valid-to columns are TEXT, so ranges and ordering on them in this
        // index compare strings, not times. They behave like time comparisons only if every stored
        // value uses one fixed-width format.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerCardId_TicketValidFrom_TicketValidTo` ON `Ticket` (`TicketEshopCustomerCardId`, `TicketValidFrom`, `TicketValidTo`)");
        // The schema check expects this single-column index as well as the three-column one above,
        // both led by TicketEshopCustomerCardId. Any index change here must also be made in
        // onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerCardId` ON `Ticket` (`TicketEshopCustomerCardId`)");
        // Index on the child column of the Customer foreign key, used when a customer delete
        // cascades to tickets.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerId` ON `Ticket` (`TicketEshopCustomerId`)");
        // CustomerPhoto stores image data in nullable BLOB columns (colour, black-and-white,
        // preview and hash), while size, type, state and edit time are NOT NULL. A row is deleted
        // along with its customer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerPhoto` (`CustomerPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CustomerPhotoEshopCustomerPhotoId` TEXT NOT NULL, `CustomerPhotoEshopCustomerId` TEXT NOT NULL, `CustomerPhotoCustomerPhotoTypeId` INTEGER NOT NULL, `CustomerPhotoPhotoStateId` INTEGER NOT NULL, `CustomerPhotoColor` BLOB, `CustomerPhotoBw` BLOB, `CustomerPhotoPreview` BLOB, `CustomerPhotoImageHash` BLOB, `CustomerPhotoImageSize` INTEGER NOT NULL, `CustomerPhotoImageType` TEXT NOT NULL, `CustomerPhotoLoaded` TEXT, `CustomerPhotoApproved` TEXT, `CustomerPhotoEdited` TEXT NOT NULL, `CustomerPhotoReason` TEXT, `CustomerPhotoOriginalFileName` TEXT, `CustomerPhotoLastSync` TEXT, FOREIGN KEY(`CustomerPhotoEshopCustomerId`) REFERENCES `Customer`(`CustomerEshopCustomerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique, so each CustomerPhotoEshopCustomerPhotoId maps to at most one local row; an
        // insert that repeats the value fails unless the statement resolves the conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerPhotoId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerPhotoId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`)");
        // The four indices from here on all start with customer id and photo type, then add
        // approval time, state, or both.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoApproved` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`, `CustomerPhotoApproved`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoPhotoStateId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`, `CustomerPhotoPhotoStateId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoPhotoStateId_CustomerPhotoApproved` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`, `CustomerPhotoPhotoStateId`, `CustomerPhotoApproved`)");
        // VisualInspectionKeyEshopCustomerCardId is the only nullable foreign-key column in the
        // schema. A row with NULL there needs no matching Card and is never removed by a card
        // delete. VisualInspectionKeySecret is a NOT NULL BLOB.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VisualInspectionKey` (`VisualInspectionKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VisualInspectionKeyEshopVisualInspectionKeyId` INTEGER NOT NULL, `VisualInspectionKeyVisualInspectionKeyTypeNo` INTEGER NOT NULL, `VisualInspectionKeyCollectionId` INTEGER NOT NULL, `VisualInspectionKeyEshopCustomerCardId` TEXT, `VisualInspectionKeyDerived` INTEGER NOT NULL, `VisualInspectionKeyValidFrom` TEXT NOT NULL, `VisualInspectionKeyValidTo` TEXT NOT NULL, `VisualInspectionKeySecret` BLOB NOT NULL, FOREIGN KEY(`VisualInspectionKeyEshopCustomerCardId`) REFERENCES `Card`(`CardEshopCustomerCardId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Allows one local row per VisualInspectionKeyEshopVisualInspectionKeyId. This id column
        // is INTEGER, unlike the TEXT ids of the other tables.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopVisualInspectionKeyId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopVisualInspectionKeyId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopCustomerCardId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`)");
        // Unique over type, card, valid-from and valid-to. SQLite treats NULLs in a unique index
        // as distinct, so two keys with the same type and dates but a NULL card id do not
        // conflict. When the card id is set, a second key for the same type and period is
        // rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyValidFrom_VisualInspectionKeyValidTo` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`, `VisualInspectionKeyValidFrom`, `VisualInspectionKeyValidTo`)");
        // room_master_table holds a single row, id 42, whose identity_hash Room compares on each
        // open with the identity hash passed to RoomOpenHelper after this delegate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps the table at one row however often this runs.
        // The value written here is the same identity hash that is passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66a2e2630a03d87dc504d030c0eb6c00')");
      }

      // Room calls this when it falls back to a destructive migration, just before createAllTables
      // rebuilds the schema. IF EXISTS lets it work on a file where some of the tables were never
      // created. Only the five entity tables are dropped; room_master_table stays, and its row is
      // rewritten by createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Customer`");
        db.execSQL("DROP TABLE IF EXISTS `Card`");
        db.execSQL("DROP TABLE IF EXISTS `Ticket`");
        db.execSQL("DROP TABLE IF EXISTS `CustomerPhoto`");
        db.execSQL("DROP TABLE IF EXISTS `VisualInspectionKey`");
        // mCallbacks holds the callbacks added to the builder and may be null when none were
        // added, hence the check. Each callback receives onDestructiveMigration only after all
        // five drops, so the old data is already gone when it runs.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so builder callbacks that seed data
      // find every table already in place.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration. The order matters: mDatabase must be
      // set before the invalidation tracker is initialised on it, and foreign keys must be on
      // before the builder callbacks run, so their writes already get the cascades and checks.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Initialises the invalidation tracker on this connection so that observers of the five
        // tables named in createInvalidationTracker are told about writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before any migration runs, this removes the triggers Room names for FTS content sync, so
      // migrations that rebuild tables do not run into them. createAllTables defines no such
      // triggers, so on a file it created there is nothing to remove.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no step is needed once the migrations and the schema check have passed.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Called after migrations to prove the file matches version 8. For each table it builds the
      // expected TableInfo, reads the live one with TableInfo.read, and returns a failed result at
      // the first table that differs. Room then refuses to open the database and puts the
      // Expected/Found text in its exception. Tables are checked in the same order they are
      // created.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map is sized for the 41 columns of Customer; the capacity is only a sizing hint.
        // Each Column gives the name, type affinity, NOT NULL flag, position in the primary key (1
        // for the key, 0 otherwise), no default value, and that it comes from the entity.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(41);
        // CustomerId is the only primary-key column, at position 1. A mismatch in any of these
        // fields, including the NOT NULL flag, fails validation even when the stored data would
        // fit.
        _columnsCustomer.put("CustomerId", new TableInfo.Column("CustomerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerEshopCustomerId", new TableInfo.Column("CustomerEshopCustomerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerLogin", new TableInfo.Column("CustomerLogin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerPassword", new TableInfo.Column("CustomerPassword", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerCreated", new TableInfo.Column("CustomerCreated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerEdited", new TableInfo.Column("CustomerEdited", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on, false marks a nullable column and must line up with each column created
        // without NOT NULL above; flipping a flag on only one side fails validation.
        _columnsCustomer.put("CustomerSalutation", new TableInfo.Column("CustomerSalutation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerTitle", new TableInfo.Column("CustomerTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerFirstName", new TableInfo.Column("CustomerFirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerMiddleName", new TableInfo.Column("CustomerMiddleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerLastName", new TableInfo.Column("CustomerLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerDateOfBirth", new TableInfo.Column("CustomerDateOfBirth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerIsCompany", new TableInfo.Column("CustomerIsCompany", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerCompanyName", new TableInfo.Column("CustomerCompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerCompanyTaxpayerIdentificationNumber", new TableInfo.Column("CustomerCompanyTaxpayerIdentificationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerCompanyIdentificationNumber", new TableInfo.Column("CustomerCompanyIdentificationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerFirstRowText", new TableInfo.Column("CustomerFirstRowText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerSecondRowText", new TableInfo.Column("CustomerSecondRowText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerMobile", new TableInfo.Column("CustomerMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerEmail", new TableInfo.Column("CustomerEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerRegisteredIsicNumber", new TableInfo.Column("CustomerRegisteredIsicNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerLanguage", new TableInfo.Column("CustomerLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileChanged", new TableInfo.Column("CustomerProfileChanged", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerIsVerified", new TableInfo.Column("CustomerIsVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerIsAdult", new TableInfo.Column("CustomerIsAdult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerFirebaseCloudMessagingToken", new TableInfo.Column("CustomerFirebaseCloudMessagingToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerIsLoggedIn", new TableInfo.Column("CustomerIsLoggedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerLastSync", new TableInfo.Column("CustomerLastSync", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerSessionId", new TableInfo.Column("CustomerSessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerSessionValidTo", new TableInfo.Column("CustomerSessionValidTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerLastPhotoPhotoStateId", new TableInfo.Column("CustomerLastPhotoPhotoStateId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerLastPersonalIdentityDocumentPhotoStateId", new TableInfo.Column("CustomerLastPersonalIdentityDocumentPhotoStateId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerLastDiscountEntitlementDocumentPhotoStateId", new TableInfo.Column("CustomerLastDiscountEntitlementDocumentPhotoStateId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity1No", new TableInfo.Column("CustomerProfileValidity1No", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity1Name", new TableInfo.Column("CustomerProfileValidity1Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity1ValidFrom", new TableInfo.Column("CustomerProfileValidity1ValidFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity1ValidTo", new TableInfo.Column("CustomerProfileValidity1ValidTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity2No", new TableInfo.Column("CustomerProfileValidity2No", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity2Name", new TableInfo.Column("CustomerProfileValidity2Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity2ValidFrom", new TableInfo.Column("CustomerProfileValidity2ValidFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("CustomerProfileValidity2ValidTo", new TableInfo.Column("CustomerProfileValidity2ValidTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Customer references no other table, so its foreign-key set stays empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(1);
        // Expected indices must match name, uniqueness, columns and sort order exactly. This entry
        // matches the unique index created in createAllTables, with ASC as SQLite's default order.
        _indicesCustomer.add(new TableInfo.Index("index_Customer_CustomerEshopCustomerId", true, Arrays.asList("CustomerEshopCustomerId"), Arrays.asList("ASC")));
        final TableInfo _infoCustomer = new TableInfo("Customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        // TableInfo.read queries the live file. Comparing with equals covers columns, foreign keys
        // and indices, so a migration that leaves out the unique index also fails here.
        final TableInfo _existingCustomer = TableInfo.read(db, "Customer");
        if (!_infoCustomer.equals(_existingCustomer)) {
          // The message names the table and the entity class, then prints the expected and found
          // descriptions, so a failing migration shows which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "Customer(com.bravovex.kodis.virtualcardlib.db.Customer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // Card has 17 columns and is checked the same way as Customer.
        final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(17);
        _columnsCard.put("CardId", new TableInfo.Column("CardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardEshopCustomerCardId", new TableInfo.Column("CardEshopCustomerCardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardEshopCustomerId", new TableInfo.Column("CardEshopCustomerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardClearingCardId", new TableInfo.Column("CardClearingCardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardCardTypeId", new TableInfo.Column("CardCardTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardToken", new TableInfo.Column("CardToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardLogicalNo", new TableInfo.Column("CardLogicalNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardUid", new TableInfo.Column("CardUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardCreated", new TableInfo.Column("CardCreated", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardName", new TableInfo.Column("CardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardValidFrom", new TableInfo.Column("CardValidFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardValidTo", new TableInfo.Column("CardValidTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardCardStateId", new TableInfo.Column("CardCardStateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardBound", new TableInfo.Column("CardBound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardStructureStaticDataKeyId", new TableInfo.Column("CardStructureStaticDataKeyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardStructureStaticDataSign", new TableInfo.Column("CardStructureStaticDataSign", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("CardLastSync", new TableInfo.Column("CardLastSync", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // child columns and then the parent columns. The actions must read exactly CASCADE and NO
        // ACTION to match the clause created above.
        _foreignKeysCard.add(new TableInfo.ForeignKey("Customer", "CASCADE", "NO ACTION", Arrays.asList("CardEshopCustomerId"), Arrays.asList("CustomerEshopCustomerId")));
        // Seven indices, matching the seven CREATE INDEX statements for Card; only
        // index_Card_CardEshopCustomerCardId is unique.
        final HashSet<TableInfo.Index> _indicesCard = new HashSet<TableInfo.Index>(7);
        _indicesCard.add(new TableInfo.Index("index_Card_CardEshopCustomerCardId", true, Arrays.asList("CardEshopCustomerCardId"), Arrays.asList("ASC")));
        _indicesCard.add(new TableInfo.Index("index_Card_CardEshopCustomerId", false, Arrays.asList("CardEshopCustomerId"), Arrays.asList("ASC")));
        _indicesCard.add(new TableInfo.Index("index_Card_CardCardTypeId_CardClearingCardId", false, Arrays.asList("CardCardTypeId", "CardClearingCardId"), Arrays.asList("ASC", "ASC")));
        _indicesCard.add(new TableInfo.Index("index_Card_CardCardTypeId_CardToken", false, Arrays.asList("CardCardTypeId", "CardToken"), Arrays.asList("ASC", "ASC")));
        _indicesCard.add(new TableInfo.Index("index_Card_CardCardTypeId_CardLogicalNo", false, Arrays.asList("CardCardTypeId", "CardLogicalNo"), Arrays.asList("ASC", "ASC")));
        _indicesCard.add(new TableInfo.Index("index_Card_CardEshopCustomerCardId_CardCardTypeId", false, Arrays.asList("CardEshopCustomerCardId", "CardCardTypeId"), Arrays.asList("ASC", "ASC")));
        _indicesCard.add(new TableInfo.Index("index_Card_CardEshopCustomerCardId_CardCardTypeId_CardCardStateId_CardBound", false, Arrays.asList("CardEshopCustomerCardId", "CardCardTypeId", "CardCardStateId", "CardBound"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoCard = new TableInfo("Card", _columnsCard, _foreignKeysCard, _indicesCard);
        final TableInfo _existingCard = TableInfo.read(db, "Card");
        if (!_infoCard.equals(_existingCard)) {
          return new RoomOpenHelper.ValidationResult(false, "Card(com.bravovex.kodis.virtualcardlib.db.Card).\n"
                  + " Expected:\n" + _infoCard + "\n"
                  + " Found:\n" + _existingCard);
        }
        // Ticket has 23 columns; the four amount columns must read back with REAL affinity.
        final HashMap<String, TableInfo.Column> _columnsTicket = new HashMap<String, TableInfo.Column>(23);
        _columnsTicket.put("TicketId", new TableInfo.Column("TicketId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketEshopTransactionId", new TableInfo.Column("TicketEshopTransactionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketEshopCustomerCardId", new TableInfo.Column("TicketEshopCustomerCardId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketEshopCustomerId", new TableInfo.Column("TicketEshopCustomerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketPurchased", new TableInfo.Column("TicketPurchased", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketCustomerProfileNo", new TableInfo.Column("TicketCustomerProfileNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketCustomerProfileName", new TableInfo.Column("TicketCustomerProfileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketTariffProfileNo", new TableInfo.Column("TicketTariffProfileNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketTariffProfileName", new TableInfo.Column("TicketTariffProfileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketTariffProfileTimeTypeCode", new TableInfo.Column("TicketTariffProfileTimeTypeCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketTariffProfileTimeValue", new TableInfo.Column("TicketTariffProfileTimeValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketZonesNo", new TableInfo.Column("TicketZonesNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketCouponTypeNo", new TableInfo.Column("TicketCouponTypeNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketJourneyTypeNo", new TableInfo.Column("TicketJourneyTypeNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketPassengersCount", new TableInfo.Column("TicketPassengersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketValidFrom", new TableInfo.Column("TicketValidFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketValidTo", new TableInfo.Column("TicketValidTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketAmount", new TableInfo.Column("TicketAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketAmountVat", new TableInfo.Column("TicketAmountVat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketAmountVatFree", new TableInfo.Column("TicketAmountVatFree", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketVat", new TableInfo.Column("TicketVat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketPaymentMethodTypeId", new TableInfo.Column("TicketPaymentMethodTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("TicketLastSync", new TableInfo.Column("TicketLastSync", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys, one for each parent table; as a HashSet, they are compared without
        // regard to order.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicket = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTicket.add(new TableInfo.ForeignKey("Customer", "CASCADE", "NO ACTION", Arrays.asList("TicketEshopCustomerId"), Arrays.asList("CustomerEshopCustomerId")));
        _foreignKeysTicket.add(new TableInfo.ForeignKey("Card", "CASCADE", "NO ACTION", Arrays.asList("TicketEshopCustomerCardId"), Arrays.asList("CardEshopCustomerCardId")));
        // The three non-unique Ticket indices.
        final HashSet<TableInfo.Index> _indicesTicket = new HashSet<TableInfo.Index>(3);
        _indicesTicket.add(new TableInfo.Index("index_Ticket_TicketEshopCustomerCardId_TicketValidFrom_TicketValidTo", false, Arrays.asList("TicketEshopCustomerCardId", "TicketValidFrom", "TicketValidTo"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesTicket.add(new TableInfo.Index("index_Ticket_TicketEshopCustomerCardId", false, Arrays.asList("TicketEshopCustomerCardId"), Arrays.asList("ASC")));
        _indicesTicket.add(new TableInfo.Index("index_Ticket_TicketEshopCustomerId", false, Arrays.asList("TicketEshopCustomerId"), Arrays.asList("ASC")));
        final TableInfo _infoTicket = new TableInfo("Ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        final TableInfo _existingTicket = TableInfo.read(db, "Ticket");
        if (!_infoTicket.equals(_existingTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "Ticket(com.bravovex.kodis.virtualcardlib.db.Ticket2).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        // CustomerPhoto has 17 columns. CustomerPhotoLastSync is nullable here, as in
        // createAllTables, unlike the LastSync columns of Customer, Card and Ticket.
        final HashMap<String, TableInfo.Column> _columnsCustomerPhoto = new HashMap<String, TableInfo.Column>(17);
        _columnsCustomerPhoto.put("CustomerPhotoId", new TableInfo.Column("CustomerPhotoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoEshopCustomerPhotoId", new TableInfo.Column("CustomerPhotoEshopCustomerPhotoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoEshopCustomerId", new TableInfo.Column("CustomerPhotoEshopCustomerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoCustomerPhotoTypeId", new TableInfo.Column("CustomerPhotoCustomerPhotoTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoPhotoStateId", new TableInfo.Column("CustomerPhotoPhotoStateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoColor", new TableInfo.Column("CustomerPhotoColor", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoBw", new TableInfo.Column("CustomerPhotoBw", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoPreview", new TableInfo.Column("CustomerPhotoPreview", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoImageHash", new TableInfo.Column("CustomerPhotoImageHash", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoImageSize", new TableInfo.Column("CustomerPhotoImageSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoImageType", new TableInfo.Column("CustomerPhotoImageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoLoaded", new TableInfo.Column("CustomerPhotoLoaded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoApproved", new TableInfo.Column("CustomerPhotoApproved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoEdited", new TableInfo.Column("CustomerPhotoEdited", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoReason", new TableInfo.Column("CustomerPhotoReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoOriginalFileName", new TableInfo.Column("CustomerPhotoOriginalFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerPhoto.put("CustomerPhotoLastSync", new TableInfo.Column("CustomerPhotoLastSync", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerPhoto = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCustomerPhoto.add(new TableInfo.ForeignKey("Customer", "CASCADE", "NO ACTION", Arrays.asList("CustomerPhotoEshopCustomerId"), Arrays.asList("CustomerEshopCustomerId")));
        // Six indices; only the one on CustomerPhotoEshopCustomerPhotoId is unique.
        final HashSet<TableInfo.Index> _indicesCustomerPhoto = new HashSet<TableInfo.Index>(6);
        _indicesCustomerPhoto.add(new TableInfo.Index("index_CustomerPhoto_CustomerPhotoEshopCustomerPhotoId", true, Arrays.asList("CustomerPhotoEshopCustomerPhotoId"), Arrays.asList("ASC")));
        _indicesCustomerPhoto.add(new TableInfo.Index("index_CustomerPhoto_CustomerPhotoEshopCustomerId", false, Arrays.asList("CustomerPhotoEshopCustomerId"), Arrays.asList("ASC")));
        _indicesCustomerPhoto.add(new TableInfo.Index("index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId", false, Arrays.asList("CustomerPhotoEshopCustomerId", "CustomerPhotoCustomerPhotoTypeId"), Arrays.asList("ASC", "ASC")));
        _indicesCustomerPhoto.add(new TableInfo.Index("index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoApproved", false, Arrays.asList("CustomerPhotoEshopCustomerId", "CustomerPhotoCustomerPhotoTypeId", "CustomerPhotoApproved"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesCustomerPhoto.add(new TableInfo.Index("index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoPhotoStateId", false, Arrays.asList("CustomerPhotoEshopCustomerId", "CustomerPhotoCustomerPhotoTypeId", "CustomerPhotoPhotoStateId"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesCustomerPhoto.add(new TableInfo.Index("index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoPhotoStateId_CustomerPhotoApproved", false, Arrays.asList("CustomerPhotoEshopCustomerId", "CustomerPhotoCustomerPhotoTypeId", "CustomerPhotoPhotoStateId", "CustomerPhotoApproved"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoCustomerPhoto = new TableInfo("CustomerPhoto", _columnsCustomerPhoto, _foreignKeysCustomerPhoto, _indicesCustomerPhoto);
        final TableInfo _existingCustomerPhoto = TableInfo.read(db, "CustomerPhoto");
        if (!_infoCustomerPhoto.equals(_existingCustomerPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerPhoto(com.bravovex.kodis.virtualcardlib.db.CustomerPhoto).\n"
                  + " Expected:\n" + _infoCustomerPhoto + "\n"
                  + " Found:\n" + _existingCustomerPhoto);
        }
        // VisualInspectionKey has 9 columns; its card id column is the one foreign-key column
        // expected to be nullable (false).
        final HashMap<String, TableInfo.Column> _columnsVisualInspectionKey = new HashMap<String, TableInfo.Column>(9);
        _columnsVisualInspectionKey.put("VisualInspectionKeyId", new TableInfo.Column("VisualInspectionKeyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeyEshopVisualInspectionKeyId", new TableInfo.Column("VisualInspectionKeyEshopVisualInspectionKeyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeyVisualInspectionKeyTypeNo", new TableInfo.Column("VisualInspectionKeyVisualInspectionKeyTypeNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeyCollectionId", new TableInfo.Column("VisualInspectionKeyCollectionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeyEshopCustomerCardId", new TableInfo.Column("VisualInspectionKeyEshopCustomerCardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeyDerived", new TableInfo.Column("VisualInspectionKeyDerived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeyValidFrom", new TableInfo.Column("VisualInspectionKeyValidFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeyValidTo", new TableInfo.Column("VisualInspectionKeyValidTo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisualInspectionKey.put("VisualInspectionKeySecret", new TableInfo.Column("VisualInspectionKeySecret", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisualInspectionKey = new HashSet<TableInfo.ForeignKey>(1);
        // The child column VisualInspectionKeyEshopCustomerCardId points to the parent column
        // Card.CardEshopCustomerCardId and cascades on delete.
        _foreignKeysVisualInspectionKey.add(new TableInfo.ForeignKey("Card", "CASCADE", "NO ACTION", Arrays.asList("VisualInspectionKeyEshopCustomerCardId"), Arrays.asList("CardEshopCustomerCardId")));
        // Four indices, two of them unique: the id index and the type/card/period index.
        final HashSet<TableInfo.Index> _indicesVisualInspectionKey = new HashSet<TableInfo.Index>(4);
        _indicesVisualInspectionKey.add(new TableInfo.Index("index_VisualInspectionKey_VisualInspectionKeyEshopVisualInspectionKeyId", true, Arrays.asList("VisualInspectionKeyEshopVisualInspectionKeyId"), Arrays.asList("ASC")));
        _indicesVisualInspectionKey.add(new TableInfo.Index("index_VisualInspectionKey_VisualInspectionKeyEshopCustomerCardId", false, Arrays.asList("VisualInspectionKeyEshopCustomerCardId"), Arrays.asList("ASC")));
        _indicesVisualInspectionKey.add(new TableInfo.Index("index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId", false, Arrays.asList("VisualInspectionKeyVisualInspectionKeyTypeNo", "VisualInspectionKeyEshopCustomerCardId"), Arrays.asList("ASC", "ASC")));
        _indicesVisualInspectionKey.add(new TableInfo.Index("index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyValidFrom_VisualInspectionKeyValidTo", true, Arrays.asList("VisualInspectionKeyVisualInspectionKeyTypeNo", "VisualInspectionKeyEshopCustomerCardId", "VisualInspectionKeyValidFrom", "VisualInspectionKeyValidTo"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoVisualInspectionKey = new TableInfo("VisualInspectionKey", _columnsVisualInspectionKey, _foreignKeysVisualInspectionKey, _indicesVisualInspectionKey);
        final TableInfo _existingVisualInspectionKey = TableInfo.read(db, "VisualInspectionKey");
        if (!_infoVisualInspectionKey.equals(_existingVisualInspectionKey)) {
          return new RoomOpenHelper.ValidationResult(false, "VisualInspectionKey(com.bravovex.kodis.virtualcardlib.db.VisualInspectionKey).\n"
                  + " Expected:\n" + _infoVisualInspectionKey + "\n"
                  + " Found:\n" + _existingVisualInspectionKey);
        }
        // Reached only when all five tables match; Room then calls onPostMigrate and records the
        // identity hash.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "66a2e2630a03d87dc504d030c0eb6c00", "616ab106b295c165b2c0fc3737d80c56");
    // The file name comes from the database configuration, and the factory it is handed to comes
    // from the builder, so both the file and the SQLite implementation are chosen outside this
    // class. The RoomOpenHelper is the callback that receives the create, upgrade, downgrade and
    // open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // This only creates the helper; no file is opened until Room first asks for a readable or
    // writable database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names the five tables whose writes observers can follow. Both maps are empty because no FTS
  // shadow tables and no views map onto these tables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names in createAllTables exactly; the tracker rejects an
    // observer registered for a table that is missing from this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Customer","Card","Ticket","CustomerPhoto","VisualInspectionKey");
  }

  // Deletes every row of all five tables in one transaction but keeps the schema and
  // room_master_table, then checkpoints the write-ahead log and compacts the file. It throws when
  // called on the main thread unless the builder allowed main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API 21. From that level on, foreign-key checks are deferred inside the
    // transaction; below it, enforcement is switched off completely for the duration of the
    // deletes.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Must run before beginTransaction, because SQLite ignores a change to foreign_keys while
        // a transaction is open.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral postpones foreign-key checks to commit and is cleared when the transaction
        // ends, so the delete order below cannot trigger a check partway through; by commit, every
        // child table is empty as well.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Customer is deleted first. When foreign keys are enforced, its cascades already remove the
      // dependent Card, Ticket, CustomerPhoto and VisualInspectionKey rows. The explicit deletes
      // that follow also catch rows that no cascade reaches, such as inspection keys with a NULL
      // card id.
      _db.execSQL("DELETE FROM `Customer`");
      _db.execSQL("DELETE FROM `Card`");
      _db.execSQL("DELETE FROM `Ticket`");
      _db.execSQL("DELETE FROM `CustomerPhoto`");
      _db.execSQL("DELETE FROM `VisualInspectionKey`");
      // Without this mark, endTransaction in the finally block rolls back every delete, which is
      // what happens if any statement above throws.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, committing only if it was marked successful.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement below API 21 even when a delete failed, so the connection is not
        // left without foreign-key checks.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. This check is false when the caller wrapped
      // clearAllTables in its own transaction; then compaction is skipped and the deletes stay
      // part of the caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation lists through
  // getRequiredConverters. Room checks this map during initialisation, so a listed converter that
  // was not given to the builder makes initialisation fail.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CardDao.class, CardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao.class, CustomerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TicketDao.class, TicketDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VisualInspectionKeyDao.class, VisualInspectionKeyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomerPhotoDao.class, CustomerPhotoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so Room needs no auto-migration spec instances from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so no upgrade step comes from here. Reaching version 8 from an older
  // file depends on migrations given to the builder or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: after the first call, the unlocked read returns the cached DAO,
  // and the second check inside synchronized(this) stops two threads that both saw null from
  // building two instances. The lock is this database object, shared by all five getters, so no
  // two of them build at the same time.
  @Override
  public CardDao getCardDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          // The DAO receives this database instance and is built at most once per instance.
          _cardDao = new CardDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }

  // Same double-checked pattern as getCardDao, guarding _customerDao.
  @Override
  public CustomerDao getCustomerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDaoImpl(this);
        }
        return _customerDao;
      }
    }
  }

  // Same pattern, building the TicketDaoImpl at most once.
  @Override
  public TicketDao getTicketDao() {
    if (_ticketDao != null) {
      return _ticketDao;
    } else {
      synchronized(this) {
        if(_ticketDao == null) {
          _ticketDao = new TicketDaoImpl(this);
        }
        return _ticketDao;
      }
    }
  }

  // Same pattern, building the VisualInspectionKeyDaoImpl at most once.
  @Override
  public VisualInspectionKeyDao getVisualInspectionKeyDao() {
    if (_visualInspectionKeyDao != null) {
      return _visualInspectionKeyDao;
    } else {
      synchronized(this) {
        if(_visualInspectionKeyDao == null) {
          _visualInspectionKeyDao = new VisualInspectionKeyDaoImpl(this);
        }
        return _visualInspectionKeyDao;
      }
    }
  }

  // Same pattern for CustomerPhotoDaoImpl; like the other four getters, it returns the object
  // cached in its volatile field.
  @Override
  public CustomerPhotoDao getCustomerPhotoDao() {
    if (_customerPhotoDao != null) {
      return _customerPhotoDao;
    } else {
      synchronized(this) {
        if(_customerPhotoDao == null) {
          _customerPhotoDao = new CustomerPhotoDaoImpl(this);
        }
        return _customerPhotoDao;
      }
    }
  }
}

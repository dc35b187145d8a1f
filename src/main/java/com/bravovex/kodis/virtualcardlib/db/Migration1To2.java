/*
 * Upgrades a Room database from schema version 1 to 2 by rebuilding four tables one after another:
 * Ticket, CustomerPhoto, VisualInspectionKey and Card. Each rebuild follows the same steps. It
 * creates a `_new_` table with the target definition, copies every row across by column name,
 * drops the old table and renames the new one into its place. It then recreates the table's
 * indexes and runs a foreign key check on the result. Any statement or check that fails throws out
 * of migrate, so the tables after it in this sequence are not touched.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Package-private, so it can only be handed to Room from inside this package.
 */
class Migration1To2 extends Migration {

    public Migration1To2() {
        // The version pair tells Room to apply this step to a database stored at version 1 and
        // leave it at version 2. Room chains steps by these pairs, so this one can run before
        // Migration2To3 and Migration3To4 to cross several versions.
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Rebuilding is how SQLite changes an existing column's type, its NOT NULL rule or a
        // table's foreign keys, since ALTER TABLE cannot alter those in place. Every column of
        // this Ticket table is NOT NULL. It references both Customer and Card with ON DELETE
        // CASCADE, so deleting a customer or card row also deletes its tickets.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_Ticket` (`TicketId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TicketEshopTransactionId` TEXT NOT NULL, `TicketEshopCustomerCardId` TEXT NOT NULL, `TicketEshopCustomerId` TEXT NOT NULL, `TicketPurchased` TEXT NOT NULL, `TicketCustomerProfileNo` INTEGER NOT NULL, `TicketCustomerProfileName` TEXT NOT NULL, `TicketTariffProfileNo` INTEGER NOT NULL, `TicketTariffProfileName` TEXT NOT NULL, `TicketTariffProfileTimeTypeCode` INTEGER NOT NULL, `TicketTariffProfileTimeValue` INTEGER NOT NULL, `TicketZonesNo` TEXT NOT NULL, `TicketCouponTypeNo` INTEGER NOT NULL, `TicketJourneyTypeNo` TEXT NOT NULL, `Ticket` INTEGER NOT NULL, `TicketValidFrom` TEXT NOT NULL, `TicketValidTo` TEXT NOT NULL, `TicketAmount` REAL NOT NULL, `TicketAmountVat` REAL NOT NULL, `TicketAmountVatFree` REAL NOT NULL, `TicketVat` REAL NOT NULL, `TicketPaymentMethodTypeId` TEXT NOT NULL, `TicketLastSync` TEXT NOT NULL, FOREIGN KEY(`TicketEshopCustomerId`) REFERENCES `Customer`(`CustomerEshopCustomerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`TicketEshopCustomerCardId`) REFERENCES `Card`(`CardEshopCustomerCardId`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // The INSERT and SELECT lists name the columns in the same order, so each value lands in
        // the column of the same name. For example, the first SELECT value `Ticket` goes to the
        // first INSERT column `Ticket`, whatever order the CREATE statement used. TicketId is
        // copied too, so every row keeps its key. Because all target columns are NOT NULL, a NULL
        // in any source column makes this statement fail.
        database.execSQL(
                "INSERT INTO `_new_Ticket` (`Ticket`,`TicketZonesNo`,`TicketTariffProfileName`,`TicketAmount`,`TicketAmountVat`,`TicketVat`,`TicketTariffProfileNo`,`TicketCustomerProfileName`,`TicketValidTo`,`TicketEshopCustomerCardId`,`TicketId`,`TicketJourneyTypeNo`,`TicketCustomerProfileNo`,`TicketTariffProfileTimeTypeCode`,`TicketCouponTypeNo`,`TicketEshopTransactionId`,`TicketValidFrom`,`TicketPaymentMethodTypeId`,`TicketPurchased`,`TicketAmountVatFree`,`TicketEshopCustomerId`,`TicketLastSync`,`TicketTariffProfileTimeValue`) SELECT `Ticket`,`TicketZonesNo`,`TicketTariffProfileName`,`TicketAmount`,`TicketAmountVat`,`TicketVat`,`TicketTariffProfileNo`,`TicketCustomerProfileName`,`TicketValidTo`,`TicketEshopCustomerCardId`,`TicketId`,`TicketJourneyTypeNo`,`TicketCustomerProfileNo`,`TicketTariffProfileTimeTypeCode`,`TicketCouponTypeNo`,`TicketEshopTransactionId`,`TicketValidFrom`,`TicketPaymentMethodTypeId`,`TicketPurchased`,`TicketAmountVatFree`,`TicketEshopCustomerId`,`TicketLastSync`,`TicketTariffProfileTimeValue` FROM `Ticket`"
        );
        // Dropping the table also removes all of its indexes, which is why each one is created
        // again below.
        database.execSQL("DROP TABLE `Ticket`");
        // Indexes are built only after this rename so that they attach to the final table name
        // `Ticket` rather than to `_new_Ticket`.
        database.execSQL("ALTER TABLE `_new_Ticket` RENAME TO `Ticket`");
        // Index names follow Room's index_<table>_<columns> form. After migrating, Room compares
        // the schema with its entity definitions, including indexes, so a changed name or column
        // list makes the upgrade fail.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerCardId_TicketValidFrom_TicketValidTo` ON `Ticket` (`TicketEshopCustomerCardId`, `TicketValidFrom`, `TicketValidTo`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerCardId` ON `Ticket` (`TicketEshopCustomerCardId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerId` ON `Ticket` (`TicketEshopCustomerId`)");
        // Runs SQLite's foreign key check on Ticket and throws if any row refers to a Customer or
        // Card key that does not exist. Broken references therefore stop the migration instead of
        // staying in the table.
        DBUtil.foreignKeyCheck(database, "Ticket");
        // Unlike Ticket, this table lets NULL into the four BLOB image columns and into the
        // Loaded, Approved, Reason, OriginalFileName and LastSync text columns, so rows lacking
        // these values copy across. Each row still needs a non-null customer id, which ties it to
        // a Customer and is removed with that customer by the cascade.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_CustomerPhoto` (`CustomerPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CustomerPhotoEshopCustomerPhotoId` TEXT NOT NULL, `CustomerPhotoEshopCustomerId` TEXT NOT NULL, `CustomerPhotoCustomerPhotoTypeId` INTEGER NOT NULL, `CustomerPhotoPhotoStateId` INTEGER NOT NULL, `CustomerPhotoColor` BLOB, `CustomerPhotoBw` BLOB, `CustomerPhotoPreview` BLOB, `CustomerPhotoImageHash` BLOB, `CustomerPhotoImageSize` INTEGER NOT NULL, `CustomerPhotoImageType` TEXT NOT NULL, `CustomerPhotoLoaded` TEXT, `CustomerPhotoApproved` TEXT, `CustomerPhotoEdited` TEXT NOT NULL, `CustomerPhotoReason` TEXT, `CustomerPhotoOriginalFileName` TEXT, `CustomerPhotoLastSync` TEXT, FOREIGN KEY(`CustomerPhotoEshopCustomerId`) REFERENCES `Customer`(`CustomerEshopCustomerId`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // As with Ticket, the copy matches by position between two lists that name the same
        // columns in the same order, and CustomerPhotoId is copied so row keys are kept.
        database.execSQL(
                "INSERT INTO `_new_CustomerPhoto` (`CustomerPhotoImageSize`,`CustomerPhotoLoaded`,`CustomerPhotoColor`,`CustomerPhotoCustomerPhotoTypeId`,`CustomerPhotoImageType`,`CustomerPhotoEdited`,`CustomerPhotoImageHash`,`CustomerPhotoPhotoStateId`,`CustomerPhotoReason`,`CustomerPhotoEshopCustomerPhotoId`,`CustomerPhotoOriginalFileName`,`CustomerPhotoLastSync`,`CustomerPhotoId`,`CustomerPhotoEshopCustomerId`,`CustomerPhotoPreview`,`CustomerPhotoBw`,`CustomerPhotoApproved`) SELECT `CustomerPhotoImageSize`,`CustomerPhotoLoaded`,`CustomerPhotoColor`,`CustomerPhotoCustomerPhotoTypeId`,`CustomerPhotoImageType`,`CustomerPhotoEdited`,`CustomerPhotoImageHash`,`CustomerPhotoPhotoStateId`,`CustomerPhotoReason`,`CustomerPhotoEshopCustomerPhotoId`,`CustomerPhotoOriginalFileName`,`CustomerPhotoLastSync`,`CustomerPhotoId`,`CustomerPhotoEshopCustomerId`,`CustomerPhotoPreview`,`CustomerPhotoBw`,`CustomerPhotoApproved` FROM `CustomerPhoto`"
        );
        database.execSQL("DROP TABLE `CustomerPhoto`");
        database.execSQL("ALTER TABLE `_new_CustomerPhoto` RENAME TO `CustomerPhoto`");
        // Because this index is UNIQUE, it fails to build if two copied photos share an eshop
        // photo id. Two rows holding the same id stop the migration at this statement.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerPhotoId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerPhotoId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoApproved` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`, `CustomerPhotoApproved`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoPhotoStateId` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`, `CustomerPhotoPhotoStateId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_CustomerPhoto_CustomerPhotoEshopCustomerId_CustomerPhotoCustomerPhotoTypeId_CustomerPhotoPhotoStateId_CustomerPhotoApproved` ON `CustomerPhoto` (`CustomerPhotoEshopCustomerId`, `CustomerPhotoCustomerPhotoTypeId`, `CustomerPhotoPhotoStateId`, `CustomerPhotoApproved`)");
        // Only the single reference to Customer is checked here, since CustomerPhoto declares no
        // other foreign key.
        DBUtil.foreignKeyCheck(database, "CustomerPhoto");
        // The card id column is the only nullable foreign key column among the rebuilt tables.
        // SQLite does not check a NULL foreign key, so key rows tied to no card are allowed. Rows
        // that do name a card are deleted with it by the cascade.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_VisualInspectionKey` (`VisualInspectionKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VisualInspectionKeyEshopVisualInspectionKeyId` INTEGER NOT NULL, `VisualInspectionKeyVisualInspectionKeyTypeNo` INTEGER NOT NULL, `VisualInspectionKeyCollectionId` INTEGER NOT NULL, `VisualInspectionKeyEshopCustomerCardId` TEXT, `VisualInspectionKeyDerived` INTEGER NOT NULL, `VisualInspectionKeyValidFrom` TEXT NOT NULL, `VisualInspectionKeyValidTo` TEXT NOT NULL, `VisualInspectionKeySecret` BLOB NOT NULL, FOREIGN KEY(`VisualInspectionKeyEshopCustomerCardId`) REFERENCES `Card`(`CardEshopCustomerCardId`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // Copies all nine columns by name, including VisualInspectionKeySecret, which is NOT NULL,
        // so every source row must hold a secret value.
        database.execSQL(
                "INSERT INTO `_new_VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`,`VisualInspectionKeyDerived`,`VisualInspectionKeyCollectionId`,`VisualInspectionKeyEshopVisualInspectionKeyId`,`VisualInspectionKeyEshopCustomerCardId`,`VisualInspectionKeyValidTo`,`VisualInspectionKeyValidFrom`,`VisualInspectionKeySecret`,`VisualInspectionKeyId`) SELECT `VisualInspectionKeyVisualInspectionKeyTypeNo`,`VisualInspectionKeyDerived`,`VisualInspectionKeyCollectionId`,`VisualInspectionKeyEshopVisualInspectionKeyId`,`VisualInspectionKeyEshopCustomerCardId`,`VisualInspectionKeyValidTo`,`VisualInspectionKeyValidFrom`,`VisualInspectionKeySecret`,`VisualInspectionKeyId` FROM `VisualInspectionKey`"
        );
        database.execSQL("DROP TABLE `VisualInspectionKey`");
        database.execSQL("ALTER TABLE `_new_VisualInspectionKey` RENAME TO `VisualInspectionKey`");
        // Each eshop key id may appear only once. A duplicate among the copied rows makes this
        // statement fail.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopVisualInspectionKeyId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopVisualInspectionKeyId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopCustomerCardId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyDerived` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`, `VisualInspectionKeyDerived`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyDerived_VisualInspectionKeyValidFrom_VisualInspectionKeyValidTo` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`, `VisualInspectionKeyDerived`, `VisualInspectionKeyValidFrom`, `VisualInspectionKeyValidTo`)");
        // Uniqueness covers the six columns together. Two keys may share type, card id, derived
        // flag and validity range as long as CollectionId differs. SQLite treats NULLs in a unique
        // index as distinct, so rows with a NULL card id never collide here.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyCollectionId_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyDerived_VisualInspectionKeyValidFrom_VisualInspectionKeyValidTo` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyCollectionId`, `VisualInspectionKeyEshopCustomerCardId`, `VisualInspectionKeyDerived`, `VisualInspectionKeyValidFrom`, `VisualInspectionKeyValidTo`)");
        // Checks only the Card reference. Rows whose card id is NULL pass without a match.
        DBUtil.foreignKeyCheck(database, "VisualInspectionKey");
        // Card refers to Customer with ON DELETE CASCADE, so removing a customer removes their
        // cards and, through the cascades above, those cards' tickets and visual inspection keys.
        // The clearing card id, token, name, logical number, uid and signature columns accept
        // NULL.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_Card` (`CardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CardEshopCustomerCardId` TEXT NOT NULL, `CardEshopCustomerId` TEXT NOT NULL, `CardClearingCardId` TEXT, `CardCardTypeId` INTEGER NOT NULL, `CardToken` TEXT, `CardLogicalNo` TEXT, `CardUid` TEXT, `CardCreated` TEXT NOT NULL, `CardName` TEXT, `CardValidFrom` TEXT NOT NULL, `CardValidTo` TEXT NOT NULL, `CardCardStateId` INTEGER NOT NULL, `CardBound` INTEGER NOT NULL, `CardStructureStaticDataKeyId` INTEGER NOT NULL, `CardStructureStaticDataSign` BLOB, `CardLastSync` TEXT NOT NULL, FOREIGN KEY(`CardEshopCustomerId`) REFERENCES `Customer`(`CustomerEshopCustomerId`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        );
        // CardId is copied unchanged. Ticket and VisualInspectionKey link to cards through
        // CardEshopCustomerCardId rather than CardId, and that column is also copied as is.
        database.execSQL(
                "INSERT INTO `_new_Card` (`CardClearingCardId`,`CardEshopCustomerId`,`CardName`,`CardCardTypeId`,`CardId`,`CardToken`,`CardEshopCustomerCardId`,`CardBound`,`CardStructureStaticDataKeyId`,`CardLastSync`,`CardValidFrom`,`CardValidTo`,`CardCardStateId`,`CardStructureStaticDataSign`,`CardUid`,`CardCreated`,`CardLogicalNo`) SELECT `CardClearingCardId`,`CardEshopCustomerId`,`CardName`,`CardCardTypeId`,`CardId`,`CardToken`,`CardEshopCustomerCardId`,`CardBound`,`CardStructureStaticDataKeyId`,`CardLastSync`,`CardValidFrom`,`CardValidTo`,`CardCardStateId`,`CardStructureStaticDataSign`,`CardUid`,`CardCreated`,`CardLogicalNo` FROM `Card`"
        );
        database.execSQL("DROP TABLE `Card`");
        database.execSQL("ALTER TABLE `_new_Card` RENAME TO `Card`");
        // Ticket and VisualInspectionKey point at CardEshopCustomerCardId, and SQLite requires a
        // foreign key's parent column to carry a unique index, which this one provides. Two cards
        // sharing that id make this statement fail.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerCardId` ON `Card` (`CardEshopCustomerCardId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerId` ON `Card` (`CardEshopCustomerId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardCardTypeId_CardClearingCardId` ON `Card` (`CardCardTypeId`, `CardClearingCardId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardCardTypeId_CardToken` ON `Card` (`CardCardTypeId`, `CardToken`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardCardTypeId_CardLogicalNo` ON `Card` (`CardCardTypeId`, `CardLogicalNo`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerCardId_CardCardTypeId` ON `Card` (`CardEshopCustomerCardId`, `CardCardTypeId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Card_CardEshopCustomerCardId_CardCardTypeId_CardCardStateId_CardBound` ON `Card` (`CardEshopCustomerCardId`, `CardCardTypeId`, `CardCardStateId`, `CardBound`)");
        // This check runs last, after all four tables exist under their final names, and covers
        // the Card to Customer reference.
        DBUtil.foreignKeyCheck(database, "Card");
    }
}

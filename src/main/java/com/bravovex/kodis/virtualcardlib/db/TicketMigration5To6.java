/*
 * Rebuilds the Ticket table for the schema step from version 5 to 6, because SQLite cannot change
 * column constraints or foreign keys in place. It creates a replacement table, copies the old rows
 * into it, drops the old table and renames the new one into its place. It then recreates the
 * indexes and checks foreign keys before handing the database to a post-migration callback.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

class TicketMigration5To6 extends Migration {

    /**
     * Callback object declared in VirtualCardLibDb; only its onPostMigrate hook is used, once the
     * rebuild has finished.
     */
    private final AutoMigrationSpec legacyMigration = new VirtualCardLibDb.DefaultMigrationCallback();

    public TicketMigration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Both foreign keys cascade on delete, so removing a Customer or Card row also removes its
        // tickets. TicketId is listed in the copy below, so copied rows keep their ids.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Ticket` (`TicketId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TicketEshopTransactionId` TEXT NOT NULL, `TicketEshopCustomerCardId` TEXT NOT NULL, `TicketEshopCustomerId` TEXT NOT NULL, `TicketPurchased` TEXT NOT NULL, `TicketCustomerProfileNo` INTEGER NOT NULL, `TicketCustomerProfileName` TEXT NOT NULL, `TicketTariffProfileNo` INTEGER NOT NULL, `TicketTariffProfileName` TEXT NOT NULL, `TicketTariffProfileTimeTypeCode` INTEGER NOT NULL, `TicketTariffProfileTimeValue` INTEGER NOT NULL, `TicketZonesNo` TEXT NOT NULL, `TicketCouponTypeNo` INTEGER NOT NULL, `TicketJourneyTypeNo` INTEGER NOT NULL, `TicketPassengersCount` INTEGER NOT NULL, `TicketValidFrom` TEXT NOT NULL, `TicketValidTo` TEXT NOT NULL, `TicketAmount` REAL NOT NULL, `TicketAmountVat` REAL NOT NULL, `TicketAmountVatFree` REAL NOT NULL, `TicketVat` REAL NOT NULL, `TicketPaymentMethodTypeId` INTEGER NOT NULL, `TicketLastSync` TEXT NOT NULL, FOREIGN KEY(`TicketEshopCustomerId`) REFERENCES `Customer`(`CustomerEshopCustomerId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`TicketEshopCustomerCardId`) REFERENCES `Card`(`CardEshopCustomerCardId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_Ticket` (`TicketZonesNo`,`TicketTariffProfileName`,`TicketAmount`,`TicketAmountVat`,`TicketVat`,`TicketPassengersCount`,`TicketTariffProfileNo`,`TicketCustomerProfileName`,`TicketValidTo`,`TicketEshopCustomerCardId`,`TicketId`,`TicketJourneyTypeNo`,`TicketCustomerProfileNo`,`TicketTariffProfileTimeTypeCode`,`TicketCouponTypeNo`,`TicketEshopTransactionId`,`TicketValidFrom`,`TicketPaymentMethodTypeId`,`TicketPurchased`,`TicketAmountVatFree`,`TicketEshopCustomerId`,`TicketLastSync`,`TicketTariffProfileTimeValue`) SELECT `TicketZonesNo`,`TicketTariffProfileName`,`TicketAmount`,`TicketAmountVat`,`TicketVat`,`Ticket`,`TicketTariffProfileNo`,`TicketCustomerProfileName`,`TicketValidTo`,`TicketEshopCustomerCardId`,`TicketId`,`TicketJourneyTypeNo`,`TicketCustomerProfileNo`,`TicketTariffProfileTimeTypeCode`,`TicketCouponTypeNo`,`TicketEshopTransactionId`,`TicketValidFrom`,`TicketPaymentMethodTypeId`,`TicketPurchased`,`TicketAmountVatFree`,`TicketEshopCustomerId`,`TicketLastSync`,`TicketTariffProfileTimeValue` FROM `Ticket`");
        // Dropping the old table also drops its indexes, which is why all three are created again
        // after the rename.
        database.execSQL("DROP TABLE `Ticket`");
        database.execSQL("ALTER TABLE `_new_Ticket` RENAME TO `Ticket`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerCardId_TicketValidFrom_TicketValidTo` ON `Ticket` (`TicketEshopCustomerCardId`, `TicketValidFrom`, `TicketValidTo`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerCardId` ON `Ticket` (`TicketEshopCustomerCardId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_Ticket_TicketEshopCustomerId` ON `Ticket` (`TicketEshopCustomerId`)");
        // Room runs SQLite's foreign key check on Ticket here and throws if any copied row points
        // at a missing Customer or Card, which aborts the migration.
        DBUtil.foreignKeyCheck(database, "Ticket");

        // Runs only after the table is in its final shape, so the callback sees the renamed Ticket
        // table together with its indexes.
        legacyMigration.onPostMigrate(database);
    }
}

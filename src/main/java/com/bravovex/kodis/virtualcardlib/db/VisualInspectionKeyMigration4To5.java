/*
 * Rebuilds the VisualInspectionKey table for the schema step from version 4 to 5. The replacement
 * table makes the card id column nullable while keeping its cascading foreign key to Card. Rows
 * are copied column by column, the old table is dropped and the new one renamed. Four indexes are
 * recreated and foreign keys are checked.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

class VisualInspectionKeyMigration4To5 extends Migration {
    public VisualInspectionKeyMigration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_VisualInspectionKey` (`VisualInspectionKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VisualInspectionKeyEshopVisualInspectionKeyId` INTEGER NOT NULL, `VisualInspectionKeyVisualInspectionKeyTypeNo` INTEGER NOT NULL, `VisualInspectionKeyCollectionId` INTEGER NOT NULL, `VisualInspectionKeyEshopCustomerCardId` TEXT, `VisualInspectionKeyDerived` INTEGER NOT NULL, `VisualInspectionKeyValidFrom` TEXT NOT NULL, `VisualInspectionKeyValidTo` TEXT NOT NULL, `VisualInspectionKeySecret` BLOB NOT NULL, FOREIGN KEY(`VisualInspectionKeyEshopCustomerCardId`) REFERENCES `Card`(`CardEshopCustomerCardId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The insert and select lists name the same nine columns in the same order, so every
        // value, the primary key included, lands in its matching column.
        database.execSQL("INSERT INTO `_new_VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`,`VisualInspectionKeyDerived`,`VisualInspectionKeyCollectionId`,`VisualInspectionKeyEshopVisualInspectionKeyId`,`VisualInspectionKeyEshopCustomerCardId`,`VisualInspectionKeyValidTo`,`VisualInspectionKeyValidFrom`,`VisualInspectionKeySecret`,`VisualInspectionKeyId`) SELECT `VisualInspectionKeyVisualInspectionKeyTypeNo`,`VisualInspectionKeyDerived`,`VisualInspectionKeyCollectionId`,`VisualInspectionKeyEshopVisualInspectionKeyId`,`VisualInspectionKeyEshopCustomerCardId`,`VisualInspectionKeyValidTo`,`VisualInspectionKeyValidFrom`,`VisualInspectionKeySecret`,`VisualInspectionKeyId` FROM `VisualInspectionKey`");
        database.execSQL("DROP TABLE `VisualInspectionKey`");
        database.execSQL("ALTER TABLE `_new_VisualInspectionKey` RENAME TO `VisualInspectionKey`");
        // Building a unique index fails if the copied rows already hold duplicates, here two rows
        // with the same eshop key id, and the migration stops there.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopVisualInspectionKeyId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopVisualInspectionKeyId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopCustomerCardId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`)");
        // SQLite treats NULLs as distinct in a unique index, so rows with no card id never count
        // as duplicates of each other on this index.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyValidFrom_VisualInspectionKeyValidTo` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`, `VisualInspectionKeyValidFrom`, `VisualInspectionKeyValidTo`)");
        // Throws if a copied row references a card id that is missing from Card. Rows with a NULL
        // card id are not checked by SQLite.
        DBUtil.foreignKeyCheck(database, "VisualInspectionKey");
    }
}

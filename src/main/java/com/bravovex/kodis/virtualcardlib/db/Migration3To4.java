/*
 * Upgrades from schema version 3 to 4 by rebuilding VisualInspectionKey with the same column
 * definitions as the table created in Migration1To2 but a different set of indexes. Rows are
 * copied into a `_new_` table by column name, and the old table is dropped along with its indexes.
 * The new table is renamed into place, its indexes are recreated, and its foreign keys are
 * checked.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration3To4 extends Migration {
    public Migration3To4() {
        // Room applies this step only to a database stored at version 3. When Migration1To2 and
        // Migration2To3 are also supplied, a version 1 database passes through both of them first.
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_VisualInspectionKey` (`VisualInspectionKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VisualInspectionKeyEshopVisualInspectionKeyId` INTEGER NOT NULL, `VisualInspectionKeyVisualInspectionKeyTypeNo` INTEGER NOT NULL, `VisualInspectionKeyCollectionId` INTEGER NOT NULL, `VisualInspectionKeyEshopCustomerCardId` TEXT, `VisualInspectionKeyDerived` INTEGER NOT NULL, `VisualInspectionKeyValidFrom` TEXT NOT NULL, `VisualInspectionKeyValidTo` TEXT NOT NULL, `VisualInspectionKeySecret` BLOB NOT NULL, FOREIGN KEY(`VisualInspectionKeyEshopCustomerCardId`) REFERENCES `Card`(`CardEshopCustomerCardId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Both lists name the same nine columns in the same order, so every value, including the
        // row id and the NOT NULL secret, returns to the column of the same name.
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`,`VisualInspectionKeyDerived`,`VisualInspectionKeyCollectionId`,`VisualInspectionKeyEshopVisualInspectionKeyId`,`VisualInspectionKeyEshopCustomerCardId`,`VisualInspectionKeyValidTo`,`VisualInspectionKeyValidFrom`,`VisualInspectionKeySecret`,`VisualInspectionKeyId`) SELECT `VisualInspectionKeyVisualInspectionKeyTypeNo`,`VisualInspectionKeyDerived`,`VisualInspectionKeyCollectionId`,`VisualInspectionKeyEshopVisualInspectionKeyId`,`VisualInspectionKeyEshopCustomerCardId`,`VisualInspectionKeyValidTo`,`VisualInspectionKeyValidFrom`,`VisualInspectionKeySecret`,`VisualInspectionKeyId` FROM `VisualInspectionKey`");
        // Dropping removes every index of the version 3 table. That includes the six-column unique
        // index that Migration1To2 built, which is not recreated below.
        supportSQLiteDatabase.execSQL("DROP TABLE `VisualInspectionKey`");
        // Renaming before the index statements makes each index attach to `VisualInspectionKey`.
        // Room later compares the result against its entity definitions.
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_VisualInspectionKey` RENAME TO `VisualInspectionKey`");
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopVisualInspectionKeyId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopVisualInspectionKeyId`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyEshopCustomerCardId`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyDerived` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`, `VisualInspectionKeyDerived`)");
        // This five-column index is UNIQUE here, and CollectionId takes part in no uniqueness
        // rule. Two keys with equal type, card id, derived flag, ValidFrom and ValidTo but
        // different CollectionId values make this statement fail and abort the migration. Rows
        // whose card id is NULL never collide, because SQLite treats NULLs in a unique index as
        // distinct.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VisualInspectionKey_VisualInspectionKeyVisualInspectionKeyTypeNo_VisualInspectionKeyEshopCustomerCardId_VisualInspectionKeyDerived_VisualInspectionKeyValidFrom_VisualInspectionKeyValidTo` ON `VisualInspectionKey` (`VisualInspectionKeyVisualInspectionKeyTypeNo`, `VisualInspectionKeyEshopCustomerCardId`, `VisualInspectionKeyDerived`, `VisualInspectionKeyValidFrom`, `VisualInspectionKeyValidTo`)");
        // Throws if a copied row refers to a card id missing from Card. Rows with a NULL card id
        // are not checked.
        DBUtil.foreignKeyCheck(supportSQLiteDatabase, "VisualInspectionKey");
    }
}

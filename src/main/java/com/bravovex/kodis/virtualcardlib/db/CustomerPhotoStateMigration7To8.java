/*
 * Adds three nullable INTEGER columns to the Customer table for the schema step from version 7 to
 * 8.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class CustomerPhotoStateMigration7To8 extends Migration {
    public CustomerPhotoStateMigration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // ADD COLUMN keeps every existing row, and each row reads NULL in the new column until
        // something writes to it.
        database.execSQL("ALTER TABLE `Customer` ADD COLUMN `CustomerLastDiscountEntitlementDocumentPhotoStateId` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `Customer` ADD COLUMN `CustomerLastPersonalIdentityDocumentPhotoStateId` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `Customer` ADD COLUMN `CustomerLastPhotoPhotoStateId` INTEGER DEFAULT NULL");
    }
}

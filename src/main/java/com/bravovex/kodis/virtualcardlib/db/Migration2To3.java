/*
 * Upgrades from schema version 2 to 3 by adding two nullable text columns to Customer. Existing
 * rows get NULL in both, so no rows are copied or rebuilt.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `Customer` ADD COLUMN `CustomerProfileValidity2Name` TEXT DEFAULT NULL");

        supportSQLiteDatabase.execSQL("ALTER TABLE `Customer` ADD COLUMN `CustomerProfileValidity1Name` TEXT DEFAULT NULL");
    }
}

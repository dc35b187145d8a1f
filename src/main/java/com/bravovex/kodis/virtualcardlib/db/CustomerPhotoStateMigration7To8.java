package com.bravovex.kodis.virtualcardlib.db;

class CustomerPhotoStateMigration7To8 extends j3.c_2 {
    public CustomerPhotoStateMigration7To8() {
        super(7, 8);
    }

    @Override
    public void a(m3.g_2 database) {
        database.n("ALTER TABLE `Customer` ADD COLUMN `CustomerLastDiscountEntitlementDocumentPhotoStateId` INTEGER DEFAULT NULL");
        database.n("ALTER TABLE `Customer` ADD COLUMN `CustomerLastPersonalIdentityDocumentPhotoStateId` INTEGER DEFAULT NULL");
        database.n("ALTER TABLE `Customer` ADD COLUMN `CustomerLastPhotoPhotoStateId` INTEGER DEFAULT NULL");
    }
}

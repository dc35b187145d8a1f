/*
 * Declares the Room database for the virtual card library. Room implements the abstract getters,
 * which hand out DAOs for cards, customers, tickets, visual inspection keys and customer photos.
 * Callers register the migrations array when building the database. The version 6 to 7 step lives
 * in Companion and rebuilds the Ticket table from scratch. DefaultMigrationCallback is an
 * AutoMigrationSpec whose post-migration hook only forwards to the interface default.
 */
package com.bravovex.kodis.virtualcardlib.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.CardDao;
import dao.CustomerDao;
import dao.CustomerPhotoDao;
import data.TicketDao;
import data.VisualInspectionKeyDao;

import org.jetbrains.annotations.NotNull;

public abstract class VirtualCardLibDb extends RoomDatabase {

    /**
     * Static fields initialize in textual order, so this must stay above migrations. Moved below
     * it, companion would still be null when the array calls companion.getMigration().
     */
    public static final Companion companion = new Companion();

    /**
     * Every migration from schema version 1 up to 8, for Room.databaseBuilder(...).addMigrations.
     */
    public static final Migration[] migrations = new Migration[] {
            new Migration1To2(), new Migration2To3(), new Migration3To4(),
            new VisualInspectionKeyMigration4To5(), new TicketMigration5To6(),
            companion.getMigration(), new CustomerPhotoStateMigration7To8()
    };


    /**
     * Room generates the bodies of these getters, and each returns a DAO working against this
     * database instance.
     */
    public abstract CardDao getCardDao();

    public abstract CustomerDao getCustomerDao();

    public abstract TicketDao getTicketDao();

    public abstract VisualInspectionKeyDao getVisualInspectionKeyDao();

    public abstract CustomerPhotoDao getCustomerPhotoDao();



    /******************************************************************
     ** COMPANION OBJECT
     ******************************************************************/
    public static final class Companion {
        /**
         * Any Ticket rows that exist before the upgrade are lost, because the table is dropped
         * rather than altered. After migrating, Room checks the table against the Ticket entity.
         * Column names, types, NOT NULL flags, the primary key and the foreign keys here must
         * therefore match it exactly. Deleting a Customer or Card row cascades to its tickets.
         */
        private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
            // Drops and recreates the Ticket table together with its indexes.
            @Override
            public void migrate(@NotNull SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS 'Ticket'");
                database.execSQL("CREATE TABLE 'Ticket'"
                        + " ('TicketId' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                        + ", 'TicketEshopTransactionId' TEXT NOT NULL"
                        + ", 'TicketEshopCustomerCardId' TEXT NOT NULL"
                        + ", 'TicketEshopCustomerId' TEXT NOT NULL"
                        + ", 'TicketPurchased' TEXT NOT NULL"
                        + ", 'TicketCustomerProfileNo' INTEGER NOT NULL"
                        + ", 'TicketCustomerProfileName' TEXT NOT NULL"
                        + ", 'TicketTariffProfileNo' INTEGER NOT NULL"
                        + ", 'TicketTariffProfileName' TEXT NOT NULL"
                        + ", 'TicketTariffProfileTimeTypeCode' INTEGER NOT NULL"
                        + ", 'TicketTariffProfileTimeValue' INTEGER NOT NULL"
                        + ", 'TicketZonesNo' TEXT NOT NULL"
                        + ", 'TicketCouponTypeNo' INTEGER NOT NULL"
                        + ", 'TicketJourneyTypeNo' INTEGER NOT NULL"
                        + ", 'TicketPassengersCount' INTEGER NOT NULL"
                        + ", 'TicketValidFrom' TEXT NOT NULL"
                        + ", 'TicketValidTo' TEXT NOT NULL"
                        + ", 'TicketAmount' REAL NOT NULL"
                        + ", 'TicketAmountVat' REAL NOT NULL"
                        + ", 'TicketAmountVatFree' REAL NOT NULL"
                        + ", 'TicketVat' REAL NOT NULL"
                        + ", 'TicketPaymentMethodTypeId' INTEGER NOT NULL"
                        + ", 'TicketLastSync' TEXT NOT NULL"
                        + ", FOREIGN KEY('TicketEshopCustomerId') REFERENCES 'Customer'('CustomerEshopCustomerId') ON UPDATE NO ACTION ON DELETE CASCADE"
                        + " , FOREIGN KEY('TicketEshopCustomerCardId') REFERENCES 'Card'('CardEshopCustomerCardId') ON UPDATE NO ACTION ON DELETE CASCADE )"
                );
                // The index names follow Room's index_Table_columns pattern, which the schema
                // check also compares. The composite index lets SQLite filter by card and then by
                // TicketValidFrom and TicketValidTo with one index.
                database.execSQL("CREATE INDEX 'index_Ticket_TicketEshopCustomerCardId' ON 'Ticket' ('TicketEshopCustomerCardId')");
                database.execSQL("CREATE INDEX 'index_Ticket_TicketEshopCustomerCardId_TicketValidFrom_TicketValidTo' ON 'Ticket' ('TicketEshopCustomerCardId', 'TicketValidFrom', 'TicketValidTo')");
                database.execSQL("CREATE INDEX 'index_Ticket_TicketEshopCustomerId' ON 'Ticket' ('TicketEshopCustomerId')");
            }
        };


        /**
         * Returns the same shared instance on every call.
         */
        public final @NotNull Migration getMigration() {
            return MIGRATION_6_7;
        }
    }

    /**
     * Adds no behaviour of its own. onPostMigrate only forwards to the interface default, so no
     * extra SQL runs after an auto-migration.
     */
    public static final class DefaultMigrationCallback implements AutoMigrationSpec {
        @Override
        public void onPostMigrate(@NotNull SupportSQLiteDatabase database) {
            AutoMigrationSpec.super.onPostMigrate(database);
        }
    }
}

/*
 * Checks that Room's migration chain takes a database from schema version 1 to version 8 without
 * losing its rows. writeVersion1 builds the version-1 tables with plain SQLiteDatabase, adds one
 * row to each and sets the version to 1, at the path Room uses for the name VirtualCardLib. The
 * test then opens that file through Room with VirtualCardLibDb.migrations; Room runs them on first
 * access. It checks the migrated customer, card, photo and key rows, checks that columns added
 * later are null and that tickets are gone, and checks that the stored version is 8.
 */
package com.bravovex.kodis.virtualcardlib.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravovex.kodis.virtualcardlib.ConnectionState
import com.bravovex.kodis.virtualcardlib.SecurityMode
import eshop.CardType
import eshop.CustomerPhotoType
import eshop.PhotoState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    /** Writes a database as schema version 1 had it: the tables the 1→2 migration copies from. */
    private fun writeVersion1(context: Context) {
        // getDatabasePath gives the file Room opens for the name VirtualCardLib, so Room finds
        // this old file and migrates it instead of creating a new one.
        val file = context.getDatabasePath("VirtualCardLib")
        // The databases directory may not exist yet in a new Robolectric app, and
        // openOrCreateDatabase cannot create it.
        file.parentFile!!.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        // The version-1 Customer table keeps each profile validity as a number plus valid-from and
        // valid-to dates, with no name column. Because of this, the migrated profileName has no
        // source and is expected to be null.
        db.execSQL("CREATE TABLE `Customer` (`CustomerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CustomerEshopCustomerId` TEXT NOT NULL, `CustomerLogin` TEXT NOT NULL, `CustomerPassword` BLOB NOT NULL, `CustomerCreated` TEXT NOT NULL, `CustomerEdited` TEXT NOT NULL, `CustomerSalutation` TEXT, `CustomerTitle` TEXT, `CustomerFirstName` TEXT, `CustomerMiddleName` TEXT, `CustomerLastName` TEXT, `CustomerDateOfBirth` TEXT, `CustomerIsCompany` INTEGER NOT NULL, `CustomerCompanyName` TEXT, `CustomerCompanyTaxpayerIdentificationNumber` TEXT, `CustomerCompanyIdentificationNumber` TEXT, `CustomerFirstRowText` TEXT, `CustomerSecondRowText` TEXT, `CustomerMobile` TEXT, `CustomerEmail` TEXT, `CustomerRegisteredIsicNumber` TEXT, `CustomerLanguage` TEXT, `CustomerProfileChanged` TEXT, `CustomerIsVerified` INTEGER NOT NULL, `CustomerIsAdult` INTEGER NOT NULL, `CustomerFirebaseCloudMessagingToken` TEXT, `CustomerIsLoggedIn` INTEGER NOT NULL, `CustomerLastSync` TEXT NOT NULL, `CustomerSessionId` TEXT, `CustomerSessionValidTo` TEXT, `CustomerProfileValidity1No` INTEGER, `CustomerProfileValidity1ValidFrom` TEXT, `CustomerProfileValidity1ValidTo` TEXT, `CustomerProfileValidity2No` INTEGER, `CustomerProfileValidity2ValidFrom` TEXT, `CustomerProfileValidity2ValidTo` TEXT)")
        // The unique index on the e-shop customer id is part of the version-1 schema being
        // reproduced.
        db.execSQL("CREATE UNIQUE INDEX `index_Customer_CustomerEshopCustomerId` ON `Customer` (`CustomerEshopCustomerId`)")
        // CardBound and CardCardStateId are the columns that the migrated getBoundCards query
        // filters on.
        db.execSQL("CREATE TABLE `Card` (`CardId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CardEshopCustomerCardId` TEXT NOT NULL, `CardEshopCustomerId` TEXT NOT NULL, `CardClearingCardId` TEXT, `CardCardTypeId` INTEGER NOT NULL, `CardToken` TEXT, `CardLogicalNo` TEXT, `CardUid` TEXT, `CardCreated` TEXT NOT NULL, `CardName` TEXT, `CardValidFrom` TEXT NOT NULL, `CardValidTo` TEXT NOT NULL, `CardCardStateId` INTEGER NOT NULL, `CardBound` INTEGER NOT NULL, `CardStructureStaticDataKeyId` INTEGER NOT NULL, `CardStructureStaticDataSign` BLOB, `CardLastSync` TEXT NOT NULL)")
        db.execSQL("CREATE UNIQUE INDEX `index_Card_CardEshopCustomerCardId` ON `Card` (`CardEshopCustomerCardId`)")
        // The Ticket table gets a row only so that the test can check that migration leaves the
        // table empty.
        db.execSQL("CREATE TABLE `Ticket` (`TicketId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TicketEshopTransactionId` TEXT NOT NULL, `TicketEshopCustomerCardId` TEXT NOT NULL, `TicketEshopCustomerId` TEXT NOT NULL, `TicketPurchased` TEXT NOT NULL, `TicketCustomerProfileNo` INTEGER NOT NULL, `TicketCustomerProfileName` TEXT NOT NULL, `TicketTariffProfileNo` INTEGER NOT NULL, `TicketTariffProfileName` TEXT NOT NULL, `TicketTariffProfileTimeTypeCode` INTEGER NOT NULL, `TicketTariffProfileTimeValue` INTEGER NOT NULL, `TicketZonesNo` TEXT NOT NULL, `TicketCouponTypeNo` INTEGER NOT NULL, `TicketJourneyTypeNo` TEXT NOT NULL, `Ticket` INTEGER NOT NULL, `TicketValidFrom` TEXT NOT NULL, `TicketValidTo` TEXT NOT NULL, `TicketAmount` REAL NOT NULL, `TicketAmountVat` REAL NOT NULL, `TicketAmountVatFree` REAL NOT NULL, `TicketVat` REAL NOT NULL, `TicketPaymentMethodTypeId` TEXT NOT NULL, `TicketLastSync` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE `CustomerPhoto` (`CustomerPhotoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CustomerPhotoEshopCustomerPhotoId` TEXT NOT NULL, `CustomerPhotoEshopCustomerId` TEXT NOT NULL, `CustomerPhotoCustomerPhotoTypeId` INTEGER NOT NULL, `CustomerPhotoPhotoStateId` INTEGER NOT NULL, `CustomerPhotoColor` BLOB, `CustomerPhotoBw` BLOB, `CustomerPhotoPreview` BLOB, `CustomerPhotoImageHash` BLOB, `CustomerPhotoImageSize` INTEGER NOT NULL, `CustomerPhotoImageType` TEXT NOT NULL, `CustomerPhotoLoaded` TEXT, `CustomerPhotoApproved` TEXT, `CustomerPhotoEdited` TEXT NOT NULL, `CustomerPhotoReason` TEXT, `CustomerPhotoOriginalFileName` TEXT, `CustomerPhotoLastSync` TEXT)")
        // The card id column is nullable, and public keys leave it null.
        db.execSQL("CREATE TABLE `VisualInspectionKey` (`VisualInspectionKeyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VisualInspectionKeyEshopVisualInspectionKeyId` INTEGER NOT NULL, `VisualInspectionKeyVisualInspectionKeyTypeNo` INTEGER NOT NULL, `VisualInspectionKeyCollectionId` INTEGER NOT NULL, `VisualInspectionKeyEshopCustomerCardId` TEXT, `VisualInspectionKeyDerived` INTEGER NOT NULL, `VisualInspectionKeyValidFrom` TEXT NOT NULL, `VisualInspectionKeyValidTo` TEXT NOT NULL, `VisualInspectionKeySecret` BLOB NOT NULL)")

        // One timestamp text serves the created, edited and last-sync columns. It is bound through
        // ? placeholders.
        val t = "2024-05-10 12:00:00.000"
        // Customer C1 has profile validity slot 1 with number 3 and only a valid-to date. The
        // password is a one-byte blob.
        db.execSQL("INSERT INTO Customer (CustomerEshopCustomerId, CustomerLogin, CustomerPassword, CustomerCreated, CustomerEdited, CustomerFirstName, CustomerIsCompany, CustomerIsVerified, CustomerIsAdult, CustomerIsLoggedIn, CustomerLastSync, CustomerProfileValidity1No, CustomerProfileValidity1ValidTo) VALUES ('C1', 'jan@example.org', x'00', ?, ?, 'Jan', 0, 1, 1, 1, ?, 3, '2025-01-01 00:00:00.000')", arrayOf(t, t, t))
        // Card K1 of C1 is bound, with logical number 1234. The assertion below finds it as a
        // bound virtual card in registered state, so type code 1 and state code 1 must be what
        // CardType.VIRTUAL_CARD and ConnectionState.REGISTERED.code stand for.
        db.execSQL("INSERT INTO Card (CardEshopCustomerCardId, CardEshopCustomerId, CardCardTypeId, CardLogicalNo, CardCreated, CardValidFrom, CardValidTo, CardCardStateId, CardBound, CardStructureStaticDataKeyId, CardLastSync) VALUES ('K1', 'C1', 1, '1234', ?, ?, '2030-01-01 00:00:00.000', 1, 1, 2, ?)", arrayOf(t, t, t))
        // Ticket T1 for card K1, which the migration is expected to drop.
        db.execSQL("INSERT INTO Ticket (TicketEshopTransactionId, TicketEshopCustomerCardId, TicketEshopCustomerId, TicketPurchased, TicketCustomerProfileNo, TicketCustomerProfileName, TicketTariffProfileNo, TicketTariffProfileName, TicketTariffProfileTimeTypeCode, TicketTariffProfileTimeValue, TicketZonesNo, TicketCouponTypeNo, TicketJourneyTypeNo, Ticket, TicketValidFrom, TicketValidTo, TicketAmount, TicketAmountVat, TicketAmountVatFree, TicketVat, TicketPaymentMethodTypeId, TicketLastSync) VALUES ('T1', 'K1', 'C1', ?, 3, 'adult', 1, '24 h', 72, 24, '1,2', 1, '2', 1, ?, '2024-05-11 12:00:00.000', 100, 21, 79, 21, '1', ?)", arrayOf(t, t, t))
        // Photo P1 has type 1, state 2, an approval time and colour bytes 01 02. It has to come
        // back as the last approved PHOTO, with those two bytes unchanged.
        db.execSQL("INSERT INTO CustomerPhoto (CustomerPhotoEshopCustomerPhotoId, CustomerPhotoEshopCustomerId, CustomerPhotoCustomerPhotoTypeId, CustomerPhotoPhotoStateId, CustomerPhotoColor, CustomerPhotoImageSize, CustomerPhotoImageType, CustomerPhotoApproved, CustomerPhotoEdited) VALUES ('P1', 'C1', 1, 2, x'0102', 2, 'image/png', ?, ?)", arrayOf(t, t))
        // Key 8 is valid from 2024-05-10 00:00 to 2024-05-11 00:00 and has no card. Noon on
        // 2024-05-10, the time queried below, lies inside that window, and type 1 has to read back
        // as SecurityMode.PUBLIC.
        db.execSQL("INSERT INTO VisualInspectionKey (VisualInspectionKeyEshopVisualInspectionKeyId, VisualInspectionKeyVisualInspectionKeyTypeNo, VisualInspectionKeyCollectionId, VisualInspectionKeyDerived, VisualInspectionKeyValidFrom, VisualInspectionKeyValidTo, VisualInspectionKeySecret) VALUES (8, 1, 1, 0, '2024-05-10 00:00:00.000', '2024-05-11 00:00:00.000', x'01020304')")
        // Setting the stored version to 1 makes Room start the migration chain from version 1.
        db.version = 1
        // The file is closed so that Room's open connection is the only one.
        db.close()
    }

    @Test
    fun version1DatabaseIsMigratedTo8KeepingItsRows() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        writeVersion1(context)

        // build() does not open the file; the migrations run on the first DAO call below.
        val db = Room.databaseBuilder(context, VirtualCardLibDb::class.java, "VirtualCardLib")
            .addMigrations(*VirtualCardLibDb.migrations).build()
        try {
            val customer = db.getCustomerDao().findCustomer("C1")!!
            assertEquals("Jan", customer.firstName)
            assertEquals(3, customer.customerProfileValidity1!!.profileNo)
            assertEquals(null, customer.customerProfileValidity1!!.profileName)
            // The card approval status was added by a later migration, and the old row gets no
            // value for it.
            assertEquals(null, customer.cardApprovalStatus)

            // The query asks for C1's bound virtual cards in registered state; the true argument
            // fills the last parameter.
            val cards = db.getCardDao().getBoundCards("C1", CardType.VIRTUAL_CARD, intArrayOf(ConnectionState.REGISTERED.code), true)
            assertEquals(listOf("1234"), cards.map { it.logicalNo })

            val photo = db.getCustomerPhotoDao().getLastApprovedPhoto("C1", CustomerPhotoType.PHOTO, PhotoState.APPROVED)!!
            assertArrayEquals(byteArrayOf(1, 2), photo.photoColorBase64)

            val keys = db.getVisualInspectionKeyDao().findActiveAt(SecurityMode.PUBLIC, null, LocalDateTime.of(2024, 5, 10, 12, 0))
            assertEquals(listOf(8), keys.map { it.eshopVisualInspectionKeyId })

            // the 6→7 migration recreates the Ticket table empty; tickets are synchronised again
            assertEquals(emptyList<Ticket2>(), db.getTicketDao().getTicketsByCardId("K1"))
            // Reading the version through Room's open helper shows that the whole chain ran, up to
            // version 8.
            assertEquals(8, db.openHelper.readableDatabase.version)
        } finally {
            // Closing in finally releases the file even when an assertion fails.
            db.close()
        }
    }
}

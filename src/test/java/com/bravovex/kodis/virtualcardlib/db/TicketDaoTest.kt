/*
 * Tests TicketDao queries on a Room database built with the full migration list. First a customer
 * and two bound cards are inserted. Then come four tickets whose validity lies around a fixed
 * noon. The test checks lookup by card, the latest valid-to at a given instant, and how deleting a
 * ticket changes that result.
 */
package com.bravovex.kodis.virtualcardlib.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravovex.kodis.virtualcardlib.ConnectionState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class TicketDaoTest {
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), VirtualCardLibDb::class.java, "VirtualCardLib")
        .addMigrations(*VirtualCardLibDb.migrations).build()

    @After
    fun close() = db.close()

    /**
     * The helper sets only the ids and dates, and it uses the start of validity as the purchase
     * time.
     */
    private fun ticket(cardId: String, transactionId: String, validFrom: LocalDateTime, validTo: LocalDateTime) = Ticket2().apply {
        eshopTransactionId = transactionId
        eshopCustomerCardId = cardId
        eshopCustomerId = "C1"
        purchased = validFrom
        this.validFrom = validFrom
        this.validTo = validTo
    }

    @Test
    fun ticketsOfACardComeBackByCardAndByValidity() = runBlocking {
        val now = LocalDateTime.of(2024, 5, 10, 12, 0)
        // The customer and its cards go in before the tickets that refer to their ids.
        db.getCustomerDao().insertCustomer(Customer(eshopCustomerId = "C1", login = "jan@example.org"))
        for (cardId in listOf("K1", "K2")) {
            db.getCardDao().insert(Card(eshopCustomerCardId = cardId, eshopCustomerId = "C1", cardStateId = ConnectionState.REGISTERED.code, isBound = true))
        }
        val tickets = db.getTicketDao()
        tickets.insertTicket(ticket("K1", "T-expired", now.minusDays(40), now.minusDays(10)))
        tickets.insertTicket(ticket("K1", "T-month", now.minusDays(5), now.plusDays(25)))
        tickets.insertTicket(ticket("K1", "T-day", now.minusHours(2), now.plusHours(22)))
        tickets.insertTicket(ticket("K2", "T-other", now.minusDays(1), now.plusDays(300)))

        val ofCard = tickets.getTicketsByCardId("K1")
        assertEquals(setOf("T-expired", "T-month", "T-day"), ofCard.map { it.eshopTransactionId }.toSet())
        assertEquals(now.plusDays(25), ofCard.single { it.eshopTransactionId == "T-month" }.validTo)

        // the other card's longer ticket does not count; the expired one is not valid at now
        assertEquals(now.plusDays(25), tickets.getLatestValidTo("K1", now))
        // At +26 days no K1 ticket is valid, so the result is null.
        assertEquals(null, tickets.getLatestValidTo("K1", now.plusDays(26)))

        tickets.deleteTicket(ofCard.single { it.eshopTransactionId == "T-month" })
        // With T-month deleted, T-day's end at +22 hours becomes the latest.
        assertEquals(now.plusHours(22), tickets.getLatestValidTo("K1", now))
    }
}

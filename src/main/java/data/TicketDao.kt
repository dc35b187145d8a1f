package data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDateTime

/**
 * Tickets of the virtual cards (table Ticket); implemented by TicketDaoImpl, which the database
 * hands out from VirtualCardLibDb.getTicketDao().
 */
@Dao
interface TicketDao {

    /** Tickets of one card; emits again whenever the Ticket table changes. */
    @Query("""
        SELECT *
        FROM Ticket
        WHERE TicketEshopCustomerCardId = :eshopCustomerCardId
        """)
    fun observeTicketsByCardId(eshopCustomerCardId: String): Flow<List<Ticket2>>

    /** Tickets of one card. */
    @Query("""
        SELECT *
        FROM Ticket
        WHERE TicketEshopCustomerCardId = :eshopCustomerCardId
        """)
    suspend fun getTicketsByCardId(eshopCustomerCardId: String): List<Ticket2>

    /** The latest end of validity among the card's tickets still valid at [now], or null. */
    @Query("""
        SELECT MAX(TicketValidTo)
        FROM Ticket
        WHERE
            TicketEshopCustomerCardId = :eshopCustomerCardId AND
            datetime(:now) <= datetime(TicketValidTo)
        LIMIT 1
        """)
    suspend fun getLatestValidTo(eshopCustomerCardId: String, now: LocalDateTime): LocalDateTime?

    @Delete
    suspend fun deleteTicket(ticket: Ticket2)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTicket(ticket: Ticket2)
}

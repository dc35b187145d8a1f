package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravovex.kodis.virtualcardlib.db.Card
import eshop.CardType
import kotlinx.coroutines.flow.Flow

/**
 * Cards of the customers (table Card); implemented by CardDaoImpl, handed out by
 * VirtualCardLibDb.getCardDao().
 */
@Dao
interface CardDao {

    /** The customer's cards of [cardType] in one of [cardStates] whose bound flag is [isBound]. */
    @Query("SELECT * FROM Card WHERE CardEshopCustomerId = :eshopCustomerId AND CardCardTypeId = :cardType AND CardCardStateId IN (:cardStates) AND CardBound = :isBound")
    suspend fun getBoundCards(eshopCustomerId: String, cardType: CardType, cardStates: IntArray, isBound: Boolean): List<Card>

    /** As [getBoundCards]; emits again whenever the Card table changes. */
    @Query("SELECT * FROM Card WHERE CardEshopCustomerId = :eshopCustomerId AND CardCardTypeId = :cardType AND CardCardStateId IN (:cardStates) AND CardBound = :isBound")
    fun getBoundCardsFlow(eshopCustomerId: String, cardType: CardType, cardStates: IntArray, isBound: Boolean): Flow<List<Card>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(card: Card)

    @Update
    suspend fun update(card: Card)

    @Delete
    suspend fun delete(card: Card)
}

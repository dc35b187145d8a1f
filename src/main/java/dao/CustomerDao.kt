package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravovex.kodis.virtualcardlib.db.Customer
import kotlinx.coroutines.flow.Flow

/**
 * Logged-in customers (table Customer); implemented by CustomerDaoImpl, handed out by
 * VirtualCardLibDb.getCustomerDao().
 */
@Dao
interface CustomerDao {

    @Query("SELECT * FROM Customer")
    suspend fun getAllCustomers(): List<Customer>

    /** All customers; emits again whenever the Customer table changes. */
    @Query("SELECT * FROM Customer")
    fun getCustomerFlow(): Flow<List<Customer>>

    @Query("SELECT * FROM Customer WHERE CustomerEshopCustomerId = :eshopCustomerId LIMIT 1")
    suspend fun findCustomer(eshopCustomerId: String): Customer?

    /** Customers that have a Firebase Cloud Messaging token. */
    @Query("SELECT * FROM Customer WHERE CustomerFirebaseCloudMessagingToken IS NOT NULL AND CustomerFirebaseCloudMessagingToken <> ''")
    suspend fun getCustomersWithNotificationToken(): List<Customer>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomer(customer: Customer)

    @Update
    suspend fun updateCustomer(customer: Customer)
}

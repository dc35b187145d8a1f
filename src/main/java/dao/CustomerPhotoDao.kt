package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bravovex.kodis.virtualcardlib.db.CustomerPhoto
import eshop.CustomerPhotoType
import eshop.PhotoState
import kotlinx.coroutines.flow.Flow

/**
 * Photos and document images of the customers (table CustomerPhoto); implemented by
 * CustomerPhotoDaoImpl, handed out by VirtualCardLibDb.getCustomerPhotoDao().
 */
@Dao
interface CustomerPhotoDao {

    /** The customer's most recently approved image of [customerPhotoType] in [photoState], or null. */
    @Query("SELECT * FROM CustomerPhoto WHERE CustomerPhotoEshopCustomerId = :eshopCustomerId AND CustomerPhotoCustomerPhotoTypeId = :customerPhotoType AND CustomerPhotoPhotoStateId = :photoState ORDER BY datetime(CustomerPhotoApproved) DESC, CustomerPhotoId DESC LIMIT 1")
    suspend fun getLastApprovedPhoto(eshopCustomerId: String, customerPhotoType: CustomerPhotoType, photoState: PhotoState): CustomerPhoto?

    /** As [getLastApprovedPhoto], null included; emits again whenever the CustomerPhoto table changes. */
    @Query("SELECT * FROM CustomerPhoto WHERE CustomerPhotoEshopCustomerId = :eshopCustomerId AND CustomerPhotoCustomerPhotoTypeId = :customerPhotoType AND CustomerPhotoPhotoStateId = :photoState ORDER BY datetime(CustomerPhotoApproved) DESC, CustomerPhotoId DESC LIMIT 1")
    fun getApprovedPhotoFlow(eshopCustomerId: String, customerPhotoType: CustomerPhotoType, photoState: PhotoState): Flow<CustomerPhoto?>

    /** The customer's most recently edited image of [customerPhotoType] in [photoState], or null. */
    @Query("SELECT * FROM CustomerPhoto WHERE CustomerPhotoEshopCustomerId = :eshopCustomerId AND CustomerPhotoCustomerPhotoTypeId = :customerPhotoType AND CustomerPhotoPhotoStateId = :photoState ORDER BY datetime(CustomerPhotoEdited) DESC, CustomerPhotoId DESC LIMIT 1")
    suspend fun getLastNotApprovedPhoto(eshopCustomerId: String, customerPhotoType: CustomerPhotoType, photoState: PhotoState): CustomerPhoto?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photo: CustomerPhoto)

    @Delete
    suspend fun delete(photo: CustomerPhoto)
}

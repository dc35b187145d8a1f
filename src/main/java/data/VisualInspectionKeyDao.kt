package data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bravovex.kodis.virtualcardlib.SecurityMode
import com.bravovex.kodis.virtualcardlib.db.VisualInspectionKey
import org.threeten.bp.LocalDateTime

/**
 * Visual-inspection keys (table VisualInspectionKey); implemented by VisualInspectionKeyDaoImpl,
 * which the database hands out from VirtualCardLibDb.getVisualInspectionKeyDao(). A key of the
 * diversified mode belongs to one card; a key of the other modes has no card (null card id).
 */
@Dao
interface VisualInspectionKeyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vik: VisualInspectionKey)

    /** Deletes the keys of [securityMode] whose validity ended before [keepFrom]. */
    @Query("""
        DELETE FROM VisualInspectionKey
        WHERE
            VisualInspectionKeyVisualInspectionKeyTypeNo = :securityMode AND
            datetime(VisualInspectionKeyValidTo) < datetime(:keepFrom)
        """)
    suspend fun deleteExpired(securityMode: SecurityMode, keepFrom: LocalDateTime)

    /** Keys lying wholly inside [windowStart, windowStop], oldest first. */
    @Query("""    
        SELECT *
        FROM VisualInspectionKey
        WHERE
            VisualInspectionKeyVisualInspectionKeyTypeNo = :securityMode AND
            (:eshopCustomerCardId IS NULL AND VisualInspectionKeyEshopCustomerCardId IS NULL OR :eshopCustomerCardId IS NOT NULL AND VisualInspectionKeyEshopCustomerCardId = :eshopCustomerCardId) AND
            datetime(VisualInspectionKeyValidFrom) >= datetime(:windowStart) AND datetime(VisualInspectionKeyValidTo) <= datetime(:windowStop)
        ORDER BY datetime(VisualInspectionKeyValidFrom), datetime(VisualInspectionKeyValidTo)
        """)
    suspend fun findInValidityWindow(
        securityMode: SecurityMode,
        eshopCustomerCardId: String?,
        windowStart: LocalDateTime,
        windowStop: LocalDateTime
    ): List<VisualInspectionKey>

    /** The key valid exactly from [from] to [to], or null. */
    @Query("""    
        SELECT *
        FROM VisualInspectionKey
        WHERE
            VisualInspectionKeyVisualInspectionKeyTypeNo = :securityMode AND
            (:eshopCustomerCardId IS NULL AND VisualInspectionKeyEshopCustomerCardId IS NULL OR :eshopCustomerCardId IS NOT NULL AND VisualInspectionKeyEshopCustomerCardId = :eshopCustomerCardId) AND
            datetime(VisualInspectionKeyValidFrom) = datetime(:from) AND
            datetime(VisualInspectionKeyValidTo) = datetime(:to)
        ORDER BY datetime(VisualInspectionKeyValidFrom), datetime(VisualInspectionKeyValidTo)
        LIMIT 1
        """)
    suspend fun findExactValidity(
        securityMode: SecurityMode,
        eshopCustomerCardId: String?,
        from: LocalDateTime,
        to: LocalDateTime
    ): VisualInspectionKey?

    /** Keys valid at [now] (from included, to excluded), oldest first. */
    @Query("""
        SELECT *
        FROM VisualInspectionKey
        WHERE
            VisualInspectionKeyVisualInspectionKeyTypeNo = :securityMode AND
            (:eshopCustomerCardId IS NULL AND VisualInspectionKeyEshopCustomerCardId IS NULL OR :eshopCustomerCardId IS NOT NULL AND VisualInspectionKeyEshopCustomerCardId = :eshopCustomerCardId) AND
            datetime(VisualInspectionKeyValidFrom) <= datetime(:now) AND datetime(:now) < datetime(VisualInspectionKeyValidTo)
        ORDER BY datetime(VisualInspectionKeyValidFrom), datetime(VisualInspectionKeyValidTo) 
        """)
    suspend fun findActiveAt(
        securityMode: SecurityMode,
        eshopCustomerCardId: String?,
        now: LocalDateTime
    ): List<VisualInspectionKey>
}

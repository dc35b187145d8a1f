/*
 * Tests VisualInspectionKeyDao on a Room database built with the full migration list. Three keys
 * are inserted with validity windows around a fixed noon: two PUBLIC keys and one
 * SECURE_FOR_DIVERSIFICATION key. The test checks lookup at an instant, lookup by exact window,
 * deletion of expired keys for one mode, and lookup over a wide window.
 */
package com.bravovex.kodis.virtualcardlib.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.bravovex.kodis.virtualcardlib.SecurityMode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class VisualInspectionKeyDaoTest {
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), VirtualCardLibDb::class.java, "VirtualCardLib")
        .addMigrations(*VirtualCardLibDb.migrations).build()

    @After
    fun close() = db.close()

    @Test
    fun keyIsFoundInItsValidityWindowAndExpiredKeysAreDeleted() = runBlocking {
        val now = LocalDateTime.of(2024, 5, 10, 12, 0)
        val keys = db.getVisualInspectionKeyDao()
        // Key 7's window runs from -3 to -2 days, so it has ended before now.
        keys.insert(VisualInspectionKey(7, SecurityMode.PUBLIC, 1, null, false, now.minusDays(3), now.minusDays(2), byteArrayOf(9, 9, 9, 9)))
        // Key 8's window runs from -1 hour to +1 hour and contains now.
        keys.insert(VisualInspectionKey(8, SecurityMode.PUBLIC, 1, null, false, now.minusHours(1), now.plusHours(1), byteArrayOf(1, 2, 3, 4)))
        keys.insert(VisualInspectionKey(9, SecurityMode.SECURE_FOR_DIVERSIFICATION, 1, null, false, now.minusDays(3), now.minusDays(2), byteArrayOf(5, 5, 5, 5)))

        val active = keys.findActiveAt(SecurityMode.PUBLIC, null, now)
        assertEquals(listOf(8), active.map { it.eshopVisualInspectionKeyId })
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), active[0].secret)
        // the end of validity is not part of it
        assertEquals(emptyList<Int>(), keys.findActiveAt(SecurityMode.PUBLIC, null, now.plusHours(1)).map { it.eshopVisualInspectionKeyId })
        // The exact lookup matches only when both window ends equal the stored ones.
        assertEquals(8, keys.findExactValidity(SecurityMode.PUBLIC, null, now.minusHours(1), now.plusHours(1))?.eshopVisualInspectionKeyId)

        // The cutoff of -1 day removes key 7, which ended at -2 days, and keeps key 8. It affects
        // PUBLIC keys only.
        keys.deleteExpired(SecurityMode.PUBLIC, now.minusDays(1))

        // A window of plus or minus 10 days would still cover key 7, so its absence shows that it
        // was deleted.
        val wide = keys.findInValidityWindow(SecurityMode.PUBLIC, null, now.minusDays(10), now.plusDays(10))
        assertEquals(listOf(8), wide.map { it.eshopVisualInspectionKeyId })
        // keys of another security mode are left alone
        assertEquals(listOf(9), keys.findInValidityWindow(SecurityMode.SECURE_FOR_DIVERSIFICATION, null, now.minusDays(10), now.plusDays(10)).map { it.eshopVisualInspectionKeyId })
    }
}

/*
 * Brings the stored visual inspection keys of the logged-in customer's bound virtual card in line
 * with the server, for a window from today to at least one year ahead. The invoke operator runs
 * under a lock chosen by the security mode. It removes keys from before today, then downloads the
 * whole window if nothing is stored, or only the gaps before, between and after the stored keys.
 * It then compares the stored current key with the server's and downloads the window again if they
 * differ. Failures are logged and rethrown as VirtualCardLibException, with unexpected ones
 * wrapped as UNKNOWN.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import com.bravovex.kodis.virtualcardlib.db.Card
import com.bravovex.kodis.virtualcardlib.db.Customer
import app.virtualcard.VirtualCardLibException
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

internal class SyncVisualInspectionKeysCoroutine(
    private val mode: SecurityMode,
    private val virtualCardLib: VirtualCardLib) {

    /**
     * Picks which of the library's locks guards this sync, so calls made with the same mode run
     * one after another.
     */
    private val mutex = when (mode) {
        SecurityMode.PUBLIC -> virtualCardLib.syncMutex
        SecurityMode.SECURE_FOR_DIVERSIFICATION -> virtualCardLib.cardMutex
        SecurityMode.SECURE_DIVERSIFIED -> virtualCardLib.inspectionLock
    }

    /**
     * Returns OK only after every step finishes; any failure reaches the caller as an exception,
     * never as a returned error code.
     */
    suspend operator fun invoke(): ErrorCode = mutex.withLock {

        // user and virtual card which are logged in and assigned, and are used for synchronization
        var customer: Customer? = null
        // Declared outside the try so the catch blocks can attach whichever ids were already
        // found; they stay null if the failure came first.
        var card: Card? = null

        try {

            // get Customer
            customer = virtualCardLib.getUserAsync()
                ?: throw VirtualCardLibException(ErrorCode.USER_NOT_LOGGED_IN)

            // get Card
            card = customer.getBoundVirtualCardAsync()
                ?: throw VirtualCardLibException(ErrorCode.NO_VIRTUAL_CARD_ASSIGNED, null, null, customer.eshopCustomerId)

            // session id for diversified mode is eshopCardId, and null for the other modes
            val sessionId = if (mode == SecurityMode.SECURE_DIVERSIFIED) card.eshopCustomerCardId else null

            // For example, begin at 14:30:00 gives beginDate 00:00 today and end one year later at
            // 14:29:59.
            val begin = LocalDateTime.now()
            val beginDate = LocalDateTime.of(begin.toLocalDate(), LocalTime.of(0, 0))
            val end = begin.plusYears(1L).minusSeconds(1L)

            val ticketDao = virtualCardLib.database?.ticketDao
                ?: throw VirtualCardLibException(ErrorCode.DB_NOT_OPENED, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)
            val lastValidTo = try {
                ticketDao.getLatestValidTo(card.eshopCustomerCardId, begin)
            } catch (ex: Exception) {
                throw VirtualCardLibException(ErrorCode.DB_SELECT_RECORD_ERROR, ex, customer.eshopCustomerId, card.eshopCustomerCardId)
            }

            // sync one year ahead, or up to the latest validity if it is later
            val syncEnd = if (lastValidTo == null || end >= lastValidTo) end else lastValidTo
            // Midnight after syncEnd's day, so the stored-key query covers that last day in full.
            val endDate = LocalDateTime.of(syncEnd.toLocalDate(), LocalTime.of(0, 0)).plusDays(1L)

            val keyDao = virtualCardLib.database?.visualInspectionKeyDao
                ?: throw VirtualCardLibException(ErrorCode.DB_NOT_OPENED, null, null, customer.eshopCustomerId, card.eshopCustomerCardId)

            // remove keys from before today
            try {
                // Uses midnight rather than now, so keys that ended earlier today are kept.
                keyDao.deleteExpired(mode, beginDate)
            } catch (ex: Exception) {
                throw VirtualCardLibException(ErrorCode.DB_DELETE_RECORD_ERROR, ex, customer.eshopCustomerId, card.eshopCustomerCardId)
            }

            // get stored VisualInspectionKeys
            val keys = try {
                keyDao.findInValidityWindow(mode, sessionId, beginDate, endDate)
            } catch (ex: Exception) {
                throw VirtualCardLibException(ErrorCode.DB_SELECT_RECORD_ERROR, ex, customer.eshopCustomerId, card.eshopCustomerCardId)
            }

            // A null or empty result triggers one download for the full range from begin to
            // syncEnd.
            if (keys.isNullOrEmpty()) {
                val downloaded = virtualCardLib.downloadVisualInspectionKeysAsync(customer, mode, cid = sessionId, b = begin, e = syncEnd)
                virtualCardLib.storeVisualInspectionKeys(customer, sessionId, downloaded)
            } else {
                // download the keys missing before, between and after the stored ones
                val size = keys.size
                for (i in 0 until size) {
                    // Fills the gap before the first stored key, ending one minute before its
                    // validFrom.
                    if (i == 0 && beginDate < keys[i].validFrom) {
                        val downloaded = virtualCardLib.downloadVisualInspectionKeysAsync(customer, mode, cid = sessionId,
                            b = begin, e = keys[i].validFrom.minusMinutes(1))
                        virtualCardLib.storeVisualInspectionKeys(customer, sessionId, downloaded)
                    }
                    // Compares each key with the one before it, relying on the list order from
                    // findInValidityWindow; for example, validTo 10:00 followed by validFrom 12:00
                    // downloads 10:01 to 11:59.
                    if (i > 0 && keys[i - 1].validTo != keys[i].validFrom) {
                        val downloaded = virtualCardLib.downloadVisualInspectionKeysAsync(customer, mode, cid = sessionId,
                            b = keys[i - 1].validTo.plusMinutes(1), e = keys[i].validFrom.minusMinutes(1))
                        virtualCardLib.storeVisualInspectionKeys(customer, sessionId, downloaded)
                    }
                    // With a single stored key, both the first-key and last-key checks can run in
                    // the same pass.
                    if (i == keys.size - 1 && keys[i].validTo < syncEnd) {
                        val downloaded = virtualCardLib.downloadVisualInspectionKeysAsync(customer, mode, cid = sessionId,
                            b = keys[i].validTo.plusMinutes(1), e = syncEnd)
                        virtualCardLib.storeVisualInspectionKeys(customer, sessionId, downloaded)
                    }
                }

                val currentKeys = try {
                    // Reads the stored keys that are active now; the code treats the last one in
                    // the list as the current key.
                    keyDao.findActiveAt(mode, sessionId, begin)
                } catch (ex: Exception) {
                    throw VirtualCardLibException(ErrorCode.DB_SELECT_RECORD_ERROR, ex, customer.eshopCustomerId, card.eshopCustomerCardId)
                }
                // A range from begin to begin asks the server only for the key valid at this
                // moment.
                val serverKeys = virtualCardLib.downloadVisualInspectionKeysAsync(customer, mode, cid = sessionId, b = begin, e = begin)

                // the server has another current key than the stored one, so the whole range is downloaded again
                if (!currentKeys.isNullOrEmpty() && !serverKeys.isNullOrEmpty() && currentKeys.last().eshopVisualInspectionKeyId != serverKeys[0].eshopVisualInspectionKeyId) {
                    val downloaded = virtualCardLib.downloadVisualInspectionKeysAsync(customer, mode, cid = sessionId, b = begin, e = syncEnd)
                    virtualCardLib.storeVisualInspectionKeys(customer, sessionId, downloaded)
                }
            }

        } catch (ex: VirtualCardLibException) {

            // Library exceptions are rethrown unchanged, keeping their original error code.
            Log.d(VirtualCardLib::class.simpleName, "VirtualCardLib.syncVisualInspectionKeysAsync()", ex)
            throw ex

        } catch (ex: Exception) {

            Log.d(VirtualCardLib::class.simpleName, "VirtualCardLib.syncVisualInspectionKeysAsync()", ex)
            // Any other exception becomes UNKNOWN, keeping the cause and any ids found before the
            // failure.
            throw VirtualCardLibException(ErrorCode.UNKNOWN, ex, customer?.eshopCustomerId, card?.eshopCustomerCardId)

        }

        ErrorCode.OK

    }

}

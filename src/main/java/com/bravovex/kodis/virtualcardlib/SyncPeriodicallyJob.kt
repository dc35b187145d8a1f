/*
 * Runs one periodic sync pass: best-effort cleanup of notification tokens, then a session renewal
 * whose status decides which sync coroutines start, then a wait for every job in the caller's
 * list. Cleanup failures are only logged. A missing config or a failing job surfaces as
 * VirtualCardLibException, carrying the logged-in customer id when it is known.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import app.virtualcard.VirtualCardLibException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers

/**
 * Removes old notification tokens, changes the notification token of the logged in user and renews the user session,
 * then runs the periodic sync jobs.
 * @return The list of the job results if it was successful, otherwise an exception
 */

internal object SyncPeriodicallyJob {

    /**
     * The jobs list is appended to, not replaced, so any Deferreds already in it are awaited too,
     * and their results come first in the returned list.
     */
    suspend operator fun invoke(virtualCardLib: VirtualCardLib, scope: CoroutineScope, jobs: ArrayList<Deferred<Any>>): List<Any> {
        // logged in user
        val loggedInUser = try {
            virtualCardLib.getUserAsync()
        }
        catch (ex: Exception) {
            // A failed user lookup becomes null, which skips the user-specific steps. It runs
            // before the config check so that error can carry the customer id.
            null
        }

        // Require initialization
        if (virtualCardLib.config == null) {
            throw VirtualCardLibException(VirtualCardStatus.NO_VIRTUAL_CARD_LIB_INSTANCE_EXISTS, null, null, eshopCustomerId = loggedInUser?.eshopCustomerId)
        }

        try {
            // Removes old notification tokens
            virtualCardLib.removeOldNotificationTokensAsync()
        }
        catch (ex: Exception) {
            Log.d(VirtualCardLib::class.simpleName, "VirtualCardLib.syncPeriodicallyAsync()->removeOldNotificationTokensAsync()", ex)
        }

        // The token change is skipped when there is no user or the token is empty, and its errors
        // never stop the sync.
        if (loggedInUser != null) {
            try {
                // Changes the notification token of the logged in user
                if (!loggedInUser.firebaseCloudMessagingToken.isNullOrEmpty()) {
                    virtualCardLib.changeNotificationTokenAsync(customer = loggedInUser, cardId = loggedInUser.getBoundVirtualCard()?.eshopCustomerCardId, false)
                }
            }
            catch (ex: Exception) {
                Log.d(VirtualCardLib::class.simpleName, "VirtualCardLib.syncPeriodicallyAsync()->changeNotificationTokenAsync()", ex)
            }
        }

        // Stays OK when renewal throws a non-library exception, so that case still starts all
        // three coroutines.
        var requestVirtualCardStatus = VirtualCardStatus.OK

        try {
            requestVirtualCardStatus = virtualCardLib.renewUserSessionAsync()
        }
        catch (ex: VirtualCardLibException) {
            // An unavailable server counts as OK, so public and secure sync still run, while any
            // other library status suppresses them.
            requestVirtualCardStatus = if (ex.status == VirtualCardStatus.SERVER_UNAVAILABLE) VirtualCardStatus.OK else ex.status
        }
        catch (ex: Exception) {
            Log.d(VirtualCardLib::class.simpleName, "VirtualCardLib.syncPeriodicallyAsync()->renewUserSessionAsync()", ex)
        }

        return try {
            jobs.add(scope.async(Dispatchers.IO) { SyncPeriodicallyRefreshCoroutine(virtualCardLib) })
            if (requestVirtualCardStatus == VirtualCardStatus.OK) {
                jobs.add(scope.async(Dispatchers.IO) { SyncPeriodicallyPublicCoroutine(virtualCardLib) })
                jobs.add(scope.async(Dispatchers.IO) { SyncPeriodicallySecureCoroutine(virtualCardLib) })
            }
            // awaitAll throws the first job failure: library exceptions pass through unchanged,
            // and anything else is wrapped as UNKNOWN.
            jobs.awaitAll()
        } catch (ex: VirtualCardLibException) {
            Log.d(VirtualCardLib::class.simpleName, "VirtualCardLib.syncPeriodicallyAsync()", ex)
            throw ex
        } catch (ex: Exception) {
            Log.d(VirtualCardLib::class.simpleName, "VirtualCardLib.syncPeriodicallyAsync()", ex)
            throw VirtualCardLibException(VirtualCardStatus.UNKNOWN, ex, eshopCustomerId = loggedInUser?.eshopCustomerId)
        }
    }
}

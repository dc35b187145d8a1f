/*
 * Runs three nested sync jobs, each in a child coroutine on Dispatchers.IO inside a
 * supervisorScope, so that a failure is logged by that job's CoroutineExceptionHandler instead of
 * reaching the caller. The calls cascade: syncUserAsync awaits syncVirtualCardAsync, which awaits
 * syncTicketsAsync, which awaits sync(false). At each level an AsyncBlock opens the scope, and a
 * LaunchBlock launches an Inner task and joins it. The Inner task then calls back into the same
 * VirtualCardLib instance, so overrides of the open methods take effect.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch
import eshop.ws.models.Coupon
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class VirtualCardLib {

    /**
     * Synchronizuje bilety.
     */
    open suspend fun syncTicketsAsync() {
        // Passing the Key makes the handler the CoroutineExceptionHandler element of the launched
        // child's context. The failures it logs are those thrown by sync(false).
        SyncTicketsAsyncBlock(SyncTicketsLogHandler(CoroutineExceptionHandler.Key), this).run()
    }

    /**
     * Synchronizuje wirtualne karty.
     */
    open suspend fun syncVirtualCardAsync() {
        // Awaits syncTicketsAsync on this instance through another supervised IO child, which has
        // its own logging handler.
        SyncVirtualCardAsyncBlock(SyncVirtualCardLogHandler(CoroutineExceptionHandler.Key), this).run()
    }

    /**
     * Synchronizuje wirtualne karty i bilety.
     */
    open suspend fun syncUserAsync() {
        // A single call runs the whole chain down to sync(false), nesting three supervised IO
        // children.
        SyncUserAsyncBlock(SyncUserLogHandler(CoroutineExceptionHandler.Key), this).run()
    }

    internal class SyncVirtualCardLogHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        /**
         * Logs at debug level, with the class name as the tag, and does not rethrow, so the scope
         * and the caller carry on.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(VirtualCardLib::class.simpleName,
                "Error syncVirtualCardAsync()->syncTicketsAsync()", exception
            )
        }
    }

    internal class SyncVirtualCardLogHandlerAlt(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(VirtualCardLib::class.simpleName,
                "Error syncVirtualCardAsync()->syncTicketsAsync()", exception
            )
        }
    }

    internal class InnerSyncVirtualCardTask(private val lib: VirtualCardLib) {

        suspend fun run() {
            lib.syncTicketsAsync()
        }
    }

    internal class SyncVirtualCardLaunchBlock(private val handler: CoroutineExceptionHandler,
            private val lib: VirtualCardLib) {

        suspend fun run(scope: CoroutineScope) {
            // The handler must be in this child's context. In a supervisorScope a failed child
            // reports to its own handler, not to its parent, so without the handler the failure
            // would go to the global handler.
            val block = scope.launch(Dispatchers.IO + handler) {
                InnerSyncVirtualCardTask(lib).run()
            }
            try {
                // Suspends until the child has finished. When the child fails, join does not
                // throw; the failure only reaches the handler.
                block.join()
            } catch (ex: Exception) {
                // Ignored
            }
        }
    }

    internal class SyncVirtualCardAsyncBlock(private val handler: CoroutineExceptionHandler,
            private val lib: VirtualCardLib) {

        suspend fun run() {
            // supervisorScope returns only after the launched child has completed, so the caller
            // resumes once the sync has finished.
            supervisorScope {
                SyncVirtualCardLaunchBlock(handler, lib).run(this)
            }
        }
    }

    internal class SyncUserLogHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(VirtualCardLib::class.simpleName,
                "Error syncUserAsync()->syncVirtualCardAsync()", exception
            )
        }
    }

    internal class SyncUserLogHandlerAlt(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(VirtualCardLib::class.simpleName,
                "Error syncUserAsync()->syncVirtualCardAsync()", exception
            )
        }
    }

    internal class InnerSyncUserTask(private val lib: VirtualCardLib) {

        suspend fun run() {
            lib.syncVirtualCardAsync()
        }
    }

    internal class SyncUserLaunchBlock(private val handler: CoroutineExceptionHandler,
            private val lib: VirtualCardLib) {

        suspend fun run(scope: CoroutineScope) {
            // Follows the same launch-and-join pattern, but here the child's handler logs failures
            // of syncVirtualCardAsync.
            val block = scope.launch(Dispatchers.IO + handler) {
                InnerSyncUserTask(lib).run()
            }
            try {
                block.join()
            } catch (ex: Exception) {
                // Ignored
            }
        }
    }

    internal class SyncUserAsyncBlock(private val handler: CoroutineExceptionHandler,
            private val lib: VirtualCardLib) {

        suspend fun run() {
            // Returns only after the launched child has completed, so syncUserAsync resumes once
            // the whole chain has finished.
            supervisorScope {
                SyncUserLaunchBlock(handler, lib).run(this)
            }
        }
    }

    /**
     * Orders tickets by their sort key.
     */
    internal class TicketOrderComparator<T> : Comparator<T> {

        /**
         * Each argument must be a Coupon, or the cast throws ClassCastException. compareValues
         * treats null as smaller than any value, so keys null and 3 give a negative result.
         */
        override fun compare(a: T, b: T): Int {
            return compareValues((a as Coupon).sortKey, (b as Coupon).sortKey)
        }
    }

    internal class SyncTicketsLogHandlerAlt(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(VirtualCardLib::class.simpleName,
                "Error syncTicketsAsync()->sync(...)", exception
            )
        }
    }

    /**
     * Handles the innermost level: it logs failures of sync(false) and does not rethrow them.
     */
    internal class SyncTicketsLogHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(VirtualCardLib::class.simpleName,
                "Error syncTicketsAsync()->sync(...)", exception
            )
        }
    }

    internal class InnerSyncTicketsTask(private val lib: VirtualCardLib) {

        suspend fun run() {
            // This is the bottom of every chain started by the three public methods.
            lib.sync(false)
        }
    }

    internal class SyncTicketsLaunchBlock(private val handler: CoroutineExceptionHandler,
            private val lib: VirtualCardLib) {

        suspend fun run(scope: CoroutineScope) {
            val block = scope.launch(Dispatchers.IO +  handler) {
                InnerSyncTicketsTask(lib).run()
            }
            try {
                block.join()
            } catch (ex: Exception) {
                // Ignored
            }
        }
    }

    internal class SyncTicketsAsyncBlock(private val handler: CoroutineExceptionHandler,
            private val lib: VirtualCardLib) {

        suspend fun run() {
            // Waits for the sync(false) child, so syncTicketsAsync resumes only after that child
            // has finished or failed.
            supervisorScope {
                SyncTicketsLaunchBlock(handler, lib).run(this)
            }
        }
    }
}

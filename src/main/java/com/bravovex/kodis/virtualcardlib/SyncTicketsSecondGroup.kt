package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Synchronizes the secure tickets: starts the secure ticket task and waits for it to finish.
 */

internal object SyncTicketsSecondGroup {

    suspend operator fun invoke(job: CoroutineExceptionHandler, virtualCardLib: VirtualCardLib) {
        // Returns only after the secure ticket task and anything else started in this scope have
        // finished.
        coroutineScope {
            SyncTicketsTask2Async(this, job, virtualCardLib)
        }
    }
}

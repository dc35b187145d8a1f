package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Synchronizes the public tickets: starts the public ticket task and waits for it to finish.
 */

internal object SyncTicketsFirstGroup {

    suspend operator fun invoke(job: CoroutineExceptionHandler, virtualCardLib: VirtualCardLib) {
        // Returns only after the public ticket task and anything else started in this scope have
        // finished.
        coroutineScope {
            SyncTicketsTask1Async(this, job, virtualCardLib)
        }
    }
}

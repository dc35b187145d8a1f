package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.m0_2

/**
 * Synchronizes the public tickets: starts the public ticket task and waits for it to finish.
 */

internal object SyncTicketsFirstGroup {

    suspend operator fun invoke(job: m0_2, virtualCardLib: VirtualCardLib) {
        // Returns only after the public ticket task and anything else started in this scope have
        // finished.
        coroutineScope {
            SyncTicketsTask1Async(this, job, virtualCardLib)
        }
    }
}

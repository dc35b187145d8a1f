/*
 * Launches the secure ticket job as a child of the given scope on the IO dispatcher, with the
 * supplied exception handler added to its context, then suspends until that job finishes.
 */
package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineExceptionHandler

internal object SyncTicketsTask2Async {

    suspend operator fun invoke(context: CoroutineScope, job: CoroutineExceptionHandler, virtualCardLib: VirtualCardLib) {
        val task2 = context.launch(Dispatchers.IO + job) { SyncTicketsSecureJob(virtualCardLib) }
        try {
            task2.join()
        } catch (ex: Exception) {
            // Failures while waiting for the task are ignored.
        }
    }
}

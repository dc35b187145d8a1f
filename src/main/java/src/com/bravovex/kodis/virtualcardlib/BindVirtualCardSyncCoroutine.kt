/*
 * Runs bindVirtualCardAsyncBlock4 inside a supervisorScope, suspending until its children finish,
 * so a failing child doesn't cancel the caller.
 */
package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.supervisorScope

suspend fun BindVirtualCardSyncCoroutine(handler: CoroutineExceptionHandler, virtualCardLib: VirtualCardLib) {
    supervisorScope {
        virtualCardLib.bindVirtualCardAsyncBlock4(handler)
    }
}

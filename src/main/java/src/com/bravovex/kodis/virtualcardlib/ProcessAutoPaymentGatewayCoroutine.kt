/*
 * Gives ProcessAutoPaymentTaskLauncher a supervisor scope, so a failing ticket sync child goes to
 * its handler instead of cancelling the caller.
 */
package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.supervisorScope

suspend fun ProcessAutoPaymentGatewayCoroutine(handler: CoroutineExceptionHandler, virtualCardLib: VirtualCardLib) {
    supervisorScope {
        ProcessAutoPaymentTaskLauncher(handler, virtualCardLib)
    }
}

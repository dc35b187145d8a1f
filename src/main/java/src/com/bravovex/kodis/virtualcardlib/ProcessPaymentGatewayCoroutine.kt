/*
 * Wraps ProcessPaymentGatewayTaskLauncher in a supervisor scope, so a failing sync child goes to
 * its handler instead of cancelling the caller.
 */
package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.supervisorScope

suspend fun ProcessPaymentGatewayCoroutine(handler: CoroutineExceptionHandler, virtualCardLib: VirtualCardLib) {
    supervisorScope {
        ProcessPaymentGatewayTaskLauncher(handler, virtualCardLib)
    }
}

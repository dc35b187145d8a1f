/*
 * Starts the payment gateway ticket sync on Dispatchers.IO as a child of the receiver scope, with
 * the handler in its context, and then waits for it. A failure of the child reaches only that
 * handler.
 */
package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.ProcessPaymentGatewayTaskLauncher(handler: CoroutineExceptionHandler, virtualCardLib: VirtualCardLib) {
    val task = launch(Dispatchers.IO + handler) {
        ProcessPaymentGatewayTaskCoroutine(virtualCardLib)
    }
    // Cancellation of the waiting coroutine makes join throw CancellationException, which this
    // catch absorbs, so the function returns normally.
    try
    {
        task.join()
    }
    catch (e: Exception) {
        // Errors while waiting for the task are ignored
    }
}

/*
 * Logs uncaught failures of the payment gateway ticket sync at debug level, with the stack trace,
 * tagged with VirtualCardLib's simple name. Any coroutine whose context holds it reports here.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

 class ProcessPaymentExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key)
 {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d(VirtualCardLib::class.simpleName, "Error processPaymentGatewayResultAsync()->syncTicketsAsync()", exception)
    }
}

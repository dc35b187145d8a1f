/*
 * Coroutine exception handler that logs each uncaught exception it receives at debug level and
 * does nothing else, so the failure is not rethrown.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import app.virtualcard.VirtualCardLibException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The tag is always VirtualCardLibException's simple name, whatever type was thrown.
        Log.d(VirtualCardLibException::class.simpleName,
            "VirtualCardActivity.onCreate()",
            exception)
    }
}

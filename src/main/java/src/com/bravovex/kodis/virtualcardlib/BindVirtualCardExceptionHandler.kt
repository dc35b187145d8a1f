/*
 * Logs uncaught coroutine failures from the virtual card binding sync at debug level, with the
 * stack trace, tagged with VirtualCardLib's simple name.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

 /**
  * Coroutines look up their exception handler by CoroutineExceptionHandler.Key, so that is the key
  * to pass.
  */
 class BindVirtualCardExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key)
 {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d(VirtualCardLib::class.simpleName, "Error bindVirtualCardAsync()->sync(...)", exception)
    }
}

/*
 * Launches checkResult on the IO dispatcher in the caller's scope with the given handler; thrown
 * Exceptions are caught and dropped, so only other throwables reach the handler.
 */
package com.bravovex.kodis.virtualcardlib

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartSyncUserCoroutine(private val errorHandler: CoroutineExceptionHandler) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO + errorHandler) {
            try {
                VirtualCardLib.getInstance().checkResult()
            } catch (throwable: Exception) {}
        }
    }
}

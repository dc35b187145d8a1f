/*
 * Suspends while the callback receives the message on Dispatchers.Main, returning once it
 * finishes.
 */
package app.ticket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun suspendCallbackOnDispatcherMain (callback:(String)->Unit, message: String){
        withContext(Dispatchers.Main) {
                callback(message)
        }
}

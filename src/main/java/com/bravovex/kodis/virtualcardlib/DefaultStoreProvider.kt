/*
 * Exposes the activity's ViewModelStore as a zero-argument function, reading the property on each
 * call.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore>{
    override fun invoke()=activity.viewModelStore
}

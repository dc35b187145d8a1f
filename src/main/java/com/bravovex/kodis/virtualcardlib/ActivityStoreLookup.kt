/*
 * Exposes the activity's ViewModelStore as a zero-argument function, reading it on each call.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreLookup(private val activity: ComponentActivity) : Function0<ViewModelStore>{
    override fun invoke()=activity.viewModelStore
}

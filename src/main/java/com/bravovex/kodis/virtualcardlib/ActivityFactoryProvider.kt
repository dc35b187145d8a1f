/*
 * Exposes the activity's default ViewModelProvider.Factory as a zero-argument function, reading
 * the property on each call.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke()=activity.defaultViewModelProviderFactory
}

/*
 * Supplies CreationExtras for view model creation by calling the given producer when present, else
 * falling back to the activity's default extras.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasLookup(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

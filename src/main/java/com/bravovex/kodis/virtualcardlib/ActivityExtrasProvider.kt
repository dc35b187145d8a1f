/*
 * Supplies CreationExtras by calling the given producer when present, and otherwise falls back to
 * the activity's default view model creation extras.
 */
package com.bravovex.kodis.virtualcardlib

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}

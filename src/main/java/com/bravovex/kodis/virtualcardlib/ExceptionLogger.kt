/*
 * Error handler for the CardEvent stream: it logs the throwable under a fixed tag and does nothing
 * else.
 */
package com.bravovex.kodis.virtualcardlib

import android.util.Log
import app.virtualcard.VisualInspectionElements as CardEvent
import kotlinx.coroutines.flow.FlowCollector

private class ExceptionLogger : suspend (FlowCollector<CardEvent>, Throwable) -> Unit {
        override suspend fun invoke(collector: FlowCollector<CardEvent>, error: Throwable) {
            // The collector is never used, so no replacement element is emitted downstream.
            Log.e("VirtualCardLibActivity", "VirtualCardLib.getVisualInspectionElementsFlowable exception", error)
        }
    }

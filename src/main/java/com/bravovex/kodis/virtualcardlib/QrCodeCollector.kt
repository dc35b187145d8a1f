/*
 * Collector for CardEvent values that stores each new value in the activity's view model. It then
 * asks VirtualCardLib for a QR code sized to the system display width and stores that as the
 * photo.
 */
package com.bravovex.kodis.virtualcardlib

import android.content.res.Resources
import android.util.Log
import app.virtualcard.VisualInspectionElements as CardEvent
import app.virtualcard.VirtualCardLibException
import kotlinx.coroutines.flow.FlowCollector

internal class QrCodeCollector(private val activity: VirtualCardActivity) : FlowCollector<CardEvent> {
        override suspend fun emit(value: CardEvent) {
            Log.d("VirtualCardActivity", "updating VisualInspectionElement $value")
            // Nothing to do when the element did not change
            if (activity.virtualCardViewModel.resultLiveData.value == value)
                return
            // The result is stored before the QR request, so it stays updated even when that
            // request throws.
            activity.virtualCardViewModel.setResult(value)
            try {
                activity.virtualCardViewModel.setPhoto(
                    VirtualCardLib.getInstance().getQrCodeAsync(
                        Resources.getSystem().displayMetrics.widthPixels
                    )
                )
            } catch (e: VirtualCardLibException) {
                // On failure setPhoto is not called, so the previously stored photo stays.
                Log.e("VirtualCardLibActivity", "VirtualCardLib.getQrCodeAsync exception", e)
            }
        }
    }

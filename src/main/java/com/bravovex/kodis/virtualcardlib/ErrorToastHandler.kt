/*
 * Error callback that shows the given message as a toast over the activity.
 */
package com.bravovex.kodis.virtualcardlib

import android.widget.Toast

internal class ErrorToastHandler(
    private val activity: VirtualCardActivity,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        Toast.makeText(this.activity, p1, 1).show()
    }
}

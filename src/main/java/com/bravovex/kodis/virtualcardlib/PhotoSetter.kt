/*
 * Photo selection callback that passes the chosen bitmap to the view model as the profile photo.
 */
package com.bravovex.kodis.virtualcardlib

import android.graphics.Bitmap
import app.ticket.EditUserViewModel

internal class PhotoSetter(
    private val viewModel: EditUserViewModel,
) : Function1<Bitmap, Unit> {
    override fun invoke(it: Bitmap) {
        viewModel.setProfilePhoto(it)
    }
}

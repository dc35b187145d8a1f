/*
 * Starts a customer photo selection from the chosen source. A picked bitmap is routed into the
 * activity's card view model, the same one HeaderScreen gives the edit user screen. An error
 * message is shown as a toast.
 */
package com.bravovex.kodis.virtualcardlib

import eshop.CustomerPhotoType

internal class PhotoSourceHandler(
    private val activity: VirtualCardActivity,
) : Function1<VirtualCardActivity.PhotoSource, Unit> {
    override fun invoke(it: VirtualCardActivity.PhotoSource) {
        PhotoSelect.startPhotoSelection(
            it,
            CustomerPhotoType.PHOTO,
            PhotoSetter(activity.cardViewModel),
            ErrorToastHandler(activity),
        )
    }
}

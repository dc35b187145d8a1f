package app.ticket

import android.content.Context
import com.bravovex.kodis.virtualcardlib.db.Customer
import cz.privelor.app.R
import eshop.CustomerPhotoType
import eshop.PhotoState

/**
 * The alerts the card screens show for a customer's profile: the state of the card photo
 * (missing, waiting for approval, rejected). The view models also call it `AgeCheck.categoryOf`.
 */
object CustomerAlerts {

    suspend fun alertsFor(customer: Customer, context: Context): List<AlertMessage> {
        val alerts = ArrayList<AlertMessage>()
        val approved = customer.getLastApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
        if (approved == null) {
            // Without an approved photo the last uploaded one tells whether the office is still
            // checking it or turned it down.
            val pending = customer.getLastNotApprovedCustomerPhotoByImageTypeAsync(CustomerPhotoType.PHOTO)
            when (pending?.photoState) {
                null -> alerts.add(AlertMessage(context.getString(R.string.photo_missing), AlertMessage.Type.WARNING))
                PhotoState.REJECTED -> alerts.add(AlertMessage(context.getString(R.string.photo_rejected), AlertMessage.Type.WARNING))
                else -> alerts.add(AlertMessage(context.getString(R.string.photo_not_approved), AlertMessage.Type.WAITING))
            }
        }
        return alerts
    }
}

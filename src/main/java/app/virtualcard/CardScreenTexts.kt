package app.virtualcard

import android.content.Context
import com.bravovex.kodis.virtualcardlib.db.Customer
import com.bravovex.kodis.virtualcardlib.db.Ticket2
import cz.privelor.app.R
import dao.AgeCheck

// The card screen's names for what the records keep under other names: a customer's two profiles
// (its entitlements) and the texts of a ticket in the ticket strip.

val Customer.firstEntitlement: AgeCheck? get() = customerProfileValidity1

val Customer.secondEntitlement: AgeCheck? get() = customerProfileValidity2

val AgeCheck.text: String? get() = profileName

val Ticket2.productCode: String get() = tariffProfileNo.toString()

val Ticket2.productName: String? get() = tariffProfileName

val Ticket2.tariffCode: String? get() = customerProfileName

val Ticket2.zones: String get() = zonesNo

val Ticket2.price: String get() = amount.toString()

fun Ticket2.isValid(): Boolean = validity == Ticket2.TicketValidity.Valid

fun Ticket2.TicketValidity.toText(context: Context): String = context.getString(
    when (this) {
        Ticket2.TicketValidity.Valid -> R.string.ticket_state_valid
        Ticket2.TicketValidity.BeforeValidity -> R.string.ticket_state_before_validity
        Ticket2.TicketValidity.NotValid -> R.string.ticket_state_not_valid
    }
)

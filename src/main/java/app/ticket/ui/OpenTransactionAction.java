/*
 * Zero-argument action behind the transaction detail button in TicketDetailContent. It holds the
 * navigation controller and ticket given at construction. Each invoke builds a TicketNewRoute path
 * with the pair ("eshopTransactionId", ticket.eshopTransactionId), navigates to it and returns
 * Unit. The transaction id is read when the action runs, not when it is created.
 */
package app.ticket.ui;

import com.bravovex.kodis.virtualcardlib.VirtualCardActivity;
import com.bravovex.kodis.virtualcardlib.db.Ticket2;

import kotlin.Unit;

final class OpenTransactionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final androidx.navigation.NavController navController;
    final Ticket2 ticket;

    OpenTransactionAction(androidx.navigation.NavController navController, Ticket2 ticket) {
        super(0);
        this.navController = navController;
        this.ticket = ticket;
    }

    public final void openTransactionDetails() {
        navController.navigate(
            VirtualCardActivity.Route2.TicketNewRoute.INSTANCE.buildPath(new kotlin.Pair[]{new kotlin.Pair<>("eshopTransactionId", ticket.eshopTransactionId)})
        );
    }

    @Override
    public Object invoke() {
        openTransactionDetails();
        return Unit.INSTANCE;
    }
}

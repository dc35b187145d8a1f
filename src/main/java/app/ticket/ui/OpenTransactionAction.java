package app.ticket.ui;

import com.bravovex.kodis.virtualcardlib.VirtualCardActivity;
import com.bravovex.kodis.virtualcardlib.db.Ticket2;

import jc.a0_2;

/**
 * The ticket must be non-null when the action runs, since it reads the ticket's transaction id.
 */
final class OpenTransactionAction extends wc.p_2 implements vc.a_2 {
    final e3.l_2 navController;
    final Ticket2 ticket;

    OpenTransactionAction(e3.l_2 navController, Ticket2 ticket) {
        super(0);
        this.navController = navController;
        this.ticket = ticket;
    }

    public final void openTransactionDetails() {
        // Only the eshop transaction id goes into the route; no other ticket field is passed on.
        e3.l_2.Q(
            navController,
            VirtualCardActivity.Route2.TicketNewRoute.INSTANCE.buildPath(new jc.o_2[]{new jc.o_2<>("eshopTransactionId", ticket.eshopTransactionId)}),
            null,
            null,
            6,
            null
        );
    }

    @Override
    public Object z() {
        openTransactionDetails();
        return a0_2.a;
    }
}

/*
 * List row for a ticket offer. bind colours the card by discount state, fills category, duration,
 * unit and price, and builds a spoken description. It also sets a click handler that acts by
 * ticket type. An "online" ticket posts navigation events on callback. Any other type starts an
 * SMS intent built from the item ID and the ticket's SMS number.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cz.privelor.app.R;
import cz.privelor.app.models.persistent.Ticket;
import app.events.ScreenArgs;
import app.events.TitleValue;
import intents.IntentFactory;
import app.items.TicketItem;
import app.ui.TextUtils2;
import app.ui.ViewAccessibility;

public class TicketRowView extends RowView<TicketItem> {

    View cardBackground;
    TextView categoryText;
    TextView timeText;
    TextView timeUnitText;
    TextView priceText;

    public TicketRowView(Context context) {
        super(context);
    }


    private void openTicket(Ticket ticket, TicketItem item, View val) {
        // getType must not be null. Posts the tab switch first, then the ticket's item ID as a
        // TitleValue on the same bus.
        if (ticket.getType().equals("online")) {
            callback.post(ScreenArgs.createForTab("TAGET_TAB_TICKETS"));
            callback.post(new TitleValue(ticket.getItemID()));
        } else {
            // Launched from the row's context, so that context must be able to start activities.
            Intent i = IntentFactory.createSmsIntent(getContext(), item.getTicket().getItemID(), ticket.getSmsNumber());
            getContext().startActivity(i);
        }
    }

    @Override
    public void bind(TicketItem item) {
        super.bind(item);
        Ticket ticket = item.getTicket();
        // Discounted tickets get ticket_bck_1 with black text; others get ticket_bck_0 with white
        // text.
        cardBackground.setBackgroundResource(ticket.isDiscounted() ? R.drawable.ticket_bck_1 : R.drawable.ticket_bck_0);
        for (TextView t : new TextView[]{timeUnitText, timeText, categoryText, priceText}) {
            t.setTextColor(ticket.isDiscounted() ? 0xFF000000 : 0xFFFFFFFF);
        }

        categoryText.setText(ticket.getCategoryName());
        timeText.setText("" + ticket.getTime());
        timeUnitText.setText(ticket.getReadableTimeUnit(getContext()));
        priceText.setText(TextUtils2.formatNumber(ticket.getPrice()) + " " + ticket.getPriceName());

        // Replaced on every bind, so a recycled row opens the ticket it currently shows.
        setOnClickListener(v -> openTicket(ticket, item, v));
        // Read as "<ticket label> <category>. <time> <unit>. <price label> <price> <price name>."
        // so a screen reader announces the whole row.
        setContentDescription(String.format(
                "%s %s. %s %s. %s %s.",
                getText2(R.string.accessibility_ticket),
                ticket.getCategoryName(),
                "" + ticket.getTime(),
                ticket.getReadableTimeUnit(getContext()),
                getText2(R.string.purchase_history_hint_price),
                TextUtils2.formatNumber(ticket.getPrice()) + " " + ticket.getPriceName()
        ));
        ViewAccessibility.instance.applyButtonDelegate(this);
    }

}

/*
 * Builds a ticket strip with an extra row below it. bindCarousel queries the Ticket records whose
 * species is "basic" and turns them into TicketItems separated by LayoutItem spacers. bindSpecial
 * shows the first "special" ticket in its own row, or hides that row. Both queries run on every
 * bind through boxStore, so the strip always reflects the current database contents, and boxStore
 * must be set beforehand.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.client.DatabaseHelper;
import cz.privelor.app.LinearLayoutManager;
import cz.privelor.app.models.persistent.Ticket;
import cz.privelor.app.models.persistent.Ticket_;
import app.items.BlankItem;
import app.items.LayoutItem;
import app.items.ListItem;
import app.items.TicketCountItem;
import app.items.TicketItem;
import app.adapters.RowAdapter;
import app.ui.DensityUtils;
import app.ui.DeviceUtils;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class TicketCarouselRowView extends RowView<BlankItem> {

    TicketRowView2 specialTicketRow;

    RecyclerView carouselView;
    LinearLayoutManager carouselLayoutManager;

    RowAdapter carouselAdapter = new RowAdapter();

    DatabaseHelper boxStore;

    public TicketCarouselRowView(Context context) {
        super(context);
    }

    @Override
    void notifyAttached() {
        super.notifyAttached();
    }

    @Override
    public void bind(BlankItem blankItem) {
        super.bind(blankItem);

        bindCarousel();
        bindSpecial();
    }

    /* carousel */
    private void bindCarousel() {
        Box<Ticket> ticketBox = boxStore.getStore().boxFor(Ticket.class);
        List<Ticket> tickets = ticketBox.query().equal(Ticket_.species, "basic").
                build().find();
        // For example, with a 400 dp window and 4 tickets, winW is 360, spaceW is 40, marginW is
        // about 13.3, and each spacer between tickets is about 6.7.
        int ticketCnt = tickets.size();
        if(ticketCnt > 0) {
            // free width in dp between the 80 dp wide tickets
            float winW = DensityUtils.pxToDp(getContext(), DeviceUtils.getWindowSize(getContext()).x) - 40;
            float spaceW = winW - ticketCnt * 80;
            float marginW = spaceW / (ticketCnt - 1);
            carouselLayoutManager = new LinearLayoutManager(getContext(), 0, false);
            // A gap under 5 dp means the tickets are wider than the window. Over-scroll effects
            // are then turned on and the gap is raised to 5.
            if (marginW < 5) {
                carouselView.setOverScrollMode(android.view.View.OVER_SCROLL_ALWAYS);
                marginW = 5;
            } else {
                carouselView.setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);
            }
            carouselView.setLayoutManager(carouselLayoutManager);
            carouselView.setAdapter(carouselAdapter);
            // The rows are a leading LayoutItem of 10, each ticket with its zero-based index, a
            // spacer only between neighbours, and a trailing LayoutItem of 10; 3 tickets give 7
            // rows.
            List<ListItem> items = new ArrayList<>();
            items.add(new LayoutItem(10f));
            int i = 0;
            for (Ticket ticket : tickets) {
                i++;
                items.add(new TicketItem(ticket, i - 1));
                if(i < ticketCnt) {
                    items.add(new LayoutItem(marginW / 2));
                }
            }
            items.add(new LayoutItem(10f));
            carouselAdapter.setRows(items);
        } else {
            // With no basic tickets only the rows are cleared; the layout manager and over-scroll
            // mode are left as they were.
            carouselAdapter.setRows(new ArrayList<>());
        }

    }

    /* special */
    private void bindSpecial() {
        Box<Ticket> ticketBox = boxStore.getStore().boxFor(Ticket.class);
        // findFirst returns null when no special ticket exists, and the check below then hides the
        // row.
        Ticket specTicket = ticketBox.query().equal(Ticket_.species, "special").
                build().findFirst();

        // A special ticket flagged as a special location is hidden in the same way as a missing
        // one.
        if (specTicket != null && !specTicket.isSpecialLocation()) {
            specialTicketRow.setVisibility(VISIBLE);
            TicketCountItem nItem = new TicketCountItem(specTicket);
            specialTicketRow.bind(nItem);

        } else {
            specialTicketRow.setVisibility(GONE);
        }
    }
}

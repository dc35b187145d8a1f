/*
 * Refreshes the carousel from the currently valid tickets and returns whether the shown set
 * changed, judged by merchandise IDs.
 */
package app.adapters;

import cz.privelor.app.models.persistent.BuyedTicket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.items.ListItem;
import app.items.SelectedTicketItem;
import app.items.SeparatorItem;

public class TicketCarouselUpdater extends TicketCarouselAdapter
{
	Set<String> ticketIds = new HashSet<>();

	public boolean refreshTickets()
	{
		// Turns off the parent's width override, so onBindViewHolder no longer resizes rows.
		spaced = false;
		List<BuyedTicket> validTickets = loadValidTickets();
		Set<String> nextIds = new HashSet<>();

		if(validTickets.size() > 0)
		{
			List<ListItem> newRows = new ArrayList<>();
			newRows.add(new SeparatorItem());

			int index = 0;
			for(BuyedTicket ticket : validTickets){
				newRows.add(new SelectedTicketItem(ticket, index));
				nextIds.add(ticket.getMerchandiseID());
				index++;
			}

			// The same IDs in a new order or with changed ticket data count as unchanged, so the
			// rows stay as they are and false is returned.
			if(!sameElements(ticketIds, nextIds))
			{
				ticketIds = nextIds;
				setRows(newRows);
				notifyDataSetChanged();
				return true;
			}

			return false;
		}
		else if(!ticketIds.isEmpty())
		{
			setRows(new ArrayList<>());
			ticketIds.clear();
			notifyDataSetChanged();
			return true;
		}

		return false;
	}
}

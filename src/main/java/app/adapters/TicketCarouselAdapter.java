/*
 * Row adapter base for a strip of purchased tickets: loadValidTickets reads every stored ticket
 * and keeps those not yet expired. While spaced is true, each bound row other than the first and
 * last is given the screen width minus 35 dp. updateScreenWidth needs context set before it runs.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import cz.privelor.app.models.persistent.BuyedTicket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.client.DatabaseHelper;
import app.ui.DensityUtils;

public class TicketCarouselAdapter extends RowAdapter
{
	Context context;
	int screenWidth = -1;

	Set<String> lastValidIds = new HashSet<>();
	DatabaseHelper database;

	boolean spaced = true;

	public TicketCarouselAdapter()
	{
	}

	/**
	 * Order-free set equality; two empty sets count as equal.
	 */
	boolean sameElements(Set<String> a, Set<String> b) {
		return a.containsAll(b) && b.containsAll(a);
	}

	protected List<BuyedTicket> loadValidTickets()
	{
		List<BuyedTicket> tickets = database.getStore().boxFor(BuyedTicket.class).getAll();
		List<BuyedTicket> valid = new ArrayList<>();
		for(BuyedTicket ticket : tickets)
			if(ticket.validTo() > System.currentTimeMillis())
				valid.add(ticket);

		return valid;
	}

	void updateScreenWidth()
	{
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
	}

	@Override
	public void onBindViewHolder(RowViewHolder holder, int position)
	{
		super.onBindViewHolder(holder, position);

		if(spaced && position > 0 && position < getItemCount() - 1)
		{
			// re-read the display width if it was reported as zero
			if(screenWidth == 0)
				updateScreenWidth();

			// If 35 dp comes to 105 px on a 1080 px wide screen, the row is 975 px wide.
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(screenWidth - DensityUtils.dpToPx(holder.rowView.getContext(), 35f), ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.rowView.setLayoutParams(params);
		}
	}
}

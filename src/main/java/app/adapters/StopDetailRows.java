package app.adapters;

import cz.privelor.app.R;
import cz.privelor.app.models.Stop;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.Trip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.items.EdgeGroupItem;
import app.items.LayoutItem;
import app.items.StopItem;
import app.items.TransferModeSetItem;
import app.items.TripStopTimeItem;
import app.items.WeightedItem;

public class StopDetailRows extends RowAdapter
{
	public StopDetailRows()
	{
		super();
	}

	/**
	 * Rebuilds the whole list. It starts with a 214-unit spacer. Each stop then gets a header, a
	 * top-edged column header, its trips and a bottom edge. A null stops list gives one weighted
	 * row instead.
	 */
	public void setStops(List<Stop> stops, ArrayList<TransferMode> modes)
	{
		rows.clear();
		rows.add(new LayoutItem(214.0F));

		if(stops != null)
		{
			rows.add(new TransferModeSetItem(new HashSet<>(modes)));
			for(Stop stop : stops)
			{
				rows.add(new StopItem(stop));

				rows.add(new EdgeGroupItem(EdgeGroupItem.Edge.TOP)
						.addValue(R.string.stop_detail_label_number, 15.0F)
						.addValue(R.string.stop_detail_label_direction, 90.0F)
						.addValue(R.string.stop_detail_label_departure, 15.0F));

				if(stop.getTrips() != null)
				{
					// Sorts the stop's own trip list in place by Trip's natural order, so the
					// caller's list is reordered too.
					Collections.sort(stop.getTrips());
					for(Trip trip : stop.getTrips())
					{
						// only departures within the next hour
						int secondsLeft = (int)(trip.getRealtimeDeparture() - System.currentTimeMillis() / 1000L);
						// The millisecond clock is divided by 1000 to compare in epoch seconds. A
						// departure 1,000 s away passes (1000 < 3600). A departure already gone
						// gives a negative value and is skipped.
						if(secondsLeft >= 0 && secondsLeft < 60 * 60){
							rows.add(new TripStopTimeItem(trip, stop));
						}
					}
				}

				rows.add(new EdgeGroupItem(EdgeGroupItem.Edge.BOTTOM));
			}
		}
		else
		{
			rows.add(new WeightedItem(175.0F, ""));
		}

		notifyDataSetChanged();
	}
}

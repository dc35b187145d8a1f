/*
 * Ticket-to-count HashMap that reports 0 for absent tickets and can be written to and read from a
 * Parcel.
 */
package app.presenters;

import android.os.Parcel;
import android.os.Parcelable;

import cz.privelor.app.models.persistent.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapa z ticket na pocet
 */
public class TicketCountMap extends HashMap<Ticket, Integer> implements Parcelable {

	public static final Creator<TicketCountMap> CREATOR = new Creator<TicketCountMap>() {
		@Override
		public TicketCountMap createFromParcel(Parcel in) {
			return new TicketCountMap(in);
		}

		@Override
		public TicketCountMap[] newArray(int size) {
			return new TicketCountMap[size];
		}
	};

	public TicketCountMap() {
		super();
	}

	/**
	 * Because of this, get cannot tell a missing ticket from one mapped to 0 or null; use
	 * containsKey for that.
	 */
	@Override
	public Integer get(Object key) {
		Integer value = super.get(key);
		if (value == null)
			return 0;
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keys are written as one list, followed by their counts as ints in the same order. For
		// example, {A=2, B=1} becomes [A, B], 2, 1, and the reading constructor relies on that
		// order.
		List<Ticket> keys = new ArrayList<Ticket>(keySet());
		dest.writeList(keys);
		for (Ticket t: keys) {
			dest.writeInt(get(t));
		}
	}

	protected TicketCountMap(Parcel in) {
		List<Ticket> keys = new ArrayList<>();
		clear();
		in.readList(keys, Ticket.class.getClassLoader());
		for (Ticket t: keys) {
			put(t, in.readInt());
		}
	}
}

/*
 * Stores one purchased ticket, copied from a Transaction and one of its Merchandise entries, and
 * works out its validity window from timestamp, time and timeUnit. validFrom is the timestamp. For
 * minute and hour units, validTo adds getDuration to it. For the day unit, validTo counts calendar
 * days to midnight, and getDuration for days is in turn taken as validTo minus validFrom. Times
 * are held in milliseconds.
 */
package cz.privelor.app.models.persistent;

import android.content.Context;
import android.net.Uri;

import cz.privelor.app.R;
import cz.privelor.app.models.Transaction;

import io.objectbox.annotation.Entity;

import java.util.Calendar;

@Entity
public class BuyedTicket
{
	long id;

	long timestamp;

	String transactionId;

	String merchandiseID;

	String agencyName;

	String desc;

	int time;

	float price;

	String categoryName;

	String timeUnit;

	String priceName;

	int timeDelay;

	String note;

	String email;

	String category;

	/**
	 * isDiscounted looks for this as a substring of category, so any category text that contains
	 * it counts as discounted.
	 */
	public static final String CAT_DISCOUNTED = "discounted";

	public String getAgencyName()
	{
		return agencyName;
	}


	public String getCategoryName()
	{
		return categoryName;
	}


	public String getDesc()
	{
		return desc;
	}


	/**
	 * timeUnit must be non-null, since a switch on a null String throws NullPointerException.
	 * Example: time 90 with unit "m" gives 90*60*1000 = 5,400,000 ms; an unrecognised unit gives
	 * 0.
	 */
	public long getDuration()
	{
		switch (timeUnit)
		{
			// minutes
			case "m":
				return time * 60 * 1000;

			// hours
			case "h":
				return time * 60 * 60 * 1000;

			// days
			case "d":
				// Days have no fixed length here: the span runs from the timestamp to one second
				// before the midnight that ends the last day, so it is shorter than time*24h by
				// however much of the first day had already passed.
				return validTo() - validFrom();

			default:
				return 0;
		}
	}


	public long getId()
	{
		return id;
	}


	public String getMerchandiseID()
	{
		return merchandiseID;
	}


	public String getNote()
	{
		return note;
	}


	public float getPrice()
	{
		return price;
	}


	public String getPriceName()
	{
		return priceName;
	}


	public Uri getQRCodeUrl()
	{
		return Uri.parse(app.client.HostSettings.url("https://app.example/api/app/mob/cg/payment/generateQR?code=") + merchandiseID);
	}


	public String getReadableTimeUnit(Context context)
	{
		switch (timeUnit)
		{
			// minutes
			case "m":
				return context.getResources().getString(R.string.ticket_time_m);

			// hours
			case "h":
				return context.getResources().getString(R.string.ticket_time_h);

			// days
			case "d":
				// Only the day label is pluralised, by the count in time; an unrecognised unit is
				// shown as its raw code.
				return context.getResources().getQuantityString(R.plurals.ticket_time_d, time);

			// otherwise timeUnit
			default:
				return timeUnit;
		}
	}


	public int getTime()
	{
		return time;
	}


	public int getTimeDelay()
	{
		return timeDelay;
	}


	public String getTimeUnit()
	{
		return timeUnit;
	}


	public long getTimestamp()
	{
		return timestamp;
	}


	public String getTransactionId()
	{
		return transactionId;
	}

	public boolean isDiscounted()
	{
		// A missing category counts as not discounted rather than failing.
		if(category == null) return false;

		return category.contains(CAT_DISCOUNTED);
	}


	public long validFrom()
	{
		return timestamp;
	}


	public long validTo()
	{
		// timeUnit must be non-null here too, since equals is called on it.
		if(timeUnit.equals("d"))
		{
			// Until midnight
			Calendar calendar = Calendar.getInstance();
			// Example: a timestamp at 15:30 on day D with time 2 is cut back to 00:00 on D, then
			// moved to 00:00 on D+2, so the result is 23:59:59 on D+1. Calendar.getInstance uses
			// the device's default time zone, so the midnight depends on it.
			calendar.setTimeInMillis(timestamp);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.add(Calendar.DAY_OF_YEAR, time);
			// Substract a second to mark the ticket validity as last second 59 of previous day.
			return calendar.getTimeInMillis() - 1000;
		}
		else
		{
			// Minute and hour units take this path; an unknown unit adds 0, so validTo equals
			// validFrom.
			return timestamp + getDuration();
		}
	}


	/**
	 * Leaves every field at its default, so id is 0 until the store assigns one.
	 */
	public BuyedTicket()
	{
	}


	public BuyedTicket(Transaction transaction, Transaction.Merchandise merchandise)
	{
		super();
		// The cast to long happens before the multiply, so the seconds value is scaled in long
		// arithmetic.
		this.timestamp = (long)(merchandise.getValidFrom()) * 1000; // *1000 to convert to Milliseconds
		this.transactionId = transaction.getTransactionID();
		this.merchandiseID = merchandise.getMerchandiseID();
		this.agencyName = merchandise.getAgencyName();
		this.desc = merchandise.getDesc();
		this.time = merchandise.getTime();
		this.price = merchandise.getPrice();
		this.categoryName = merchandise.getCategoryName();
		this.timeUnit = merchandise.getTimeUnit();
		this.priceName = merchandise.getPriceName();
		// timeDelay is scaled by 1000 in the same way but stays an int.
		this.timeDelay = merchandise.getTimeDelay() * 1000;
		this.note = merchandise.getNote();
		this.category = merchandise.getCategory();
		this.email = transaction.getEmail();
	}
}

/*
 * Builds the ticket carousel through create, attaching the app database and the context and
 * measuring the screen at once.
 */
package app.adapters;

import android.content.Context;

import app.client.DatabaseManager;

public final class TicketCarouselFactory extends TicketCarouselUpdater
{
	private Context context2;
	private Object argument;

	private TicketCarouselFactory(Context pContext, Object pArgument)
	{
		super();
		context2 = pContext;
		argument = pArgument;
		init();
	}

	public static TicketCarouselFactory create(Context pContext, Object pArgument)
	{
		return new TicketCarouselFactory(pContext, pArgument);
	}

	private void init()
	{
		this.database = DatabaseManager.getInstance(context2);
		// Must come before updateScreenWidth, which gets the window service from this context.
		context = context2;
		updateScreenWidth();
	}
}

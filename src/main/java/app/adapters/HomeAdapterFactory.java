/*
 * Creates a HomeAdapter through create and fills its collaborator fields from app-wide instances
 * obtained with the given context, so rebuild and the other list builders can run right after
 * construction.
 */
package app.adapters;

import android.content.Context;

import app.client.AppConfigInstance;
import app.client.DatabaseManager;
import app.session.SharedFileStorage;

public final class HomeAdapterFactory extends HomeAdapter
{
	private Context context3;
	private Object argument;

	private HomeAdapterFactory(Context pContext, Object pArgument)
	{
		super();
		context3 = pContext;
		argument = pArgument;
		init();
	}

	public static HomeAdapterFactory create(Context pContext, Object pArgument)
	{
		return new HomeAdapterFactory(pContext, pArgument);
	}

	private void init()
	{
		this.stopsRepository = SharedFileStorage.getInstance(context3);
		this.database = DatabaseManager.getInstance(context3);
		this.settings = AppConfigInstance.getInstance(context3);
		// getString reads its labels through this context.
		context = context3;
	}
}

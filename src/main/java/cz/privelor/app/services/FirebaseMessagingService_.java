package cz.privelor.app.services;

import app.client.AppRetrofitProvider;

import app.presenters.AppRequestExecutor;

import app.session.AppPreferences;

/**
 * Class that receives Firebase push notification events.
 */
public final class FirebaseMessagingService_ extends PushMessagingService {

	/**
	 * Initialize parent class members with actual instances.
	 *
	 */
	private void initServices() {
		preferences = new AppPreferences(this);
		apiClientProvider = AppRetrofitProvider.getInstance(this);
		apiCaller = AppRequestExecutor.create(this, null);
	}

	@Override
	public void onCreate() {
		// initServices() runs before super.onCreate(), so preferences, apiClientProvider and
		// apiCaller are already set when the parent starts handling events.
		initServices();
		super.onCreate();
	}

}

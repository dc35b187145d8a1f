/*
 * Row base offering two actions to its subclasses: opening the phone's network settings screen,
 * with the general system settings screen as the fallback, and posting an OptionalFlag event
 * through the callback.
 */
package cz.privelor.app.adapters.row_views;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.events.OptionalFlag;
import app.items.NetworkSettingsItem;
import app.ui.DeviceUtils;

public class NetworkSettingsRowView extends RowView<NetworkSettingsItem> {

	public NetworkSettingsRowView(Context context) {
		super(context);
	}

	@Override
	public void bind(NetworkSettingsItem data) {
		super.bind(data);
	}

	void openNetworkSettings() {
		getContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");

		// Checking first keeps startActivity from being called with a component the check cannot
		// resolve.
		if (DeviceUtils.canHandleIntent(getContext(), intent)) {
			// The Intent was able to be handled successfully
			getContext().startActivity(intent);
		} else {
			// Intent was unable to be handled
			Intent fallback = new Intent(Settings.ACTION_SETTINGS);
			getContext().startActivity(fallback);
		}
	}

	void sendSettingsEvent() {
		callback.post(new OptionalFlag());
	}

}

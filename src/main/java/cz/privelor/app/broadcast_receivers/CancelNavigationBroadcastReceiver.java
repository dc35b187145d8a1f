/*
 * Receives a broadcast and cancels the running navigation through NavigationNotifier, ignoring the
 * intent's contents and keeping no state.
 */
package cz.privelor.app.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.privelor.app.utils.NavigationNotifier;

public class CancelNavigationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NavigationNotifier.cancelNavigation(context);
    }
}

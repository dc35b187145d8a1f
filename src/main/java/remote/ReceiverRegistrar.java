/*
 * Registers a broadcast receiver, adding the export flag that newer platform levels require.
 */
package remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.PlatformVersion;

public final class ReceiverRegistrar extends ContextCompat {
    @Deprecated
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // On T and later, flag 2 is RECEIVER_EXPORTED, so other apps can send to the receiver;
        // earlier levels use the overload without flags.
        if (PlatformVersion.isAtLeastT()) {
            return context.registerReceiver(broadcastReceiver, intentFilter, PlatformVersion.isAtLeastT() ? 2 : 0);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}

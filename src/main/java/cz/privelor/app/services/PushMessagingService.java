package cz.privelor.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import cz.privelor.app.MainActivity_;
import cz.privelor.app.R;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.VoidResponse;
import cz.privelor.app.models.PushToken;

import java.util.Objects;

import app.client.RetrofitProvider;

import app.presenters.RequestExecutor;

import app.session.AppPreferences;

import retrofit2.Call;

/**
 * Class that receives Firebase push notification events.
 */
public class PushMessagingService extends FirebaseMessagingService {


	/**
	 * These three fields are null here. A subclass must assign them before onNewToken() runs, or onNewToken() throws
	 * a NullPointerException.
	 */
	RetrofitProvider apiClientProvider;

	RequestExecutor apiCaller;

	AppPreferences preferences;


	/**
	 * Adds the {@link PendingIntent#FLAG_IMMUTABLE} flag to the provided flags on API 23 and higher.
	 *
	 * @param flags {@link android.app.PendingIntent} flags
	 * @return the flags to be used when creating a pending intent
	 */
	private static int withImmutableFlag(int flags) {
		// FLAG_IMMUTABLE exists only from API 23. On older versions the flags come back unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			flags |= PendingIntent.FLAG_IMMUTABLE;
		return flags;
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		NotificationManager notificationManager = (NotificationManager) getApplication().
				getSystemService(NOTIFICATION_SERVICE);

		// When getNotification() returns null, the message produces no notification.
		if (!Objects.equals(null, remoteMessage.getNotification())) {
			// Notification channels exist only from API 26. The ID here must match the one passed
			// to the builder below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel("dpo_channnel_id",
						"dpo notifications", NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(notificationChannel);
			}

			Intent notificationIntent = new Intent(this, MainActivity_.class);
			// If MainActivity_ is already in the task, the activities above it are cleared and it
			// is reused.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtras(remoteMessage.toIntent().getExtras());

			PendingIntent intent = PendingIntent.
					getActivity(this, 0, notificationIntent,
							withImmutableFlag(PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "dpo_channnel_id");
			builder.setAutoCancel(true)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification().getBody()))
					.setDefaults(0xFFFFFFFF)
					.setContentIntent(intent)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.icon_notification)
					.setTicker(remoteMessage.getNotification().getTitle())
					.setPriority(NotificationCompat.PRIORITY_MAX)
					.setContentTitle(remoteMessage.getNotification().getTitle())
					.setContentText(remoteMessage.getNotification().getBody());
			Notification notification = builder.build();

			// The notification ID is always 1, so each new message replaces the previous
			// notification instead of adding another.
			notificationManager.notify(1, notification);
		}
	}

	/**
	 * If we receive a new token from Firebase we need to register it
	 * on our API too.
	 *
	 * @param newToken new token obtained from Firebase
	 */
	@Override
	public void onNewToken(String newToken) {
		super.onNewToken(newToken);

		// The token is saved and marked as not on the API before any upload, so a skipped or
		// failed upload leaves the flag false.
		preferences.getPushToken().put(newToken);
		preferences.isPushTokenOnApi().put(false);

		// The upload is tried only when exists() holds for the stored token. Otherwise the new token
		// stays marked as not uploaded.
		if (preferences.getToken().exists()) {
			Call apiCall = apiClientProvider.getMainApi().create(ApiService.class)
					.sendPushToken(new PushToken(newToken));
			apiCaller.enqueue(apiCall, new RequestExecutor.ResponseCallback<VoidResponse>() {
				@Override
				public void onOk(VoidResponse response) {
					// Only a successful response sets the flag. API errors and exceptions leave it
					// false.
					preferences.isPushTokenOnApi().put(true);
				}

				@Override
				public void onApiError(int httpCode, int subCode, String message) {
				}

				@Override
				public void onException(Throwable t) {
				}

				@Override
				public void onFinnaly() {
				}
			});
		}
	}

}

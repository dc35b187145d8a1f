package cz.privelor.app.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import app.session.SharedFileStorage;
import app.ui.Logger;
import app.ui.TextUtils2;

import cz.privelor.app.MainActivity_;
import cz.privelor.app.R;
import cz.privelor.app.broadcast_receivers.CancelNavigationBroadcastReceiver;
import cz.privelor.app.broadcast_receivers.NavigationCheckBroadcastReceiver_;
import cz.privelor.app.broadcast_receivers.NavigationDistanceReceiver;
import cz.privelor.app.broadcast_receivers.NavigationLocationReceiver;
import cz.privelor.app.broadcast_receivers.NavigationStepBroadcastReceiver_;
import cz.privelor.app.broadcast_receivers.TripNotifBaseReceiver;
import cz.privelor.app.broadcast_receivers.TripNotifBroadcastReceiver_;
import cz.privelor.app.models.Itinerary;
import cz.privelor.app.models.SearchParams;
import cz.privelor.app.models.StopTime;
import cz.privelor.app.models.TransferMode;
import cz.privelor.app.models.TransferStep;
import cz.privelor.app.models.Trip;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Builds the itinerary, departure and wrong-position notifications, and schedules the alarms that
 * move navigation from one step to the next.
 */
public class NavigationNotifier {

    // Notification channel ID
    private static final String channelID = "dpo";

    // Notification IDs
    private static final int navigationNotificationID = 933475463;
    /**
     * Has its own ID so the warning can show next to the step notification instead of replacing
     * it.
     */
    private static final int wrongPositionNotificationID = 933475464;

    // Alarm IDs
    public static final int tripAlarmRequestCode = 5548765;
    /**
     * Step and check alarms use fixed request codes. cancelAlarms can only cancel them by building
     * PendingIntents with the same code and receiver class.
     */
    public static final int stepAlarmRequestCode = 654875463;
    public static final int checkAlarmRequestCode = 654875464;

    // Time formatter
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * These formatters are shared static instances. SimpleDateFormat is not thread-safe, so calls
     * to them must stay on one thread.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "dd.MM HH:mm:ss",
            Locale.US
    );
    private static final SimpleDateFormat localTimeFormat = new SimpleDateFormat(
            "HH:mm", Locale.US
    );



    // ----------------------------------------------------------------------------------------
    // Cancel navigation
    // ----------------------------------------------------------------------------------------

    public static void cancelNavigation(Context context)
    {
        Logger.log(Logger.LogLevel.DEBUG, "NavigationNotif","cancel navigation");
        // Clears the saved itinerary first, then removes pending alarms and both notifications, so
        // no navigation state is left behind.
        SharedFileStorage.getInstance(context).clearItinerary();
        cancelAlarms(context);
        cancelNotifications(context);
    }


    private static void cancelAlarms(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this cancels the step alarm whatever transfer
        // index it carries.
        alarmManager.cancel(PendingIntent.getBroadcast( context, stepAlarmRequestCode,
                new Intent(context, NavigationStepBroadcastReceiver_.class),
                withImmutableFlag(PendingIntent.FLAG_ONE_SHOT)
        ));
        alarmManager.cancel(PendingIntent.getBroadcast( context, checkAlarmRequestCode,
                new Intent(context, NavigationCheckBroadcastReceiver_.class),
                withImmutableFlag(PendingIntent.FLAG_ONE_SHOT)
        ));
    }



    private static void cancelNotifications(Context context)
    {
        // Departure notifications use navigationNotificationID too, so this also removes a
        // departure notification.
        NotificationManagerCompat.from(context).cancel(navigationNotificationID);
        NotificationManagerCompat.from(context).cancel(wrongPositionNotificationID);
    }



    public static void cancelTripAlarm(Context context, String tripId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE
        );
        Intent intent = new Intent(context, TripNotifBroadcastReceiver_.class);
        // Same request code, action and data as scheduleTripAlarm, so this matches its intent.
        intent.setAction(tripId);
        intent.setData(Uri.parse("custom://"+tripId));

        if (alarmManager != null) {
            PendingIntent alarmManagerIntent = PendingIntent.getBroadcast(
                    context, tripId.hashCode(), intent,
                    withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            );
            alarmManager.cancel(alarmManagerIntent);
            Logger.logFormatted(Logger.LogLevel.DEBUG, "NavigationNotif",
                    "cancel schedule trip alarm requestID:%d", tripId.hashCode()
            );
        }
    }



    private static void createNotificationChannel(Context context)
    {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                // An existing channel is left as it is. Android keeps a channel's importance fixed
                // after it is created, so changing IMPORTANCE_HIGH here only affects fresh
                // installs.
                NotificationChannel channel = manager.getNotificationChannel(channelID);
                if (channel == null) {
                    CharSequence name = "DPO";
                    String description = "DPO itinerary notification";
                    channel = new NotificationChannel(
                            channelID, name,
                            NotificationManager.IMPORTANCE_HIGH
                    );
                    channel.setDescription(description);
                    manager.createNotificationChannel(channel);
                }
            }
        }
    }



    private static PendingIntent buildTripPendingIntent(Context context, String tripId) {

        // Intent to main activity
        Intent intent = MainActivity_.intentBuilder(context)
                .tripId(tripId)
                .get();
        // CLEAR_TASK with NEW_TASK restarts the activity stack, so the tapped notification always
        // opens a fresh main activity with this tripId.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The request code comes from the current time, so each call gets its own PendingIntent
        // carrying its own tripId. The cast to int wraps, which is harmless because the code only
        // has to differ.
        return PendingIntent.getActivity(
                context,
                (int) System.currentTimeMillis(),
                intent,
                withImmutableFlag(PendingIntent.FLAG_ONE_SHOT)
        );
    }



    /**
     * Adds FLAG_IMMUTABLE to PendingIntent flags on API 23 and newer
     * @param intentFlags PendingIntent flags
     * @return intent flags
     */
    private static int withImmutableFlag(int intentFlags)
    {
        // FLAG_IMMUTABLE only exists from API 23. On API 31 and newer, a PendingIntent must
        // declare its mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return intentFlags;
    }



    /**
     * Mode name (used in notification)
     * @param context      the context
     * @param transferMode transfer mode
     * @return localized mode name, or the raw mode value if it has none
     */
    private static String getModeName(Context context, TransferMode transferMode)
    {
        // Any mode value not listed here is shown as its raw string.
        switch (transferMode.getValue()) {
            case "BUS":             return context.getString(R.string.notif_mode_bus);
            case "TRAM":            return context.getString(R.string.notif_mode_tram);
            case "TRAIN":           return context.getString(R.string.notif_mode_train);
            case "TROLL":           return context.getString(R.string.notif_mode_troll);
            case "BICYCLE_RENT":    return context.getString(R.string.notif_mode_bike);
        }
        return transferMode.getValue();
    }


    // ----------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------


    /**
     * Returns TRUE if navigation is active
     * @param context   the context
     * @param itinerary itinerary object
     * @param params    search params object
     * @return TRUE if navigation is active
     */
    public static boolean isNavigationActive(
            Context context,
            Itinerary itinerary,
            SearchParams params
    ) {
        SharedFileStorage sharedFileStorage = SharedFileStorage.getInstance(context);
        return sharedFileStorage.isSearchParamsSaved(itinerary, params);
    }



    /**
     * Show notification
     * @param context       context
     * @param itinerary     itinerary object
     * @param transferIndex transfer index
     */
    public static void showStepNotification(
            Context context,
            Itinerary itinerary,
            int transferIndex
    ) {
        // fields declaration
        String notifText = null;

        // loads current and next step (note: null if it is last step)
        TransferStep currentStep = itinerary.getTransferStep(transferIndex);
        // Returns null past the last step. nextStep == null is what marks the final step below.
        TransferStep nextStep = itinerary.getTransferStep(transferIndex+1);

        // if current step is null, do nothing and exit
        // (prevent a crashes in next lines)
        if (currentStep == null) {
            return;
        }

        // if next step is not null (it means we are between terminal stops)
        // notification description depends on shape of current and next transfer
        if (nextStep != null) {

            // current step is walking
            if (currentStep.getMode().equals(TransferMode.WALK)) {
                // Walking leg followed by transit: the arguments are walk distance in whole units,
                // the stop to walk to, the next mode and the next route name.
                notifText = context.getString(R.string.notif_msg1,
                        currentStep.getSummary().getDistance().intValue(),
                        currentStep.getTo().getName(),
                        NavigationNotifier.getModeName(context, nextStep.getMode()),
                        nextStep.getSummary().getRouteName()
                );
            }

            // current step is a transit and the next transfer is walking
            // it means we are going to a terminal stop
            else if (nextStep.getMode().equals(TransferMode.WALK)) {
                // Two transit steps in a row match neither branch, so notifText stays null and
                // falls back to "?".
                notifText = context.getString(R.string.notif_msg3,
                        currentStep.getTo().getName(),
                        nextStep.getSummary().getDistance().intValue(),
                        nextStep.getTo().getName()
                );
            }
        }

        // if next step is null, we are before last walking step
        // it means we are in last stop of transit
        else {
            // This is the last step: either the final walk (distance only) or the final transit
            // ride (alighting stop and route).
            if (currentStep.getMode().equals(TransferMode.WALK)) {
                notifText = context.getString(R.string.notif_msg4,
                        currentStep.getSummary().getDistance().intValue()
                );
            }
            else {
                notifText = context.getString(R.string.notif_msg5,
                        currentStep.getTo().getName(),
                        currentStep.getSummary().getRouteName()
                );
            }
        }

        // If notification text is uncertain, put '?' to text (it should not happen...)
        if (notifText == null) {
            notifText = "?";
        }

        // compose the icon
        Bitmap icon = BitmapFactory.decodeResource(
                context.getResources(), currentStep.getMode().getBigIcon()
        );

        // Intent to main activity
        Intent intent = MainActivity_.intentBuilder(context)
                .openNavigation(true)
                .get();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and flags 0 are the same as in showWrongPositionNotification, so both
        // notifications share one PendingIntent and reuse it without updating its extras.
        PendingIntent openAppIntent = PendingIntent.getActivity(
                context, 0, intent, withImmutableFlag(0)
        );

        // Intent to cancel navigation (i.e close notification)
        Intent closeNavigation = new Intent(context, CancelNavigationBroadcastReceiver.class);
        // This cancel broadcast is shared with the wrong-position notification in the same way.
        PendingIntent cancelNotificationIntent = PendingIntent.getBroadcast(
                context, 0, closeNavigation, withImmutableFlag(0)
        );


        int routeInfoRes = R.string.gen_cancel;
        // Example: with 3 steps, index 2 is the last step and its button reads "finish" instead of
        // "cancel". Both labels send the same cancel broadcast.
        boolean finalTransfer = itinerary.getTransferSteps().size() == (transferIndex+1);
        if (finalTransfer) {
            routeInfoRes = R.string.gen_finish;
        }

        // On API 26+ the channel must already exist. startNavigation creates it before the first
        // call.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.icon_notification)
                .setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null))
                .setContentTitle(context.getString(
                        R.string.notif_title,
                        timeFormat.format(currentStep.getStartTime())
                ))
                .setContentText(notifText)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notifText))
                .setContentIntent(openAppIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .addAction(
                        R.drawable.icons_navbar_close,
                        context.getResources().getString(routeInfoRes),
                        cancelNotificationIntent
                );


        // notify
        NotificationManagerCompat.from(context).notify(
                navigationNotificationID,
                builder.build()
        );
    }


    /**
     * Uses the same notification ID as the step notification, so a departure notice and a step
     * notice replace each other.
     */
    public static void showDepartureNotification(
            Context context,
            String tripId,
            String transitShortName,
            TransferMode transferMode,
            String transitHeadsign,
            long departureTime
    ) {
        Bitmap icon = BitmapFactory.decodeResource(
                context.getResources(), transferMode.getBigIcon()
        );
        // Arguments in order: capitalized mode name, line short name, headsign and departure time
        // as HH:mm.
        String notifText = context.getString(R.string.notification_departure,
                TextUtils2.capitalizeFirst(getModeName(context, transferMode)),
                transitShortName,
                transitHeadsign,
                localTimeFormat.format(departureTime)
        );

        // The channel is not created here. showTripNotification creates it when it schedules the
        // alarm.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.icon_notification)
                .setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null))
                .setContentText(notifText)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notifText))
                .setContentIntent(buildTripPendingIntent(context, tripId))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false);

        // notify
        NotificationManagerCompat.from(context).notify(
                navigationNotificationID,
                builder.build()
        );
    }


    /**
     * Notification: wrong position
     * @param context the context
     */
    public static void showWrongPositionNotification(Context context)
    {
        // Intent to main activity
        Intent intent = MainActivity_.intentBuilder(context)
                .openNavigation(true)
                .get();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent openAppIntent = PendingIntent.getActivity(
                context, 0, intent, withImmutableFlag(0)
        );

        // Intent to cancel navigation (i.e close notification)
        Intent closeNavigation = new Intent(context, CancelNavigationBroadcastReceiver.class);
        PendingIntent cancelNotificationIntent = PendingIntent.getBroadcast(
                context, 0, closeNavigation, withImmutableFlag(0)
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.icon_notification)
                .setColor(ResourcesCompat.getColor(context.getResources(), R.color.notif_warn, null))
                .setContentTitle(context.getString(R.string.notif_warn))
                .setContentText(context.getString(R.string.notif_wrong_pos))
                .setContentIntent(openAppIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .addAction(
                        R.drawable.icons_navbar_close,
                        context.getResources().getString(R.string.gen_finish),
                        cancelNotificationIntent
                );

        // notify
        NotificationManagerCompat.from(context).notify(
                wrongPositionNotificationID,
                builder.build()
        );
    }








    /**
     * Creates the notification channel and schedules the departure alarm.
     * @param context       the context
     * @param trip          trip
     * @param fromStopTime  departure stop time
     * @param toStopTime    destination stop time
     * @param minutesBefore minutes before departure to notify
     */
    public static void showTripNotification(
            Context context,
            Trip trip,
            StopTime fromStopTime,
            StopTime toStopTime,
            int minutesBefore
    ) {
        // The channel is created first so the departure notification fired later by the alarm has
        // a channel to post on.
        createNotificationChannel(context);
        scheduleTripAlarm(context, trip, fromStopTime, toStopTime, minutesBefore);
    }





    /**
     * Schedule intents to navigate steps with transfers.
     * @param context     the context
     * @param itinerary   itinerary object
     * @param transferIdx transfer index
     */
    public static void scheduleStepAlarms(
            Context context,
            Itinerary itinerary,
            int transferIdx
    ) {
        // gets alarm manager
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent stepIntent = new Intent(context, NavigationStepBroadcastReceiver_.class);
        // The step and check intents carry the same transfer index under the key names of their
        // own receivers.
        stepIntent.putExtra(NavigationLocationReceiver.extraIdx, transferIdx);

        final Intent checkIntent = new Intent(context, NavigationCheckBroadcastReceiver_.class);
        checkIntent.putExtra(NavigationDistanceReceiver.extraIdx, transferIdx);

        // Returns null for an index past the last step, and then nothing is scheduled.
        TransferStep targetStep = itinerary.getTransferStep(transferIdx);

        // schedule alarm
        if (alarmManager != null && targetStep != null) {

            // alarm one minute before the step starts
            long arrivalTime = targetStep.getStartTime() - DateUtils.MINUTE_IN_MILLIS;
            // Example: a step starting at 10:15:00 gets its step alarm at 10:14:00 and its check
            // at 10:15:00. When it is now 10:13:00, delay is 60 000 ms.
            long delay = arrivalTime - System.currentTimeMillis();

            // if arrivalTime is before current time, set arrivalTime to current time + 1 sec
            if (delay < 0) {
                // delay is not recomputed, so a negative delay always takes the Handler branch
                // below.
                arrivalTime = System.currentTimeMillis() + DateUtils.SECOND_IN_MILLIS;
            }

            // middle range < 2min; non-accurate alarm
            if (delay < 2 * DateUtils.MINUTE_IN_MILLIS) {
                // Steps less than 2 minutes away use Handler messages instead of AlarmManager.
                // These messages live only as long as the process and are not removed by
                // cancelAlarms.
                Logger.logFormatted(Logger.LogLevel.DEBUG, "NavigationNotif",
                        "schedule alarm handler %s ",
                        dateTimeFormat.format(arrivalTime)
                );
                // The no-argument Handler binds to the calling thread's Looper, so this must be
                // called on a thread that has one.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Logger.log(Logger.LogLevel.DEBUG, "NavigationNotif","send handler broadcast");
                        context.sendBroadcast(stepIntent);
                    }
                };

                // The message code is the transfer index. Only the arrival time matters to the
                // handler.
                boolean res = handler.sendEmptyMessageDelayed(transferIdx, arrivalTime - System.currentTimeMillis());
                Logger.logFormatted(Logger.LogLevel.DEBUG, "NavigationNotif","broadcast add to queue %b", res);
                // make non-accurate check

                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        context.sendBroadcast(checkIntent);
                    }
                };

                // The check broadcast fires at the step start itself, one minute after the step
                // broadcast.
                handler.sendEmptyMessageDelayed(transferIdx, targetStep.getStartTime() - System.currentTimeMillis());

            }

            // far range >= 2min; accurate alarm
            else {
                // Setting an alarm with an equal PendingIntent replaces the earlier one, so only
                // one step alarm and one check alarm are pending at a time.
                PendingIntent alarmManagerIntent = PendingIntent.getBroadcast(
                        context, stepAlarmRequestCode, stepIntent,
                        withImmutableFlag(PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT)
                );

                // schedules alarm with alarm manager
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, arrivalTime, alarmManagerIntent);
                PendingIntent alarmManagerCheckIntent = PendingIntent.getBroadcast(
                        context, checkAlarmRequestCode, checkIntent,
                        withImmutableFlag(PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT)
                );

                // make check alarm
                alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP, targetStep.getStartTime(),
                        alarmManagerCheckIntent
                );
                Logger.logFormatted(Logger.LogLevel.DEBUG, "NavigationNotif",
                        "schedule alarm broadcast window %s",
                        dateTimeFormat.format(arrivalTime)
                );
            }
        }
    }



    /**
     * Schedule alarm to notify about leaving to destination.
     * @param context       the context
     * @param trip          trip
     * @param departure     departure stop time
     * @param destination   destination stop time
     * @param minutesBefore minutes before departure to notify
     */
    public static void scheduleTripAlarm(
            Context context,
            Trip trip,
            StopTime departure,
            StopTime destination,
            long minutesBefore
    ) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null && departure != null) {
            // getRealtimeArrival may be epoch seconds or seconds since midnight. toMillis turns
            // both into epoch milliseconds.
            long arrivalTime = TimeUtils.toMillis(departure.getRealtimeArrival());
            // Example: minutesBefore 5 sets the alarm 300 000 ms before arrival.
            long alarmTime = arrivalTime - minutesBefore * DateUtils.MINUTE_IN_MILLIS;
            // Request code is the tripId hash, truncated to int when the PendingIntent is built.
            long requestCode = trip.getTripId().hashCode();

            Intent intent = new Intent(context, TripNotifBroadcastReceiver_.class);
            Bundle data = new Bundle();
            data.putLong(TripNotifBaseReceiver.extraArrival, arrivalTime);
            data.putString(
                    TripNotifBaseReceiver.extraDest,
                    destination.getStop().getName()
            );
            data.putParcelable(TripNotifBaseReceiver.extraMode, trip.getMode());
            data.putString(TripNotifBaseReceiver.extraTripId, trip.getTripId());
            data.putString(TripNotifBaseReceiver.extraShortName, trip.getShortName());

            // An action and data URI from the trip make each trip's intent distinct under
            // Intent.filterEquals, and cancelTripAlarm builds the same intent to cancel it. A new
            // call for the same trip replaces its earlier alarm.
            intent.setAction(trip.getTripId());
            intent.setData(Uri.parse("custom://"+trip.getTripId()));
            intent.putExtra(TripNotifBaseReceiver.extraData, data);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    (int) requestCode,
                    intent,
                    withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            );

            // build pending intent
            PendingIntent pendingIntent2 = buildTripPendingIntent(
                    context, trip.getTripId()
            );

            // setAlarmClock fires even in Doze. pendingIntent2 is what the system opens from its
            // alarm-clock UI, and pendingIntent is the broadcast delivered at alarmTime.
            AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    alarmTime,
                    pendingIntent2,
                    pendingIntent
            );
            Logger.logFormatted(
                    Logger.LogLevel.DEBUG,
                    "NavigationNotif",
                    "schedule trip alarm %s arrival %s requestId:%d",
                    dateTimeFormat.format(alarmTime),
                    dateTimeFormat.format(arrivalTime),
                    trip.getTripId().hashCode()
            );
        }
    }


    /**
     * Save state to file and schedule navigation (set alarm)
     * @param context context object
     * @param itinerary itinerary object
     * @param searchParams search params
     */
    public static void startNavigation(
            Context context,
            Itinerary itinerary,
            SearchParams searchParams
    ) {
        // Order: save the itinerary, schedule alarms for step 1, then show step 0 at once. The
        // channel is created first because the notification is posted in this same call.
        Logger.log(Logger.LogLevel.DEBUG, "NavigationNotif","start navigation");
        NavigationNotifier.createNotificationChannel(context);

        // saves itinerary object
        SharedFileStorage sharedFileStorage = SharedFileStorage.getInstance(context);
        sharedFileStorage.saveItinerary(itinerary, searchParams);

        // schedule first navigation alert for second step
        NavigationNotifier.scheduleStepAlarms(context, itinerary, 1);

        // sends first alert for the first step and return normally
        NavigationNotifier.showStepNotification(context, itinerary, 0);
    }

}

/*
 * Schedules, cancels and displays the daily reminder. setReminder finds the next time the given
 * hour and minute come round, enables the receiver component and registers an inexact alarm
 * repeating daily. cancelReminder disables AlarmReceiver and removes that alarm. Both build a
 * broadcast PendingIntent with the same request code and an intent naming only the receiver class.
 * That match lets cancel find the alarm set earlier when the class is AlarmReceiver.
 * showNotification builds the custom-layout notification that AlarmReceiver posts, creating its
 * channel on Android 8 and later.
 */
package braridor.dailymistika.ru.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import braridor.dailymistika.ru.MainActivity2;
import braridor.dailymistika.ru.R;

public class NotificationScheduler {

    /**
     * Shared by the alarm PendingIntent, the tap PendingIntent and the notification id, so each
     * new reminder replaces the previous notification instead of stacking.
     */
    private static final int DAILY_REMINDER_REQUEST_CODE = 100;
    private static final String TAG = "NotificationScheduler";

    static void cancelReminder(Context context) {
        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();

        // A disabled receiver gets neither the alarm nor boot broadcasts until setReminder enables
        // it again, so the reminder is not restored after a reboot while it is off.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23; older versions use update-current alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Removing the alarm and also cancelling the PendingIntent means a later getBroadcast
        // creates a fresh one.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public static void setDefaultReminder(Context context) {
        LocalData localData = LocalData.getInstance(context);
        // Schedules only when the saved status is on. Its default is true, so a fresh install gets
        // an 08:30 reminder.
        if (localData.getReminderStatus())
            setReminder(context, AlarmReceiver.class, localData.getHour(), localData.getMin());
    }

    static void setReminder(Context context, Class<?> cls, int hour, int min) {
        Log.d(TAG, "setReminder: hour : " + hour +
                " min : " + min);

        Calendar calendarOnDevice = Calendar.getInstance();
        Calendar calendarToBeSet = Calendar.getInstance();
        calendarToBeSet.set(Calendar.HOUR_OF_DAY, hour);
        calendarToBeSet.set(Calendar.MINUTE, min);
        calendarToBeSet.set(Calendar.SECOND, 0);
        // Cancelling first disables the receiver; the enable call below must come after it, or the
        // receiver would stay disabled.
        cancelReminder(context);
        // Example: at 09:00, asking for 08:30 gives today's 08:30, which is already past, so it
        // moves to tomorrow. Asking for 21:15 stays today.
        if (calendarToBeSet.before(calendarOnDevice))
            calendarToBeSet.add(Calendar.DATE, 1);
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Inexact delivery lets the system shift the alarm to batch it with others, so the
        // notification can arrive after the set minute. RTC_WAKEUP wakes the device, and it
        // repeats every 24 hours from the first trigger.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendarToBeSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    static void showNotification(Context context, Class<?> cls, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),R.layout.notification_normal_layout);
        contentView.setTextViewText(R.id.title_normal, title);
        contentView.setTextViewText(R.id.content_normal, content);
        // Calling createNotificationChannel on every notification is allowed; an existing channel
        // with this id is kept rather than duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {/*Create or update.*/
            NotificationChannel mChannel = new NotificationChannel(
                    "my_channel_id_01", "My Notifications", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Channel description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        PendingIntent pendingIntent;

        Intent resultIntent = new Intent(context, MainActivity2.class);

        // Tapping the notification opens the main screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, DAILY_REMINDER_REQUEST_CODE, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, DAILY_REMINDER_REQUEST_CODE, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_id_01");

        // Auto-cancel removes the notification once tapped; DecoratedCustomViewStyle wraps the
        // custom RemoteViews in the system's standard header and icon.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(contentView)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon))
                .setTicker("Hearty365")
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");
        notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, builder.build());
    }


}

/*
 * Opens a 24-hour time picker that starts at the current time. When the user confirms, it stores
 * the chosen hour and minute as the picked values in LocalData and shows them in the given text
 * view as "HH:MM", so 7 and 5 become "07:05". Nothing is scheduled here; the settings dialog's
 * save step does that.
 */
package braridor.dailymistika.ru.notifications;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

public class TimePickerReceiver {

    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    public static void pickAlarmTime(Context context, TextView view) {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(context,  TimePickerDialog.THEME_HOLO_LIGHT, (timePicker, hour, minute) -> {

            LocalData localData = LocalData.getInstance(context);
            localData.setPickedHour(hour);
            localData.setPickedMin(minute);
            view.setText(String.format("%s:%s", pad(hour), pad(minute)));

        }, mHour, mMinute, true);
        timePickerDialog.setTitle("Set Alarm Time");
        timePickerDialog.show();

    }

}

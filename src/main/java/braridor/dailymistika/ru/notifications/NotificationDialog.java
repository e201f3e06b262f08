/*
 * A dialog for turning the daily reminder on or off and choosing its time. On creation it shows
 * the saved hour and minute, sets the switch from the saved status, and copies the saved values
 * into the picked slots of LocalData. The switch and the time picker then write only picked
 * values. Save copies the picked status into the saved one and, if the switch is on, the picked
 * time too. It then reschedules through NotificationScheduler or cancels the alarm. Closing drops
 * any picked changes, because they are reset the next time the dialog opens.
 */
package braridor.dailymistika.ru.notifications;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.misc.AppPreferences;

public class NotificationDialog extends Dialog implements View.OnClickListener {

    private ImageView close;
    private TextView textViewNot, timePickerTextView;
    private Button submit_method;
    private Context context;
    private String language;
    private Switch switchButton;
    /**
     * This initializer runs after super(context) returns, so getContext() already yields the
     * activity passed in.
     */
    private LocalData localData = LocalData.getInstance(getContext());

    public NotificationDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Pads to two digits: 7 becomes "07", 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    private void setText() {
        textViewNot.setText(R.string.daily_notifications);
        submit_method.setText(R.string.save);
    }

    @Override
    public void onClick(View view) {
        if (view == close) {
            dismiss();
        } else if (view == submit_method) {
            // The saved status comes from the picked value the switch wrote, not from the switch
            // itself. The two agree because onCreate and each switch click set them together.
            localData.setReminderStatus(localData.getPickedReminderStatus());
            if (switchButton.isChecked()) {
                localData.setMin(localData.getPickedMin());
                localData.setHour(localData.getPickedHour());
                // Uses the same picked numbers just written to the saved hour and minute.
                NotificationScheduler.setReminder(getContext(), AlarmReceiver.class, localData.getPickedHour(),
                        localData.getPickedMin());
            } else {
                NotificationScheduler.cancelReminder(getContext());
            }
            dismiss();
        } else if (view == timePickerTextView) {
            // The picker stores the chosen time in the picked slots and updates this text; nothing
            // is scheduled until save.
            TimePickerReceiver.pickAlarmTime(getContext(), timePickerTextView);
        } else if (view == switchButton) {
            if (switchButton.isChecked()) {
                localData.setPickedReminderStatus(true);
                timePickerTextView.setClickable(true);
                timePickerTextView.setTextColor(ContextCompat.getColor(context, R.color.black));

            } else {
                localData.setPickedReminderStatus(false);
                timePickerTextView.setClickable(false);
                timePickerTextView.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting);
        language = AppPreferences.getValue(context, "language");
        close = findViewById(R.id.close_notification);
        textViewNot = findViewById(R.id.textViewNot);
        timePickerTextView = findViewById(R.id.timePickerTextView);
        switchButton = findViewById(R.id.notificationSwitch);
        String hour = pad(localData.getHour());
        String min = pad(localData.getMin());
        // With the defaults this shows "08 : 30"; the time picker later rewrites it without spaces
        // as "08:30".
        timePickerTextView.setText(String.format("%s : %s", hour, min));
        timePickerTextView.setOnClickListener(this);
        submit_method = findViewById(R.id.submit_notification);
        close.setOnClickListener(this);
        submit_method.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        setText();
        // While the reminder is off, the time text is not clickable, matching save, which stores
        // the time only when the switch is on.
        if (localData.alarmIsOn()) {
            switchButton.setChecked(true);
            timePickerTextView.setClickable(true);
            timePickerTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            switchButton.setChecked(false);
            timePickerTextView.setClickable(false);
            timePickerTextView.setTextColor(Color.GRAY);
        }
        // Picked values left by a dialog closed without saving start again from the saved ones.
        localData.setPickedReminderStatus(localData.alarmIsOn());
        localData.setPickedHour(localData.getHour());
        localData.setPickedMin(localData.getMin());
    }


}

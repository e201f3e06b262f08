/*
 * Persists the reminder settings in the "RemindMePref" shared preferences file. It keeps two sets
 * of values. The "actual" hour, minute and on/off status are what the scheduled alarm uses. The
 * "picked" values are what the settings dialog edits before the user saves. Missing keys fall back
 * to 08:30 with the reminder on, so a fresh install schedules for half past eight. getInstance
 * hands out one shared instance, and every setter commits at once.
 */
package braridor.dailymistika.ru.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class LocalData {

    private static final String APP_SHARED_PREFS = "RemindMePref";
    private static final String actualHour = "actualHour";
    private static final String actualMin = "actualMin";
    private static final String actualReminderStatus = "actualReminderStatus";
    /**
     * This key text is what is stored in the preferences file, so changing it would leave earlier
     * picked hours unread and fall back to the default.
     */
    private static final String pickedHour = "pikedHour";
    private static final String pickedMinute = "pickedMin";
    private static final String pickedReminderStatus = "pickedReminder";

    private static final int defaultHour = 8;
    private static final int defaultMin = 30;
    private static final boolean defaultReminderStatus = true;

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Built lazily by getInstance from the first context passed in; later calls reuse it, whatever
     * context they pass.
     */
    private static LocalData localDataObj;

    public LocalData(@NonNull Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Activity.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public static LocalData getInstance(@NonNull Context context) {
        if (localDataObj == null) {
            localDataObj = new LocalData(context);
        }
        return localDataObj;
    }

    /**
     * Reads the same key with the same default as getReminderStatus, so both report the saved, not
     * the picked, status.
     */
    public boolean alarmIsOn() {
        return appSharedPrefs.getBoolean(actualReminderStatus,defaultReminderStatus);
    }

    public int getHour() {
        return appSharedPrefs.getInt(actualHour, defaultHour);

    }

    public int getMin() {
        return appSharedPrefs.getInt(actualMin, defaultMin);
    }

    public int getPickedHour() {
        return appSharedPrefs.getInt(pickedHour, defaultHour);

    }

    int getPickedMin() {
        return appSharedPrefs.getInt(pickedMinute, defaultMin);
    }

    boolean getPickedReminderStatus() {
        return appSharedPrefs.getBoolean(pickedReminderStatus, defaultReminderStatus);
    }

    boolean getReminderStatus() {
        return appSharedPrefs.getBoolean(actualReminderStatus, defaultReminderStatus);
    }

    /**
     * Clears every key in the file, so all getters return the defaults (08:30, on) afterwards. It
     * does not cancel an alarm already scheduled.
     */
    public void reset() {
        this.prefsEditor.clear();
        this.prefsEditor.commit();
    }

    /**
     * commit writes before returning, so a read right after sees the new hour.
     */
    public void setHour(int hour) {
        this.prefsEditor.putInt(actualHour, hour);
        this.prefsEditor.commit();
    }

    public void setMin(int minute) {
        this.prefsEditor.putInt(actualMin, minute);
        this.prefsEditor.commit();
    }


    public void setPickedHour(int hour) {
        this.prefsEditor.putInt(pickedHour, hour);
        this.prefsEditor.commit();
    }

    public void setPickedMin(int minute) {
        this.prefsEditor.putInt(pickedMinute, minute);
        this.prefsEditor.commit();
    }

    public void setPickedReminderStatus(boolean reminderStatus) {
        this.prefsEditor.putBoolean(pickedReminderStatus, reminderStatus);
        this.prefsEditor.commit();
    }

    public void setReminderStatus(boolean reminderStatus) {
        this.prefsEditor.putBoolean(actualReminderStatus, reminderStatus);
        this.prefsEditor.commit();
    }


}

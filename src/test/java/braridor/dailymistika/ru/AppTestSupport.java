package braridor.dailymistika.ru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinInterAds;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;

/** Shared steps of the tests: a stored user, the app's start, and following started screens. */
public class AppTestSupport {

    /** The app's singletons outlive one Robolectric application; every test starts them anew. */
    public static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{DatabaseAccess.class, ProfilesDataBase.class,
                AdsController.class, ApplovinInterAds.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user who finished onboarding: language, birth date (d/m0/yyyy) and names. */
    public static void storeUser(String language, String dateOfBirth, String first, String last, String father) {
        Context c = context();
        AppPreferences.saveString(c, "language", language);
        AppPreferences.saveString(c, "date_of_birth", dateOfBirth);
        AppPreferences.saveString(c, "first_name", first);
        AppPreferences.saveString(c, "last_name", last);
        AppPreferences.saveString(c, "father_name", father);
    }

    public static MainActivity2 startApp() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that {@code from} started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followController(from, expected).get();
    }

    /** As {@link #follow}, keeping the controller that can recreate the screen. */
    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(from.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        ActivityController<T> next = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return next;
    }

    /** Taps the date button of a form and picks a date (0-based month) in the app's date picker. */
    public static void pickDate(FragmentActivity activity, int buttonId, int year, int month, int day) {
        activity.findViewById(buttonId).performClick();
        idle();
        pickInOpenPicker(activity, year, month, day);
    }

    /** Taps the date button, recreates the screen as a rotation does, and picks in the restored picker. */
    public static <T extends FragmentActivity> T pickDateAfterRecreate(ActivityController<T> screen, int buttonId, int year, int month, int day) {
        screen.get().findViewById(buttonId).performClick();
        idle();
        screen.recreate();
        idle();
        pickInOpenPicker(screen.get(), year, month, day);
        return screen.get();
    }

    private static void pickInOpenPicker(FragmentActivity activity, int year, int month, int day) {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}

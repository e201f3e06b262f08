/*
 * Drives the profiles tab of MainActivity2 end to end and checks each step three ways: against the
 * Room rows from rows(), against stored preferences, and against the numbers the home tab shows.
 * setUp gives every test one stored user, so the list starts with a single profile. Every handler
 * that touches the database is followed by settle() before rows() or the list is read. openTab()
 * is called again after each change so the cards come from a fresh layout of the current rows.
 */
package braridor.dailymistika.ru;

import static braridor.dailymistika.ru.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import braridor.dailymistika.ru.activities.AddEditProfileActivity;
import braridor.dailymistika.ru.activities.PremiumPlansActivity;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;

/** The profiles tab (list, add, select, edit, delete) and its gate. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        // The stored birth date "5/2/1990" is what the delete step must put back into
        // date_of_birth at the end of the first test.
        storeUser("en", "5/2/1990", "Anna", "Smith", "Ivan");
    }

    /** Lets the app's AsyncTask work (one serial queue) finish and its posts to the main thread run. */
    private static void settle() throws InterruptedException {
        // Three rounds because a finished background task may post to the main thread, and that
        // post may queue more background work; each round first drains main-thread posts, then
        // waits for a marker task.
        for (int i = 0; i < 3; i++) {
            idle();
            CountDownLatch done = new CountDownLatch(1);
            // AsyncTask.execute uses the serial executor, so the countdown runs only after every
            // task queued before it has finished.
            AsyncTask.execute(done::countDown);
            // The ten-second bound makes a stuck task fail the test instead of hanging it.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        // Runs the main-thread posts made by tasks from the last round.
        idle();
    }

    private static RecyclerView openTab(MainActivity2 app) throws InterruptedException {
        app.findViewById(R.id.navigation_profile).performClick();
        settle();
        RecyclerView list = app.findViewById(R.id.profiles_recycle_fragment);
        // RecyclerView creates view holders only during layout, so without this exact 480 by 2000
        // measure and layout findViewHolderForAdapterPosition would return null; 2000 px leaves
        // room for both cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static View card(RecyclerView list, int position) {
        // Throws NullPointerException when the position has no laid-out holder, which fails the
        // test right at the lookup.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<Profile> rows() {
        return ProfilesDataBase.getInstance(context()).getProfilesDao().getAll();
    }

    private static String homeNumbers(MainActivity2 app) throws InterruptedException {
        app.findViewById(R.id.navigation_home).performClick();
        settle();
        // The three texts are joined into one string so a profile switch shows up as a change in
        // whichever of them it affects.
        return text(app.findViewById(R.id.nav_host_fragment), R.id.physical_daily) + " "
                + text(app.findViewById(R.id.nav_host_fragment), R.id.emotional_daily) + " "
                + text(app.findViewById(R.id.nav_host_fragment), R.id.daily_info);
    }

    @Test
    public void addSelectEditAndDeleteProfiles() throws Exception {
        MainActivity2 app = startApp();
        String before = homeNumbers(app);
        RecyclerView list = openTab(app);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Profile1", text(card(list, 0), R.id.profile_name));
        assertEquals("Anna", text(card(list, 0), R.id.first_name));

        // Without this flag the add button opens PremiumPlansActivity instead of the form, as the
        // second test shows.
        AppPreferences.saveBoolean(context(), "PROFILES_OPENED", true);
        app.findViewById(R.id.add_profile).performClick();
        AddEditProfileActivity form = follow(app, AddEditProfileActivity.class);
        ((EditText) form.findViewById(R.id.set_profile_name)).setText("Brother");
        ((EditText) form.findViewById(R.id.first_name_profile)).setText("Oleg");
        // The date parts are stored as given, day/month/year, so 1984, 10, 23 ends up as
        // "23/10/1984" once this profile is selected.
        pickDate(form, R.id.date_button_profile, 1984, 10, 23);
        form.findViewById(R.id.submit_profile).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(form.isFinishing());
        assertEquals(2, rows().size());

        list = openTab(app);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = card(list, 1);
        assertEquals("Brother", text(second, R.id.profile_name));
        // A newly added profile is not selected; clicking its checkbox selects it and copies its
        // birth date into date_of_birth, which changes the home numbers.
        assertFalse(((CheckBox) second.findViewById(R.id.checkbox_profile)).isChecked());
        second.findViewById(R.id.checkbox_profile).performClick();
        settle();
        assertEquals("23/10/1984", AppPreferences.getValue(context(), "date_of_birth"));
        assertEquals("Brother", ProfilesDataBase.getInstance(context()).getProfilesDao().getSelected().getProfileName());
        assertNotEquals(before, homeNumbers(app));

        list = openTab(app);
        // The list now shows the selected profile first, while getAll() still returns it second,
        // as rows().get(1) below relies on.
        assertEquals("Brother", text(card(list, 0), R.id.profile_name));
        card(list, 0).findViewById(R.id.edit_profile).performClick();
        form = follow(app, AddEditProfileActivity.class);
        assertEquals("Brother", ((EditText) form.findViewById(R.id.set_profile_name)).getText().toString());
        ((EditText) form.findViewById(R.id.set_profile_name)).setText("Oleg's");
        // Editing saves and finishes without the dialog that adding raised, and leaves the birth
        // date as it was.
        form.findViewById(R.id.submit_profile).performClick();
        settle();
        assertTrue(form.isFinishing());
        list = openTab(app);
        assertEquals("Oleg's", text(card(list, 0), R.id.profile_name));
        assertEquals("23/10/1984", rows().get(1).getDob());

        card(list, 0).findViewById(R.id.delete_profile).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, rows().size());
        assertEquals("Profile1", rows().get(0).getProfileName());
        assertTrue(rows().get(0).getSelected());
        assertEquals("5/2/1990", AppPreferences.getValue(context(), "date_of_birth"));
        // A new start must reproduce the numbers shown before any profile change, and show the
        // remaining profile checked.
        MainActivity2 again = startApp();
        assertEquals(before, homeNumbers(again));
        assertTrue(((CheckBox) card(openTab(again), 0).findViewById(R.id.checkbox_profile)).isChecked());
    }

    @Test
    public void addNeedsPurchaseAndBirthDate() throws Exception {
        MainActivity2 app = startApp();
        openTab(app);
        app.findViewById(R.id.add_profile).performClick();
        // Without PROFILES_OPENED the add button leads to the premium plans screen instead of the
        // form.
        follow(app, PremiumPlansActivity.class);

        AppPreferences.saveBoolean(context(), "PROFILES_OPENED", true);
        app.findViewById(R.id.add_profile).performClick();
        // The controller is kept so the form can be recreated later in the test.
        ActivityController<AddEditProfileActivity> screen = followController(app, AddEditProfileActivity.class);
        AddEditProfileActivity form = screen.get();
        ((EditText) form.findViewById(R.id.first_name_profile)).setText("Oleg");
        // A name alone is not enough: without a birth date the error shows, the form stays open
        // and no row is added.
        form.findViewById(R.id.submit_profile).performClick();
        settle();
        TextView error = form.findViewById(R.id.error_dob_profile_empty);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(form.getString(R.string.dob_not_selected), error.getText().toString());
        assertFalse(form.isFinishing());
        assertEquals(1, rows().size());

        // Rotated while the wedding picker is open: the restored picker fills the same field.
        form = pickDateAfterRecreate(screen, R.id.wed_button_profile, 2015, 5, 20);
        // The recreated form is the one returned, so later reads go through it; the button shows
        // the same date formatted for English by getStringDate.
        assertEquals("20/5/2015", AppPreferences.getValue(form, "wedding_day_profile"));
        assertEquals(DatesCalculator.getStringDate("20/5/2015", "en"), ((TextView) form.findViewById(R.id.wed_button_profile)).getText().toString());
    }
}

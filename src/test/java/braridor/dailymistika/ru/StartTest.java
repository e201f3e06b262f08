/*
 * Covers the first-launch onboarding, the main screen with its bottom tabs and drawer, the side
 * menu's actions and the rate dialog. Each test builds MainActivity2 through startApp() or an
 * ActivityController, clicks views and then idles the main looper, because the effects of clicks,
 * dialogs and animations arrive as posted work. Stored preferences and the Room profile table are
 * read back to check what onboarding saved. Started activities are taken from shadows to check the
 * intents menu items send. The chosen language decides much of what is checked: Russian shows side
 * menu items that English hides.
 */
package braridor.dailymistika.ru;

import static braridor.dailymistika.ru.AppTestSupport.context;
import static braridor.dailymistika.ru.AppTestSupport.idle;
import static braridor.dailymistika.ru.AppTestSupport.pickDateAfterRecreate;
import static braridor.dailymistika.ru.AppTestSupport.startApp;
import static braridor.dailymistika.ru.AppTestSupport.storeUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;

/** Onboarding, main shell, side menu, rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    private static String text(MainActivity2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity2 a, int id) {
        a.findViewById(id).performClick();
        // Idles after each click so posted handlers and language changes apply before the next
        // read.
        idle();
    }

    @Test
    public void firstStartOnboardingLeadsToMainScreenAndStoresDefaultProfile() throws Exception {
        MainActivity2 a = startApp();
        assertEquals(View.VISIBLE, a.findViewById(R.id.initial_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.content_main_layout_).getVisibility());
        assertEquals("Welcome!", text(a, R.id.init_first_text));
        RadioButton english = a.findViewById(R.id.radio_english);
        RadioButton french = a.findViewById(R.id.radio_french);
        RadioButton russian = a.findViewById(R.id.radio_russian);
        // English is preselected under the default test locale.
        assertTrue(english.isChecked());

        click(a, R.id.radio_french);
        assertTrue(french.isChecked());
        // The radios are exclusive: checking one clears the one checked before.
        assertFalse(english.isChecked());
        click(a, R.id.radio_russian);
        assertTrue(russian.isChecked());
        assertFalse(french.isChecked());
        // Choosing Russian re-texts the screen at once.
        assertEquals("Добро пожаловать!", text(a, R.id.init_first_text));

        click(a, R.id.init_first_continue);
        // Continuing without a birth date shows the error and stays on the first screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_date_empty).getVisibility());
        assertEquals(a.getString(R.string.dob_not_selected), text(a, R.id.error_date_empty));

        click(a, R.id.date_button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 2 is March, and the parts are stored as given, giving "5/2/1990".
        picker.getDatePicker().updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5/2/1990", AppPreferences.getValue(a, "date_of_birth"));
        // The error becomes INVISIBLE, not GONE, so its space in the layout is kept.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.error_date_empty).getVisibility());

        click(a, R.id.init_first_continue);
        assertEquals(View.VISIBLE, a.findViewById(R.id.initial_layout_name).getVisibility());
        ((EditText) a.findViewById(R.id.first_name_text)).setText("Иван");
        ((EditText) a.findViewById(R.id.last_name_text)).setText("Петров");
        ((EditText) a.findViewById(R.id.father_name_text)).setText("Сергеевич");
        click(a, R.id.init_second_continue);
        // Advancing 400 ms runs the slide-out animations to their end, after which both screens
        // are GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the screens slide out
        assertEquals(View.GONE, a.findViewById(R.id.initial_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.initial_layout_name).getVisibility());

        assertEquals(View.VISIBLE, a.findViewById(R.id.content_main_layout_).getVisibility());
        // The toolbar shows the date in the chosen language.
        assertEquals(DatesCalculator.titleDate("ru"), text(a, R.id.toolbar_title));
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        // These items show because the chosen language is Russian.
        for (int id : new int[]{R.id.nav_website, R.id.nav_vk, R.id.nav_telegram})
            assertTrue(menu.findItem(id).isVisible());

        List<Profile> profiles = null;
        // Polls up to 100 times at 20 ms, about two seconds, because the default profile is
        // written off the main thread.
        for (int i = 0; i < 100; i++) {
            profiles = ProfilesDataBase.getInstance(a).getProfilesDao().getAll();
            if (!profiles.isEmpty()) break;
            Thread.sleep(20);
        }
        assertEquals(1, profiles.size());
        Profile p = profiles.get(0);
        // The default profile gets a Russian name, takes the entered first name and birth date,
        // and is selected.
        assertEquals("Профиль1", p.getProfileName());
        assertEquals("5/2/1990", p.getDob());
        assertEquals("Иван", p.getFirstName());
        assertTrue(p.getSelected());
    }

    /** A Ukrainian device starts in Russian; rotated while the birth-date picker is open, the restored picker still works. */
    @Test
    @Config(qualifiers = "uk")
    public void ukrainianStartAndRotatedBirthDatePicker() {
        ActivityController<MainActivity2> start = Robolectric.buildActivity(MainActivity2.class).setup();
        idle();
        // A Ukrainian device locale maps to Russian in both the radio and the stored language
        // preference.
        assertTrue(((RadioButton) start.get().findViewById(R.id.radio_russian)).isChecked());
        assertEquals("ru", AppPreferences.getValue(context(), "language"));
        // The returned activity is the recreated one, so later reads go through it.
        MainActivity2 a = pickDateAfterRecreate(start, R.id.date_button, 1990, 2, 5);
        assertEquals("5/2/1990", AppPreferences.getValue(a, "date_of_birth"));
        // The button shows the picked date formatted for Russian.
        assertEquals(DatesCalculator.getStringDate("5/2/1990", "ru"), text(a, R.id.date_button));
    }

    @Test
    public void secondStartShowsMainScreenTabsAndDrawer() {
        storeUser("en", "5/2/1990", "John", "Smith", "");
        MainActivity2 a = startApp();
        assertEquals(View.GONE, a.findViewById(R.id.initial_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_main_layout_).getVisibility());
        assertEquals(DatesCalculator.titleDate("en"), text(a, R.id.toolbar_title));

        // Parallel arrays: each tab is paired with the list only its destination shows; home comes
        // last so the test ends on it.
        int[] tabs = {R.id.navigation_forecast, R.id.navigation_profile, R.id.navigation_notifications, R.id.navigation_home};
        int[] views = {R.id.forecast_recycle, R.id.profiles_recycle_fragment, R.id.settings_recycle, R.id.main_recycle};
        View bottom = a.findViewById(R.id.bottom_nav_view);
        for (int i = 0; i < tabs.length; i++) {
            bottom.findViewById(tabs[i]).performClick();
            idle();
            // The destination id matches the bottom menu item id that was clicked.
            assertEquals(tabs[i], Navigation.findNavController(a, R.id.nav_host_fragment).getCurrentDestination().getId());
            assertTrue(a.findViewById(views[i]).isShown());
        }

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        View hamburger = null;
        // The navigation button is the toolbar's ImageButton child; the loop keeps the last one
        // found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) hamburger = toolbar.getChildAt(i);
        }
        hamburger.performClick();
        for (int i = 0; i < 50; i++) { // the drag animation steps on each draw pass, which Robolectric skips
            // Fifty steps of 20 ms, one second in all, with computeScroll called by hand to move
            // the drag forward each time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    private static Intent pick(MainActivity2 a, int id) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void sideMenuItemsDoTheirActions() {
        storeUser("ru", "5/2/1990", "Иван", "Петров", "Сергеевич");
        MainActivity2 a = startApp();
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_website, R.id.horoscope_side, R.id.moon_calendar_side, R.id.nav_vk, R.id.nav_telegram})
            assertTrue(menu.findItem(id).isVisible());

        String pkg = a.getPackageName();
        // Rate opens the market details page for the app's own package.
        assertEquals("market://details?id=" + pkg, pick(a, R.id.nav_rate).getDataString());
        Intent share = pick(a, R.id.nav_share_app);
        // Share is wrapped in a chooser, and the text it sends ends with the app's own id.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + pkg));
        assertEquals("market://search?q=pub:SampleStudio", pick(a, R.id.nav_other_apps).getDataString());
        assertEquals("https://example.com/facebook", pick(a, R.id.nav_like).getDataString());
        assertEquals("https://example.com/vk", pick(a, R.id.nav_vk).getDataString());
        assertEquals("https://example.com/telegram", pick(a, R.id.nav_telegram).getDataString());
        assertEquals("https://example.com/", pick(a, R.id.nav_website).getDataString());
        assertEquals("https://braridor-privacy.example/", pick(a, R.id.nav_private_policy).getDataString());
        Intent mail = pick(a, R.id.nav_write_us);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertEquals("market://details?id=com.crbee.horoscope", pick(a, R.id.horoscope_side).getDataString());
        assertEquals("market://details?id=gadanie.dailymistika.ru.gadanie", pick(a, R.id.gadanie_side).getDataString());

        // Info starts no activity; it shows a dialog whose text equals the database's Russian
        // info.
        assertNull(pick(a, R.id.nav_info));
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        String infoText = ((TextView) info.findViewById(R.id.text_info)).getText().toString();
        DatabaseAccess db = DatabaseAccess.getInstance(a);
        // The database is opened around the query and closed after it.
        db.open();
        assertEquals(db.getBraridorInfo("ru"), infoText);
        db.close();
        assertFalse(infoText.isEmpty());

        pick(a, R.id.nav_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The about message starts with the Russian word for version, and picking an item leaves
        // the drawer closed.
        assertTrue(shadowOf(about).getMessage().toString().startsWith("Версия"));
        assertFalse(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void russianOnlyItemsHiddenInEnglishAndUnopenableLinksFallBack() {
        storeUser("en", "5/2/1990", "John", "Smith", "");
        MainActivity2 a = startApp();
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[]{R.id.nav_website, R.id.horoscope_side, R.id.moon_calendar_side, R.id.nav_vk, R.id.nav_telegram})
            assertFalse(menu.findItem(id).isVisible());

        // With checkActivities on, startActivity throws ActivityNotFoundException for intents that
        // nothing resolves.
        shadowOf(a.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + a.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "Browser";
        // Only the http store link resolves, to a fake browser, so rate falls back from the
        // unresolved market link to it.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, pick(a, R.id.nav_rate).getDataString());
        // Nothing resolves the tarot item's intent, so no activity starts and the app does not
        // crash.
        assertNull(pick(a, R.id.tarot_day_side));
    }

    @Test
    public void rateDialogShowsOnThirdStartAndRemembersItsState() {
        storeUser("en", "5/2/1990", "John", "Smith", "");
        startApp();
        startApp();
        // The first two starts show no rate dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity2 third = startApp();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals(context().getString(R.string.rate_title), shadowOf(rate).getTitle().toString());
        // The counter is reset to 0 once the dialog shows.
        assertEquals(0, (int) new AppPreferences().getIntValue(third, Constants.SHOW_RATE_DIALOG));

        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting stores RATE_STATE and opens the store page.
        assertTrue(AppPreferences.getBoolean(third, Constants.RATE_STATE));
        assertEquals("market://details?id=" + third.getPackageName(),
                shadowOf(third).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        // Three more starts after rating bring no dialog back, so a stored RATE_STATE keeps it
        // away for good.
        for (int i = 0; i < 3; i++) startApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

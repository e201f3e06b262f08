/*
 * Exercises the settings tab of MainActivity2 and what its rows open, along with the daily
 * reminder alarm, the premium screen and the PDF export. start() builds the activity, optionally
 * after storing a user, and keeps its controller in app. tab() switches the bottom navigation and
 * returns the current destination's view, row() lays out a list so a holder exists, and
 * tapSetting() combines them to click a settings row by position and return the latest dialog. The
 * positions used are 0 language, 1 reminder, 2 text size, 3 profile edit, 4 restore purchases, 5
 * PDF export and 6 premium. Results are read from Robolectric shadows: started activities, alarms,
 * toasts, notifications and permission requests.
 */
package braridor.dailymistika.ru;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import braridor.dailymistika.ru.activities.*;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.notifications.LocalData;

/** Settings tab, daily reminder, premium screen, PDF export. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by start(); every helper reads the running activity through it, so start() must run
     * first in each test.
     */
    private ActivityController<MainActivity2> app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        // LocalData keeps a static instance; clearing it stops reminder data cached by an earlier
        // test from reaching this one.
        ReflectionHelpers.setStaticField(LocalData.class, "localDataObj", null);
    }

    private void start(boolean storedUser) {
        // Without a stored user the app starts as on a first launch, which
        // firstStartArmsTheDefaultReminder relies on.
        if (storedUser) AppTestSupport.storeUser("en", "5/2/1990", "Anna", "Smith", "Maria");
        app = Robolectric.buildActivity(MainActivity2.class).setup();
        AppTestSupport.idle();
    }

    private View tab(int id) {
        ((BottomNavigationView) app.get().findViewById(R.id.bottom_nav_view)).setSelectedItemId(id);
        // Lets the navigation commit the new fragment before its view is read.
        AppTestSupport.idle();
        return settings().getView();
    }

    /**
     * Returns the nav host's primary child, which is the current destination for whichever tab is
     * selected, not only settings.
     */
    private Fragment settings() {
        return app.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // A height spec of 0 is UNSPECIFIED, so the list measures every row; laying it out at that
        // measured height gives each position a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a settings row; returns the dialog it opened. */
    private Dialog tapSetting(int position) {
        // Selects the settings tab on every call, so the row is clicked on a freshly laid-out
        // list.
        row(tab(R.id.navigation_notifications), R.id.settings_recycle, position).performClick();
        AppTestSupport.idle();
        // Returns whatever dialog was shown last, so a row that opens an activity instead yields
        // an older dialog or null.
        return ShadowDialog.getLatestDialog();
    }

    private Intent started() {
        AppTestSupport.idle();
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity or null.
        return shadowOf((Application) AppTestSupport.context()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void settingsRowsAndAppsList() throws Exception {
        start(true);
        // A selected profile for row 3 to open for editing.
        ProfilesDataBase.getInstance(app.get()).getProfilesDao().insertProfiles(
                new Profile("Profile1", "Anna", "Smith", "Maria", "5/2/1990", " ", " ", true));
        tapSetting(3);
        assertEquals("Settings", text(app.get().getWindow().getDecorView(), R.id.toolbar_title));
        Intent edit = null;   // the selected profile is read off the main thread
        // Polls up to 200 times at 10 ms, about two seconds, until the edit screen's intent
        // appears.
        for (int i = 0; i < 200 && edit == null; i++) { Thread.sleep(10); edit = started(); }
        // Replays that intent into a new AddEditProfileActivity to check it loads the selected
        // profile's first name.
        assertEquals("Anna", text(Robolectric.buildActivity(AddEditProfileActivity.class, edit).setup().get()
                .getWindow().getDecorView(), R.id.first_name_profile));

        tapSetting(4);   // restore purchases: billing is unavailable, nothing is restored
        assertFalse(AppPreferences.getBoolean(app.get(), "PREMIUM_OPENED"));
        // Nothing is restored, and no toast says so either.
        assertNull(ShadowToast.getLatestToast());

        // An installed app is launched; the others open their store page.
        ComponentName healing = new ComponentName("com.dailymistika.healingsounds", "a.Main");
        // A MAIN/LAUNCHER filter on the added component makes that package count as installed with
        // a launch entry.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(app.get().getPackageManager());
        pm.addActivityIfNotPresent(healing);
        pm.addIntentFilterForActivity(healing, launcher);
        View apps = tab(R.id.navigation_notifications);
        row(apps, R.id.apps_recycle, 0).performClick();
        // Row 0 starts the registered launcher component directly instead of a store page.
        assertEquals(healing, started().getComponent());
        String[] stores = {"crazybee.com.dreambookrus", "tarocard.crazybee.com.tarotcardoftheday",
                "gadanie.dailymistika.ru.gadanie", "com.crbee.mooncalendar", "ru.dailymistika.runeoftheday",
                "ru.dailymistika.lullabies_flutter"};
        // Rows 1 to 6 match the array in order; none of those packages is installed, so each opens
        // its market details page.
        for (int i = 0; i < stores.length; i++) {
            row(apps, R.id.apps_recycle, i + 1).performClick();
            assertEquals("market://details?id=" + stores[i], started().getDataString());
        }

        // Paid: the premium row is gone.
        AppPreferences.saveBoolean(app.get(), "PREMIUM_OPENED", true);
        // Leaving the settings tab and returning rebuilds its list, so the flag change is read.
        tab(R.id.navigation_home);
        // With premium paid the premium row at position 6 is dropped, leaving six rows.
        assertEquals(6, count(tab(R.id.navigation_notifications), R.id.settings_recycle));
    }

    @Test
    public void languageDialogRetextsTheAppAndBack() {
        start(true);
        // Each entry holds the radio's resource name, the first bottom tab title, the first home
        // card's text and the prefix of daily_info; Russian comes first so the test ends back in
        // English.
        String[][] expected = {{"radio_russian_lang", "Главная", "Совместимость", "Число Дня "},
                {"radio_english_lang", "Home", "Compatibility", "Personal Day Number "}};
        for (String[] lang : expected) {
            Dialog dialog = tapSetting(0);
            // The radio is looked up by resource name so one loop can handle both languages.
            dialog.findViewById(app.get().getResources().getIdentifier(lang[0], "id", app.get().getPackageName())).performClick();
            dialog.findViewById(R.id.submit_lang).performClick();
            AppTestSupport.idle();
            BottomNavigationView nav = app.get().findViewById(R.id.bottom_nav_view);
            // The bottom navigation is retitled at once, without starting a new activity.
            assertEquals(lang[1], nav.getMenu().getItem(0).getTitle().toString());
            View home = tab(R.id.navigation_home);
            assertEquals(lang[2], text(row(home, R.id.main_recycle, 0), R.id.daily_text_card));
            // Only a prefix, because daily_info continues with the day's number.
            assertTrue(text(home, R.id.daily_info).startsWith(lang[3]));
        }
    }

    @Test
    public void textSizeChangesTheCardText() {
        start(true);
        Dialog dialog = tapSetting(2);
        dialog.findViewById(R.id.radio_font_small).performClick();
        dialog.findViewById(R.id.close_method).performClick();   // close keeps the size it opened with
        // The small choice was discarded, so FONT_SIZE still holds 1.
        assertEquals(Integer.valueOf(1), AppPreferences.getInt(app.get(), "FONT_SIZE"));
        dialog = tapSetting(2);
        dialog.findViewById(R.id.radio_font_large).performClick();
        dialog.findViewById(R.id.submit_method).performClick();
        // The saved size is checked on a category card, opened from the home tab's daily number
        // block.
        tab(R.id.navigation_home).findViewById(R.id.daily_num_layout).performClick();
        CategoryActivity category = AppTestSupport.follow(app.get(), CategoryActivity.class);
        TextView card = row(category.getWindow().getDecorView(), R.id.category_recycle, 0).findViewById(R.id.cat_content);
        // getTextSize is in pixels; 18 is what the large choice gives the card.
        assertEquals(18f, card.getTextSize(), 0.01f);
    }

    @Test
    public void firstStartArmsTheDefaultReminder() {
        start(false);
        // With no stored user, the first start schedules the reminder at 08:30, the same default
        // the dialog shows below.
        assertAt(shadowOf((AlarmManager) app.get().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm(), 8, 30);
    }

    @Test
    public void reminderSetFiresReArmsAndTurnsOff() throws Exception {
        start(true);
        Dialog dialog = tapSetting(1);
        TextView time = dialog.findViewById(R.id.timePickerTextView);
        // The dialog shows spaces around the colon before a pick and "19:45" without them after
        // one.
        assertEquals("08 : 30", time.getText().toString());
        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(19, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("19:45", time.getText().toString());
        dialog.findViewById(R.id.submit_notification).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.get().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertAt(alarm, 19, 45);
        // The alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The alarm goes off: the receiver the manifest names posts today's reminder.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The intent saved in the PendingIntent goes to the receiver the manifest resolves, as the
        // firing alarm would deliver it.
        receiverFor(fired).onReceive(AppTestSupport.context(), fired);
        NotificationManager nm = (NotificationManager) app.get().getSystemService(Context.NOTIFICATION_SERVICE);
        View shown = shadowOf(nm).getAllNotifications().get(0).contentView.apply(app.get(), null);
        // The title is today's day of month without a leading zero, the full month name and the
        // four-digit year, in the default locale.
        assertEquals(String.format("%1$te %1$tB %1$tY", Calendar.getInstance()), text(shown, R.id.title_normal));
        assertEquals("Check your Biorhythms and daily number readings for today", text(shown, R.id.content_normal));

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);   // after a reboot the saved time is armed again
        // The boot receiver re-arms the alarm from the saved 19:45, not the 08:30 default.
        receiverFor(boot).onReceive(AppTestSupport.context(), boot);
        assertAt(shadowOf((AlarmManager) AppTestSupport.context().getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm(), 19, 45);

        dialog = tapSetting(1);   // switched off, closed unsaved: a later save keeps it on
        dialog.findViewById(R.id.notificationSwitch).performClick();
        dialog.findViewById(R.id.close_notification).performClick();
        tapSetting(1).findViewById(R.id.submit_notification).performClick();
        // Closing discarded the switch change, so the save in between kept the reminder on.
        assertTrue(((Switch) tapSetting(1).findViewById(R.id.notificationSwitch)).isChecked());

        dialog = tapSetting(1);   // off: the alarm is cancelled and the receiver disabled
        dialog.findViewById(R.id.notificationSwitch).performClick();
        dialog.findViewById(R.id.submit_notification).performClick();
        // Turning the reminder off both cancels every scheduled alarm and disables the receiver
        // component that handled the fired intent.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.get().getPackageManager().getComponentEnabledSetting(fired.getComponent()));
    }

    private static void assertAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        // Read in the default time zone, the same one the hour and minute were chosen in.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        // The trigger must lie in the future, so the next occurrence is scheduled rather than one
        // already past.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
    }

    /** The receiver the system would pick for the broadcast, from the manifest. */
    private static BroadcastReceiver receiverFor(Intent intent) throws Exception {
        // Takes the first matching receiver and throws IndexOutOfBoundsException if none matches;
        // newInstance needs a public no-argument constructor.
        return (BroadcastReceiver) Class.forName(AppTestSupport.context().getPackageManager()
                .queryBroadcastReceivers(intent, 0).get(0).activityInfo.name).newInstance();
    }

    @Test
    public void premiumScreenAnswersUnpaid() {
        start(true);
        // Row 6 is present only while premium is unpaid.
        tapSetting(6);
        PremiumPlansActivity premium = AppTestSupport.follow(app.get(), PremiumPlansActivity.class);
        String tryAgain = premium.getString(R.string.purchase_try_again);
        // The try-again toast appears as soon as the screen opens.
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        View plans = premium.getWindow().getDecorView();
        // The four plans are listed even though no purchase can go through.
        assertEquals(4, count(plans, R.id.premium_recycle));
        assertEquals(premium.getString(R.string.premium_offer), text(row(plans, R.id.premium_recycle, 0), R.id.product_name));
        // Cleared so the next assertion sees only the toast from selecting a plan.
        ShadowToast.reset();
        row(plans, R.id.premium_recycle, 1).findViewById(R.id.select_plan).performClick();
        assertEquals(tryAgain, ShadowToast.getTextOfLatestToast());
        // A failed purchase leaves the compatibility unlock off.
        assertFalse(AppPreferences.getBoolean(premium, "COMPATIBILITY_OPENED"));
    }

    @Test
    public void pdfExportAsksForStorageThenWritesTheNumbers() throws Exception {
        start(true);
        // The path the export writes to, in the external storage root.
        File pdf = new File(Environment.getExternalStorageDirectory(), "myPDFFile.pdf");
        tapSetting(5);
        ShadowActivity.PermissionsRequest asked = shadowOf(app.get()).getLastRequestedPermission();
        // The request asks for more than one permission; write storage is at index 1.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked.requestedPermissions[1]);
        assertFalse(pdf.exists());
        app.get().onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);   // interrupted: no answer
        // An empty answer writes nothing.
        assertFalse(pdf.exists());

        // The user allows storage: the answer writes the PDF.
        shadowOf((Application) AppTestSupport.context()).grantPermissions(asked.requestedPermissions);
        // Both permissions granted, in the order requested; the export runs inside this callback.
        app.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        String text = new String(Files.readAllBytes(pdf.toPath()), "UTF-8");
        assertTrue(text.startsWith("%PDF-"));
        // Each line must end in a newline, as PdfWriter's PageCanvas appends one per drawn line.
        // "5 March 1990" shows the stored month index 2 as March, and Life Path 9 follows from
        // 5+3+1+9+9+0 = 27, then 2+7 = 9.
        for (String line : new String[]{"Anna Maria Smith", "5 March 1990", "Life Path Number - 9", "Expression Number - 6"})
            assertTrue(line, text.contains(line + "\n"));
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation's title is the directory and its message the file name.
        assertEquals(pdf.getParent(), shadowOf(told).getTitle().toString());
        assertEquals(pdf.getName(), shadowOf(told).getMessage().toString());
    }
}

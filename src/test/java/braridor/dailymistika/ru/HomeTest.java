/*
 * Robolectric tests of the home tab, its tiles in each language and the screens those tiles start.
 * Most tests store a user, start the main screen, click a tile found by its title text and then
 * follow or build the activity that the click started. open checks a built screen by its type: the
 * Pythagoras grid cell by cell, three screens only for starting, and the rest through checkTexts
 * and a positive visible number. views lays a RecyclerView out at 480 px so every item can be
 * looked up by id, and filled decides what counts as a complete database text.
 */
package braridor.dailymistika.ru;

import static braridor.dailymistika.ru.AppTestSupport.context;
import static braridor.dailymistika.ru.AppTestSupport.follow;
import static braridor.dailymistika.ru.AppTestSupport.followController;
import static braridor.dailymistika.ru.AppTestSupport.pickDateAfterRecreate;
import static braridor.dailymistika.ru.AppTestSupport.idle;
import static braridor.dailymistika.ru.AppTestSupport.startApp;
import static braridor.dailymistika.ru.AppTestSupport.storeUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import braridor.dailymistika.ru.activities.AdditionalBioActivity;
import braridor.dailymistika.ru.activities.BioRhytmsActivity;
import braridor.dailymistika.ru.activities.CategoryActivity;
import braridor.dailymistika.ru.activities.FullCompatibilityActivity;
import braridor.dailymistika.ru.activities.LoveNumberActivity;
import braridor.dailymistika.ru.activities.NameCategoryActivity;
import braridor.dailymistika.ru.activities.PythagorasActivity;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDao;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;

/** The home tab, its tiles in every language, and the number screens they open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The nine Pythagoras grid cells, clicked in this order by open.
     */
    private static final int[] CELLS = {R.id.cell1, R.id.cell2, R.id.cell3, R.id.cell4, R.id.cell5,
            R.id.cell6, R.id.cell7, R.id.cell8, R.id.cell9};

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    @Test
    public void homeShowsPersonalDayAndBiorhythms() {
        // The patronymic is a single space, the value the name screen treats as missing.
        storeUser("en", "5/2/1990", "Anna", "Smith", " ");
        MainActivity2 main = startApp();
        DatabaseAccess db = DatabaseAccess.getInstance(main);
        db.open();
        // PERSONAL_DAY_ENG is the table that matches the stored language en.
        String day = db.getDailyNumInfo(NumbersCalculator.calcPersonalDay(main), "PERSONAL_DAY_ENG");
        db.close();
        assertTrue(filled(day));
        assertEquals(day, text(main, R.id.daily_info));
        assertEquals(main.getString(R.string.personal_day), text(main, R.id.daily_number_text));

        // Day, month and year are passed in the stored date's order; indexes 0, 1 and 2 are the
        // physical, emotional and intellectual values, matching the rows below.
        float[] today = NumbersCalculator.calcDailyBioRhytm(5, 2, 1990);
        float[] next = NumbersCalculator.calcNextDayBioRhytm(5, 2, 1990);
        int[][] rows = {
                {R.id.physicalProgressbar, R.id.physical_daily, R.id.arrow_up_phy, R.id.arrow_down_phy},
                {R.id.emotionalProgressbar, R.id.emotional_daily, R.id.arrow_up_emotional, R.id.arrow_down_emotional},
                {R.id.intelectualProgressbar, R.id.intelectual_daily, R.id.arrow_up_intel, R.id.arrow_down_intel}};
        for (int i = 0; i < 3; i++) {
            ProgressBar bar = main.findViewById(rows[i][0]);
            // Progress is the magnitude truncated toward zero (-37.8 gives 37), and a negative
            // value flips the bar with a 180 degree Y rotation.
            assertEquals(Math.abs((int) today[i]), bar.getProgress());
            assertEquals(today[i] < 0 ? 180f : 0f, bar.getRotationY(), 0f);
            // The label shows one decimal and a percent sign, e.g. 12.34 becomes "12.3 %".
            assertEquals(String.format("%.1f", today[i]) + " %", text(main, rows[i][1]));
            // The up arrow shows only when tomorrow's value is strictly larger, and equal values
            // show the down arrow.
            boolean up = today[i] < next[i];
            assertEquals(up ? View.VISIBLE : View.INVISIBLE, main.findViewById(rows[i][2]).getVisibility());
            assertEquals(up ? View.INVISIBLE : View.VISIBLE, main.findViewById(rows[i][3]).getVisibility());
        }
        main.findViewById(R.id.daily_bios).performClick();
        follow(main, BioRhytmsActivity.class);
    }

    /** In every language the personal-day block and every tile open a screen with its number and database texts. */
    @Test
    public void everyTileOfEveryLanguageOpensItsScreen() throws Exception {
        for (String lang : new String[]{"en", "ru", "es", "pt", "fr", "de", "it"}) {
            storeUser(lang, "5/2/1990", "Anna", "Smith", "Ivanovna");
            // Partner and wedding dates are stored first so the love and marriage screens have
            // dates to compute from.
            AppPreferences.saveString(context(), "partner_date_of_birth", "17/7/1988");
            AppPreferences.saveString(context(), "wedding_day", "20/5/2015");
            // Russian users in Russia get the AppLovin ads, the others AdMob: both must start the screens.
            shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(lang.equals("ru") ? "ru" : "us");
            MainActivity2 main = startApp();
            assertTrue(lang, filled(text(main, R.id.daily_info)));
            main.findViewById(R.id.read_more_main).performClick();
            Activity day = open(main, lang + " personal day");
            // The first card title of the personal day screen must be the language's date heading.
            assertEquals(DatesCalculator.titleDate(lang), text(views(day, R.id.category_recycle, R.id.cat_text).get(0)));

            List<View> tiles = views(main, R.id.main_recycle, R.id.card_layout);
            // Each language must offer at least 14 tiles.
            assertTrue(tiles.size() >= 14);
            String fyi = fyi(lang);
            for (View tile : tiles) {
                tile.performClick();
                String what = lang + " " + ((TextView) tile.findViewById(R.id.daily_text_card)).getText();
                Activity screen = open(main, what);
                // Only CategoryActivity screens in English, Russian or Spanish get the trailing
                // block check; the null that open returns for start-only screens also fails the
                // instanceof test.
                if (fyi == null || !(screen instanceof CategoryActivity)) continue;
                List<View> contents = views(screen, R.id.category_recycle, R.id.cat_content);
                // The last content card must end with the information block, separated by a blank
                // line.
                assertTrue(what + " information block", text(contents.get(contents.size() - 1)).endsWith("\n\n" + fyi));
            }
            // Resets state so the next language starts from a fresh app.
            AppTestSupport.resetSingletons();
        }
    }

    /** Name screen asks for the missing patronymic (Russian), stores it in prefs and profile, shows the number. */
    @Test
    public void nameScreenAsksForMissingNames() throws Exception {
        storeUser("ru", "5/2/1990", "Анна", "Смирнова", " ");
        ProfilesDao dao = ProfilesDataBase.getInstance(context()).getProfilesDao();
        // The profile is inserted so that getSelected can later return it carrying the entered
        // patronymic.
        dao.insertProfiles(new Profile("Профиль1", "Анна", "Смирнова", " ", "5/2/1990", " ", " ", true));
        MainActivity2 main = startApp();
        tapTile(main, "Число Имени");
        NameCategoryActivity screen = follow(main, NameCategoryActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.initial_layout_name).getVisibility());
        // Continuing with the field still empty must show the missing-data error and keep the
        // prompt open.
        screen.findViewById(R.id.init_second_continue).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_name_empty).getVisibility());
        assertEquals(screen.getString(R.string.missing_data), text(screen, R.id.error_name_empty));

        ((TextView) screen.findViewById(R.id.father_name_text)).setText("Ивановна");
        screen.findViewById(R.id.init_second_continue).performClick();
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.initial_layout_name).getVisibility());
        assertEquals("Ивановна", AppPreferences.getValue(screen, "father_name"));
        assertEquals(String.valueOf(NumbersCalculator.calcNameNumber(screen)), text(screen, R.id.numberText));
        checkTexts(screen, "name number");
        // The profile update is polled up to 100 times at 20 ms (about two seconds) before the
        // final assert.
        for (int i = 0; i < 100 && !"Ивановна".equals(dao.getSelected().getMiddleName()); i++) Thread.sleep(20);
        assertEquals("Ивановна", dao.getSelected().getMiddleName());
    }

    /** Marriage number: error with no date, number once picked. Love number (ru): its error; close resets the date. */
    @Test
    public void loveScreensNeedAPickedDate() throws Exception {
        // Each row is a language, a tile title and the preference key under which the picked date
        // is stored.
        for (String[] c : new String[][]{{"en", "Marriage Number", "wedding_day"}, {"ru", "Число Любви", "partner_date_of_birth"}}) {
            storeUser(c[0], "5/2/1990", "Anna", "Smith", "Ivanovna");
            MainActivity2 main = startApp();
            tapTile(main, c[1]);
            LoveNumberActivity screen = follow(main, LoveNumberActivity.class);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.partner_dob_layout).getVisibility());
            screen.findViewById(R.id.submit_date_love).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.error_dob_love_empty).getVisibility());
            // The Russian error is compared with a literal, the English one with the string
            // resource.
            assertEquals(c[0].equals("ru") ? "Дата рождения не выбрана!!!" : screen.getString(R.string.wed_hasnt_selected),
                    text(screen, R.id.error_dob_love_empty));

            screen.findViewById(R.id.date_button_love).performClick();
            idle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month (6 is July), and the stored string expected
            // below is "17/6/1988".
            picker.getDatePicker().updateDate(1988, 6, 17);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("17/6/1988", AppPreferences.getValue(screen, c[2]));
            // The Russian row is the last one, so returning here ends the test without skipping
            // any row.
            if (c[0].equals("ru")) {
                screen.findViewById(R.id.close_dob_love).performClick();
                // Closing the prompt writes a single space back to the preference and finishes the
                // screen.
                assertEquals(" ", AppPreferences.getValue(screen, c[2]));
                assertTrue(screen.isFinishing());
                return;
            }
            screen.findViewById(R.id.submit_date_love).performClick();
            idle();
            assertEquals(View.GONE, screen.findViewById(R.id.partner_dob_layout).getVisibility());
            assertEquals(String.valueOf(NumbersCalculator.calcWeddingNumber(screen)), text(screen, R.id.numberText));
            checkTexts(screen, "marriage number");
            // Resets state before the next row starts the app again.
            AppTestSupport.resetSingletons();
        }
    }

    /** Rotated while the wedding picker is open: the restored picker still stores the wedding day. */
    @Test
    public void weddingDatePickerSurvivesRotation() throws Exception {
        storeUser("en", "5/2/1990", "Anna", "Smith", " ");
        MainActivity2 main = startApp();
        tapTile(main, "Marriage Number");
        // followController hands over the started screen's controller so pickDateAfterRecreate can
        // recreate the screen before picking the date 2015, 5, 20.
        LoveNumberActivity screen = pickDateAfterRecreate(followController(main, LoveNumberActivity.class), R.id.date_button_love, 2015, 5, 20);
        assertEquals("20/5/2015", AppPreferences.getValue(screen, "wedding_day"));
        // After the recreate, the date button shows the stored date formatted for English.
        assertEquals(DatesCalculator.getStringDate("20/5/2015", "en"), text(screen, R.id.date_button_love));
    }

    /** Spanish pinnacles: the first period runs from birth to the age where the second begins. */
    @Test
    public void firstPinnacleEndsWhereTheSecondBegins() throws Exception {
        storeUser("es", "5/2/1990", "Ana", "López", " ");
        MainActivity2 main = startApp();
        tapTile(main, "Números de los Pináculos");
        CategoryActivity screen = follow(main, CategoryActivity.class);
        // The first period ends at 36 minus the achievement number, e.g. a result of 9 gives an
        // age of 27.
        int end = 36 - NumbersCalculator.calcAchievmentPeriod(screen);
        List<View> contents = views(screen, R.id.category_recycle, R.id.cat_content);
        assertTrue(text(contents.get(0)).startsWith("Primer período desde el nacimiento hasta los " + end + " años"));
        // The double space in the expected text must match the screen's text exactly.
        assertTrue(text(contents.get(1)).startsWith("Segundo período de  " + end + " a "));
    }

    /** The information block that English, Russian and Spanish screens end with, from the bundled database. */
    private static String fyi(String lang) {
        // Only English, Russian and Spanish have a table here, and any other language returns
        // null, which skips the block check.
        String table = lang.equals("en") ? "FYI_ENG" : lang.equals("ru") ? "FYI_RUS" : lang.equals("es") ? "FYI_ESP" : null;
        if (table == null) return null;
        // Reads the app's database file braridor10.db read-only, apart from DatabaseAccess, and
        // try-with-resources closes both the cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("braridor10.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select description from TABLE_DESCRIPTION where table_name = ?", new String[]{table})) {
            // A missing row for the table fails the test instead of returning null.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /** A database text: not empty, and no piece of it left blank (pieces are joined with blank lines). */
    private static boolean filled(String s) {
        // Rejects blank text, a leading or trailing newline and four newlines in a row, which
        // appear when an empty piece sits between two blank-line separators, as in "a\n\n\n\nb".
        return !s.trim().isEmpty() && !s.startsWith("\n") && !s.endsWith("\n") && !s.contains("\n\n\n\n");
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Builds the started screen and checks its number and texts; other screens are only checked to start. */
    private static Activity open(Activity from, String what) throws Exception {
        idle();
        // Takes the next intent started from the application, so calling it twice returns
        // different intents.
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull(what + " opens nothing", intent);
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        // These three screens are only checked to start, and returning null keeps callers from
        // inspecting them.
        if (cls == AdditionalBioActivity.class || cls == FullCompatibilityActivity.class || cls == BioRhytmsActivity.class)
            return null;
        // setup() runs the activity through create, start and resume so its views are bound before
        // they are checked.
        Activity a = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        idle();
        // A Pythagoras screen with its grid visible must fill both the content and the info text
        // for each cell, and its more button must switch to collapse; otherwise it falls through
        // to the text checks.
        if (a instanceof PythagorasActivity && a.findViewById(R.id.category_pyth).getVisibility() == View.VISIBLE) {
            for (int c = 0; c < 9; c++) {
                a.findViewById(CELLS[c]).performClick();
                assertTrue(what + " cell " + c, filled(text(a, R.id.category_pyth_content)));
                assertTrue(what + " cell info " + c, filled(text(a, R.id.category_pyth_info)));
            }
            a.findViewById(R.id.pythagoros_more).performClick();
            assertEquals(a.getString(R.string.collapse), text(a, R.id.pythagoros_more));
            return a;
        }
        checkTexts(a, what);
        TextView number = a.findViewById(R.id.numberText);
        if (number != null && number.getVisibility() == View.VISIBLE)
            assertTrue(what + " number " + number.getText(), Integer.parseInt(number.getText().toString()) > 0);
        return a;
    }

    /** Every text card of the screen's list shows a database text; show more / collapse toggles. */
    private static void checkTexts(Activity a, String what) {
        // Pythagoras screens keep their text cards in their own list.
        int list = a instanceof PythagorasActivity ? R.id.pythagoros_recycle : R.id.category_recycle;
        List<View> contents = views(a, list, R.id.cat_content);
        // A screen must show at least two text cards.
        assertTrue(what + " shows no texts", contents.size() >= 2);
        for (View c : contents) assertTrue(what + ": " + text(c), filled(text(c)));
        // Each visible toggle must switch to collapse and back to show more, so it is clicked
        // twice.
        for (View more : views(a, list, R.id.text_more)) {
            if (more.getVisibility() != View.VISIBLE) continue;
            more.performClick();
            assertEquals(a.getString(R.string.collapse), text(more));
            more.performClick();
            assertEquals(a.getString(R.string.show_more), text(more));
        }
    }

    private static void tapTile(MainActivity2 main, String title) {
        for (View tile : views(main, R.id.main_recycle, R.id.card_layout)) {
            // Newlines are replaced with spaces so a title wrapped over two lines, such as
            // "Marriage\nNumber", matches "Marriage Number".
            if (text(tile.findViewById(R.id.daily_text_card)).replace("\n", " ").equals(title)) {
                tile.performClick();
                return;
            }
        }
        // Fails the test when no tile carries the title.
        throw new AssertionError("no tile " + title);
    }

    /** The view {@code id} of every item of a list that has one (ad cards have none). */
    private static List<View> views(Activity a, int list, int id) {
        RecyclerView rv = a.findViewById(list);
        // A height spec of 0 is UNSPECIFIED with size 0, so every item is measured and laid out at
        // the 480 px width.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        List<View> views = new ArrayList<>();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            // Each position is expected to have a holder after layout; one that was not laid out
            // would throw here.
            View v = rv.findViewHolderForAdapterPosition(p).itemView;
            // The item's root view is used when it carries the id itself, otherwise its child with
            // that id.
            v = v.getId() == id ? v : v.findViewById(id);
            if (v != null) views.add(v);
        }
        return views;
    }
}

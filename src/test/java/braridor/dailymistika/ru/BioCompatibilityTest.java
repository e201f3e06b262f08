/*
 * Drives the real screens from MainActivity2 and checks what they show against values worked out
 * here: rhythm() is sin(2π·days/period)·100, with days counted by java.time, and db() reads the
 * expected texts straight from the bundled SQLite file. Each test resets the singletons and then
 * stores its own user, since the language differs between tests. Helpers click, follow the started
 * activity, and run the main looper for two simulated seconds so posted chart and list work
 * finishes. item() measures and lays out a RecyclerView at 320 px wide so its view holders exist
 * before they are looked up.
 */
package braridor.dailymistika.ru;

import static android.os.Looper.getMainLooper;
import static braridor.dailymistika.ru.AppTestSupport.context;
import static braridor.dailymistika.ru.AppTestSupport.follow;
import static braridor.dailymistika.ru.AppTestSupport.followController;
import static braridor.dailymistika.ru.AppTestSupport.pickDateAfterRecreate;
import static braridor.dailymistika.ru.AppTestSupport.pickDate;
import static braridor.dailymistika.ru.AppTestSupport.startApp;
import static braridor.dailymistika.ru.AppTestSupport.storeUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import braridor.dailymistika.ru.activities.AdditionalBioActivity;
import braridor.dailymistika.ru.activities.BioRhytmsActivity;
import braridor.dailymistika.ru.activities.FullCompatibilityActivity;
import braridor.dailymistika.ru.activities.PremiumPlansActivity;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDao;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;

/** Biorhythms, secondary biorhythms, biorhythm compatibility and full compatibility. */
@RunWith(RobolectricTestRunner.class)
public class BioCompatibilityTest {
    // User born 5 March 1990 (stored "5/2/1990"), partner 20 July 1992: 868 days apart, so the
    // compatibility is |cos(868 pi / period)|: 68.2, 100.0, 58.0; life paths 9 and 3.
    private static final long LIVED = ChronoUnit.DAYS.between(LocalDate.of(1990, 3, 5), LocalDate.now());

    @Before
    public void setUp() throws Exception {
        // Must run before storeUser and startApp so the new application gets fresh database and ad
        // instances.
        AppTestSupport.resetSingletons();
    }

    @Test
    public void biorhythmsShowTodayAsHomeAndTappedDay() {
        storeUser("en", "5/2/1990", "John", "Smith", "");
        MainActivity2 main = startApp();
        main.findViewById(R.id.daily_bios).performClick();
        BioRhytmsActivity bio = follow(main, BioRhytmsActivity.class);
        settle();
        int[] ids = {R.id.physical_daily, R.id.emotional_daily, R.id.intelectual_daily};
        // The home tab and the biorhythm screen must agree to within 0.11, which covers rounding
        // to one decimal.
        for (int id : ids) assertEquals(percent(main, id), percent(bio, id), 0.11);
        assertEquals(date(0, "d MMMM yyyy") + " - Biorhythms", t(bio, R.id.toolbar_title_bio));

        tapNearRightEdge(bio.findViewById(R.id.chart));
        String[] types = {"physical", "emotional", "intellectual"};
        int[] periods = {23, 28, 33};
        for (int i = 0; i < 3; i++) {
            // The tapped day is five days after today, so the day count is LIVED + 5.
            float v = rhythm(LIVED + 5, periods[i]);
            assertEquals(v, percent(bio, ids[i]), 0.11);
            // The test's level rule: above 5 is positive, -5 through 5 is critical, below -5 is
            // negative; so 5.0 reads as critical and 5.1 as positive.
            String level = v > 5 ? "positive" : v >= -5 ? "critical" : "negative";
            assertEquals(db("BIORITHMS_ENG where type=? and level=?", types[i], level),
                    t(item(bio, R.id.bio_recycle, i), R.id.cat_content));
        }
        assertEquals(date(5, "d MMMM") + " - Biorhythms", t(bio, R.id.toolbar_title_bio));
    }

    @Test
    public void secondaryBiorhythmsShowTodayAndTappedDay() {
        storeUser("en", "5/2/1990", "John", "Smith", "");
        // Tile 1 of the main grid opens the secondary biorhythms.
        AdditionalBioActivity bio = openTile(startApp(), 1, AdditionalBioActivity.class);
        int[] ids = {R.id.spiritual_daily, R.id.awareness_daily, R.id.aesthetic_daily, R.id.intuition_daily};
        int[] periods = {53, 48, 43, 38};
        // The four secondary periods are 53, 48, 43 and 38 days, in the order of the ids.
        for (int i = 0; i < 4; i++) assertEquals(rhythm(LIVED, periods[i]), percent(bio, ids[i]), 0.11);
        assertEquals(date(0, "d MMM") + " - Secondary biorhythms", t(bio, R.id.toolbar_title_additional_bio));

        tapNearRightEdge(bio.findViewById(R.id.additional_chart));
        for (int i = 0; i < 4; i++) assertEquals(rhythm(LIVED + 5, periods[i]), percent(bio, ids[i]), 0.11);
        assertEquals(date(5, "d MMM") + " - Secondary biorhythms", t(bio, R.id.toolbar_title_additional_bio));
        // Zero counts as high; only a negative spiritual value picks the low text.
        String level = rhythm(LIVED + 5, 53) >= 0 ? "high" : "low";
        assertEquals(db("SECONDARY_BIORITHMS_ENG where type='spiritual' and level=?", level),
                t(item(bio, R.id.bio_additional_recycle, 0), R.id.cat_content));
    }

    @Test
    public void russianBiorhythmCompatibilityAsksPartnerDate() throws Exception {
        storeUser("ru", "5/2/1990", "Ivan", "Petrov", "");
        // The profile row exists before launch; getSelected is later expected to return it with
        // the saved partner date.
        ProfilesDao profiles = ProfilesDataBase.getInstance(context()).getProfilesDao();
        profiles.insertProfiles(new Profile("P1", "Ivan", "Petrov", "", "5/2/1990", " ", " ", true));
        MainActivity2 main = startApp();
        // The Russian tile label keeps its line break.
        assertEquals("Совместимость\nБиоритмов", t(item(main, R.id.main_recycle, 2), R.id.daily_text_card));
        BioRhytmsActivity bio = openTile(main, 2, BioRhytmsActivity.class);
        assertEquals("Совместимость биоритмов", t(bio, R.id.toolbar_title_bio));
        bio.findViewById(R.id.submit_date_love).performClick();
        // Submitting with no date picked shows the empty-date error instead of results.
        assertEquals(View.VISIBLE, vis(bio, R.id.error_dob_love_empty));

        // The picker month is 0-based, so 6 means July.
        pickDate(bio, R.id.date_button_love, 1992, 6, 20);
        bio.findViewById(R.id.submit_date_love).performClick();
        settle();
        assertEquals(View.GONE, vis(bio, R.id.partner_dob_layout));
        assertEquals("68.2 %", t(bio, R.id.physical_daily));
        // 868 / 28 is exactly 31, so cos(31π) = -1 and its absolute value shows as 100.0.
        assertEquals("100.0 %", t(bio, R.id.emotional_daily));
        assertEquals("58.0 %", t(bio, R.id.intelectual_daily));
        // The card adds the partner date with a 1-based month, 20-7-1992, while the store keeps
        // the 0-based 20/6/1992.
        assertEquals(db("BIORITHM_COMPATIBILITY_RUS where type='physical' and level='good'")
                        + "\n\nДата рождения партнёра 20-7-1992\n(Вы можете изменить это в настройках)",
                t(item(bio, R.id.bio_recycle, 0), R.id.cat_content));
        // The profile update may land after the screen settles, so the test polls for up to about
        // one second (50 tries of 20 ms) before the final check.
        for (int i = 0; i < 50 && !"20/6/1992".equals(profiles.getSelected().getPartnerDate()); i++) Thread.sleep(20);
        assertEquals("20/6/1992", profiles.getSelected().getPartnerDate());
    }

    /** Rotated while a partner date picker is open: the restored picker still fills the form. */
    @Test
    public void partnerDatePickersSurviveRotation() {
        storeUser("ru", "5/2/1990", "Ivan", "Petrov", "");
        MainActivity2 main = startApp();
        // Tile 2 is biorhythm compatibility and tile 0 is full compatibility; blanking the partner
        // date to " " first makes each form ask again.
        for (int tile : new int[]{2, 0}) {
            AppPreferences.saveString(main, "partner_date_of_birth", " ");
            item(main, R.id.main_recycle, tile).findViewById(R.id.card_layout).performClick();
            Class<? extends FragmentActivity> screen = tile == 2 ? BioRhytmsActivity.class : FullCompatibilityActivity.class;
            // followController keeps the controller, so the screen can be recreated while its
            // picker is open.
            FragmentActivity form = pickDateAfterRecreate(followController(main, screen), R.id.date_button_love, 1992, 6, 20);
            assertEquals("20/6/1992", AppPreferences.getValue(form, "partner_date_of_birth"));
            // The button shows the date formatted for the Russian language.
            assertEquals(DatesCalculator.getStringDate("20/6/1992", "ru"), t(form, R.id.date_button_love));
        }
    }

    @Test
    public void compatibilityPagesLockedWhileUnpaid() {
        storeUser("en", "5/2/1990", "John", "Smith", "");
        FullCompatibilityActivity comp = openTile(startApp(), 0, FullCompatibilityActivity.class);
        // No partner date is stored yet, so the form is visible.
        assertEquals(View.VISIBLE, vis(comp, R.id.partner_dob_layout));
        pickDate(comp, R.id.date_button_love, 1992, 6, 20);
        comp.findViewById(R.id.submit_date_love).performClick();
        settle();
        assertEquals("Psychomatrix Compatibility", t(comp, R.id.toolbar_name_full));
        View page = page(comp, 0);
        String mine = "11 2 3 - 5 - 77 8 999", partner = "1 222 1 - 1 6 1 8 1"; // locked: odd cells show cell 1
        // Each string holds nine space-separated cells in order; the ids cell_comp1..9 and
        // cell_2_1..9 are found by name through id().
        for (int i = 0; i < 9; i++) {
            assertEquals(mine.split(" ")[i], t(page, id("cell_comp" + (i + 1))));
            assertEquals(partner.split(" ")[i], t(page, id("cell_2_" + (i + 1))));
        }
        View card = item(page, R.id.full_pyth_recycle, 0);
        // The card text is the compatibility text, three line breaks, then the table description.
        assertEquals(db("PSYCHOMATRIX_COMPAT_ENG where category='PURPOSE' and strength='you_stronger'")
                + "\n\n\n" + db("TABLE_DESCRIPTION where category='purpose' and table_name='PSYCHOMATRIX_LINES_ENG'"),
                t(card, R.id.cat_content_comp));
        assertEquals("Unlock the full text", t(card, R.id.unlock_text));
        card.findViewById(R.id.lock_image_comp).performClick();
        // assertStarted takes the next started intent, so the second check sees only the start
        // made by the menu action.
        assertStarted(comp, PremiumPlansActivity.class);
        menu(comp).performIdentifierAction(R.id.action_add_compatibility, 0);
        assertStarted(comp, PremiumPlansActivity.class);

        tab(comp, R.id.circle_crop_bio);
        assertEquals("Biorhythm Compatibility", t(comp, R.id.toolbar_name_full));
        page = page(comp, 1);
        assertEquals("68.2 %", t(page, R.id.physical_daily));
        // A mask filter on the paint marks the locked value; the paid test expects none.
        assertNotNull(((TextView) v(page, R.id.physical_daily)).getPaint().getMaskFilter());
        // Item 1 is the emotional card; its 100.0 value selects the 'max' text.
        card = item(page, R.id.full_bio_recycle, 1);
        assertEquals(db("BIORITHM_COMPATIBILITY_ENG where type='emotional' and level='max'"),
                t(card, R.id.cat_content_comp));

        tab(comp, R.id.circle_crop_lifepath);
        page = page(comp, 2);
        // Digits of 1990-03-05 add to 27, giving 9; those of 1992-07-20 add to 30, giving 3.
        assertEquals("9", t(page, R.id.lifepath_you));
        assertEquals("3", t(page, R.id.lifepath_partner));
        card = item(page, R.id.full_lifepath_recycle, 0);
        // The query lists the smaller number first: number1=3, number2=9.
        assertEquals(db("LIFE_PATH_NUMBER_COMPAT_ENG where number1=3 and number2=9"),
                t(card, R.id.cat_content_comp));
        // The lock also shows on the life-path card while unpaid.
        assertEquals(View.VISIBLE, vis(card, R.id.lock_image_comp));
    }

    @Test
    public void compatibilityOpenWhenPaidShowsCoupleNumber() {
        // A Spanish user with a stored partner date and COMPATIBILITY_OPENED set, so the screen
        // opens unlocked and skips the form.
        storeUser("es", "5/2/1990", "Juan", "Pérez", "");
        AppPreferences.saveString(context(), "partner_date_of_birth", "20/6/1992");
        AppPreferences.saveBoolean(context(), "COMPATIBILITY_OPENED", true);
        FullCompatibilityActivity comp = openTile(startApp(), 0, FullCompatibilityActivity.class);
        assertEquals(View.GONE, vis(comp, R.id.partner_dob_layout));
        // Once paid, the add-compatibility menu item is hidden.
        assertFalse(menu(comp).findItem(R.id.action_add_compatibility).isVisible());
        View page = page(comp, 0);
        assertEquals("3", t(page, R.id.couple_text));
        View card = item(page, R.id.full_lifepath_recycle, 0);
        assertEquals(db("COUPLE_NUMBER_ESP where number='3'"), t(card, R.id.cat_content_comp));
        assertEquals(View.GONE, vis(card, R.id.lock_image_comp));

        tab(comp, R.id.circle_crop_bio);
        page = page(comp, 1);
        assertNull(((TextView) v(page, R.id.physical_daily)).getPaint().getMaskFilter());
        assertEquals(View.GONE, vis(item(page, R.id.full_bio_recycle, 0), R.id.lock_image_comp));
    }

    // ---------------------------------------------------------------- steps

    private static <T extends Activity> T openTile(MainActivity2 main, int position, Class<T> screen) {
        // The click goes to card_layout inside the item, not to the item root.
        item(main, R.id.main_recycle, position).findViewById(R.id.card_layout).performClick();
        T next = follow(main, screen);
        settle();
        return next;
    }

    /** The charts show ten days from five days before today: a tap near the right edge picks five days after today. */
    private static void tapNearRightEdge(View chart) {
        // The touch stays two pixels inside the right edge; ACTION_UP follows 50 ms after
        // ACTION_DOWN at the same point, making a tap.
        float x = chart.getWidth() - 2;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 10, 0));
        settle();
    }

    /** A compatibility tab: the icon beside its page marker. */
    private static void tab(Activity activity, int markerId) {
        ((ViewGroup) activity.findViewById(markerId).getParent()).getChildAt(0).performClick();
        // Settling lets the pager move to the page before it is read.
        settle();
    }

    private static View page(FragmentActivity activity, int position) {
        // Pages are found by the fragment tag "f" plus the position; requireView throws if the
        // page has no view yet.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_category_full)).getMenu();
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // Reads from the application's shadow, where starts from the screen are recorded.
        assertEquals(screen.getName(), shadowOf(from.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static View v(Object root, int id) {
        // Lets the helpers take either a screen or a page or item view as the root.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static View item(Object root, int listId, int position) {
        RecyclerView list = (RecyclerView) v(root, listId);
        // Exact width with unspecified height lays out every item, so
        // findViewHolderForAdapterPosition finds the holder instead of returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int vis(Object root, int id) {
        return v(root, id).getVisibility();
    }

    private static String t(Object root, int id) {
        return ((TextView) v(root, id)).getText().toString();
    }

    private static float percent(Activity activity, int id) {
        // Removes the " %" suffix and turns a comma decimal, as some locales write it, into a
        // point.
        return Float.parseFloat(t(activity, id).replace(" %", "").replace(',', '.'));
    }

    private static int id(String name) {
        // getIdentifier returns 0 when no id has that name.
        return context().getResources().getIdentifier(name, "id", context().getPackageName());
    }

    private static void settle() {
        // Runs tasks posted with delays of up to two seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static float rhythm(long days, int period) {
        // For example, 0 days gives 0, and a quarter period gives 100.
        return (float) (Math.sin(days * 2 * Math.PI / period) * 100);
    }

    private static String date(int dayOffset, String pattern) {
        // English month names, matching the English titles checked.
        return LocalDate.now().plusDays(dayOffset).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    /** A text of the bundled database: "TABLE where ...". */
    private static String db(String query, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context().getDatabasePath("braridor10.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select description from " + query, args)) {
            // Only the first matching row's description is returned, or null when no row matches.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // The cursor is closed by try-with-resources before the database is closed here.
            db.close();
        }
    }
}

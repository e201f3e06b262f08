/*
 * Robolectric tests of the forecast tab, where each card's content must equal the text the bundled
 * database holds for that card's number. Each test stores a user, starts the main screen and calls
 * openTab, which switches to the tab and lays the list out so card views exist. The type index 0
 * to 3 links CARDS, number and the card order, so all three must change together. The second test
 * shows that the tomorrow chip opens the premium plans screen until PREMIUM_OPENED is set, and
 * that tapping the day card opens the detail screen with the number the card currently shows.
 */
package braridor.dailymistika.ru;

import static braridor.dailymistika.ru.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import braridor.dailymistika.ru.activities.ForecastActivity;
import braridor.dailymistika.ru.activities.PremiumPlansActivity;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.DbTablesManager;
import braridor.dailymistika.ru.misc.AppPreferences;

/** The forecast tab's four cards, their chips, and the card's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
    /** Adapter positions of the day, lucky, month and year cards (position 2 is the ad card). */
    private static final int[] CARDS = {0, 1, 3, 4};

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset singletons; assertCards resets again because one test starts
        // the app once per language.
        resetSingletons();
    }

    private RecyclerView openTab(MainActivity2 app) {
        // idle() runs after the click so the tab switch has finished before the list is looked up.
        app.findViewById(R.id.navigation_forecast).performClick();
        idle();
        RecyclerView list = app.findViewById(R.id.forecast_recycle);
        // View holders exist only after layout, so the list is measured at a fixed 480 px width
        // with unbounded height and then laid out at that size, letting card() reach every
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    private static View card(RecyclerView list, int position) {
        // Returns the laid-out item view; findViewHolderForAdapterPosition gives null for a
        // position that was not laid out, so a missing card fails here with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text the bundled database holds for the card's title (a DbTablesManager key) and number. */
    private static String dbText(String title, int number) {
        DatabaseAccess db = DatabaseAccess.getInstance(context());
        db.open();
        // The header shown on the card is the key into DbTablesManager's table-name map, so the
        // on-screen title decides which table the expected text comes from.
        String s = db.getDailyNumInfo(number, DbTablesManager.getTableNames().get(title));
        db.close();
        return s;
    }

    /**
     * type follows the order of CARDS (0 day, 1 lucky, 2 month, anything else year); offset 0 is
     * the current period and 1 the next, as the chip test uses it.
     */
    private static int number(int type, int offset) {
        if (type == 0) return NumbersCalculator.calcPersonalDay(context(), offset);
        if (type == 1) return NumbersCalculator.calcLuckyDailyNumber(context(), offset);
        if (type == 2) return NumbersCalculator.calcPersonalMonth(context(), offset);
        return NumbersCalculator.calcPersonalYear(context(), offset);
    }

    private void assertCards(String language) throws Exception {
        resetSingletons();
        storeUser(language, "5/2/1990", "Anna", "Smith", "Ivan");
        RecyclerView list = openTab(startApp());
        for (int type = 0; type < 4; type++) {
            View card = card(list, CARDS[type]);
            String title = text(card, R.id.forecast_card_header);
            String expected = dbText(title, number(type, 0));
            // An empty expected text would let a blank card pass the equality check, so emptiness
            // is asserted first.
            assertFalse(language + " " + title, expected.isEmpty());
            assertEquals(language + " " + title, expected, text(card, R.id.forecast_card_content));
        }
    }

    @Test
    public void tabShowsFourCardsInEveryLanguage() throws Exception {
        for (String language : new String[]{"en", "ru", "es", "pt", "fr", "de", "it"})
            assertCards(language);
    }

    @Test
    public void nextPeriodsNeedPremiumAndCardOpensDetail() throws Exception {
        storeUser("en", "5/2/1990", "Anna", "Smith", "Ivan");
        MainActivity2 app = startApp();
        RecyclerView list = openTab(app);
        View day = card(list, 0);
        day.findViewById(R.id.daily_tomorrow).performClick();
        follow(app, PremiumPlansActivity.class);
        // Without premium the day card must still show today's text after the chip click.
        assertEquals(dbText("Personal Day Number", number(0, 0)), text(day, R.id.forecast_card_content));

        // With the flag set, each tomorrow chip swaps its card's content in place to the text for
        // offset 1.
        AppPreferences.saveBoolean(context(), "PREMIUM_OPENED", true);
        for (int type = 0; type < 4; type++) {
            View card = card(list, CARDS[type]);
            card.findViewById(R.id.daily_tomorrow).performClick();
            assertEquals(dbText(text(card, R.id.forecast_card_header), number(type, 1)),
                    text(card, R.id.forecast_card_content));
        }
        // None of the premium chip clicks may start a screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        day.findViewById(R.id.forecast_layout).performClick();
        Activity detail = follow(app, ForecastActivity.class);
        // The detail screen shows number(0, 1) because the loop left the day card on tomorrow.
        assertEquals(String.valueOf(number(0, 1)), ((TextView) detail.findViewById(R.id.numberText)).getText().toString());
        RecyclerView texts = detail.findViewById(R.id.category_recycle);
        texts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        texts.layout(0, 0, 480, texts.getMeasuredHeight());
        View first = card(texts, 0);
        // The first detail card joins the card title and the chip label with a newline, and its
        // content matches what the day card shows.
        assertEquals("Personal Day Number\n" + text(day, R.id.daily_tomorrow), text(first, R.id.cat_text));
        assertEquals(text(day, R.id.forecast_card_content), text(first, R.id.cat_content));
    }
}

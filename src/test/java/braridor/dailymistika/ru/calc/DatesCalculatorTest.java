/*
 * Checks DatesCalculator's date parsing, formatting per language and chart labels, plus
 * NumbersCalculator's biorhythm values, as plain JUnit tests with no Android context. Dates travel
 * as "day/month/year" strings with a 0-based month. Birth dates for the biorhythm checks are set
 * relative to the run date through daysAgo, so the expected day counts, and the sines built from
 * them, hold on any run date.
 */
package braridor.dailymistika.ru.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/** Date rules and biorhythm values; no Context needed. */
public class DatesCalculatorTest {

    /** {day, 0-based month, year} of the day daysAgo days before today. */
    private static int[] daysAgo(int daysAgo) {
        // Calendar.add rolls across month and year borders, and Calendar.MONTH is 0-based,
        // matching the stored string form.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new int[]{c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR)};
    }

    @Test
    public void decodesAndWritesDatesInTheLanguage() {
        // Decoding does not shift the month: index 2 stays 2 and is written as March below.
        assertArrayEquals(new int[]{5, 2, 1990}, DatesCalculator.decodeDate("5/2/1990"));
        assertEquals("5 March 1990", DatesCalculator.getStringDate("5/2/1990", "en"));
        assertEquals("5 марта 1990", DatesCalculator.getStringDate("5/2/1990", "ru"));
        // an unknown code reads as Spanish
        assertEquals("5 de marzo de 1990", DatesCalculator.getStringDate("5/2/1990", "xx"));
        assertEquals("5 Mar 1990", DatesCalculator.getStringDateShort("5/2/1990", "en"));
    }

    @Test
    public void chartLabelThirtyIsToday() {
        String today = DatesCalculator.shortTitleDate("en");
        // With 365 points and an offset of -31, label 30 equals today's short title and label 31
        // the title for one day later.
        assertEquals(today, DatesCalculator.convertPointsToDatesEng(365, -31).get(30));
        assertEquals(DatesCalculator.shortTitleDate("en", 1), DatesCalculator.convertPointsToDatesEng(365, -31).get(31));
        // The Russian variant returns one label per point, 365 here.
        assertEquals(365, DatesCalculator.convertPointsToDatesRus(365, -31).size());
        assertEquals("29 February", DatesCalculator.convertShortMonth("29 Feb", "en"));
        assertEquals("1 января", DatesCalculator.convertShortMonth("1 янв.", "ru"));
    }

    @Test
    public void biorhythmsFollowTheDaysLived() {
        int[] born = daysAgo(7);
        assertEquals(7, DatesCalculator.calcDaysAfterBorn(born[0], born[1], born[2]));
        float[] today = NumbersCalculator.calcDailyBioRhytm(born[0], born[1], born[2]);
        // Seven days lived feed 100·sin(2π·days/period), with periods 23, 28 and 33 in slots 0 to
        // 2.
        assertEquals(100 * Math.sin(2 * Math.PI * 7 / 23), today[0], 0.01);
        assertEquals(100, today[1], 0.01); // 7 of 28 days: the peak
        assertEquals(100 * Math.sin(2 * Math.PI * 7 / 33), today[2], 0.01);
        float[] tomorrow = NumbersCalculator.calcNextDayBioRhytm(born[0], born[1], born[2]);
        // The next-day values use one more day lived, 8.
        assertEquals(100 * Math.sin(2 * Math.PI * 8 / 28), tomorrow[1], 0.01);
        float[] extra = NumbersCalculator.calcDailyBioRhytmAdditional(born[0], born[1], born[2]);
        // Slot 3 of the additional set uses a period of 38.
        assertEquals(100 * Math.sin(2 * Math.PI * 7 / 38), extra[3], 0.01);

        // compatibility: 100 in step, 0 half a cycle apart (14 days for the 28-day rhythm)
        float[] same = NumbersCalculator.calcCompBioRhytm(born, born);
        assertArrayEquals(new float[]{100, 100, 100}, same, 0.01f);
        // Births 7 and 21 days ago differ by 14 days, half of 28, so slot 1 falls to 0.
        assertEquals(0, NumbersCalculator.calcCompBioRhytm(born, daysAgo(21))[1], 0.01);
    }
}

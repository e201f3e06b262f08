/*
 * Runs NumbersCalculator's numerology rules and LanguageController under Robolectric. Each test
 * writes strings through AppPreferences and then calls methods that read them back from the same
 * context. So a save must come before the calls it should affect, and a later save of a key
 * replaces the earlier one within the test. Birth dates use the "day/month/year" form with a
 * 0-based month, and names are reduced letter by letter to digits.
 */
package braridor.dailymistika.ru.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.misc.AppPreferences;

/** Numerology rules on stored preferences, and the language code. */
@RunWith(RobolectricTestRunner.class)
public class NumbersCalculatorTest {
    /**
     * One application context is used both for writing and for reading, so saved values reach the
     * calculators.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void save(String key, String value) {
        AppPreferences.saveString(context, key, value);
    }

    @Test
    public void birthDateNumbers() {
        save("date_of_birth", "5/2/1990"); // 5 March 1990: the stored month is 0-based
        assertEquals(9, NumbersCalculator.calcLifeNumberMethod1(context)); // 5+3+1+9+9+0 = 27 -> 9
        // The birthday number is the day itself, 5, left unreduced.
        assertEquals(5, NumbersCalculator.calcBirthdayNumber(context));
        assertEquals(8, NumbersCalculator.calcBirthdayCode(context)); // 5+3
        assertEquals(9, NumbersCalculator.calcAchievmentPeriod(context)); // first pinnacle ends at 27
        // d 5, m 3, y 1990 -> 1
        assertArrayEquals(new int[]{2, 4, 2, 2}, new int[]{NumbersCalculator.calcChallengeNumber1(context),
                NumbersCalculator.calcChallengeNumber2(context), NumbersCalculator.calcChallengeNumber3(context),
                NumbersCalculator.calcChallengeNumber4(context)});
        // For d 5, m 3, y 1 the challenges above are 5−3 = 2, 5−1 = 4, the gap between 2 and 4 =
        // 2, and 3−1 = 2. The pinnacles here are 5+3 = 8, 5+1 = 6, 8+6 = 14 → 5 and 3+1 = 4.
        assertArrayEquals(new int[]{8, 6, 5, 4}, new int[]{NumbersCalculator.calcAchievmentNumber1(context),
                NumbersCalculator.calcAchievmentNumber2(context), NumbersCalculator.calcAchievmentNumber3(context),
                NumbersCalculator.calcAchievmentNumber4(context)});
        // digits 5 3 1 9 9 0 and working numbers 27, 9, 17, 8
        assertArrayEquals(new int[]{11, 2, 3, 0, 5, 0, 77, 8, 999},
                NumbersCalculator.calcPythagorosSquare(context, "date_of_birth"));
        // In the square above, each cell repeats its digit as often as it occurs among the twelve
        // digits: three 9s give 999, while the absent 4 and 6 give 0. Here the personal day with
        // no offset must equal the one with offset 0.
        assertEquals(NumbersCalculator.calcPersonalDay(context), NumbersCalculator.calcPersonalDay(context, 0));
        // The next month's value depends on the run date, so only its range of 1 to 9 is checked.
        int month = NumbersCalculator.calcPersonalMonth(context, 1);
        assertEquals(true, month >= 1 && month <= 9);

        save("date_of_birth", "3/8/1983"); // 3+9+1+9+8+3 = 33, a master number
        // 33 comes back as it is, not reduced to 6.
        assertEquals(33, NumbersCalculator.calcLifeNumberMethod1(context));
        // 29 January 2000.
        save("date_of_birth", "29/0/2000");
        assertEquals(11, NumbersCalculator.calcSoulNumber(context)); // 2+9 = 11 kept
        assertEquals(2, NumbersCalculator.calcCharacterNumber(context));
    }

    @Test
    public void nameNumbers() {
        save("date_of_birth", "5/2/1990");
        save("first_name", "Anna");  // 1 5 5 1
        save("last_name", "Smith");  // 1 4 9 2 8
        assertEquals(9, NumbersCalculator.calcExpressionNumber(context)); // 36
        assertEquals(11, NumbersCalculator.calcSoulNumberLetters(context)); // a a i: 1+1+9
        assertEquals(7, NumbersCalculator.calcPersonalityNumber(context)); // 25
        // The name number uses only the first name: 1+5+5+1 = 12 → 3.
        assertEquals(3, NumbersCalculator.calcNameNumber(context));
        assertEquals(6, NumbersCalculator.calcMarriageNumber(context));
        // Index d counts the letters of both names worth d: three 1s, two 5s, and one each of 2,
        // 4, 8 and 9.
        assertArrayEquals(new int[]{0, 3, 1, 0, 1, 2, 0, 0, 1, 1}, NumbersCalculator.calcKarmaNumber(context));

        save("first_name", "Иван");  // и 9, в 3, а 1, н 5
        // 9+3+1+5 = 18 → 9.
        assertEquals(9, NumbersCalculator.calcNameNumber(context));
        save("first_name", "Ёж");    // ё as е 6, ж 7
        // 6+7 = 13 → 4.
        assertEquals(4, NumbersCalculator.calcNameNumber(context));

        // Blank names give 0 and an all-zero count array rather than an error.
        save("first_name", " ");
        save("last_name", "");
        assertEquals(0, NumbersCalculator.calcExpressionNumber(context));
        assertEquals(0, NumbersCalculator.calcBalanceNumber(context));
        assertArrayEquals(new int[10], NumbersCalculator.calcKarmaNumber(context));
    }

    @Test
    public void languageIsAlwaysOneOfSeven() {
        save("language", "RU");
        // The stored code is lower-cased on reading.
        assertEquals("ru", LanguageController.getLanguage(context));
        LanguageController.setScreenLanguage(context);
        // setScreenLanguage applies the stored code to the locale of the context's configuration.
        assertEquals("ru", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        save("language", "xx");
        // Here an unsupported code falls back to English, while DatesCalculator writes Spanish for
        // one.
        assertEquals("en", LanguageController.getLanguage(context));
        LanguageController.setGerman(context);
        // setGerman stores "de" under the language key.
        assertEquals("de", AppPreferences.getValue(context, "language"));
    }
}

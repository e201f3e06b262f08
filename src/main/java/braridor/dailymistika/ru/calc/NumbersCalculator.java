package braridor.dailymistika.ru.calc;

import android.content.Context;

import java.text.Normalizer;
import java.util.Calendar;

import braridor.dailymistika.ru.misc.AppPreferences;

/**
 * Numerology numbers from the stored birth date ("date_of_birth", month 0-based), names
 * ("first_name", "last_name", "father_name") and partner / wedding dates, and biorhythm values.
 * Numbers are reduced by digit sums to 1..9; the life path, expression and maturity numbers keep
 * 11, 22 and 33, the soul and personality numbers keep 11 and 22. The value sets are the database
 * keys of the texts. Blank names give 0.
 */
public class NumbersCalculator {

    /** Russian table without ё (read as е): а=1 ... и=9, й=1 ... */
    private static final String CYRILLIC = "абвгдежзийклмнопрстуфхцчшщъыьэюя";
    private static final String VOWELS = "aeiouаеёиоуыэюя";
    private static final int ALL = 0, VOWEL = 1, CONSONANT = 2;

    // ---------------------------------------------------------------- birth date

    /** Sum of all digits of the birth date, masters 11, 22, 33 kept. 5/2/1990: 5+3+1+9+9+0 = 27 -> 9. */
    public static int calcLifeNumberMethod1(Context context) {
        return lifePath(date(context, "date_of_birth"));
    }

    /** The day of birth, 1..31. */
    public static int calcBirthdayNumber(Context context) {
        return date(context, "date_of_birth")[0];
    }

    /** Day and month digits, 1..9. */
    public static int calcBirthdayCode(Context context) {
        int[] d = date(context, "date_of_birth");
        return reduce(digitSum(d[0]) + digitSum(d[1] + 1), 0);
    }

    /** Day digits, 1..9. */
    public static int calcCharacterNumber(Context context) {
        return reduce(date(context, "date_of_birth")[0], 0);
    }

    /** The birth number (day digits, 1..9) picks the gem. */
    public static int calcLuckyGem(Context context) {
        return reduce(date(context, "date_of_birth")[0], 0);
    }

    /** All digits of the birth date, 1..9. */
    public static int calcMoneyNumber(Context context) {
        return reduce(dateSum(date(context, "date_of_birth")), 0);
    }

    /** Day digits with 11 and 22 kept (days 11, 29 -> 11; 22 -> 22). */
    public static int calcSoulNumber(Context context) {
        return reduce(date(context, "date_of_birth")[0], 22);
    }

    public static int calcPersonalYear(Context context) {
        return calcPersonalYear(context, 0);
    }

    /** Birth day and month digits plus the digits of the year yearOffset years from now, 1..9. */
    public static int calcPersonalYear(Context context, int yearOffset) {
        return personalYear(context, Calendar.getInstance().get(Calendar.YEAR) + yearOffset);
    }

    public static int calcPersonalMonth(Context context) {
        return calcPersonalMonth(context, 0);
    }

    /** Personal year of the month monthOffset months from now plus that month, 1..9. */
    public static int calcPersonalMonth(Context context, int monthOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, monthOffset);
        return personalMonth(context, c);
    }

    public static int calcPersonalDay(Context context) {
        return calcPersonalDay(context, 0);
    }

    /** Personal month of the day dayOffset days from now plus that day, 1..9. */
    public static int calcPersonalDay(Context context, int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return reduce(personalMonth(context, c) + digitSum(c.get(Calendar.DAY_OF_MONTH)), 0);
    }

    public static int calcLuckyDailyNumber(Context context) {
        return calcLuckyDailyNumber(context, 0);
    }

    /** Personal day plus life path, 1..9. */
    public static int calcLuckyDailyNumber(Context context, int dayOffset) {
        return reduce(calcPersonalDay(context, dayOffset) + calcLifeNumberMethod1(context), 0);
    }

    // Challenges: d, m, y each reduced to one digit. 1 = |m - d|, 2 = |d - y|, 3 = |1 - 2|, 4 = |m - y|; 0..8.

    public static int calcChallengeNumber1(Context context) {
        int[] r = reducedParts(context);
        return Math.abs(r[1] - r[0]);
    }

    public static int calcChallengeNumber2(Context context) {
        int[] r = reducedParts(context);
        return Math.abs(r[0] - r[2]);
    }

    public static int calcChallengeNumber3(Context context) {
        return Math.abs(calcChallengeNumber1(context) - calcChallengeNumber2(context));
    }

    public static int calcChallengeNumber4(Context context) {
        int[] r = reducedParts(context);
        return Math.abs(r[1] - r[2]);
    }

    // Pinnacles: 1 = m + d, 2 = d + y, 3 = 1 + 2, 4 = m + y, each reduced to 1..9.

    public static int calcAchievmentNumber1(Context context) {
        int[] r = reducedParts(context);
        return reduce(r[1] + r[0], 0);
    }

    public static int calcAchievmentNumber2(Context context) {
        int[] r = reducedParts(context);
        return reduce(r[0] + r[2], 0);
    }

    public static int calcAchievmentNumber3(Context context) {
        return reduce(calcAchievmentNumber1(context) + calcAchievmentNumber2(context), 0);
    }

    public static int calcAchievmentNumber4(Context context) {
        int[] r = reducedParts(context);
        return reduce(r[1] + r[2], 0);
    }

    /** The life path reduced to 1..9; the first pinnacle ends at 36 minus it. */
    public static int calcAchievmentPeriod(Context context) {
        return reduce(calcLifeNumberMethod1(context), 0);
    }

    // ---------------------------------------------------------------- names

    /** All letters of the full name, masters 11, 22, 33 kept. */
    public static int calcExpressionNumber(Context context) {
        return reduce(letters(fullName(context), ALL), 33);
    }

    /** Consonants of the full name, 11 and 22 kept. */
    public static int calcPersonalityNumber(Context context) {
        return reduce(letters(fullName(context), CONSONANT), 22);
    }

    /** Vowels of the full name, 11 and 22 kept. */
    public static int calcSoulNumberLetters(Context context) {
        return reduce(letters(fullName(context), VOWEL), 22);
    }

    /** Vowels of the first name, 1..9. */
    public static int calcDesireNumber(Context context) {
        return reduce(letters(name(context, "first_name"), VOWEL), 0);
    }

    /** Letters of the first name, 1..9. */
    public static int calcNameNumber(Context context) {
        return reduce(letters(name(context, "first_name"), ALL), 0);
    }

    /** Life path plus expression, masters 11, 22, 33 kept. */
    public static int calcMaturityNumber(Context context) {
        return reduce(calcLifeNumberMethod1(context) + calcExpressionNumber(context), 33);
    }

    /** Life path plus personality, 1..9. */
    public static int calcRealizationNumber(Context context) {
        return reduce(calcLifeNumberMethod1(context) + calcPersonalityNumber(context), 0);
    }

    /** Initials of first name, patronymic and last name, 1..9. */
    public static int calcBalanceNumber(Context context) {
        int sum = 0;
        for (String key : new String[]{"first_name", "father_name", "last_name"}) {
            for (char ch : name(context, key).toCharArray()) {
                if (letterValue(ch) > 0) {
                    sum += letterValue(ch);
                    break;
                }
            }
        }
        return reduce(sum, 0);
    }

    /** First name number plus the day of birth, 1..9. */
    public static int calcIntelligenceNumber(Context context) {
        return reduce(calcNameNumber(context) + digitSum(date(context, "date_of_birth")[0]), 0);
    }

    /** Letters of the last (family) name, 1..9. */
    public static int calcMarriageNumber(Context context) {
        return reduce(letters(name(context, "last_name"), ALL), 0);
    }

    /** The destiny number is the expression number. */
    public static int calcDestinyNumber(Context context) {
        return calcExpressionNumber(context);
    }

    /** Life path plus first name number, 1..9. */
    public static int calcPotencialNumber(Context context) {
        return reduce(calcLifeNumberMethod1(context) + calcNameNumber(context), 0);
    }

    /** Index = digit 1..9 (index 0 unused), value = how many letters of the full name have it. */
    public static int[] calcKarmaNumber(Context context) {
        int[] counts = new int[10];
        for (char ch : fullName(context).toCharArray()) {
            counts[letterValue(ch)]++;
        }
        counts[0] = 0;
        return counts;
    }

    // ---------------------------------------------------------------- partner and wedding

    public static int calcLifeNumberPartner(Context context) {
        return lifePath(date(context, "partner_date_of_birth"));
    }

    /** Partner's day and month digits, 1..9. */
    public static int calcPartnerLoveNumber(int day, int month) {
        return reduce(digitSum(day) + digitSum(month + 1), 0);
    }

    /** Both birth dates' digits (the user's stored one and the given one), 1..9. */
    public static int calcLoveCompatibilityNum(int day, int month, int year, Context context) {
        return reduce(dateSum(date(context, "date_of_birth")) + dateSum(new int[]{day, month, year}), 0);
    }

    /** Same rule as calcLoveCompatibilityNum for the stored partner date, 1..9. */
    public static int calcCoupleNumber(Context context) {
        int[] p = date(context, "partner_date_of_birth");
        return calcLoveCompatibilityNum(p[0], p[1], p[2], context);
    }

    /** Digits of "wedding_day", 1..9. */
    public static int calcWeddingNumber(Context context) {
        return reduce(dateSum(date(context, "wedding_day")), 0);
    }

    // ---------------------------------------------------------------- psychomatrix

    /**
     * Pythagoras square of the date under prefKey: the digits of d, m (1-based), yyyy and of the
     * working numbers W1 = their sum, W2 = digit sum of W1, W3 = W1 - 2 * first digit of the day,
     * W4 = digit sum of W3. Cell i holds digit i+1 as often as it occurs (111), 0 when absent.
     */
    public static int[] calcPythagorosSquare(Context context, String prefKey) {
        int[] d = date(context, prefKey);
        String digits = "" + d[0] + (d[1] + 1) + d[2];
        int w1 = dateSum(d);
        int w2 = digitSum(w1);
        int w3 = Math.abs(w1 - 2 * (String.valueOf(d[0]).charAt(0) - '0'));
        int w4 = digitSum(w3);
        int[] cells = new int[9];
        for (char ch : (digits + w1 + w2 + w3 + w4).toCharArray()) {
            if (ch != '0') {
                cells[ch - '1'] = cells[ch - '1'] * 10 + (ch - '0');
            }
        }
        return cells;
    }

    // ---------------------------------------------------------------- biorhythms

    /** Today's physical (23 days), emotional (28) and intellectual (33) values, -100..100. */
    public static float[] calcDailyBioRhytm(int day, int month, int year) {
        return rhythms(DatesCalculator.calcDaysAfterBorn(day, month, year), 23, 28, 33);
    }

    /** Tomorrow's values of calcDailyBioRhytm. */
    public static float[] calcNextDayBioRhytm(int day, int month, int year) {
        return rhythms(DatesCalculator.calcDaysAfterBorn(day, month, year) + 1, 23, 28, 33);
    }

    /** Spiritual (53), awareness (48), aesthetic (43) and intuition (38) values, -100..100. */
    public static float[] calcDailyBioRhytmAdditional(int day, int month, int year) {
        return rhythms(DatesCalculator.calcDaysAfterBorn(day, month, year), 53, 48, 43, 38);
    }

    /**
     * Physical, emotional and intellectual compatibility, 0..100: |cos(pi * d / period)| * 100
     * for d days between the birth dates (100 when the cycles run in step).
     */
    public static float[] calcCompBioRhytm(int[] dob, int[] partnerDob) {
        long diff = DatesCalculator.calcDaysAfterBorn(dob[0], dob[1], dob[2])
                - DatesCalculator.calcDaysAfterBorn(partnerDob[0], partnerDob[1], partnerDob[2]);
        int[] periods = {23, 28, 33};
        float[] values = new float[3];
        for (int i = 0; i < 3; i++) {
            values[i] = (float) Math.abs(Math.cos(diff * Math.PI / periods[i]) * 100);
        }
        return values;
    }

    // ---------------------------------------------------------------- helpers

    /** Same formula as the charts' point x = 30: sin(days * 2 pi / period) * 100. */
    private static float[] rhythms(long days, int... periods) {
        float[] values = new float[periods.length];
        for (int i = 0; i < periods.length; i++) {
            values[i] = (float) (Math.sin(days * (2 * Math.PI) / periods[i]) * 100);
        }
        return values;
    }

    private static int[] date(Context context, String key) {
        return DatesCalculator.decodeDate(AppPreferences.getValue(context, key));
    }

    private static int lifePath(int[] date) {
        return reduce(dateSum(date), 33);
    }

    /** Digit sum of day, 1-based month and year. */
    private static int dateSum(int[] date) {
        return digitSum(date[0]) + digitSum(date[1] + 1) + digitSum(date[2]);
    }

    /** Day, month (1-based) and year, each reduced to one digit. */
    private static int[] reducedParts(Context context) {
        int[] d = date(context, "date_of_birth");
        return new int[]{reduce(d[0], 0), reduce(d[1] + 1, 0), reduce(d[2], 0)};
    }

    private static int personalYear(Context context, int year) {
        int[] d = date(context, "date_of_birth");
        return reduce(digitSum(d[0]) + digitSum(d[1] + 1) + digitSum(year), 0);
    }

    private static int personalMonth(Context context, Calendar c) {
        return reduce(personalYear(context, c.get(Calendar.YEAR)) + digitSum(c.get(Calendar.MONTH) + 1), 0);
    }

    private static int digitSum(int n) {
        int sum = 0;
        for (n = Math.abs(n); n > 0; n /= 10) {
            sum += n % 10;
        }
        return sum;
    }

    /** Digit sums until one digit, keeping 11, 22, 33 up to maxMaster (0 keeps none). */
    private static int reduce(int n, int maxMaster) {
        while (n > 9 && !(n % 11 == 0 && n <= maxMaster)) {
            n = digitSum(n);
        }
        return n;
    }

    private static String name(Context context, String key) {
        return AppPreferences.getValue(context, key);
    }

    private static String fullName(Context context) {
        return name(context, "first_name") + " " + name(context, "father_name") + " " + name(context, "last_name");
    }

    /** Sum of the letter values of text (all letters, vowels or consonants); other chars count 0. */
    private static int letters(String text, int kind) {
        int sum = 0;
        for (char ch : text.toCharArray()) {
            int value = letterValue(ch);
            boolean vowel = VOWELS.indexOf(base(ch)) >= 0;
            if (value > 0 && (kind == ALL || (kind == VOWEL) == vowel)) {
                sum += value;
            }
        }
        return sum;
    }

    /** Pythagorean value 1..9 of a Latin or Cyrillic letter (accents dropped), else 0. */
    private static int letterValue(char ch) {
        char c = base(ch);
        int i = CYRILLIC.indexOf(c == 'ё' ? 'е' : c);
        if (i >= 0) return i % 9 + 1;
        if (c >= 'a' && c <= 'z') return (c - 'a') % 9 + 1;
        return 0;
    }

    /** Lower case; a Latin letter loses its accent (é -> e), Cyrillic letters stay (й, ё). */
    private static char base(char ch) {
        char c = Character.toLowerCase(ch);
        if (c == 'ё' || CYRILLIC.indexOf(c) >= 0) return c;
        return Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
    }
}

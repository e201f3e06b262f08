package braridor.dailymistika.ru.calc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and date texts. Stored dates are "d/m/yyyy" with a 0-based month. Texts follow the
 * given language code; a code other than en ru es pt fr de it gets Spanish.
 */
public class DatesCalculator {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** "5/2/1990" -> {5, 2, 1990}: day, 0-based month, year. */
    public static int[] decodeDate(String date) {
        String[] parts = date.trim().split("/");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    /** Whole days from the birth date (0-based month) to today; 0 on the birth day. */
    public static long calcDaysAfterBorn(int day, int month, int year) {
        Calendar today = Calendar.getInstance();
        return dayNumber(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                - dayNumber(year, month, day);
    }

    /** Today, e.g. "5 March 2024", "5 марта 2024", "5 de marzo de 2024". */
    public static String titleDate(String lang) {
        return format(Calendar.getInstance(), fullPattern(lang), lang);
    }

    public static String shortTitleDate(String lang) {
        return shortTitleDate(lang, 0);
    }

    /** Today plus dayOffset days, short: "5 Mar", "5 мар.". */
    public static String shortTitleDate(String lang, int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return format(c, "d MMM", lang);
    }

    /** This month and year, e.g. "March 2024", "Март 2024". */
    public static String titleMonth(String lang) {
        return capitalize(format(Calendar.getInstance(), "LLLL yyyy", lang), lang);
    }

    /** Name of the month monthOffset months from now, e.g. "April". */
    public static String getMonth(String lang, int monthOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, monthOffset);
        return capitalize(format(c, "LLLL", lang), lang);
    }

    public static String getYear(int offset) {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + offset);
    }

    /** A stored date as text: "5/2/1990" -> "5 March 1990". */
    public static String getStringDate(String date, String lang) {
        return format(toCalendar(date), fullPattern(lang), lang);
    }

    /** A stored date as short text: "5/2/1990" -> "5 Mar 1990". */
    public static String getStringDateShort(String date, String lang) {
        return format(toCalendar(date), "d MMM yyyy", lang);
    }

    /** A chart label ("5 Mar") with the full month name ("5 March"); other text is returned as is. */
    public static String convertShortMonth(String date, String lang) {
        String digits = date.replaceAll("^(\\d+).*", "$1");
        if (!digits.matches("\\d+")) return date;
        Calendar c = Calendar.getInstance();
        for (int month = 0; month < 12; month++) {
            // 2000 is a leap year, so "29 Feb" is found too
            c.clear();
            c.set(2000, month, Integer.parseInt(digits));
            if (format(c, "d MMM", lang).equals(date)) {
                return format(c, fullPattern(lang).replace(" 'de' yyyy", "").replace(" yyyy", ""), lang);
            }
        }
        return date;
    }

    public static ArrayList<String> convertPointsToDatesRus(int count, int start) {
        return pointsToDates(count, start, "ru");
    }

    public static ArrayList<String> convertPointsToDatesEng(int count, int start) {
        return pointsToDates(count, start, "en");
    }

    public static ArrayList<String> convertPointsToDatesPt(int count, int start) {
        return pointsToDates(count, start, "pt");
    }

    public static ArrayList<String> convertPointsToDatesFr(int count, int start) {
        return pointsToDates(count, start, "fr");
    }

    public static ArrayList<String> convertPointsToDatesDe(int count, int start) {
        return pointsToDates(count, start, "de");
    }

    public static ArrayList<String> convertPointsToDatesIt(int count, int start) {
        return pointsToDates(count, start, "it");
    }

    public static ArrayList<String> convertPointsToDatesEsp(int count, int start) {
        return pointsToDates(count, start, "es");
    }

    /**
     * Labels of the chart points: label x is today + (start + 1 + x) days, so with start = -31
     * label 30 is today, matching the biorhythm charts.
     */
    private static ArrayList<String> pointsToDates(int count, int start, String lang) {
        ArrayList<String> labels = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, start + 1);
        for (int i = 0; i < count; i++) {
            labels.add(format(c, "d MMM", lang));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

    private static long dayNumber(int year, int month, int day) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month, day);
        return Math.floorDiv(c.getTimeInMillis(), DAY_MS);
    }

    private static Calendar toCalendar(String date) {
        int[] d = decodeDate(date);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(d[2], d[1], d[0]);
        return c;
    }

    private static String code(String lang) {
        return Arrays.asList("en", "ru", "es", "pt", "fr", "de", "it").contains(lang) ? lang : "es";
    }

    private static String fullPattern(String lang) {
        switch (code(lang)) {
            case "es":
            case "pt":
                return "d 'de' MMMM 'de' yyyy";
            case "de":
                return "d. MMMM yyyy";
            default:
                return "d MMMM yyyy";
        }
    }

    private static String format(Calendar c, String pattern, String lang) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, new Locale(code(lang)));
        f.setTimeZone(c.getTimeZone());
        return f.format(c.getTime());
    }

    private static String capitalize(String text, String lang) {
        return text.substring(0, 1).toUpperCase(new Locale(code(lang))) + text.substring(1);
    }
}

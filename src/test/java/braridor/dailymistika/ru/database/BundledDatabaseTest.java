/*
 * Opens the bundled database through DatabaseAccess and asks each query method about every table
 * family, language suffix and key the calculators can produce. Each null or empty answer adds a
 * label to missing, and one assertion at the end reports all the gaps at once. A second test
 * drives ProfilesDao through inserts and updates and checks that the updates shown reach only the
 * row selected at that moment. Before each test, the static instance fields of DatabaseAccess and
 * ProfilesDataBase are cleared by reflection, so getInstance builds them anew for the current
 * application.
 */
package braridor.dailymistika.ru.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.RoomDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rule test over the real asset braridor10.db: every key the calculators can return (see the key
 * sets below) has its row, through DatabaseAccess, in every language the code reads. Plus the
 * ProfilesDao rules for the selected row.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {
    /**
     * Keys 1 to 9 plus the master numbers 11, 22 and 33; S drops 33, and R keeps only single
     * digits.
     */
    private static final int[] M = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 22, 33};
    private static final int[] S = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 22};
    private static final int[] R = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * range includes both ends, so DAY holds 31 keys and CHALLENGE holds the 9 keys 0 to 8.
     */
    private static final int[] DAY = range(1, 31);
    private static final int[] CHALLENGE = range(0, 8);
    /**
     * Codes for the getters that take a language; ALL and NO_ESP hold table-name suffixes instead,
     * split on spaces.
     */
    private static final String[] LANGS = {"ru", "en", "es", "pt", "fr", "de", "it"};
    private static final String ALL = "RUS ENG ESP PORT FR DE IT";
    private static final String NO_ESP = "RUS ENG PORT FR DE IT";
    /**
     * CELLS[i] names the psychomatrix cell for digit i + 1.
     */
    private static final String[] CELLS = {"personality", "energy", "interest", "health", "logic", "work", "luck", "duty", "memory"};
    private static final String[] LINES = {"purpose", "family", "stability", "esteem", "finance", "talents", "temperament", "spirituality"};

    /** Table prefix, key set, language suffixes. */
    private static final Object[][] NUMBER_TABLES = {
            {"LIFE_PATH_NUMBER", M, ALL}, {"EXPRESSION_NUMBER", M, ALL}, {"MATURITY_NUMBER", M, ALL},
            {"DESTINY_NUMBER", M, "ESP"}, {"SOUL_URGE_NUMBER", S, ALL}, {"PERSONALITY_NUMBER", S, ALL},
            {"BIRTHDAY_NUMBER", DAY, ALL}, {"BIRTHDAY_CODE", R, ALL}, {"DAILY_LUCKY_NUMBER", R, ALL},
            {"PERSONAL_DAY", R, ALL}, {"PERSONAL_MONTH", R, ALL}, {"PERSONAL_YEAR", R, ALL}, {"NAME_NUMBER", R, ALL},
            {"LUCKY_GEM", R, NO_ESP}, {"MONEY_NUMBER", R, NO_ESP}, {"REALIZATION_NUMBER", R, NO_ESP},
            {"MARRIAGE_NUMBER", R, NO_ESP}, {"DESIRE_NUMBER", R, "ENG PORT FR DE IT"}, {"CHALLENGE_NUMBER", CHALLENGE, ALL},
            {"CHARACTER_NUMBER", R, "RUS"}, {"BALANCE_NUMBER", R, "RUS"}, {"INTELLIGENCE_NUMBER", R, "RUS"},
            {"LOVE_NUMBER", R, "RUS"}, {"LOVE_COMPATIBILITY", R, "RUS"}, {"ACHIEVEMENT_NUMBER", R, "RUS ESP"},
            {"POTENTIAL_NUMBER", R, "ESP"}, {"COUPLE_NUMBER", R, "ESP PORT FR"}};

    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> missing = new ArrayList<>();

    private static int[] range(int from, int to) {
        // The length is to − from + 1: range(0, 8) gives 9 values.
        int[] a = new int[to - from + 1];
        for (int i = 0; i < a.length; i++) a[i] = from + i;
        return a;
    }

    private void check(String text, String what) {
        // Null text and empty text both count as missing.
        if (text == null || text.isEmpty()) missing.add(what);
    }

    private void check(List<?> items, String what) {
        // Only emptiness is recorded; a null list would throw at isEmpty instead.
        if (items.isEmpty()) missing.add(what);
    }

    /** The singletons outlive a Robolectric application; each test starts them anew. */
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{DatabaseAccess.class, ProfilesDataBase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // Only a RoomDatabase value is closed before clearing; any other value is just set to
            // null.
            if (f.get(null) instanceof RoomDatabase) ((RoomDatabase) f.get(null)).close();
            f.set(null, null);
        }
    }

    @Test
    public void everyCalculatorKeyHasItsRows() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        // Queries run between this open and the close below, and the close comes before the final
        // assertion, so a failed check does not leave the database open.
        db.open();
        for (Object[] t : NUMBER_TABLES) {
            for (String suffix : ((String) t[2]).split(" ")) {
                // For example, LIFE_PATH_NUMBER with suffix RUS gives LIFE_PATH_NUMBER_RUS.
                String table = t[0] + "_" + suffix;
                for (int key : (int[]) t[1]) {
                    // There are two getters per key, and their labels differ by " " and " = ", so
                    // a report shows which one came back empty.
                    check(db.getCategoryInfo(table, key, "en"), table + " " + key);
                    check(db.getDailyNumInfo(key, table), table + " = " + key);
                }
                check(db.getTableInfo(table, false), "info " + table);
            }
        }
        // Every table name in DbTablesManager's map is checked the same way.
        for (String table : DbTablesManager.getTableNames().values()) check(db.getTableInfo(table, false), "info " + table);
        for (String lang : LANGS) {
            for (int key : CHALLENGE) check(db.getTableChallenge(key, lang), "challenge " + lang + key);
            for (int key : R) check(db.getCoupleNumber(key + "", lang), "couple " + lang + key);
            for (int a : M)
                for (int b : M)
                    if (a <= b) check(db.getCompLifePath(a + "", b + "", lang), "life path compat " + lang + a + "/" + b);
            for (String type : new String[]{"physical", "emotional", "intellectual"}) {
                // Russian is queried with five levels and every other language with three.
                List<String> levels = lang.equals("ru") ? Arrays.asList("max", "hight", "critical", "low", "min")
                        : Arrays.asList("positive", "critical", "negative");
                for (String level : levels) check(db.getDailyBio(type, level, lang), "bio " + lang + type + level);
                for (String level : new String[]{"max", "good", "bad", "min"})
                    check(db.getCompBio(type, level, lang), "bio compat " + lang + type + level);
            }
            for (String type : new String[]{"spiritual", "self-awareness", "aesthetic", "intuitive"})
                for (String level : new String[]{"high", "low"}) check(db.getDailySecBio(type, level, lang), "sec bio " + lang + type + level);
            // Psychomatrix cells as PythagorasActivity looks them up: digit d repeated up to 7 (1) or 5 times, or 0.
            for (int i = 0; i < 9; i++) {
                // Each value is checked before it grows, so digit 1 is asked for eight values from
                // 0 to 1111111, and each other digit for six.
                int value = 0;
                for (int count = 0; count <= (i == 0 ? 7 : 5); count++) {
                    check(db.getTablePsychomatrix(value, CELLS[i], lang), "cell " + lang + value);
                    value = value * 10 + i + 1;
                }
                // Cell info is keyed by the digit as text, "1" to "9".
                check(db.getInfoPsychomatrix("" + (i + 1), lang), "cell info " + lang + i);
            }
            check(db.getInfoPsychomatrix("info", lang), "psychomatrix info " + lang);
            for (String line : LINES) {
                for (int n = 0; n <= 6; n++) check(db.getTablePsychomatrixLines(n, line, lang), "line " + lang + line + n);
                check(db.getInfoPsychomatrixLines(line, lang), "line info " + lang + line);
                for (String s : new String[]{"weak", "moderate", "strong", "you_stronger", "partner_stronger"})
                    check(db.getCompPsychomatrix(line.toUpperCase(), s, lang), "matrix compat " + lang + line + s);
            }
            check(db.getBraridorInfo(lang), "app info " + lang);
        }
        for (int key : R) {
            // These getters take no language and are checked for keys 1 to 9.
            check(db.getTableAchievement(key), "achievement " + key);
            check(db.getTableAchievementEsp(key), "achievement esp " + key);
            check(db.getTableLoveComp(key), "love compat " + key);
        }
        // Compatibility tables are read with the flag true, unlike the info reads above and below.
        for (String table : new String[]{"BIORITHM_COMPATIBILITY_RUS", "BIORITHM_COMPATIBILITY_ENG", "BIORITHM_COMPATIBILITY_PORT",
                "BIORITHM_COMPATIBILITY_FR", "BIORITHM_COMPATIBILITY_IT", "BIORITHM_COMPATIBILITY_ESP", "PSYCHOMATRIX_LINES_COMPAT_RUS",
                "PSYCHOMATRIX_LINES_COMPAT_ENG", "PSYCHOMATRIX_DE", "PSYCHOMATRIX_IT", "COUPLE_NUMBER_ESP", "COUPLE_NUMBER_FR",
                "COUPLE_NUMBER_PORT", "LIFE_PATH_NUMBER_COMPAT_RUS", "LIFE_PATH_NUMBER_COMPAT_ENG", "LIFE_PATH_NUMBER_COMPAT_PORT",
                "LIFE_PATH_NUMBER_COMPAT_FR", "LIFE_PATH_NUMBER_COMPAT_DE", "LIFE_PATH_NUMBER_COMPAT_IT", "LIFE_PATH_NUMBER_COMPAT_ESP"})
            check(db.getTableInfo(table, true), "compat info " + table);
        for (String table : new String[]{"BIORITHMS_RUS", "BIORITHMS_ENG", "BIORITHMS_DE", "BIORITHMS_PORT", "BIORITHMS_FR",
                "BIORITHMS_IT", "BIORITHMS_ESP", "SECONDARY_BIORYTHMS_RUS", "SECONDARY_BIORYTHMS_ENG", "SECONDARY_BIORITHMS_PORT",
                "SECONDARY_BIORITHMS_FR", "SECONDARY_BIORITHMS_DE", "SECONDARY_BIORITHMS_IT", "SECONDARY_BIORYTHMS_ESP"})
            check(db.getTableInfo(table, false), "info " + table);
        check(db.getTableInfoAchievement(27, 36, 45), "pinnacle info");
        int[] few = new int[10];
        int[] lot = new int[10];
        Arrays.fill(few, 1);
        Arrays.fill(lot, 4);
        // An all-ones count array and an all-fours one both yield ten entries.
        assertEquals(10, db.getKarmicInfo(few).size());
        assertEquals(10, db.getKarmicInfo(lot).size());
        db.close();
        assertTrue("missing rows: " + missing, missing.isEmpty());
    }

    @Test
    public void profilesDaoActsOnTheSelectedRow() {
        ProfilesDao dao = ProfilesDataBase.getInstance(RuntimeEnvironment.getApplication()).getProfilesDao();
        // An empty table has no selected row.
        assertNull(dao.getSelected());
        dao.insertProfiles(new Profile("Profile1", "Ann", "Lee", "", "5/2/1990", " ", " ", false));
        // The last constructor argument marks a profile as selected; insertProfiles returns the
        // new row's id, which getSelected then reports.
        long id = dao.insertProfiles(new Profile("Profile2", "Bob", "Ray", "", "1/0/1985", " ", " ", true));
        assertEquals(2, dao.countItems());
        assertEquals(id, dao.getSelected().getProfile_id());

        // Both updates reach Profile2, the row selected at this point.
        dao.updateDob("6/3/1991");
        dao.updateAppliedName("Rob", "Ray", "Jo");
        dao.updateAppliedtoZero();
        // updateAppliedtoZero clears the selection, so nothing is selected afterwards.
        assertNull(dao.getSelected());

        for (Profile p : dao.getAll()) {
            if (p.getProfileName().equals("Profile1")) {
                // Profile1 is selected again by changing the fetched entity and writing it back
                // with update.
                p.setSelected(true);
                dao.update(p);
            }
        }
        // Only Profile1 is selected now, so only it gets the wedding date.
        dao.updateWedding("7/6/2015");
        List<Profile> all = dao.getAll();
        // Unselected rows sort first; each update reached only the row selected at that moment.
        assertEquals("Profile2", all.get(0).getProfileName());
        assertEquals("6/3/1991", all.get(0).getDob());
        assertEquals("Rob", all.get(0).getFirstName());
        // Profile2 keeps the " " wedding value it was inserted with.
        assertEquals(" ", all.get(0).getWedPartnerDate());
        assertEquals("Profile1", dao.getSelected().getProfileName());
        // updateDob left Profile1's birth date alone because Profile1 was not selected then.
        assertEquals("5/2/1990", all.get(1).getDob());
        assertEquals("7/6/2015", all.get(1).getWedPartnerDate());
    }
}

/*
 * Looks up descriptive text in a SQLite database opened through DatabaseOpenHelper. Each method
 * picks a table or row name from a language code or a table-name suffix, runs one select (or two,
 * joined in memory), and returns the description column as a string or as CategoryItem lists. One
 * lazily created instance holds the helper, and open() must run before any lookup because every
 * query goes through the connection it stores. The codes ru, en, pt, fr, de and it pick a matching
 * table where one exists; any other code falls back to the Spanish or English table, depending on
 * the method.
 */
package braridor.dailymistika.ru.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.DataSetConstants;
import braridor.dailymistika.ru.model.CategoryItem;

/**
 * Single shared access point to the bundled braridor database. Every lookup here only reads, and
 * returns an empty string or an empty list when nothing matches. open() must be called before any
 * query, because each method uses the database field directly.
 */
public class DatabaseAccess {

    /**
     * Built once in the constructor and kept for the object's life, so each open() asks the same
     * helper for a connection.
     */
    private SQLiteOpenHelper openHelper;
    /**
     * Null until open() runs; every query method dereferences it without a check. close() does not
     * reset it, so after close() it still holds the closed connection until open() is called
     * again.
     */
    private SQLiteDatabase database;
    /**
     * The one shared object, created on the first getInstance call.
     */
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Only the first call's context reaches the helper; later calls return the existing instance
     * and ignore their argument.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Gets the connection from the helper's getWritableDatabase and keeps it for all queries that
     * follow.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Does nothing if open() never ran; otherwise closes the stored connection, which then needs a
     * new open() before the next query.
     */
    public void close() {
        if (this.database != null) {
            this.database.close();
        }
    }

    /**
     * Only "ru" selects the Russian row; every other code, "en" and "pt" included, gets the
     * English one. If several rows share the name, the loop keeps the last; with none, the result
     * is the empty string. Most lookups below follow this same keep-last, empty-if-none pattern.
     */
    public String getBraridorInfo(String lang) {
        String text = "";
        Cursor cursor;
        if (lang.equals("ru")) {
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where table_name = 'APP_INFO_RUS'",
                    null);
        } else {
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where table_name = 'APP_INFO_ENG'",
                    null);
        }
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * Builds the explanatory text for a result table whose name carries a language marker. The
     * marker is the name's suffix (_RUS, _ENG, _PORT, _FR, _DE, _IT). A name with no known marker
     * falls back to the Spanish block.
     */
    public String getTableInfo(String tableName, boolean isCompat) {
        // Holds the name of the information block's row. For a compat name ending in _FR it
        // becomes FYI_COMPAT_FR. Without compat only _RUS and _ENG are told apart, so a name such
        // as X_ENG gives FYI_ENG and any other name gives FYI_ESP.
        String tableInfoName = "";

        if (isCompat) {
            if (tableName.endsWith("_RUS")) {
                tableInfoName = "FYI_COMPAT_RUS";
            } else if (tableName.endsWith("_ENG")) {
                tableInfoName = "FYI_COMPAT_ENG";
            } else if (tableName.endsWith("_PORT")) {
                tableInfoName = "FYI_COMPAT_PORT";
            } else if (tableName.endsWith("_FR")) {
                tableInfoName = "FYI_COMPAT_FR";
            } else if (tableName.endsWith("_DE")) {
                tableInfoName = "FYI_COMPAT_DE";
            } else if (tableName.endsWith("_IT")) {
                tableInfoName = "FYI_COMPAT_IT";
            } else {
                tableInfoName = "FYI_COMPAT_ESP";
            }
        } else {
            if (tableName.endsWith("_RUS")) {
                tableInfoName = "FYI_RUS";
            } else if (tableName.endsWith("_ENG")) {
                tableInfoName = "FYI_ENG";
            } else {
                tableInfoName = "FYI_ESP";
            }
        }
        String text = "";
        Cursor cursor;
        // A name ending in _PORT, _FR, _DE or _IT gets only the table's own description, with no
        // information block appended.
        if (tableName.endsWith("_PORT") || tableName.endsWith("_FR") || tableName.endsWith("_DE") || tableName.endsWith("_IT")) {
            // Only the table's own row is read here; if several rows share that name the last one
            // wins, and none leaves the empty string.
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where table_name = ?",
                    new String[]{tableName});
            while (cursor.moveToNext()) {
                text = cursor.getString(0);
            }
            cursor.close();
        } else {
            // Two cursors are open at once: one for the information block chosen above and one for
            // the table's own description.
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where table_name = ?",
                    new String[]{tableInfoName});
            Cursor cursor1 = database.rawQuery("select description from TABLE_DESCRIPTION where table_name = ?",
                    new String[]{tableName});

            // General table description first, then the "for your information" block
            while (cursor1.moveToNext() && cursor.moveToNext()) {
                // The loop advances the table cursor first and stops as soon as either cursor runs
                // out, so the result stays empty if either row is missing. With one row each, a
                // name such as X_ENG yields its own description, a blank line, then the FYI_ENG
                // text.
                text = cursor1.getString(0) + "\n\n" +
                        cursor.getString(0);
            }
            cursor1.close();
            cursor.close();
        }
        return text;
    }

    /**
     * The language code picks one of seven tables keyed by type and level, and any code outside
     * the six named ones reads the _ESP table. Both keys are bound as query arguments. No matching
     * row gives the empty string; with several, the last one read wins.
     */
    public String getCompBio(String type, String level, String lang) {
        String compNumber = "";
        Cursor cursor;
        // String.valueOf on a null reference yields the text "null", so a null type or level makes
        // the query look for that literal instead of failing here.
        String[] args = new String[]{String.valueOf(type), String.valueOf(level)};

        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from BIORITHM_COMPATIBILITY_RUS" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("en")){
            cursor = database.rawQuery("select description from BIORITHM_COMPATIBILITY_ENG" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("pt")) {
            cursor = database.rawQuery("select description from BIORITHM_COMPATIBILITY_PORT" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("fr")) {
            cursor = database.rawQuery("select description from BIORITHM_COMPATIBILITY_FR" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("de")) {
            cursor = database.rawQuery("select description from BIORITHM_COMPATIBILITY_DE" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("it")) {
            cursor = database.rawQuery("select description from BIORITHM_COMPATIBILITY_IT" +
                    " where " + "type = ? and level = ?", args);
        }else {
            cursor = database.rawQuery("select description from BIORITHM_COMPATIBILITY_ESP" +
                    " where " + "type = ? and level = ?", args);
        }

        while (cursor.moveToNext()) {
            compNumber = cursor.getString(0);
        }
        cursor.close();
        return compNumber;
    }

    /**
     * Uses the same language dispatch as getCompBio, but over the daily biorhythm tables; unknown
     * codes read BIORITHMS_ESP, one of the tables DatabaseOpenHelper creates on upgrade.
     */
    public String getDailyBio(String type, String level, String lang) {
        String dailyBio = "";
        Cursor cursor;
        String[] args = new String[]{String.valueOf(type), String.valueOf(level)};

        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from BIORITHMS_RUS" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("en")){
            cursor = database.rawQuery("select description from BIORITHMS_ENG" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("pt")) {
            cursor = database.rawQuery("select description from BIORITHMS_PORT" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("fr")) {
            cursor = database.rawQuery("select description from BIORITHMS_FR" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("de")) {
            cursor = database.rawQuery("select description from BIORITHMS_DE" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("it")) {
            cursor = database.rawQuery("select description from BIORITHMS_IT" +
                    " where " + "type = ? and level = ?", args);
        } else {
            cursor = database.rawQuery("select description from BIORITHMS_ESP" +
                    " where " + "type = ? and level = ?", args);
        }

        while (cursor.moveToNext()){
            dailyBio = cursor.getString(0);
        }
        cursor.close();
        return dailyBio;
    }

    /**
     * Mirrors getDailyBio over the secondary biorhythm tables; an unknown code reads
     * SECONDARY_BIORITHMS_ESP.
     */
    public String getDailySecBio(String type, String level, String lang) {
        String dailyBio = "";
        Cursor cursor;
        String[] args = new String[]{String.valueOf(type), String.valueOf(level)};

        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from SECONDARY_BIORITHMS_RUS" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("en")){
            cursor = database.rawQuery("select description from SECONDARY_BIORITHMS_ENG" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("pt")) {
            cursor = database.rawQuery("select description from SECONDARY_BIORITHMS_PORT" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("fr")) {
            cursor = database.rawQuery("select description from SECONDARY_BIORITHMS_FR" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("de")) {
            cursor = database.rawQuery("select description from SECONDARY_BIORITHMS_DE" +
                    " where " + "type = ? and level = ?", args);
        } else if (lang.equals("it")) {
            cursor = database.rawQuery("select description from SECONDARY_BIORITHMS_IT" +
                    " where " + "type = ? and level = ?", args);
        } else {
            cursor = database.rawQuery("select description from SECONDARY_BIORITHMS_ESP" +
                    " where " + "type = ? and level = ?", args);
        }

        while (cursor.moveToNext()){
            dailyBio = cursor.getString(0);
        }
        cursor.close();
        return dailyBio;
    }

    /**
     * Only pt and fr have their own tables here; every other code, ru and en included, reads
     * COUPLE_NUMBER_ESP.
     */
    public String getCoupleNumber(String number, String lang) {
        String compNumber = "";
        Cursor cursor;
        String[] args = new String[]{String.valueOf(number)};

        if (lang.equals("pt")){
            cursor = database.rawQuery("select description from COUPLE_NUMBER_PORT" +
                    " where " + "number = ?;", args);
        } else if (lang.equals("fr")) {
            cursor = database.rawQuery("select description from COUPLE_NUMBER_FR" +
                    " where " + "number = ?;", args);
        } else {
            cursor = database.rawQuery("select description from COUPLE_NUMBER_ESP" +
                    " where " + "number = ?;", args);
        }

        while (cursor.moveToNext()) {
            compNumber = cursor.getString(0);
        }
        cursor.close();
        return compNumber;
    }

    /**
     * Reads a psychomatrix section's text from TABLE_DESCRIPTION, filtered by category and a fixed
     * table_name; ru gets the Russian rows and every other code gets the English ones.
     */
    public String getInfoPsychomatrix(String category, String lang) {
        Cursor cursor;
        String text = "";
        String[] args = new String[]{String.valueOf(category)};
        if (lang.equals("ru")) {
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where category = ?" +
                    " AND table_name = 'PSYCHOMATRIX_RUS'", args);
        } else {
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where category = ?" +
                    " AND table_name = 'PSYCHOMATRIX_ENG'", args);
        }
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * Same as getInfoPsychomatrix, except that German also has its own rows; anything other than
     * ru or de reads the English ones.
     */
    public String getInfoPsychomatrixLines(String category, String lang) {
        Cursor cursor;
        String text = "";
        String[] args = new String[]{String.valueOf(category)};
        if (lang.equals("ru")) {
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where category = ?" +
                    " AND table_name = 'PSYCHOMATRIX_LINES_RUS'", args);
        } else if (lang.equals("de")) {
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where category = ?" +
                    " AND table_name = 'PSYCHOMATRIX_LINES_DE'", args);
        } else {
            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where category = ?" +
                    " AND table_name = 'PSYCHOMATRIX_LINES_ENG'", args);
        }
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * Each index of digitRepeatition is taken as a digit and its value as how often that digit
     * occurs; zero counts are skipped. A count above 3 queries frequency 'lot' and titles the item
     * Muchos, any other non-zero count uses 'few' and Pocos. So {0, 0, 4} makes one query for
     * number 2 with 'lot' and an item titled "Muchos 2". Only KARMIC_LESSON_ESP is read.
     */
    public ArrayList<CategoryItem> getKarmicInfo(int[] digitRepeatition) {
        ArrayList<CategoryItem> items = new ArrayList<>();
        Cursor cursor = null;
        // The index goes up for skipped zeros too, which keeps each position tied to its digit.
        int i = 0;
        for (int number : digitRepeatition) {
            if (number != 0) {
                // A negative count is non-zero and not above 3, so it is treated as 'few'.
                String frequency = number > 3 ? "lot" : "few";
                String times = number > 3 ? "Muchos" : "Pocos";

                cursor = database.rawQuery("select description from KARMIC_LESSON_ESP where " +
                        "number = " + i  +  " AND frequency = '" + frequency + "';", null);

                // Only the first matching row is used. A digit with no row for its frequency adds
                // no item, so the list can be shorter than the number of non-zero counts.
                if (cursor != null && cursor.moveToFirst()) {
                    String description = cursor.getString(0);
                    items.add(new CategoryItem(times + " " + i, description, R.drawable.ic_karma));
                }
                // Each cursor is closed before the next iteration reassigns the variable, so at
                // most one is open at a time.
                if (cursor != null) {
                    cursor.close();
                }
            }
            i++;
        }
        return items;
    }

    /**
     * tableName and key are written into the SQL text. Only the first matching row becomes items,
     * one per column after the first, and each column name is turned into a subcategory label for
     * the language through DataSetConstants. No matching row gives an empty list.
     */
    public ArrayList<CategoryItem> getCategoryInfo(String tableName, int key, String language) {
        ArrayList<CategoryItem> items = new ArrayList<>();
        Cursor c = database.rawQuery("select * from " +
                tableName + " where number LIKE " + key, null);
        if (c != null && c.moveToFirst()) {
            // Column 0 is the number itself; every further column is a subcategory
            for (int i = 1; i < c.getColumnCount(); i++) {
                String subcategory;

                // The language is checked again for each column; codes outside the six named ones
                // use the Spanish label map.
                if (language.equals("ru")) {
                    subcategory = DataSetConstants.getColumnNameToSubCatRus().get(c.getColumnName(i));
                } else if (language.equals("en")) {
                    subcategory = DataSetConstants.getColumnNameToSubCatEng().get(c.getColumnName(i));
                } else if (language.equals("pt")) {
                    subcategory = DataSetConstants.getColumnNameToSubCatPort().get(c.getColumnName(i));
                } else if (language.equals("fr")) {
                    subcategory = DataSetConstants.getColumnNameToSubCatFr().get(c.getColumnName(i));
                } else if (language.equals("de")) {
                    subcategory = DataSetConstants.getColumnNameToSubCatDe().get(c.getColumnName(i));
                } else if (language.equals("it")) {
                    subcategory = DataSetConstants.getColumnNameToSubCatIt().get(c.getColumnName(i));
                } else {
                    subcategory = DataSetConstants.getColumnNameToSubCatEsp().get(c.getColumnName(i));
                }
                // Each item pairs the label with that column's text from the same row.
                String description = c.getString(i);
                items.add(new CategoryItem(subcategory, description, R.drawable.destiny_number));
            }
        }
        c.close();
        return items;
    }

    /**
     * a, b and c are the boundaries between four periods, always shown with Spanish labels and
     * Spanish rows. For a=30, b=39 and c=48 the middle lines read Pináculo 1: 0-30, Pináculo 2:
     * 30-39, Pináculo 3: 39-48 and Pináculo 4: 48+. The ACHIEVEMENT_NUMBER_ESP description comes
     * before them and the FYI_ESP block after.
     */
    public String getTableInfoAchievement(int a, int b, int c) {
        String infoTableName = "FYI_ESP";

        Cursor cursor;

        String text = "";

            cursor = database.rawQuery("select description from TABLE_DESCRIPTION where table_name = '" +
                    "ACHIEVEMENT_NUMBER_ESP" + "'", null);
            Cursor cursor1 = database.rawQuery("select description from TABLE_DESCRIPTION where table_name = '" +
                    infoTableName + "'", null);

            // Both rows must exist; if either is missing the result stays empty.
            while (cursor.moveToNext() && cursor1.moveToNext()) {
                text = cursor.getString(0) + "\n\n" +
                        "Pin\u00e1culo 1: " + "0-" + a + "\n" +
                        "Pin\u00e1culo 2: " + a + "-" + b + "\n" +
                        "Pin\u00e1culo 3: " + b + "-" + c + "\n" +
                        "Pin\u00e1culo 4: " + c + "+" + "\n\n" +
                        cursor1.getString(0);
            }
            cursor.close();
            cursor1.close();

        return text;
    }

    /**
     * Always reads the Russian table; getTableAchievementEsp below is the Spanish counterpart.
     */
    public String getTableAchievement(int number) {
        Cursor cursor = database.rawQuery("select description from ACHIEVEMENT_NUMBER_RUS where " +
                "number = " + number, null);
        String text = "";
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * number is an int written into the SQL text, so it can add only digits and a sign. The six
     * named codes have their own tables, and any other code reads CHALLENGE_NUMBER_ESP.
     */
    public String getTableChallenge(int number, String lang) {
        Cursor cursor;
        String text = "";

        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from CHALLENGE_NUMBER_RUS where " +
                    "number = " + number, null);
        } else if (lang.equals("en")){
            cursor = database.rawQuery("select description from CHALLENGE_NUMBER_ENG where " +
                            "number = " + number, null);
        } else if (lang.equals("pt")){
            cursor = database.rawQuery("select description from CHALLENGE_NUMBER_PORT where " +
                    "number = " + number, null);
        } else if (lang.equals("fr")){
            cursor = database.rawQuery("select description from CHALLENGE_NUMBER_FR where " +
                    "number = " + number, null);
        } else if (lang.equals("de")){
            cursor = database.rawQuery("select description from CHALLENGE_NUMBER_DE where " +
                    "number = " + number, null);
        } else if (lang.equals("it")){
            cursor = database.rawQuery("select description from CHALLENGE_NUMBER_IT where " +
                    "number = " + number, null);
        } else {
            cursor = database.rawQuery("select description from CHALLENGE_NUMBER_ESP where " +
                    "number = " + number, null);
        }

        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    public String getTableAchievementEsp(int number) {
        Cursor cursor = database.rawQuery("select description from ACHIEVEMENT_NUMBER_ESP where " +
                "number = " + number, null);
        String text = "";
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * key goes into the SQL text and characteristic is bound; ru reads the Russian table and every
     * other code reads the English one.
     */
    public String getTablePsychomatrix(int key, String characteristic, String lang) {
        Cursor cursor;
        String text = "";
        String[] args = new String[]{String.valueOf(characteristic)};

        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from PSYCHOMATRIX_RUS where " +
                    "number = " + key +
                    " AND characteristic = ?", args);
        } else {
            cursor = database.rawQuery("select description from PSYCHOMATRIX_ENG where " +
                    "number = " + key +
                    " AND characteristic = ?", args);
        }

        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * Same pattern as getTablePsychomatrix, matching category instead of characteristic in the
     * lines tables.
     */
    public String getTablePsychomatrixLines(int key, String category, String lang) {
        Cursor cursor;
        String text = "";
        String[] args = new String[]{String.valueOf(category)};

        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from PSYCHOMATRIX_LINES_RUS where " +
                    "number = " + key +
                    " AND category = ?", args);
        } else {
            cursor = database.rawQuery("select description from PSYCHOMATRIX_LINES_ENG where " +
                    "number = " + key +
                    " AND category = ?", args);
        }

        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * Always reads the Russian table, whatever language the caller uses.
     */
    public String getTableLoveComp(int key) {
        Cursor cursor = database.rawQuery("select description from LOVE_COMPATIBILITY_RUS where " +
                "number = " + key, null);
        String text = "";
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * The caller supplies the table name, which goes into the query as is. It must name an
     * existing table with number and description columns, or rawQuery throws an SQLiteException.
     */
    public String getDailyNumInfo(int key, String table) {
        Cursor cursor = database.rawQuery("select description from " +
                table + " where " +
                "number = " + key, null);
        String text = "";
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * first is bound to number1 and second to number2, in that order, so swapping them looks up a
     * different row unless the table holds both orders. The _ESP table declares NUMBER2, which
     * still matches number2 because SQLite column names ignore case.
     */
    public String getCompLifePath(String first, String second, String lang) {
        Cursor cursor;
        String text = "";
        String[] args = new String[]{String.valueOf(first), String.valueOf(second)};
        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from LIFE_PATH_NUMBER_COMPAT_RUS where " +
                    "number1 = ? AND number2 = ?", args);
        }  else if (lang.equals("en")){
            cursor = database.rawQuery("select description from LIFE_PATH_NUMBER_COMPAT_ENG where " +
                    "number1 = ? AND number2 = ?", args);
        } else if (lang.equals("pt")){
            cursor = database.rawQuery("select description from LIFE_PATH_NUMBER_COMPAT_PORT where " +
                    "number1 = ? AND number2 = ?", args);
        } else if (lang.equals("fr")){
            cursor = database.rawQuery("select description from LIFE_PATH_NUMBER_COMPAT_FR where " +
                    "number1 = ? AND number2 = ?", args);
        } else if (lang.equals("de")){
            cursor = database.rawQuery("select description from LIFE_PATH_NUMBER_COMPAT_DE where " +
                    "number1 = ? AND number2 = ?", args);
        } else if (lang.equals("it")){
            cursor = database.rawQuery("select description from LIFE_PATH_NUMBER_COMPAT_IT where " +
                    "number1 = ? AND number2 = ?", args);
        } else {
            cursor = database.rawQuery("select description from LIFE_PATH_NUMBER_COMPAT_ESP where " +
                    "number1 = ? AND number2 = ?", args);
        }
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    /**
     * first is matched against category and second against strength. ru, de and it have their own
     * tables, and every other code reads the English one.
     */
    public String getCompPsychomatrix(String first, String second, String lang) {
        Cursor cursor;
        String text = "";
        String[] args = new String[]{String.valueOf(first), String.valueOf(second)};
        if (lang.equals("ru")){
            cursor = database.rawQuery("select description from PSYCHOMATRIX_COMPAT_RUS where " +
                    "category = ? AND strength = ?", args);
        } else if (lang.equals("de")){
            cursor = database.rawQuery("select description from PSYCHOMATRIX_COMPAT_DE where " +
                    "category = ? AND strength = ?", args);
        } else if (lang.equals("it")){
            cursor = database.rawQuery("select description from PSYCHOMATRIX_COMPAT_IT where " +
                    "category = ? AND strength = ?", args);
        } else {
            cursor = database.rawQuery("select description from PSYCHOMATRIX_COMPAT_ENG where " +
                    "category = ? AND strength = ?", args);
        }
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }
}

/*
 * Supplies the SQLiteAssetHelper that DatabaseAccess opens, naming the database file and its
 * schema version. On an upgrade it adds any missing Spanish tables with empty contents and leaves
 * existing tables and their rows as they are.
 */
package braridor.dailymistika.ru.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * SQLiteAssetHelper copies braridor10.db from the app's assets when no local copy exists, so the
 * queried tables come prefilled from that file.
 */
public class DatabaseOpenHelper extends SQLiteAssetHelper {

    /**
     * The helper compares this value with the version stored in the installed database, and
     * onUpgrade runs only when this one is higher.
     */
    private static final int DATABASE_VERSION = 1;

    DatabaseOpenHelper(Context context) {
        super(context, "braridor10.db", null, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF NOT EXISTS turns each statement into a no-op when the table is already there, so
        // running this again never drops or changes data; newly created tables start empty and
        // their lookups return empty results.
        db.execSQL("CREATE TABLE IF NOT EXISTS LIFE_PATH_NUMBER_ESP(number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS BIRTHDAY_CODE_ESP(number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS BIRTHDAY_NUMBER_ESP(number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS CHALLENGE_NUMBER_ESP   (number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS DAILY_LUCKY_NUMBER_ESP   (number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS DESTINY_NUMBER_ESP   (number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS EXPRESSION_NUMBER_ESP   (number text ," + "description text);");
        // The frequency column holds the 'lot' and 'few' values that getKarmicInfo filters on.
        db.execSQL("CREATE TABLE IF NOT EXISTS KARMIC_LESSON_ESP   (number text ," + "frequency text,"+"description text);");
        // These columns are INTEGER while getCompLifePath binds strings; SQLite's column affinity
        // converts numeric text such as "3" before comparing.
        db.execSQL("CREATE TABLE IF NOT EXISTS LIFE_PATH_NUMBER_COMPAT_ESP   (number1 INTEGER," + "NUMBER2 INTEGER ,"+"description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS MATURITY_NUMBER_ESP(number text ,"+"description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS NAME_NUMBER_ESP(number text ,"+"description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS PERSONALITY_NUMBER_ESP(number text ,"+"description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS PERSONAL_DAY_ESP(number text ,"+"description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS PERSONAL_MONTH_ESP(number text ,"+"description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS PERSONAL_YEAR_ESP(number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS POTENTIAL_NUMBER_ESP(number text ," + "description text);");
        db.execSQL("CREATE TABLE IF NOT EXISTS SOUL_URGE_NUMBER_ESP(number text ," + "description text);");

        db.execSQL("CREATE TABLE IF NOT EXISTS ACHIEVEMENT_NUMBER_ESP(number text ," + "description text);");

        // type and level are the two keys that getDailyBio binds.
        db.execSQL("CREATE TABLE IF NOT EXISTS BIORITHMS_ESP(type text," + "level text ," + "description text);");


        db.execSQL("CREATE TABLE IF NOT EXISTS COUPLE_NUMBER_ESP(number text ," + "description text);");
    }
}

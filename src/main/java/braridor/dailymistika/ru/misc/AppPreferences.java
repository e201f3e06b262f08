package braridor.dailymistika.ru.misc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * All accessors read and write the one private file APP_PREFS.
 */
public class AppPreferences {
    public static final String PREFS_NAME = "APP_PREFS";

    /**
     * A missing key reads as 0 here but as 1 through getInt, so the same absent key gives
     * different results depending on the accessor.
     */
    public Integer getIntValue(Context context, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(prefsName,0);
    }

    public void save(Context context, String value_name, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(value_name, value);
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // returns.
        editor.commit();
    }

    public static Integer getInt(Context context, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(prefsName,1);
    }
    public static void saveInt(Context context, String value_name, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(value_name, value);
        editor.commit();
    }
    public static void saveString(Context context, String value_name, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(value_name, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(name, false);
    }
    public static void saveBoolean(Context context, String value_name, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(value_name, value);
        // apply is asynchronous. Later reads in this process see the value at once, but the disk
        // write may still be pending.
        editor.apply();
    }
    public static String getValue(Context context, String prefName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An unset key reads as a single space, not empty or null. continueToName in InitScreens
        // treats " " as "no date chosen".
        return prefs.getString(prefName, " ");
    }

    /**
     * A stored "language" wins. Otherwise the device language is upper-cased if it is one of six
     * listed codes, else "EN": a German device gives "DE", a Japanese one "EN".
     */
    public static String getLanguageValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("fr") || lang.equals("ru") || lang.equals("de") || lang.equals("es") || lang.equals("pt")
                || lang.equals("it")) {
            lang = lang.toUpperCase();
        } else {
            lang = "EN";
        }
        return prefs.getString("language", lang);
    }

    /**
     * Saves a given {@code ArrayList<String>} to {@link SharedPreferences}
     * @param pContext is the application's context
     * @param pKey is the key for the value we will save
     * @param pArrayListToSave is the {@code ArrayList<String>} to save
     */
    static void saveArrayListToHashSet(Context pContext, String pKey, ArrayList<String> pArrayListToSave) {

        // Get SharedPreferences
        SharedPreferences prefs = pContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Create an HashSet<String> version of the arraylist passed as a parameter
        HashSet<String> hashSetToSave = new HashSet<>(pArrayListToSave);

        // Save the HashSet in the desired pKey
        SharedPreferences.Editor editor = prefs.edit();
        // The HashSet keeps only distinct values and drops the list order.
        editor.putStringSet(pKey, hashSetToSave);
        editor.commit();
    }

    /**
     * Converts a {@code Set<String>} of a given pKey to a sorted {@code ArrayList<String>}
     * @param pContext is the application's context
     * @param pKey is the key of the {@code Set<String>} we will use for generating our
     * {@code ArrayList<String>}
     * @return an {@code ArrayList<String>} generated from a {@code Set<String>}
     * matching the desired pKey
     */
    public static ArrayList<String> getArrayListFromHashSet(Context pContext, String pKey) {

        // Get SharedPreferences
        SharedPreferences prefs = pContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Get the Set<String> value of the pKey from the parameters
        Set<String> hashSetRetrieved = prefs.getStringSet(pKey, null);

        // This will be returned at the end
        ArrayList<String> toReturn;

        // Null cases must be handled
        if (hashSetRetrieved != null) {

            // TreeSet sorts in natural String order, so ["b","a","b"] saved earlier comes back as
            // ["a","b"].
            TreeSet<String> sorted = new TreeSet<>(hashSetRetrieved);
            // Create our ArrayList<String>
            toReturn = new ArrayList<>(sorted);

        } else {

            // Create an empty array
            toReturn = new ArrayList<>();
        }
        // Never null; a missing key gives an empty list.
        return toReturn;
    }
}

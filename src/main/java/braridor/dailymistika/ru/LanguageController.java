package braridor.dailymistika.ru;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import braridor.dailymistika.ru.misc.AppPreferences;

/**
 * The app's language: the lower-case code stored under "language" (en ru es pt fr de it), applied
 * to a context's resources so strings come from the matching values-xx folder.
 */
public class LanguageController {

    private static final List<String> LANGUAGES = Arrays.asList("en", "ru", "es", "pt", "fr", "de", "it");

    /**
     * Always one of the seven codes. The stored value wins; unset, the device language decides
     * (AppPreferences.getLanguageValue); anything else reads as English.
     */
    public static String getLanguage(Context context) {
        String lang = AppPreferences.getLanguageValue(context).trim().toLowerCase(Locale.ROOT);
        return LANGUAGES.contains(lang) ? lang : "en";
    }

    /** Applies the app language to the context's resources; call before inflating views. */
    public static void setScreenLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(new Locale(getLanguage(context)));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void setEnglish(Context context) {
        AppPreferences.saveString(context, "language", "en");
    }

    public static void setRussian(Context context) {
        AppPreferences.saveString(context, "language", "ru");
    }

    public static void setFrench(Context context) {
        AppPreferences.saveString(context, "language", "fr");
    }

    public static void setSpanish(Context context) {
        AppPreferences.saveString(context, "language", "es");
    }

    public static void setGerman(Context context) {
        AppPreferences.saveString(context, "language", "de");
    }

    public static void setItalian(Context context) {
        AppPreferences.saveString(context, "language", "it");
    }

    public static void setPortuguese(Context context) {
        AppPreferences.saveString(context, "language", "pt");
    }

    /**
     * Toolbar title of a compatibility page: 0 psychomatrix (couple number for es, pt, fr, as
     * FullCompatibilityActivity shows), 1 biorhythms, 2 life path.
     */
    public static String getToolbarComp(Context context, int page) {
        String[] titles;
        switch (getLanguage(context)) {
            case "ru":
                titles = new String[]{"Совместимость Психоматриц", "Совместимость Биоритмов", "Совместимость Жизненного Пути"};
                break;
            case "es":
                titles = new String[]{"Número de la Pareja", "Compatibilidad de Biorritmos", "Compatibilidad del Camino de Vida"};
                break;
            case "pt":
                titles = new String[]{"Número do Parceiro", "Compatibilidade de Biorritmos", "Compatibilidade do Caminho de Vida"};
                break;
            case "fr":
                titles = new String[]{"Numéro de couple", "Compatibilité des biorythmes", "Compatibilité du chemin de vie"};
                break;
            case "de":
                titles = new String[]{"Psychomatrix-Kompatibilität", "Biorhythmus-Kompatibilität", "Lebensweg-Kompatibilität"};
                break;
            case "it":
                titles = new String[]{"Compatibilità della psicomatrice", "Compatibilità dei bioritmi", "Compatibilità del percorso di vita"};
                break;
            default:
                titles = new String[]{"Psychomatrix Compatibility", "Biorhythm Compatibility", "Life Path Compatibility"};
        }
        return titles[page];
    }
}

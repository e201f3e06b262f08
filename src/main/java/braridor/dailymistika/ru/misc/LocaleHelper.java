package braridor.dailymistika.ru.misc;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import braridor.dailymistika.ru.LanguageController;

/**
 * Wraps an activity's base context so its resources use the stored app language.
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(LanguageController.getLanguage(context)));
        return context.createConfigurationContext(config);
    }
}

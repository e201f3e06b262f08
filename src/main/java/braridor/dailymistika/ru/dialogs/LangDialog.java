/*
 * Shows a dialog of seven language choices that switches the app's locale as soon as a radio is
 * tapped, so its labels update live. language holds the current pick and savedLanguage the value
 * read from the language preference at open time. Submit stores language and then notifies the
 * ISettingsUpdate callback. Close writes savedLanguage back and reapplies its locale to undo the
 * preview.
 */
package braridor.dailymistika.ru.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Locale;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.intefaces.ISettingsUpdate;
import braridor.dailymistika.ru.misc.AppPreferences;

public class LangDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Callback invoked on submit, after the chosen language has been saved.
     */
    ISettingsUpdate iSettingsUpdate;
    private Context context;
    private ImageView close;
    private RadioButton radio_english_lang;
    private RadioButton radio_russian_lang;
    private RadioButton radio_spanish_lang;
    private RadioButton radio_french_lang;
    private RadioButton radio_port_lang;
    private RadioButton radio_german_lang;
    private RadioButton radio_italian_lang;
    private Button submit_lang;
    private TextView textLang_settings;
    private String language;
    private String savedLanguage;

    public LangDialog(Activity context, ISettingsUpdate iSettingsUpdate) {
        super(context);
        this.context = context;
        this.iSettingsUpdate = iSettingsUpdate;

    }

    /**
     * Sets the default locale and pushes a new Configuration carrying that locale into the
     * context's resources, then reloads this dialog's two string labels so they appear in the new
     * language; tapping the French radio, for example, calls this with fr and the save button
     * relabels from the French resources. The text views must already be looked up, so this may
     * only run after onCreate.
     */
    private void changeLanguge(String langid) {
        language = langid;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        textLang_settings.setText(R.string.choose_lang);
        submit_lang.setText(R.string.save);
    }

    @Override
    public void onClick(View v) {

        if (v == close) {
            // Restores both the stored preference and the live locale, since radio taps changed
            // the locale without saving.
            AppPreferences.saveString(context, "language", savedLanguage);
            changeLanguge(savedLanguage);
            dismiss();

        } else if (v == radio_english_lang) {
            changeLanguge("en");
        } else if (v == radio_russian_lang) {
            changeLanguge("ru");
        } else if (v == radio_spanish_lang) {
            changeLanguge("es");
        } else if (v == radio_port_lang) {
            changeLanguge("pt");
        } else if (v == radio_french_lang) {
            changeLanguge("fr");
        } else if (v == radio_italian_lang) {
            changeLanguge("it");
        } else if (v == radio_german_lang) {
            changeLanguge("de");

        } else if (v == submit_lang) {
            // Only this branch keeps the previewed language; the callback runs after the save.
            AppPreferences.saveString(context, "language", language);
            iSettingsUpdate.updateLanguage();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_change);
        close = findViewById(R.id.close_lang);


        radio_english_lang = findViewById(R.id.radio_english_lang);
        radio_russian_lang = findViewById(R.id.radio_russian_lang);
        radio_spanish_lang = findViewById(R.id.radio_spanish_lang);
        radio_french_lang = findViewById(R.id.radio_french_lang);
        radio_port_lang = findViewById(R.id.radio_port_lang);
        radio_german_lang = findViewById(R.id.radio_german_lang);
        radio_italian_lang = findViewById(R.id.radio_italian_lang);
        submit_lang = findViewById(R.id.submit_lang);
        textLang_settings = findViewById(R.id.textLang_settings);
        close.setOnClickListener(this);
        radio_english_lang.setOnClickListener(this);
        radio_russian_lang.setOnClickListener(this);
        radio_spanish_lang.setOnClickListener(this);
        radio_port_lang.setOnClickListener(this);
        radio_french_lang.setOnClickListener(this);
        radio_german_lang.setOnClickListener(this);
        radio_italian_lang.setOnClickListener(this);
        submit_lang.setOnClickListener(this);
        // Both start from the stored value; language changes with each radio tap while
        // savedLanguage stays fixed for the close button.
        language = AppPreferences.getValue(context, "language");
        savedLanguage = AppPreferences.getValue(context, "language");
        textLang_settings.setText(R.string.choose_lang);
        submit_lang.setText(R.string.save);
        // Any code not matched here, including es, checks the Spanish radio.
        if (language.equals("ru")) {
            radio_russian_lang.setChecked(true);
        } else if (language.equals("en")) {
            radio_english_lang.setChecked(true);
        } else if (language.equals("pt")) {
            radio_port_lang.setChecked(true);
        } else if (language.equals("it")) {
            radio_italian_lang.setChecked(true);
        } else if (language.equals("fr")) {
            radio_french_lang.setChecked(true);
        } else if (language.equals("de")) {
            radio_german_lang.setChecked(true);
        } else if (language.equals("it")) {
            radio_italian_lang.setChecked(true);
        } else {
            radio_spanish_lang.setChecked(true);
        }

    }
}

/*
 * Drives a two-step first-run setup inside the host activity. Step one picks the language and date
 * of birth, and step two takes the last, first and middle names. The constructor binds every view
 * by id, so the activity's layout must already hold all of them. The date must be set by the
 * nested picker before continueToName is called, and continueToName must run before
 * continueToMain. Each step slides its layout off to the right and fades it out. The date, the
 * derived life number and the names are stored through AppPreferences.
 */
package braridor.dailymistika.ru.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Locale;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;

/**
 * Holds the views it looks up and changes their text, visibility and animation. It never inflates
 * a layout.
 */
public class InitScreens {
    private Activity activity;
    /**
     * The date and language screen; the constructor makes it visible.
     */
    private LinearLayout initLayout;
    /**
     * The name screen, shown by continueToName and hidden by continueToMain.
     */
    private LinearLayout initLayoutName;
    private TextView firstTextInit;
    private TextView secondTextInit;
    private TextView textLang;
    private TextView textDob;
    TextView init_first_text_name;
    private TextView middle_name_note_enter;
    private TextView init_second_text_name;
    private TextView error_date_empty;
    private TextView text_name;
    private TextView bio_text;
    private TextView physical_text;
    private TextView emotional_text;
    private TextView intel_text;
    private Button init_first_continue;
    private Button init_second_continue;
    private Button date_button;
    private Button read_more_main;
    private RadioButton english;
    private RadioButton russian;
    private EditText first_name_text;
    private EditText last_name_text;
    private EditText father_name_text;

    /**
     * Each lookup returns null if the id is missing from the current layout. The three name fields
     * then get listeners at once, so a missing field fails right here.
     */
    public InitScreens(Activity activity){
        this.activity = activity;
        this.firstTextInit = activity.findViewById(R.id.init_first_text);
        this.secondTextInit = this.activity.findViewById(R.id.init_second_text);
        this.textLang = this.activity.findViewById(R.id.textLang);
        this.textDob = this.activity.findViewById(R.id.textDob);
        this.error_date_empty = this.activity.findViewById(R.id.error_date_empty);
        this.date_button = this.activity.findViewById(R.id.date_button);
        this.init_second_continue = this.activity.findViewById(R.id.init_second_continue);
        this.init_second_text_name = this.activity.findViewById(R.id.init_second_text_name);
        this.init_first_text_name = this.activity.findViewById(R.id.init_first_text_name);
        this.middle_name_note_enter = this.activity.findViewById(R.id.middle_name_note_enter);
        this.text_name = this.activity.findViewById(R.id.text_name);
        this.read_more_main = this.activity.findViewById(R.id.read_more_main);
        this.physical_text = this.activity.findViewById(R.id.physical_text);
        this.emotional_text = this.activity.findViewById(R.id.emotional_text);
        this.intel_text = this.activity.findViewById(R.id.intel_text);
        this.bio_text = this.activity.findViewById(R.id.bio_text);
        this.init_first_continue = this.activity.findViewById(R.id.init_first_continue);
        this.initLayout = this.activity.findViewById(R.id.initial_layout);
        this.initLayoutName = this.activity.findViewById(R.id.initial_layout_name);

        this.english = this.activity.findViewById(R.id.radio_english);
        this.russian = this.activity.findViewById(R.id.radio_russian);

        this.last_name_text = this.activity.findViewById(R.id.last_name_text);
        this.first_name_text = this.activity.findViewById(R.id.first_name_text);
        this.father_name_text = this.activity.findViewById(R.id.father_name_text);

        // Closes the soft keyboard as soon as a name field loses focus.
        this.father_name_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        this.first_name_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        this.last_name_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });



        // Shows only the first screen; the name screen stays as the layout declares it until
        // continueToName runs.
        this.initLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the window token of the view that just lost focus, with no flags.
     */
    private void hideKeyboard(View pView) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(pView.getWindowToken(), 0);
    }

    /**
     * Saves all three names, even empty ones, as strings under first_name, last_name and
     * father_name before the screen leaves.
     */
    public void continueToMain(View view){
        AppPreferences.saveString(this.activity, "first_name", this.first_name_text.getText().toString());
        AppPreferences.saveString(this.activity, "last_name", this.last_name_text.getText().toString());
        AppPreferences.saveString(this.activity, "father_name", this.father_name_text.getText().toString());
        // The slide distance is the layout's own width, so it moves fully off to the right while
        // fading over 300 ms.
        this.initLayoutName.animate().translationX(this.initLayoutName.getWidth()).alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is set only when the animation ends, so the layout stops taking space and
                // touches only after it has left the screen.
                initLayoutName.setVisibility(View.GONE);
            }
        });



    }

    /**
     * value must be non-null. A single space means no date was chosen, which matches the default
     * AppPreferences.getValue returns for a missing key.
     */
    public void continueToName(View view, String value){
        if (value.equals(" ")) {
            error_date_empty.setVisibility(View.VISIBLE);
        } else {
            // The first screen animates out while the name screen is made visible at once, so both
            // are on screen during the 300 ms slide.
            this.initLayout.animate().translationX(this.initLayout.getWidth()).alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    initLayout.setVisibility(View.GONE);
                }
            });
            this.initLayoutName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches tick the matching radio button and make the two LanguageController calls. Only
     * after that do they refresh the texts.
     */
    @SuppressLint("SetTextI18n")
    public void setInitStates(){

        // Only "ru" and Ukrainian ("uk") select Russian; every other device language falls back to English.
        if (Locale.getDefault().getLanguage().equals("ru") || Locale.getDefault().getLanguage().equals("uk")) {
            this.russian.setChecked(true);
            LanguageController.setRussian(this.activity);
            LanguageController.setScreenLanguage(this.activity);
            this.setStartScreenTexts();
        } else {
            this.english.setChecked(true);
            LanguageController.setEnglish(this.activity);
            LanguageController.setScreenLanguage(this.activity);
            this.setStartScreenTexts();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setStartScreenTexts(){

        // The middle-name note is hidden only when the stored language reads "ru"; for every other
        // value it is shown.
        if (LanguageController.getLanguage(activity).equals("ru")) {
            this.middle_name_note_enter.setVisibility(View.GONE);
        } else {
            this.middle_name_note_enter.setVisibility(View.VISIBLE);
        }
        //screen 1 texts
        this.firstTextInit.setText(R.string.welcome);
        this.secondTextInit.setText(R.string.welcome_text1);
        this.textLang.setText(R.string.choose_lang);
        this.textDob.setText(R.string.enter_date_of_birth);
        this.date_button.setText(R.string.date_of_birth);
        this.error_date_empty.setText(R.string.dob_not_selected);
        this.init_first_continue.setText(R.string.continue_);

        //screen name settings
        this.last_name_text.setHint(R.string.last_name);
        this.first_name_text.setHint(R.string.first_name);
        this.father_name_text.setHint(R.string.middle_name);
        this.init_second_text_name.setText(R.string.welcome_name_text);
        this.middle_name_note_enter.setText(R.string.name_text_note);
        this.text_name.setText(R.string.enter_name);
        this.init_second_continue.setText(R.string.continue_);
        // This heading is a literal, not a resource, so it reads the same in every language.
        this.bio_text.setText("Daily Biorhythms");
        this.read_more_main.setText(R.string.show_more);
        this.physical_text.setText(R.string.physical);
        this.emotional_text.setText(R.string.emotional);
        this.intel_text.setText(R.string.intellectual);
        this.init_first_text_name.setText(R.string.name_setting);
    }

    /**
     * The fragment is given the date button and error label so it can update them once a date is
     * chosen.
     */
    public void showDatePickerDialog(View v, Context context, FragmentManager supportFragmentManager) {
        DatePickerFragment newFragment = new DatePickerFragment(this.date_button, context, this.error_date_empty);
        newFragment.show(supportFragmentManager, "datePicker");
    }

    /**
     * Shows a date dialog, stores the chosen date under dobPref, stores the life number computed
     * after it, and updates the date button.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        Button date_init;
        TextView error_date_empty;
        Context context;
        boolean isError;
        String dobPref;

        /**
         * isError starts true and dobPref is fixed to date_of_birth; nothing shown changes either
         * one.
         */
        public DatePickerFragment(Button date_init, Context context, TextView error_date_empty){
            this.date_init = date_init;
            this.error_date_empty = error_date_empty;
            this.context = context;
            this.isError = true;
            this.dobPref = "date_of_birth";
        }

        /** The framework restores the picker through this when the screen is recreated. */
        public DatePickerFragment() {
            // Leaving context null tells onCreateDialog to rebind from the activity.
            this(null, null, null);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (this.context == null) {
                // Restored: the recreated screen's own views take the place of the lost ones.
                this.context = requireActivity();
                this.date_init = requireActivity().findViewById(R.id.date_button);
                this.error_date_empty = requireActivity().findViewById(R.id.error_date_empty);
            }
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpDialog = new
                    DatePickerDialog(context, DatePickerDialog.THEME_HOLO_DARK, this, year, month, day);
            // With dobPref set to date_of_birth this always runs, so the latest date allowed is
            // one second before now and future dates can't be picked.
            if(!dobPref.equals("wedding_day")) {
                dpDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            }
            return dpDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Gives " " when no language has been saved yet.
            String lang = AppPreferences.getValue(this.context, "language");

            // DatePicker months count from zero, so 5 March 1990 is stored as "5/2/1990". Day and
            // month have no zero padding.
            String dateString = String.valueOf(day)+ "/" + String.valueOf(month) + "/" + String.valueOf(year);
            // The date is saved before the life number is computed from the context.
            AppPreferences.saveString(this.context, this.dobPref, dateString);

            int lifeNumber = NumbersCalculator.calcLifeNumberMethod1(this.context);
            AppPreferences.saveInt(this.context, "lifenumber", lifeNumber);

            // The button shows the date as DatesCalculator formats it for the stored language.
            this.date_init.setText(DatesCalculator.getStringDate(dateString, lang));

            // INVISIBLE hides the error but keeps its space, so the layout does not shift.
            if(this.isError) {
                this.error_date_empty.setVisibility(View.INVISIBLE);
            }
        }
    }
}

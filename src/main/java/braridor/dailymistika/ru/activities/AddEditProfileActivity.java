/*
 * Screen that creates a new profile or edits an existing one, stores it in the profiles database
 * and can also make it the applied profile. onCreate resets three draft date keys in
 * AppPreferences to a single space, and the date picker dialogs write the chosen dates into those
 * keys. saveProfile later reads the dates back from those keys, so the preferences carry them from
 * the pickers to the save step. Save goes through submitProfile, which may ask whether to apply
 * the profile. saveProfile then inserts through SaveProfileTask or updates on a background
 * executor, and each path closes the screen after its database write.
 */
package braridor.dailymistika.ru.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;

/**
 * Save and Cancel clicks reach onClick; the date buttons reach setDob and setWedPartner, which are
 * not registered in initViews but take a View as a click handler does.
 */
public class AddEditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    TextView set_profile_name_text, set_name_text, textDob_profile, wedpart_profile_text, wed_profile_text, error_dob_profile_empty;
    Button date_button_profile, wedpart_button_profile, wed_button_profile, submit_profile, cancel_profile;
    LinearLayout wed_layout, linear_dob_partner;

    EditText set_profile_name, first_name_profile, last_name_profile, father_name_profile;

    private ProfilesDataBase profilesDataBase;
    String lan;
    /**
     * Random suffix from 0 to 999, shared by the name hint and the fallback profile name, so a
     * blank name is saved as the text the hint showed; a draw of 41 gives "…42".
     */
    long default_num;
    /**
     * Read from the int extra "isEdit", where 0 is also the default when the extra is absent; the
     * value 1 loads a profile to edit.
     */
    long isEdit;

    /**
     * Profile being edited, set only in edit mode; an empty Profile takes its place when the
     * intent carries none.
     */
    Profile item;

    /**
     * Closes the soft keyboard of the window that holds the given view.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    private void initViews() {
        set_profile_name_text = findViewById(R.id.set_profile_name_text);
        set_name_text = findViewById(R.id.set_name_text);
        textDob_profile = findViewById(R.id.textDob_profile);
        wedpart_profile_text = findViewById(R.id.wedpart_profile_text);
        wed_profile_text = findViewById(R.id.wed_profile_text);
        error_dob_profile_empty = findViewById(R.id.error_dob_profile_empty);

        // INVISIBLE keeps the label's space, so the form does not shift when the error is shown
        // later.
        error_dob_profile_empty.setVisibility(View.INVISIBLE);

        set_profile_name = findViewById(R.id.set_profile_name);
        last_name_profile = findViewById(R.id.last_name_profile);
        first_name_profile = findViewById(R.id.first_name_profile);
        father_name_profile = findViewById(R.id.father_name_profile);
        wed_button_profile = findViewById(R.id.wed_button_profile);
        wed_layout = findViewById(R.id.wed_layout);
        linear_dob_partner = findViewById(R.id.linear_dob_partner);

        // Each of the four text fields closes the keyboard as soon as it loses focus.
        set_profile_name.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        });
        father_name_profile.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        });
        first_name_profile.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        });
        last_name_profile.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        });

        date_button_profile = findViewById(R.id.date_button_profile);
        wedpart_button_profile = findViewById(R.id.wedpart_button_profile);
        submit_profile = findViewById(R.id.submit_profile);
        cancel_profile = findViewById(R.id.cancel_profile);

        submit_profile.setOnClickListener(this);
        cancel_profile.setOnClickListener(this);

    }

    /**
     * Sets the default labels; setLangTextsEditProfile relies on these for any date that was never
     * stored.
     */
    private void setLangTexts() {
        set_profile_name_text.setText(R.string.profile_name);
        set_name_text.setText(R.string.user_name);
        textDob_profile.setText(R.string.date_of_birth);
        wedpart_profile_text.setText(R.string.partner);
        error_dob_profile_empty.setText(R.string.dob_not_selected);
        error_dob_profile_empty.setVisibility(View.INVISIBLE);
        submit_profile.setText(R.string.save);
        cancel_profile.setText(R.string.cancel);
        wed_button_profile.setText(R.string.wedding_date);
        date_button_profile.setText(R.string.date_of_birth);
        wedpart_button_profile.setText(R.string.date_of_birth);
        // Only en, pt, fr, de and it keep the wedding-date block visible; for ru and every other
        // language it is hidden and the partner block gets width 0 with weight 2, so the weight
        // alone sets its size in the row.
        if (LanguageController.getLanguage(this).equals("en") ||
                LanguageController.getLanguage(this).equals("pt") ||
                LanguageController.getLanguage(this).equals("fr") ||
                LanguageController.getLanguage(this).equals("de") ||
                LanguageController.getLanguage(this).equals("it")) {
            wed_profile_text.setText(R.string.wedding_date);
        } else if (LanguageController.getLanguage(this).equals("ru")) {
            wed_layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            linear_dob_partner.setLayoutParams(params);
        } else {
            wed_layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            linear_dob_partner.setLayoutParams(params);
            wed_profile_text.setText(R.string.wedding_date);
        }
    }

    /**
     * Fills the form from item in edit mode and must run after setLangTexts. A date is formatted
     * onto its button only when it is stored and not blank; otherwise the default label stays.
     */
    private void setLangTextsEditProfile() {
        // Set the text to edittexts and buttons
        set_profile_name.setText(item.getProfileName());
        last_name_profile.setText(item.getLastName());
        first_name_profile.setText(item.getFirstName());
        father_name_profile.setText(item.getMiddleName());

        if (item.getDob() != null && !item.getDob().trim().isEmpty()) {
            date_button_profile.setText(DatesCalculator.getStringDate(item.getDob(),lan));
        }

        // The wedding date is shown only for the languages whose wedding block setLangTexts leaves
        // visible.
        if (LanguageController.getLanguage(this).equals("en") ||
                LanguageController.getLanguage(this).equals("pt") ||
                LanguageController.getLanguage(this).equals("fr") ||
                LanguageController.getLanguage(this).equals("de") ||
                LanguageController.getLanguage(this).equals("it")) {

            if (item.getWedPartnerDate() != null && !item.getWedPartnerDate().trim().isEmpty()) {
                wed_button_profile.setText(DatesCalculator.getStringDate(item.getWedPartnerDate(),lan));
            }
            if (item.getPartnerDate() != null && !item.getPartnerDate().trim().isEmpty()) {
                wedpart_button_profile.setText(DatesCalculator.getStringDate(item.getPartnerDate(),lan));
            }
        } else if (LanguageController.getLanguage(this).equals("ru")) {
            if (item.getPartnerDate() != null && !item.getPartnerDate().trim().isEmpty()) {
                wedpart_button_profile.setText(DatesCalculator.getStringDate(item.getPartnerDate(),lan));
            }
        } else {
            // onCreate sets this hint again, with the same value, after this method returns.
            set_profile_name.setHint(getString(R.string.profile) + (default_num + 1));
            if (item.getPartnerDate() != null && !item.getPartnerDate().trim().isEmpty()) {
                wedpart_button_profile.setText(DatesCalculator.getStringDate(item.getPartnerDate(),lan));
            }
        }
    }

    /**
     * Both buttons lead to saveProfile; the flag decides whether the profile is marked as selected
     * and copied into the preference keys.
     */
    private void showApplyDialog() {
        // Yes - save and apply the profile, Later - only save it
        new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setMessage(R.string.main_profile_msg)
                .setTitle(R.string.apply_profile)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    saveProfile(true);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.later, (dialog, which) -> {
                    saveProfile(false);
                    dialog.dismiss();
                })
                .show();
    }

    private void updateProfile(final Profile toUpdateProfile) {
        // Runs off the main thread. For an applied profile, updateAppliedtoZero runs before the
        // update, so the reset always comes first.
        AsyncTask.execute(() -> {
            //work of updating the profile
            if (toUpdateProfile.getSelected()) {
                profilesDataBase.getProfilesDao().updateAppliedtoZero();
            }
            profilesDataBase.getProfilesDao().update(toUpdateProfile);
            // finish is reached only after the update call returns.
            finish();
        });
    }

    /**
     * Leaves without saving; any picked dates stay in the draft keys until the next onCreate
     * resets them.
     */
    public void cancelProfile() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity with the two buttons; any other view is ignored.
        if (v == submit_profile) {
            submitProfile();
        } else if (v == cancel_profile) {
            cancelProfile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate and setContentView, so the language is set before any
        // view is inflated.
        LanguageController.setScreenLanguage(this);
        super.onCreate(savedInstanceState);
        profilesDataBase = ProfilesDataBase.getInstance(this);
        setContentView(R.layout.activity_add_edit_profile);

        // A single space marks a date as not yet picked. The add path in saveProfile tests for
        // exactly " ", while submitProfile and the edit path test trim().isEmpty(). Resetting here
        // keeps a date picked on an earlier visit out of this one.
        AppPreferences.saveString(this, "date_of_birth_profile", " ");
        AppPreferences.saveString(this, "wedding_day_profile", " ");
        AppPreferences.saveString(this, "partner_day_profile", " ");

        // Set language
        lan = LanguageController.getLanguage(this);

        // Add or Edit profile
        Intent i = getIntent();
        default_num = new Random().nextInt(1000);
        isEdit = i.getIntExtra("isEdit", 0);
        if (isEdit == 1) {
            // In edit mode the profile comes from the serializable "editItem" extra.
            item = (Profile) i.getSerializableExtra("editItem");
            if (item == null) {
                item = new Profile();
            }
        }
        // initViews must run first, because setLangTexts and the edit fill use the views it looks
        // up.
        initViews();
        setLangTexts();
        if (isEdit != 0) {
            setLangTextsEditProfile();
        }
        // Set after the edit fill, so the random-number hint shows in both modes.
        set_profile_name.setHint(getString(R.string.profile) + (default_num + 1));
        last_name_profile.setHint(R.string.last_name);
        first_name_profile.setHint(R.string.first_name);
        father_name_profile.setHint(R.string.middle_name);
    }

    /**
     * Reads the form and the three draft date keys, then inserts a new profile or updates item
     * depending on isEdit.
     */
    public void saveProfile(boolean isApply) {
        String first_name = first_name_profile.getText().toString();
        String last_name = last_name_profile.getText().toString();
        String father_name = father_name_profile.getText().toString();
        String profileName = set_profile_name.getText().toString();
        String dob = AppPreferences.getValue(this, "date_of_birth_profile");
        String wedDate = AppPreferences.getValue(this, "wedding_day_profile");
        String partnerDate = AppPreferences.getValue(this, "partner_day_profile");

        // Names made only of spaces are stored as empty strings; any other text is kept unchanged,
        // spaces included.
        if (first_name.trim().isEmpty()) {
            first_name = "";
        }
        if (last_name.trim().isEmpty()) {
            last_name = "";
        }
        if (father_name.trim().isEmpty()) {
            father_name = "";
        }
        // A blank profile name falls back to the profile string plus default_num + 1, giving a
        // suffix from 1 to 1000.
        if (profileName.trim().isEmpty()) {
            profileName = getString(R.string.profile) + (default_num + 1);
        }

        if (isEdit != 1) {
            // submitProfile already blocks a blank birth date before the dialog opens, so this
            // branch repeats that check and shows the same error.
            if (!dob.equals(" ")) {
                // dob is selected so it can be saved.
                Profile profile = new Profile(profileName, first_name, last_name, father_name, dob, wedDate, partnerDate, isApply);
                // For an applied profile, the preference keys are written before the insert task
                // starts.
                if (isApply) {
                    updateSharedPrefs(profile);
                }
                new SaveProfileTask(this, profile).execute();
            } else {
                error_dob_profile_empty.setVisibility(View.VISIBLE);
            }
        } else {
            // In edit mode the names always replace the stored ones, and the selected flag follows
            // the dialog choice, so Later leaves the profile not applied. A date is replaced only
            // if one was picked on this visit; the space marker trims to empty and keeps the
            // stored date.
            item.setProfileName(profileName);
            item.setFirstName(first_name);
            item.setLastName(last_name);
            item.setMiddleName(father_name);
            item.setSelected(isApply);
            if (!dob.trim().isEmpty()) {
                item.setDob(dob);
            }
            if (!wedDate.trim().isEmpty()) {
                item.setWedPartnerDate(wedDate);
            }
            if (!partnerDate.trim().isEmpty()) {
                item.setPartnerDate(partnerDate);
            }
            if (isApply) {
                updateSharedPrefs(item);
            }
            updateProfile(item);
        }
    }

    /**
     * Date dialog shared by the three date buttons. dobPref is the preference key the picked date
     * goes to, and it also tells which button shows the date. isError is true only for the
     * birth-date picker, which hides the error label after a pick.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        boolean isError = false;
        TextView error_date_empty;
        String dobPref = "";
        Context context;
        Button date_button_profile;

        /**
         * Used when the framework recreates the dialog; it leaves the button, context and label
         * empty, and onCreateDialog restores them from the saved key.
         */
        public DatePickerFragment() {
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // Only the key is kept, because the views must be looked up again on the recreated
            // activity.
            outState.putString("dobPref", dobPref);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (context == null) {
                // Restored after the screen was recreated: the saved key picks the new screen's
                // button, and the birth-date picker gets its error label back.
                AddEditProfileActivity activity = (AddEditProfileActivity) requireActivity();
                context = activity;
                // context is null only on a recreated fragment, since both package constructors
                // set it, so the saved bundle holds the key here.
                dobPref = savedInstanceState.getString("dobPref");
                isError = dobPref.equals("date_of_birth_profile");
                error_date_empty = activity.error_dob_profile_empty;
                date_button_profile = isError ? activity.date_button_profile
                        : dobPref.equals("wedding_day_profile") ? activity.wed_button_profile : activity.wedpart_button_profile;
            }
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog pickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_DARK, this, year, month, day);
            // Birth dates are capped one second before now, so a future date cannot be chosen;
            // wedding and partner dates have no cap.
            if (!dobPref.equals("wedding_day_profile") && !dobPref.equals("partner_day_profile")) {
                pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            }
            return pickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The language comes from the "language" preference here, not from LanguageController
            // as in the activity.
            String lan = AppPreferences.getValue(context, "language");
            String date = dayOfMonth + "/" + month + "/" + year;
            String date_text = DatesCalculator.getStringDate(date,lan);
            date_button_profile.setText(date_text);
            AppPreferences.saveString(context, dobPref, date);
            if (isError) {
                error_date_empty.setVisibility(View.INVISIBLE);
            }
        }

        DatePickerFragment(Button date_button_profile, Context context, String dobpref) {
            this.date_button_profile = date_button_profile;
            this.context = context;
            this.dobPref = dobpref;
        }

        /**
         * Birth-date form: fixes the key to "date_of_birth_profile" and keeps the error label to
         * hide once a date is set.
         */
        DatePickerFragment(Button date_button_profile, Context context, TextView error_date_empty) {
            this.date_button_profile = date_button_profile;
            this.error_date_empty = error_date_empty;
            this.context = context;
            this.isError = true;
            this.dobPref = "date_of_birth_profile";
        }
    }

    public void setDob(View view) {
        // Opens the birth-date picker; setWedPartner shows its dialogs under the same "datePicker"
        // tag.
        DialogFragment newFragment = new DatePickerFragment(date_button_profile, this, error_dob_profile_empty);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void setWedPartner(View view) {
        int id = view.getId();
        DatePickerFragment newFragment;
        // Any view other than the wedding button opens the partner-date picker.
        if (id == R.id.wed_button_profile) {
            newFragment = new DatePickerFragment(wed_button_profile, this, "wedding_day_profile");
        } else {
            newFragment = new DatePickerFragment(wedpart_button_profile, this, "partner_day_profile");
        }
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Decides whether Save needs the apply dialog, and blocks a new profile that has no birth
     * date.
     */
    public void submitProfile() {
        // Editing the profile that is already selected saves it as selected at once, without the
        // dialog, so it cannot be unselected from this screen.
        if (isEdit == 1 && item != null && item.getSelected()) {
            saveProfile(true);
        } else {
            // Check for dob
            String dob = AppPreferences.getValue(this, "date_of_birth_profile");
            dob = dob.trim();
            // A missing birth date blocks only a new profile; in edit mode the stored date is
            // kept, so the dialog opens even without a pick.
            if (dob.isEmpty() && isEdit == 0) {
                error_dob_profile_empty.setVisibility(View.VISIBLE);
            } else {
                showApplyDialog();
            }
        }
    }

    /**
     * Copies the profile's names and three dates into preference keys that differ from the draft
     * keys; for example, the partner date goes to "partner_date_of_birth", not to
     * "partner_day_profile".
     */
    public void updateSharedPrefs(Profile item) {
        AppPreferences.saveString(this, "first_name", item.getFirstName());
        AppPreferences.saveString(this, "last_name", item.getLastName());
        AppPreferences.saveString(this, "father_name", item.getMiddleName());
        AppPreferences.saveString(this, "date_of_birth", item.getDob());
        AppPreferences.saveString(this, "wedding_day", item.getWedPartnerDate());
        AppPreferences.saveString(this, "partner_date_of_birth", item.getPartnerDate());
    }

    /**
     * Inserts a new profile in the background, then shows a toast and closes the screen on the
     * main thread.
     */
    private static class SaveProfileTask extends AsyncTask<Void, Void, Boolean> {

        Profile profile;
        /**
         * Held weakly, so a pending task does not keep a closed screen in memory.
         */
        private WeakReference<AddEditProfileActivity> activityRef;
        /**
         * Taken from the activity in the constructor, so the background work never has to reach
         * the activity.
         */
        private ProfilesDataBase profilesDataBase;

        SaveProfileTask(AddEditProfileActivity context, Profile profile) {
            activityRef = new WeakReference<>(context);
            this.profile = profile;
            this.profilesDataBase = context.profilesDataBase;
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            // For a profile to be applied, updateAppliedtoZero runs before the insert in the same
            // background run.
            if (profile.getSelected()) {
                profilesDataBase.getProfilesDao().updateAppliedtoZero();
            }
            long pos = profilesDataBase.getProfilesDao().insertProfiles(profile);
            // The id returned by the insert is written back into the profile object.
            profile.setProfile_id(pos);
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean response) {
            AddEditProfileActivity activity = activityRef.get();
            // A screen that is already gone has nothing left to tell or close.
            if (response && activity != null) {
                Toast.makeText(activity.getBaseContext(), R.string.profile_saved, Toast.LENGTH_LONG).show();
                activity.finish();
            }
        }
    }
}

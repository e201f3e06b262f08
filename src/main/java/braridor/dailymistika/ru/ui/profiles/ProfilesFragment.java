/*
 * Shows the stored profiles in a vertical list, with a button that opens either the profile editor
 * or the premium plans screen. onStart binds the list and button views and the database singleton.
 * onResume then resets the list, sets the toolbar title and calls getAllProfiles, which reads
 * every profile, seeds a first profile from saved preferences when the table is empty, reverses
 * the result and hands it to a new ProfilesAdapter. Since onStart runs before onResume, the views
 * that populateProfilesList uses are already bound when it runs.
 */
package braridor.dailymistika.ru.ui.profiles;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.activities.AddEditProfileActivity;
import braridor.dailymistika.ru.activities.PremiumPlansActivity;
import braridor.dailymistika.ru.adapter.ProfilesAdapter;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;

public class ProfilesFragment extends Fragment implements View.OnClickListener {

    RecyclerView profilesRecycle;
    FloatingActionButton add_profile;
    List<Profile> profileItems;

    private ProfilesDataBase profilesDataBase;

    ProfilesAdapter adapter;

    /**
     * Sets up the RecyclerView and attaches a new adapter built from profileItems, so it must run
     * only after profileItems holds the final, reversed list.
     */
    private void populateProfilesList() {

        profilesRecycle.setNestedScrollingEnabled(false);
        profilesRecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        profilesRecycle.setLayoutManager(layoutManager);
        adapter = new ProfilesAdapter(getContext(), profileItems, profilesRecycle);
        profilesRecycle.setAdapter(adapter);

    }

    void getAllProfiles() {

        // The activity is read on the calling thread before the hop; the task posts straight back
        // to the UI thread, so the database calls and view updates below all run there.
        Activity activity = getActivity();
        AsyncTask.execute(() -> {

            activity.runOnUiThread(() -> {
                // The fragment may have left the screen before this runs.
                if (!isAdded()) return;

                profileItems = profilesDataBase.getProfilesDao().getAll();
                if(profileItems.size() == 0){

                    // No profiles yet: create the first one from the stored user data
                    String userName = AppPreferences.getValue(getContext(), "first_name");
                    String surName = AppPreferences.getValue(getContext(), "last_name");
                    String fatherName = AppPreferences.getValue(getContext(), "father_name");
                    String dateOfBirth = AppPreferences.getValue(getContext(), "date_of_birth");
                    String weddingDay = AppPreferences.getValue(getContext(), "wedding_day");
                    String partnerDateOfBirth = AppPreferences.getValue(getContext(), "partner_date_of_birth");

                    String nameProfile = getResources().getString(R.string.profile) + "1";

                    // The seeded profile is named from the profile string with 1 appended, and it
                    // takes its fields from the preference values read just above.
                    Profile profile = new Profile(nameProfile, userName, surName, fatherName,
                           dateOfBirth, weddingDay, partnerDateOfBirth, true);
                    profilesDataBase.getProfilesDao().insertProfiles(profile);
                    // Re-reads the table so the list holds the row as stored rather than the local
                    // object.
                    profileItems = profilesDataBase.getProfilesDao().getAll();

                }


                // Reverses the order that getAll returned before display; rows A, B, C from the
                // DAO appear as C, B, A.
                Collections.reverse(profileItems);
                populateProfilesList();
            });

        });

    }

    @Override
    public void onClick(View v) {

        if (v == add_profile) {

            // Either flag grants access: with PROFILES_OPENED false but PREMIUM_OPENED true, the
            // editor still opens in add mode (isEdit 0); with both false, the premium plans screen
            // opens instead.
            if (AppPreferences.getBoolean(getContext(), "PROFILES_OPENED")
                    || AppPreferences.getBoolean(getContext(), "PREMIUM_OPENED")) {

                Intent intent = new Intent(getContext(), AddEditProfileActivity.class);
                intent.putExtra("isEdit", 0);
                startFragmentActivity(ProfilesFragment.this, intent);

            } else {

                Intent i = new Intent(getContext(), PremiumPlansActivity.class);
                startFragmentActivity(ProfilesFragment.this, i);

            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profiles, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        TextView textView = getActivity().findViewById(R.id.toolbar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.profile);


        // An empty list stands until the round-trip in getAllProfiles replaces it.
        profileItems = new ArrayList<>();

        profilesDataBase = ProfilesDataBase.getInstance(getContext());

        getAllProfiles();


    }

    @Override
    public void onStart() {
        super.onStart();

        profilesRecycle = getView().findViewById(R.id.profiles_recycle_fragment);
        add_profile = getView().findViewById(R.id.add_profile);
        add_profile.setOnClickListener(this);

        profilesDataBase = ProfilesDataBase.getInstance(getContext());
    }

    /**
     * Logs the call with Logger.d, then starts the activity from the fragment; a null intent
     * returns after logging without starting anything.
     */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}

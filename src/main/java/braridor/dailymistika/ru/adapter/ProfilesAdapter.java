/*
 * Shows the saved profiles as expandable cards, where the user can choose the selected profile,
 * edit a profile in AddEditProfileActivity, or delete one after a confirmation dialog. Selection
 * is kept in two places: a flag on each Profile row in ProfilesDataBase, and string preferences
 * (birth date, names, partner and wedding dates) that applyProfilePrefs copies from the chosen
 * profile. Database writes run through AsyncTask.execute, and the activity calls cast the context
 * to Activity, so the adapter needs an Activity context. At most one card is expanded at a time,
 * as recorded by mExpandedPosition. Each change rebinds every card under a delayed transition on
 * the RecyclerView that was passed in.
 */
package braridor.dailymistika.ru.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.safedk.android.utils.Logger;

import java.util.List;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.activities.AddEditProfileActivity;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.misc.AppPreferences;

public class ProfilesAdapter extends RecyclerView.Adapter<ProfilesAdapter.CardViewHolder> {
    private View itemView;
    /**
     * Position of the one expanded card. It starts at 0, so the first card opens expanded, and -1
     * means every card is collapsed.
     */
    int mExpandedPosition = 0;
    private ProfilesDataBase profileDatabase;
    /**
     * Scene root for TransitionManager, so expanding and collapsing cards animate instead of
     * jumping.
     */
    RecyclerView recyclerView;
    private Context context;
    private List<Profile> profileItems;
    /**
     * Language code read once at construction. It formats dates and decides whether the wedding
     * date row gets a value.
     */
    private String lan;

    public ProfilesAdapter(Context context, List<Profile> profileItems, RecyclerView recyclerView) {
        this.context = context;
        this.profileItems = profileItems;
        this.recyclerView = recyclerView;
        profileDatabase = ProfilesDataBase.getInstance(context);
        lan = LanguageController.getLanguage(context);
    }

    /**
     * Copies six profile fields into preferences under fixed keys. The middle name goes under
     * father_name, getWedPartnerDate under wedding_day and getPartnerDate under
     * partner_date_of_birth.
     */
    private void applyProfilePrefs(Profile profile) {
        AppPreferences.saveString(context, "date_of_birth", profile.getDob());
        AppPreferences.saveString(context, "first_name", profile.getFirstName());
        AppPreferences.saveString(context, "last_name", profile.getLastName());
        AppPreferences.saveString(context, "father_name", profile.getMiddleName());
        AppPreferences.saveString(context, "wedding_day", profile.getWedPartnerDate());
        AppPreferences.saveString(context, "partner_date_of_birth", profile.getPartnerDate());
    }

    /**
     * Runs on a background thread. If the deleted profile was the selected one, nextItem is
     * flagged selected and saved, so another profile stays selected. The host Activity is then
     * recreated on the UI thread to rebuild the list.
     */
    private void deleteProfile(Profile profile, Profile nextItem) {
        AsyncTask.execute(() -> {
            if(profile.getSelected()) {
                profileDatabase.getProfilesDao().delete(profile);
                nextItem.setSelected(true);
                profileDatabase.getProfilesDao().update(nextItem);
            }
            else {
                profileDatabase.getProfilesDao().delete(profile);
            }
            ((Activity)context).runOnUiThread(() -> ((Activity)context).recreate());
        });
    }

    @Override
    public int getItemCount() {
        return profileItems.size();
    }

    /**
     * Sets the flag only on position pos and clears it on every other profile. This is in memory
     * only; the database writes come from updateProfile.
     */
    public void unselectAll(int pos) {
        for (int i = 0; i < profileItems.size(); i++) {
            if(i==pos) {
                profileItems.get(i).setSelected(true);
            }
            else {
                profileItems.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, final int i) {
        final Profile item = profileItems.get(i);
        // Computed at bind time and captured by the click listeners, so every tap toggles against
        // the state the card was last bound with.
        final boolean isExpanded = i==mExpandedPosition;
        holder.additional_details_layout.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.delete_profile.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.edit_profile.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.expand.setImageResource(isExpanded?R.drawable.ic_shrink:R.drawable.ic_expand);
        holder.expand.setOnClickListener(v -> {
            // Tapping an expanded card collapses everything (-1). Tapping a collapsed card expands
            // it, and the previous card closes because only one position is stored. A full rebind
            // is needed so that card is redrawn too.
            mExpandedPosition = isExpanded ? -1:i;
            TransitionManager.beginDelayedTransition(recyclerView);
            notifyDataSetChanged();
        });
        // Profile that becomes selected if this selected one is deleted
        Profile nextItem;
        // Picks the neighbour that inherits selection. With three profiles, a selected one at
        // index 0 yields index 1, at index 2 yields index 1, and at index 1 yields index 2. An
        // unselected item, or a single profile, yields the item itself, which is used only when
        // the item is selected.
        if(item.getSelected() && i==0 && profileItems.size()>1) {
            nextItem = profileItems.get(1);
        }
        else if(item.getSelected() && i==profileItems.size()-1 && profileItems.size()>1) {
            nextItem = profileItems.get(profileItems.size() - 2);
        }
        else {
            nextItem = (item.getSelected() && profileItems.size()>1) ?
                    profileItems.get(i + 1) : profileItems.get(i);
        }
        // With a single profile the delete button is hidden, so this card can never empty the
        // list. This runs after the expansion visibility so it overrides it.
        if(profileItems.size()==1) {
            holder.delete_profile.setVisibility(View.GONE);
        }
        setLangText(holder);
        holder.profile_name.setText(item.getProfileName());
        // Blank or whitespace-only names show "-". The trim is only used for the test, and a
        // non-blank name is shown as stored.
        holder.first_name.setText(item.getFirstName().trim().isEmpty() ? "-" : item.getFirstName());
        holder.family_name.setText(item.getLastName().trim().isEmpty() ? "-" : item.getLastName());
        holder.middle_name.setText(item.getMiddleName().trim().isEmpty() ? "-" : item.getMiddleName());
        // Non-blank dates are formatted in short form for the current language, and empty ones
        // show "-".
        if(!item.getDob().trim().isEmpty()) {
            holder.dob_name.setText(DatesCalculator.getStringDateShort(item.getDob(), lan));
        }
        else {
            holder.dob_name.setText("-");
        }
        if(!item.getPartnerDate().trim().isEmpty()) {
            holder.wed_partner_name.setText(DatesCalculator.getStringDateShort(item.getPartnerDate(), lan));
        }
        else {
            holder.wed_partner_name.setText("-");
        }
        // The wedding date value is filled only for these five languages. For "ru" and for the
        // fallback branch, neither the value nor its label (see setLangText) is set here.
        if(lan.equals("en") || lan.equals("pt") || lan.equals("fr") || lan.equals("de") || lan.equals("it")) {
            if(!item.getWedPartnerDate().trim().isEmpty()) {
                holder.wed_profile.setText(DatesCalculator.getStringDateShort(item.getWedPartnerDate(), lan));
            }
            else {
                holder.wed_profile.setText("-");
            }
        }
        holder.checkbox.setChecked(item.getSelected());
        // Unselected cards get dimmed colors and the selected card gets full colors.
        if(!item.getSelected()) {
            unSelectColor(holder);
        }
        else {
            selectColor(holder);
        }
        // Order matters here: set the flag, persist it through updateProfile (which clears every
        // row first), copy the fields into preferences, then clear the other flags in memory. The
        // following rebind sets the checkbox back to checked, so tapping a selected card's
        // checkbox cannot clear it. Expansion then toggles the same way as the expand button.
        holder.checkbox.setOnClickListener(view -> {
            item.setSelected(true);
            updateProfile(item);
            applyProfilePrefs(item);
            unselectAll(i);
            mExpandedPosition = isExpanded ? -1:i;
            TransitionManager.beginDelayedTransition(recyclerView);
            notifyDataSetChanged();
        });
        // nextItem is the neighbour computed at bind time, so it reflects the list order when this
        // card was last bound.
        holder.delete_profile.setOnClickListener(view -> {
            showDeleteDialog(item, nextItem);
        });
        holder.edit_profile.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddEditProfileActivity.class);
            // Opens the editor in edit mode with the Profile passed as an extra under "editItem".
            intent.putExtra("isEdit", 1);
            intent.putExtra("editItem", item);
            startContextActivity(context, intent);
        });
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profile_card, viewGroup, false);
        return new CardViewHolder(itemView);
    }

    // Logs the call and starts the activity unless the intent is null
    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private void setLangText(CardViewHolder h) {
        if(LanguageController.getLanguage(context).equals("ru") ) {
            h.profile_name_text.setText("Профиль"+":");
            h.first_name_text.setText("И. : ");
            h.middle_name_text.setText("О. : ");
            h.family_name_text.setText("Ф. : ");
            h.dob_name_text.setText("Дата Р. : ");
            h.wed_partner_name_text.setText("Партнер"+": ");
        }
        else if(LanguageController.getLanguage(context).equals("en")) {
            h.profile_name_text.setText("Profile"+": ");
            h.first_name_text.setText("F.Name"+": ");
            h.middle_name_text.setText("M.Name"+": ");
            h.family_name_text.setText("L.Name"+": ");
            h.dob_name_text.setText("B.Date"+": ");
            h.wed_partner_name_text.setText("Partner"+": ");
            h.wed_profile_text.setText("W.Date"+": ");
        }
        else if(LanguageController.getLanguage(context).equals("fr")) {
            h.profile_name_text.setText("Profil"+": ");
            h.first_name_text.setText("Prénom"+": ");
            h.middle_name_text.setText("Deuxième prénom"+": ");
            h.family_name_text.setText("Nom"+": ");
            h.dob_name_text.setText("D.naissance"+": ");
            h.wed_partner_name_text.setText("Partenaire"+": ");
            h.wed_profile_text.setText("D.mariage"+": ");
        }
        else if(LanguageController.getLanguage(context).equals("pt")) {
            h.profile_name_text.setText("Perfil"+": ");
            h.first_name_text.setText("Primeiro nome"+": ");
            h.middle_name_text.setText("Nome do meio"+": ");
            h.family_name_text.setText("Sobrenome"+": ");
            h.dob_name_text.setText("D.nascimento"+": ");
            h.wed_partner_name_text.setText("Cônjuge"+": ");
            h.wed_profile_text.setText("D.casamento"+": ");
        }
        else if(LanguageController.getLanguage(context).equals("de")) {
            h.profile_name_text.setText("Profil"+": ");
            h.first_name_text.setText("Vorname"+": ");
            h.middle_name_text.setText("Z.Vorname"+": ");
            h.family_name_text.setText("Nachname"+": ");
            h.dob_name_text.setText("Geburtsdatum"+": ");
            h.wed_partner_name_text.setText("Partner"+": ");
            h.wed_profile_text.setText("Hochzeitsdatum"+": ");
        }
        else if(LanguageController.getLanguage(context).equals("it")) {
            h.profile_name_text.setText("Profilo"+": ");
            h.first_name_text.setText("Nome"+": ");
            h.middle_name_text.setText("Secondo nome"+": ");
            h.family_name_text.setText("Cognome"+": ");
            h.dob_name_text.setText("D. di nascita"+": ");
            h.wed_partner_name_text.setText("Sposa"+": ");
            h.wed_profile_text.setText("D. di matrimonio"+": ");
        }
        else {
            h.profile_name_text.setText("Perfil"+": ");
            h.first_name_text.setText("Nombre"+": ");
            h.middle_name_text.setText("S.nombre"+": ");
            h.family_name_text.setText("Apellido"+": ");
            h.dob_name_text.setText("F.nacimiento"+": ");
            h.wed_partner_name_text.setText("Pareja"+": ");
        }
    }

    /**
     * On confirm, if the item is the selected profile, the preferences switch to nextProfile
     * before the background delete is queued. Cancel only dismisses the dialog.
     */
    private void showDeleteDialog(Profile item, Profile nextProfile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(context.getString(R.string.delete_profile));
        builder.setMessage(context.getString(R.string.are_you_sure));
        builder.setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {
            if(item.getSelected()) {
                applyProfilePrefs(nextProfile);
            }
            deleteProfile(item, nextProfile);
            dialog.dismiss();
        });
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Looks up each card's views once, when the card is inflated.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        TextView profile_name,profile_name_text, first_name, first_name_text,
                family_name, family_name_text, middle_name, middle_name_text,
                dob_name, dob_name_text, wed_profile_text, wed_profile,
                wed_partner_name_text, wed_partner_name;
        ImageView expand;
        RelativeLayout additional_details_layout;
        ImageView edit_profile, delete_profile;
        CheckBox checkbox;
        RelativeLayout profile_layout;

        public CardViewHolder(View v) {
            super(v);

            profile_name = v.findViewById(R.id.profile_name);
            profile_name_text = v.findViewById(R.id.profile_name_text);
            first_name_text = v.findViewById(R.id.first_name_text);
            first_name = v.findViewById(R.id.first_name);
            family_name_text = v.findViewById(R.id.family_name_text);
            family_name = v.findViewById(R.id.family_name);
            middle_name_text = v.findViewById(R.id.middle_name_text);
            middle_name = v.findViewById(R.id.middle_name);
            // The dob fields bind to the dob_profile ids and the partner fields bind to the
            // wed_partner ids, so field names and ids differ.
            dob_name_text = v.findViewById(R.id.dob_profile_text);
            dob_name = v.findViewById(R.id.dob_profile);
            wed_profile_text = v.findViewById(R.id.wed_profile_text);
            wed_profile = v.findViewById(R.id.wed_profile);
            wed_partner_name_text = v.findViewById(R.id.wed_partner_text);
            wed_partner_name = v.findViewById(R.id.wed_partner_profile);
            expand = v.findViewById(R.id.expand_button);
            additional_details_layout = v.findViewById(R.id.additional_details_layout);
            edit_profile = v.findViewById(R.id.edit_profile);
            delete_profile = v.findViewById(R.id.delete_profile);
            checkbox = v.findViewById(R.id.checkbox_profile);
            profile_layout = v.findViewById(R.id.profile_layout);
        }
    }

    /**
     * Labels get the transparent physical color and values get white_transparent, which dims
     * unselected cards.
     */
    private void unSelectColor(@NonNull CardViewHolder holder) {
        holder.profile_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical_transparent));
        holder.first_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical_transparent));
        holder.middle_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical_transparent));
        holder.family_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical_transparent));
        holder.dob_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical_transparent));
        holder.wed_partner_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical_transparent));
        holder.first_name.setTextColor(ContextCompat.getColor(context, R.color.white_transparent));
        holder.profile_name.setTextColor(ContextCompat.getColor(context, R.color.white_transparent));
        holder.family_name.setTextColor(ContextCompat.getColor(context, R.color.white_transparent));
        holder.middle_name.setTextColor(ContextCompat.getColor(context, R.color.white_transparent));
        holder.dob_name.setTextColor(ContextCompat.getColor(context, R.color.white_transparent));
        holder.wed_partner_name.setTextColor(ContextCompat.getColor(context, R.color.white_transparent));
    }

    /**
     * Labels use the physical color, with a white profile label. Values turn white, and the edit
     * and delete icons are tinted white.
     */
    private void selectColor(@NonNull CardViewHolder holder) {
        holder.profile_name_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.first_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical));
        holder.middle_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical));
        holder.family_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical));
        holder.dob_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical));
        holder.wed_partner_name_text.setTextColor(ContextCompat.getColor(context, R.color.color_physical));
        holder.first_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.profile_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.family_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.middle_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.dob_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.wed_partner_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.delete_profile.setColorFilter(ContextCompat.getColor(context, R.color.white));
        holder.edit_profile.setColorFilter(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * updateAppliedtoZero runs first on the background thread, and only then is the update of item
     * posted to the UI thread. Because of this order, item's write always comes after the clear.
     */
    private void updateProfile(Profile item) {
        AsyncTask.execute(() -> {
            profileDatabase.getProfilesDao().updateAppliedtoZero();
            ((Activity)context).runOnUiThread(() -> profileDatabase.getProfilesDao().update(item));
        });
    }
}

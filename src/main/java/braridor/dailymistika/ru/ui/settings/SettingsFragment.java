/*
 * Builds the settings screen from two lists, one of setting actions and one of other apps, both
 * served by SettingsAdapter, which calls back into this fragment through ISettingsUpdate. Those
 * callbacks open dialogs, the premium screen or the profile editor, launch apps by package name,
 * export a PDF once storage permissions are granted, and restore purchases. Restoring creates a
 * BillingClient, connects with a listener that retries with a doubling delay, queries in-app
 * purchases and writes the PREMIUM_OPENED, PROFILES_OPENED, NO_ADS and COMPATIBILITY_OPENED
 * preference flags that onStart reads.
 */
package braridor.dailymistika.ru.ui.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.activities.AddEditProfileActivity;
import braridor.dailymistika.ru.activities.PremiumPlansActivity;
import braridor.dailymistika.ru.adapter.SettingsAdapter;
import braridor.dailymistika.ru.database.Profile;
import braridor.dailymistika.ru.database.ProfilesDataBase;
import braridor.dailymistika.ru.dialogs.FontDialog;
import braridor.dailymistika.ru.dialogs.LangDialog;
import braridor.dailymistika.ru.intefaces.ISettingsUpdate;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.ThirdPartyAppLauncher;
import braridor.dailymistika.ru.model.SettingItem;
import braridor.dailymistika.ru.notifications.NotificationDialog;
import braridor.dailymistika.ru.utils.PdfFileManagement;

public class SettingsFragment extends Fragment implements ISettingsUpdate, PurchasesUpdatedListener {

    /**
     * Delay before the next reconnect attempt, doubled after each disconnect: 1000, 2000, then
     * 4000 ms. Being static, it is shared by every instance of this fragment, and nothing in this
     * class resets it.
     */
    private static long reconnectMilliseconds = 1000L;
    RecyclerView settings_recycle, apps_recycle;
    SettingsAdapter settingsAdapter, appsAdapter;
    List<SettingItem> settingItemList, appsList;
    ProfilesDataBase profilesDataBase;
    boolean connection = true;
    /**
     * Both entries must be granted; checkPermissions and the launcher callback test indexes 0 and
     * 1.
     */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. The callback builds the PDF only when the result map marks both
     * permissions true; a denial or a missing entry does nothing.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher
            = registerForActivityResult(new ActivityResultContracts
            .RequestMultiplePermissions(), result -> {

        if (Boolean.TRUE.equals(result.get(permissions[0])) && Boolean.TRUE.equals(result.get(permissions[1]))) {
            PdfFileManagement.createPDFContent(getContext(), getActivity(),
                    SettingsFragment.this);
        }
    });
    /**
     * Created anew by restorePurchases, and used by connectBillingClient, reconnect and
     * ackPurchase, so none of those may run before restorePurchases.
     */
    private BillingClient billingClient;

    /**
     * Receives purchase updates for the client built in restorePurchases; restored purchases are
     * handled instead through the query in onBillingSetupFinished.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> purchases) {

    }

    /**
     * Acknowledge purchase
     *
     * @param purchase item
     */
    private void ackPurchase(Purchase purchase) {
        // Only unacknowledged purchases are sent; the callback logs a fixed message and does not
        // inspect the returned result.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult ->
                    Log.e("Purchase acknowledged", "Purchase acknowledged"));
        }
    }


    /**
     * Returns true only when both permissions are already granted. Otherwise it starts the
     * permission request and returns false, and the export then happens in the launcher callback
     * if the user grants both.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissionLauncher.launch(permissions);
        }
        return false;
    }

    private void connectBillingClient() {
        // The anonymous listener holds the whole restore flow: reconnect hands this same listener
        // back to startConnection, so a later successful setup still triggers the purchase query.
        billingClient.startConnection(new BillingClientStateListener() {


            /**
             * Reconnect
             */
            private void reconnect() {
                billingClient.startConnection(this);
            }

            /**
             * Purchasing and purchased options
             *
             * @param billingResult cause
             * @param purchasesList all purchases
             */
            private void handlePurchases(BillingResult billingResult, List purchasesList) {
                // An empty result clears all four flags. A non-empty result only ever sets flags
                // to true, so a flag that is already true stays true even when no matching
                // purchase is present.
                if (purchasesList.size() == 0) {
                    AppPreferences.saveBoolean(getContext(), "PREMIUM_OPENED", false);
                    AppPreferences.saveBoolean(getContext(), "PROFILES_OPENED", false);
                    AppPreferences.saveBoolean(getContext(), "NO_ADS", false);
                    AppPreferences.saveBoolean(getContext(), "COMPATIBILITY_OPENED", false);
                } else {
                    // Each purchase is checked once. Non-PURCHASED states are skipped, and only
                    // the first product id is matched by substring, in the order premium,
                    // profiles, no-ads, compatibility, with the first match winning. Example: a
                    // purchased item whose first product contains braridor_no_ads sets only
                    // NO_ADS, is acknowledged and shows one restored toast.
                    for (Object purchase : purchasesList) {
                        if (((Purchase) purchase).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (((Purchase) purchase).getProducts().get(0).contains("braridor_premium")) {
                                // A premium purchase turns on all four flags at once.
                                AppPreferences.saveBoolean(getContext(), "PREMIUM_OPENED", true);
                                AppPreferences.saveBoolean(getContext(), "PROFILES_OPENED", true);
                                AppPreferences.saveBoolean(getContext(), "NO_ADS", true);
                                AppPreferences.saveBoolean(getContext(), "COMPATIBILITY_OPENED", true);
                                ackPurchase((Purchase) purchase);
                                showToast(getString(R.string.restored));
                            } else if (((Purchase) purchase).getProducts().get(0).contains("braridor_profiles")) {
                                AppPreferences.saveBoolean(getContext(), "PROFILES_OPENED", true);
                                ackPurchase((Purchase) purchase);
                                showToast(getString(R.string.restored));
                            } else if (((Purchase) purchase).getProducts().get(0).contains("braridor_no_ads")) {
                                AppPreferences.saveBoolean(getContext(), "NO_ADS", true);
                                ackPurchase((Purchase) purchase);
                                showToast(getString(R.string.restored));
                            } else if (((Purchase) purchase).getProducts().get(0).contains("compatibility_braridor")) {
                                AppPreferences.saveBoolean(getContext(), "COMPATIBILITY_OPENED", true);
                                ackPurchase((Purchase) purchase);
                                showToast(getString(R.string.restored));
                            }


                        }
                    }
                }
            }

            /**
             * BillingClient disconnected
             */
            @Override
            public void onBillingServiceDisconnected() {
                // new Handler() binds to the looper of the thread delivering this callback; the
                // reconnect runs after the current delay, and then the delay doubles for the next
                // disconnect.
                new Handler().postDelayed(this::reconnect, reconnectMilliseconds);
                reconnectMilliseconds *= 2;
            }

            /**
             * Start a query on the API
             *
             * @param billingResult cause
             */
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Any response code other than OK leaves the flags unchanged and makes no query.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                            (billingResult1, purchasesList) -> handlePurchases(billingResult1, purchasesList));
                }
            }
        });
    }

    @Override
    public void divinationPlayStore() {
        // Launches by package name through ThirdPartyAppLauncher; the other app-launch callbacks
        // below differ only in the package they pass.
        ThirdPartyAppLauncher.launchThrdPartyApp(getContext(), "gadanie.dailymistika.ru.gadanie");
    }

    @Override
    public void dreambookPlayStore() {
        ThirdPartyAppLauncher.launchThrdPartyApp(getContext(), "crazybee.com.dreambookrus");
    }

    @Override
    public void exportPDF() {

        // When a permission is missing, nothing more happens here; the request that
        // checkPermissions started finishes the export in the launcher callback.
        if (checkPermissions())

            PdfFileManagement.createPDFContent(getContext(), getActivity(), this);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        TextView textView = getActivity().findViewById(R.id.toolbar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.action_settings);

    }

    @Override
    public void onStart() {
        super.onStart();

        profilesDataBase = ProfilesDataBase.getInstance(getContext());
        settings_recycle = getView().findViewById(R.id.settings_recycle);
        apps_recycle = getView().findViewById(R.id.apps_recycle);

        // The list is rebuilt on every start, so the premium entry always matches the current
        // flags.
        settingItemList = new ArrayList<>();
        settingItemList.add(new SettingItem(R.drawable.action_language, getString(R.string.language)));
        settingItemList.add(new SettingItem(R.drawable.icon_notification, getString(R.string.title_notifications)));
        settingItemList.add(new SettingItem(R.drawable.action_textsize, getString(R.string.text_size)));
        settingItemList.add(new SettingItem(R.drawable.action_profile, getString(R.string.edit_profile)));
        settingItemList.add(new SettingItem(R.drawable.restore_purchases, getString(R.string.restore)));
        settingItemList.add(new SettingItem(R.drawable.action_export_pdf, getString(R.string.export_pdf)));

        // The premium entry appears only when PREMIUM_OPENED is false and at least one of the
        // other three flags is false; with NO_ADS, PROFILES_OPENED and COMPATIBILITY_OPENED all
        // true, it is hidden even without premium.
        if (!AppPreferences.getBoolean(getContext(), "PREMIUM_OPENED") &&
                (!AppPreferences.getBoolean(getContext(), "NO_ADS") ||
                        !AppPreferences.getBoolean(getContext(), "PROFILES_OPENED") ||
                        !AppPreferences.getBoolean(getContext(), "COMPATIBILITY_OPENED")))
            settingItemList.add(new SettingItem(R.drawable.ic_premium_crown, getString(R.string.premium)));

        appsList = new ArrayList<>();
        appsList.add(new SettingItem(R.drawable.healing, getString(R.string.healing)));
        appsList.add(new SettingItem(R.drawable.dreams, getString(R.string.dream_book)));
        appsList.add(new SettingItem(R.drawable.tarot_new_icon_round, getString(R.string.tarot_daily)));
        appsList.add(new SettingItem(R.drawable.gadaniecolor, getString(R.string.divination)));
        appsList.add(new SettingItem(R.drawable.app_moon_icon, getString(R.string.moon_calendar)));
        appsList.add(new SettingItem(R.drawable.rune_icon, getString(R.string.rune_day)));
        appsList.add(new SettingItem(R.drawable.lul, getString(R.string.lullabies)));


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        settings_recycle.setLayoutManager(layoutManager);
        // Both lists use SettingsAdapter with this fragment as callback target; the last argument
        // is 0 for the settings list and 1 for the apps list.
        settingsAdapter = new SettingsAdapter(getContext(), settingItemList, this, 0);
        settings_recycle.setAdapter(settingsAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        apps_recycle.setLayoutManager(layoutManager2);
        appsAdapter = new SettingsAdapter(getContext(), appsList, this, 1);
        apps_recycle.setAdapter(appsAdapter);

    }

    /**
     * Method to restore the purchased items
     */
    @Override
    public void restorePurchases() {

        // Each call builds a new client with pending purchases enabled and this fragment as the
        // purchase listener, then connects to start the restore flow.
        billingClient = BillingClient.newBuilder(getContext())
                .enablePendingPurchases()
                .setListener(SettingsFragment.this).build();

        connectBillingClient();

    }

    @Override
    public void setPremiumScreen() {
        Intent i = new Intent(getContext(), PremiumPlansActivity.class);
        startFragmentActivity(SettingsFragment.this, i);
    }

    /**
     * This callback and showPartnerDobDialog take no action in this fragment.
     */
    @Override
    public void showDobDialog() {

    }

    @Override
    public void showEditProfile() {
        // The context is read before the background task, which loads the selected profile off the
        // UI thread and opens the editor in edit mode (isEdit 1) with that profile as editItem.
        Context context = getContext();
        AsyncTask.execute(() -> {
            Profile profile = profilesDataBase.getProfilesDao().getSelected();
            Intent intent = new Intent(context, AddEditProfileActivity.class);
            intent.putExtra("isEdit", 1);
            intent.putExtra("editItem", profile);
            startContextActivity(context, intent);

        });
    }

    @Override
    public void showFontDialog() {
        // A transparent window background leaves only the dialog's own layout drawn, and
        // requireNonNull throws if the dialog has no window; the language and notification dialogs
        // follow the same steps.
        Dialog dialog = new FontDialog(getActivity());
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void showHealingApp() {
        ThirdPartyAppLauncher.launchThrdPartyApp(getContext(), "com.dailymistika.healingsounds");
    }

    @Override
    public void showLangDialog() {

        // LangDialog receives this fragment as its callback target.
        Dialog dialog = new LangDialog(getActivity(), this);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void showLullabiesApp() {
        ThirdPartyAppLauncher.launchThrdPartyApp(getContext(), "ru.dailymistika.lullabies_flutter");
    }

    @Override
    public void showMoonApp() {
        ThirdPartyAppLauncher.launchThrdPartyApp(getContext(), "com.crbee.mooncalendar");
    }

    @Override
    public void showNotificationDialog() {
        Dialog dialog = new NotificationDialog(getActivity());
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void showPartnerDobDialog() {

    }

    @Override
    public void showPdfDialog(String title, String body) {
        // A null listener on OK means the button only dismisses the dialog.
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(body)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showRunesApp() {
        ThirdPartyAppLauncher.launchThrdPartyApp(getContext(), "ru.dailymistika.runeoftheday");
    }

    void showToast(String text) {

        // Posts to the UI thread so that billing callbacks can call it; getActivity must not be
        // null when it runs.
        getActivity().runOnUiThread(() -> Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show());

    }

    @Override
    public void tarotPlayStore() {
        ThirdPartyAppLauncher.launchThrdPartyApp(getContext(), "tarocard.crazybee.com.tarotcardoftheday");
    }

    @Override
    public void updateLanguage() {
        // Recreating the host activity rebuilds its fragments, so this screen reloads its
        // resources, including strings.
        getActivity().recreate();
    }

    /**
     * Same logging and null check as startFragmentActivity, but it starts through a Context, which
     * lets showEditProfile call it from its background task.
     */
    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Logs the call, then starts the activity from the fragment; only a null intent makes it
     * return early.
     */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}

package braridor.dailymistika.ru.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.ThirdPartyAppLauncher;

/**
 * The rate-us dialog. SHOW_RATE_DIALOG counts the starts since it was last shown; at
 * STARTS_BEFORE_ASKING it shows and the count begins again ("later"). RATE_STATE turns true once
 * the user chose to rate, and the dialog never shows again.
 */
public class RateDialogController {

    public static final int STARTS_BEFORE_ASKING = 3;

    public static void showRateDialog(Activity activity) {
        if (AppPreferences.getBoolean(activity, Constants.RATE_STATE)) return;
        int starts = new AppPreferences().getIntValue(activity, Constants.SHOW_RATE_DIALOG) + 1;
        if (starts < STARTS_BEFORE_ASKING) {
            AppPreferences.saveInt(activity, Constants.SHOW_RATE_DIALOG, starts);
            return;
        }
        AppPreferences.saveInt(activity, Constants.SHOW_RATE_DIALOG, 0);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    AppPreferences.saveBoolean(activity, Constants.RATE_STATE, true);
                    String store = "details?id=" + activity.getPackageName();
                    if (!ThirdPartyAppLauncher.start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + store)))) {
                        ThirdPartyAppLauncher.start(activity, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/" + store)));
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}

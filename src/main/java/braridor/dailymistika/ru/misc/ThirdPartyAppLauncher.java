package braridor.dailymistika.ru.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app: the installed one, else its store page in the store app, else in a browser.
 */
public class ThirdPartyAppLauncher {

    public static void launchThrdPartyApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null && start(context, launch)) return;
        if (start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))) return;
        start(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /** Starts the intent; false when no installed app can open it. */
    public static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

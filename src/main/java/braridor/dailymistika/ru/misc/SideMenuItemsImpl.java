/*
 * Turns each side-menu choice into an intent and starts it through ThirdPartyAppLauncher.start,
 * which adds FLAG_ACTIVITY_NEW_TASK and returns false instead of throwing when nothing can handle
 * the intent. Only moreApps uses that result, to try a second link. The held activity supplies the
 * package name, the app label used as subject and chooser title, and the window the about dialog
 * is shown on.
 */
package braridor.dailymistika.ru.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import braridor.dailymistika.ru.R;

/**
 * The side menu's actions: store links, sharing, the maker's pages, e-mail and the about dialog.
 * A link no installed app can open is ignored.
 */
public class SideMenuItemsImpl {

    public static final String FACEBOOK_URL = "https://example.com/facebook";
    public static final String VK_URL = "https://example.com/vk";
    public static final String TELEGRAM_URL = "https://example.com/telegram";
    public static final String WEBSITE_URL = "https://example.com/";
    public static final String DEVELOPERS_EMAIL = "support@example.com";

    /**
     * Held for the object's whole life and used by every action; none of them check it for null.
     */
    private final Activity activity;

    public SideMenuItemsImpl(Activity activity) {
        this.activity = activity;
    }

    /** Opens marketUrl, else fallbackUrl. */
    public void moreApps(String marketUrl, String fallbackUrl) {
        // False means no installed app takes the market link, so the fallback goes through
        // openUrl, where a second failure is dropped.
        if (!ThirdPartyAppLauncher.start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)))) {
            openUrl(fallbackUrl);
        }
    }

    public void shareApp() {
        // The shared body is the store page built from this app's own package name.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, appName())
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        ThirdPartyAppLauncher.start(activity, Intent.createChooser(send, appName()));
    }

    public void visitFaceBookPage() {
        openUrl(FACEBOOK_URL);
    }

    public void visitVkPage() {
        openUrl(VK_URL);
    }

    public void visitTGPage() {
        openUrl(TELEGRAM_URL);
    }

    public void visitWebSite() {
        openUrl(WEBSITE_URL);
    }

    public void openUrl(String url) {
        ThirdPartyAppLauncher.start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void sendEmailToDevelopers() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + DEVELOPERS_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, appName());
        ThirdPartyAppLauncher.start(activity, mail);
    }

    /** An about dialog with the app's name and version. */
    public void showAppInfo() {
        String version;
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails the dialog still opens, with an empty version inside the
            // app_version text.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(appName())
                .setMessage(activity.getString(R.string.app_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private String appName() {
        // The label comes from the application info, so it is the app's name rather than the
        // activity's title.
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }
}

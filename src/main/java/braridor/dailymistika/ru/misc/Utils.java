package braridor.dailymistika.ru.misc;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Small device helpers.
 */
public class Utils {

    /**
     * The device's two-letter country code in lower case: the SIM's, else the network's, else the
     * default locale's; null when none is known.
     */
    public static String getUserCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (country == null || country.length() != 2) country = tm.getNetworkCountryIso();
        }
        if (country == null || country.length() != 2) country = Locale.getDefault().getCountry();
        return country == null || country.isEmpty() ? null : country.toLowerCase(Locale.US);
    }
}

/*
 * Handles the broadcasts behind the daily reminder. A boot-completed broadcast re-registers the
 * alarm from the hour and minute saved in LocalData, because alarms set through AlarmManager do
 * not survive a reboot. Any other broadcast, such as the one the scheduled alarm sends, posts a
 * notification. Its title comes from DatesCalculator.titleDate and its message is chosen by the
 * current app language. Tapping the notification opens MainActivity2.
 */
package braridor.dailymistika.ru.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.MainActivity2;
import braridor.dailymistika.ru.calc.DatesCalculator;

public class AlarmReceiver extends BroadcastReceiver {
    String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm's own intent is built with only a class and no action, so getAction is null
        // and it falls through to the notification branch.
        if (intent.getAction() != null && (context != null) && (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED))) {
            // Set the alarm here.
            Log.d(TAG, "onReceive: BOOT_COMPLETED");
            LocalData localData = LocalData.getInstance(context);
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.getHour(), localData.getMin());
            return;
        }
        Log.d(TAG, "onReceive: ");
        String messageToPost;
        // "ru", "en", "pt", "fr", "de" and "it" each get their own text; any other code falls to
        // the last branch.
        if (LanguageController.getLanguage(context).equals("ru")) {
            messageToPost = "Ваши Биоритмы и Число Дня на сегодня";
        } else if (LanguageController.getLanguage(context).equals("en")) {
            messageToPost = "Check your Biorhythms and daily number readings for today";
        }else if (LanguageController.getLanguage(context).equals("pt")) {
            messageToPost = "Reveja seu biorritmo e leituras de números diários para hoje.";
        }else if (LanguageController.getLanguage(context).equals("fr")) {
            messageToPost = "Vérifiez vos biorythmes et vos lectures de numéros quotidiens pour aujourd'hui.";
        }else if (LanguageController.getLanguage(context).equals("de")) {
            messageToPost = "Überprüfen Sie Ihre Biorhythmen und täglichen Zahlenwerte für heute";
        }else if (LanguageController.getLanguage(context).equals("it")) {
            messageToPost = "Controlli i vostri bioritmi e letture quotidiane di numero per oggi";
        }else {
            messageToPost = "Revisa tus biorritmos y las lecturas de los números diarios para hoy.";
        }
        NotificationScheduler.showNotification(context, MainActivity2.class,
                DatesCalculator.titleDate(LanguageController.getLanguage(context)), messageToPost);

    }
}

/*
 * Static helpers, with no state of their own, that turn a number into forecast text for the four
 * Constants forecast types. Each info method first reduces the input with a NumbersCalculator
 * function. It then maps the "language" preference to a localized category title and looks up the
 * table name for that title in DbTablesManager.getTableNames(). Finally it opens DatabaseAccess,
 * reads the entry for the reduced number and closes it again. getNumberInfo,
 * getNumerologicalNumberInfo and getDateText dispatch on the same type constants, so the text,
 * number and date label for one type come from matching calculations.
 */
package braridor.dailymistika.ru.ui.forecast;

import android.content.Context;

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.database.DbTablesManager;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.model.CategoryItem;

public class ForecastHelper {

    /**
     * Returns the content of the first row for the calculated lucky number, or an empty string
     * when no row matches.
     */
    public static String getDailyLuckyNumberInfo(Context context, int number){
        String content = "";
        // The parameter is overwritten with the calculated lucky number, and the raw input is not
        // used after this.
        number = NumbersCalculator.calcLuckyDailyNumber(context, number);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        // A language other than ru, en, pt, fr, de or it falls through to the final key, so an
        // unrecognized or blank preference gets that table. Example: "de" takes the fifth branch
        // and looks up "Tägliche Glückszahl".
        String tableName = AppPreferences.getValue(context, "language").equals("ru") ? DbTablesManager.getTableNames().get("Счастливое Число дня"):AppPreferences.getValue(context, "language").equals("en") ? DbTablesManager.getTableNames().get("Daily Lucky Number") : AppPreferences.getValue(context, "language").equals("pt") ? DbTablesManager.getTableNames().get("Número da Sorte Diário"): AppPreferences.getValue(context, "language").equals("fr") ? DbTablesManager.getTableNames().get("Numéro de chance quotidien"):AppPreferences.getValue(context, "language").equals("de") ? DbTablesManager.getTableNames().get("Tägliche Glückszahl"): AppPreferences.getValue(context, "language").equals("it") ? DbTablesManager.getTableNames().get("Numero fortunato giornaliero") : DbTablesManager.getTableNames().get("Número de la suerte para hoy");
        // The connection is opened right before the query and closed right after it, in the same
        // order in every method of this class.
        databaseAccess.open();
        ArrayList<CategoryItem> categoryItems = databaseAccess.getCategoryInfo(tableName, number, LanguageController.getLanguage(context));
        // Only the first matching row is used. Further rows for the same number are ignored.
        if(categoryItems.size() > 0)
            content = categoryItems.get(0).getContent();
        databaseAccess.close();

        return content;
    }

    /**
     * This method reads through getDailyNumInfo, which takes the number before the table name and
     * returns the text itself. It therefore has no empty-string default of its own.
     */
    public static String getDailyNumberInfo(Context context, int number){
        String dailyInfo;

        number = NumbersCalculator.calcPersonalDay(context, number);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        String tableName = AppPreferences.getValue(context, "language").equals("ru") ? DbTablesManager.getTableNames().get("Число Дня"):AppPreferences.getValue(context, "language").equals("en") ? DbTablesManager.getTableNames().get("Personal Day Number") : AppPreferences.getValue(context, "language").equals("pt") ? DbTablesManager.getTableNames().get("Número Pessoal do Dia"): AppPreferences.getValue(context, "language").equals("fr") ? DbTablesManager.getTableNames().get("Numéro du jour personnel"):AppPreferences.getValue(context, "language").equals("de") ? DbTablesManager.getTableNames().get("Persönliche Tagesnummer"): AppPreferences.getValue(context, "language").equals("it") ? DbTablesManager.getTableNames().get("Numero del giorno personale") : DbTablesManager.getTableNames().get("Número de día personal");
        databaseAccess.open();
        dailyInfo = databaseAccess.getDailyNumInfo(number, tableName);
        databaseAccess.close();

        return dailyInfo;
    }

    /**
     * The reduced value goes into n and number keeps the raw input. The flow and the empty-string
     * default are the same as in getDailyLuckyNumberInfo, but with the month tables.
     */
    public static String getMonthlyNumberInfo(Context context, int number){
        String content = "";
        int n = NumbersCalculator.calcPersonalMonth(context, number);

        String tableName = AppPreferences.getValue(context, "language").equals("ru") ? DbTablesManager.getTableNames().get("Число Месяца"):AppPreferences.getValue(context, "language").equals("en") ? DbTablesManager.getTableNames().get("Month Number") : AppPreferences.getValue(context, "language").equals("pt") ? DbTablesManager.getTableNames().get("Número do Mês"): AppPreferences.getValue(context, "language").equals("fr") ? DbTablesManager.getTableNames().get("Numéro du mois"):AppPreferences.getValue(context, "language").equals("de") ? DbTablesManager.getTableNames().get("Monatszahl"): AppPreferences.getValue(context, "language").equals("it") ? DbTablesManager.getTableNames().get("Numero del mese") : DbTablesManager.getTableNames().get("Número del Mes Personal");

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);

        databaseAccess.open();
        ArrayList<CategoryItem> categoryItems = databaseAccess.getCategoryInfo(tableName, n, LanguageController.getLanguage(context));
        if(categoryItems.size() > 0)
            content = categoryItems.get(0).getContent();
        databaseAccess.close();

        return content;
    }

    /**
     * Same flow as getMonthlyNumberInfo, using calcPersonalYear and the year tables. Returns an
     * empty string when no row matches.
     */
    public static String getYearlyNumberInfo(Context context, int number){
        String content = "";
        int n = NumbersCalculator.calcPersonalYear(context, number);
        String tableName = AppPreferences.getValue(context, "language").equals("ru") ? DbTablesManager.getTableNames().get("Число Года"):AppPreferences.getValue(context, "language").equals("en") ? DbTablesManager.getTableNames().get("Year Number") : AppPreferences.getValue(context, "language").equals("pt") ? DbTablesManager.getTableNames().get("Número do Ano"): AppPreferences.getValue(context, "language").equals("fr") ? DbTablesManager.getTableNames().get("Numéro de l'année"):AppPreferences.getValue(context, "language").equals("de") ? DbTablesManager.getTableNames().get("Jahreszahl"): AppPreferences.getValue(context, "language").equals("it") ? DbTablesManager.getTableNames().get("Numero dell'anno") : DbTablesManager.getTableNames().get("Año Personal");

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);

        databaseAccess.open();
        ArrayList<CategoryItem> categoryItems = databaseAccess.getCategoryInfo(tableName, n, LanguageController.getLanguage(context));
        if(categoryItems.size() > 0)
            content = categoryItems.get(0).getContent();
        databaseAccess.close();

        return content;
    }

    /**
     * The number is passed on unreduced, because each called method does its own calculation. A
     * type matching none of the four constants returns the empty string.
     */
    public static String getNumberInfo(Context context, int type, int number){
        String info = "";
        if(type == Constants.DAILY_FORECAST) info = getDailyNumberInfo(context, number);
        else if (type == Constants.DAILY_LUCKY_FORECAST) info = getDailyLuckyNumberInfo(context, number);
        else if(type == Constants.MONTHLY_FORECAST) info = getMonthlyNumberInfo(context, number);
        else if(type == Constants.YEARLY_FORECAST) info = getYearlyNumberInfo(context, number);
        return info;
    }

    /**
     * Returns the same reduced number that getNumberInfo looks up for the type, so a caller can
     * show the number next to its text. An unknown type returns 1.
     */
    public static int getNumerologicalNumberInfo(Context context, int type, int number){
        int n = 1;
        if(type == Constants.DAILY_FORECAST) n = NumbersCalculator.calcPersonalDay(context, number);
        else if (type == Constants.DAILY_LUCKY_FORECAST) n = NumbersCalculator.calcLuckyDailyNumber(context, number);
        else if(type == Constants.MONTHLY_FORECAST) n = NumbersCalculator.calcPersonalMonth(context, number);
        else if(type == Constants.YEARLY_FORECAST) n = NumbersCalculator.calcPersonalYear(context, number);
        return n;
    }
    /**
     * The daily and lucky types share the short title date. Monthly and yearly use
     * DatesCalculator.getMonth and getYear. number reaches DatesCalculator unchanged, and an
     * unknown type returns an empty string.
     */
    public static String getDateText(Context context, int type, int number){
        String text = "";
        if(type == Constants.DAILY_FORECAST) text = DatesCalculator.shortTitleDate(LanguageController.getLanguage(context), number);
        else if (type == Constants.DAILY_LUCKY_FORECAST) text = DatesCalculator.shortTitleDate(LanguageController.getLanguage(context), number);
        else if(type == Constants.MONTHLY_FORECAST) text = DatesCalculator.getMonth(LanguageController.getLanguage(context), number);
        else if(type == Constants.YEARLY_FORECAST)  text = DatesCalculator.getYear(number);
        return text;
    }

}

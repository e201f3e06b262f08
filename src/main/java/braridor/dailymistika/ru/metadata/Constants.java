/*
 * Holds fixed values that other classes read directly through the class name: section titles for
 * numerology and biorhythm screens in up to seven languages, lowercase and uppercase key strings,
 * two database file names, advertising identifiers, small integer codes and font sizes. There are
 * no methods and nothing here changes at run time, so the class has no call order or shared state
 * of its own. Every String and int field is a compile-time constant, which Java copies into each
 * class that reads it, so after changing one, every class that uses it must be rebuilt too. The
 * two arrays are the only fields read as objects at run time.
 */
package braridor.dailymistika.ru.metadata;

/**
 * No constructor is declared, so Java supplies a public no-argument one; with no instance fields,
 * an instance adds nothing over static access.
 */
public class Constants {



    /**
     * The "profiles" table name lives under a name ending in NOTE; refer to the constant rather
     * than repeating the literal, so a rename stays in one place.
     */
    public static final String TABLE_NAME_NOTE = "profiles";
    /**
     * Compatibility titles are split in two: ENG, ESP and PORT here, and RUS, IT, DE and FR
     * further down starting at FULL_COMPATIBILITY_RUS. Together they cover all seven language
     * suffixes.
     */
    public static final String FULL_COMPATIBILITY_ENG = "Compatibility";
    public static final String FULL_COMPATIBILITY_ESP = "Compatibilidad total";
    public static final String FULL_COMPATIBILITY_PORT = "Compatibilidade";
    public static final int SCROLL_TIME = 200;

    /**
     * DATABASE_NAME and DB_NAME further down name two different files, "braridor10.db" and
     * "profiles_1.db". Keep each caller on the one it already uses, since swapping them points
     * that code at a separate file.
     */
    public static final String DATABASE_NAME = "braridor10.db";
    /**
     * Titles follow the pattern CONCEPT_LANGUAGE with the suffixes RUS, ENG, ESP, IT, DE, PORT and
     * FR, but coverage is uneven. This concept has only RUS and ESP, BALANCE_NUMBER has only RUS,
     * and DESIRE_NUMBER lacks RUS and ESP. Code that picks a title by language must therefore
     * handle a variant that does not exist.
     */
    public static final String ACHIEVEMENT_NUMBER_RUS = "Числа Пика";
    public static final String ACHIEVEMENT_NUMBER_ESP = "Números de los Pináculos";
    public static final String BALANCE_NUMBER_RUS = "Число Равновесия";
    /**
     * The primary biorhythm title has only RUS, ENG and ESP, while the ADDITIONAL_BIO titles below
     * cover all seven suffixes.
     */
    public static final String BIORITHMS_RUS = "Биоритмы";
    public static final String BIORITHMS_ENG = "Biorhythms";
    public static final String BIORITHMS_ESP = "Biorritmos primarios";
    public static final String ADDITIONAL_BIO_RUS = "Второстепенные Биоритмы";
    public static final String ADDITIONAL_BIO_ENG = "Secondary Biorhythms";
    public static final String ADDITIONAL_BIO_ESP = "Biorritmos secundarios";
    public static final String ADDITIONAL_BIO_FR = "Biorythmes secondaires";
    public static final String ADDITIONAL_BIO_IT = "Bioritmi secondari";
    public static final String ADDITIONAL_BIO_DE = "Zweiter Biorythmus";
    public static final String ADDITIONAL_BIO_PORT = "Biorritmos Secundários";
    public static final String BIORITHM_COMPATIBILITY_RUS = "Совместимость Биоритмов";
    public static final String BIRTHDAY_NUMBER_RUS = "Число Дня Рождения";
    public static final String BIRTHDAY_NUMBER_ENG = "Birthday Number";
    public static final String BIRTHDAY_NUMBER_ESP = "Numero del dia de nacimiento";
    public static final String BIRTHDAY_NUMBER_IT = "Numero di compleanno";
    public static final String BIRTHDAY_NUMBER_DE = "Geburtstagsnummer";
    public static final String BIRTHDAY_NUMBER_PORT = "Número de Data de Nascimento";
    public static final String BIRTHDAY_NUMBER_FR = "Numéro de naissance";
    public static final String BIRTHDAY_CODE_RUS = "Код Дня Рождения";
    public static final String BIRTHDAY_CODE_ENG = "Birthday Code";
    public static final String BIRTHDAY_CODE_ESP = "Numero de Nacimiento";
    public static final String BIRTHDAY_CODE_IT = "Codice di compleanno";
    public static final String BIRTHDAY_CODE_DE = "Geburtstagscode";
    public static final String BIRTHDAY_CODE_PORT = "Código de Data de Nascimento";
    public static final String BIRTHDAY_CODE_FR = "Code de jour de naissance";
    public static final String CHALLENGE_NUMBER_RUS = "Числа Испытания";
    public static final String CHALLENGE_NUMBER_ENG = "Challenge Number";
    public static final String CHALLENGE_NUMBER_ESP = "Números de desafío";
    public static final String CHALLENGE_NUMBER_IT = "Numero di sfida";
    public static final String CHALLENGE_NUMBER_DE = "Herausforderungsnummer";
    public static final String CHALLENGE_NUMBER_PORT = "Número do Desafio";
    public static final String CHALLENGE_NUMBER_FR = "Numéro de défis";
    public static final String COUPLE_NUMBER_ESP = " Número de la pareja";
    public static final String CHARACTER_NUMBER_RUS = "Число Характера";
    public static final String DAILY_BIO_RUS = "Биоритмы на Сегодня";
    public static final String DAILY_BIO_ENG = "Daily Biorhythms";
    public static final String DAILY_BIO_ESP = "Biorritmos diarios";
    public static final String DAILY_BIO_FR = "Biorythmes quotidiens";
    public static final String DAILY_BIO_PORT = "Biorritmos Diários";
    public static final String DAILY_LUCKY_NUMBER_RUS = "Счастливое Число дня";
    public static final String DAILY_LUCKY_NUMBER_ENG = "Daily Lucky Number";
    public static final String DAILY_LUCKY_NUMBER_ESP = "Número de la suerte para hoy";
    public static final String DAILY_LUCKY_NUMBER_FR = "Numéro de chance quotidien";
    public static final String DAILY_LUCKY_NUMBER_IT = "Numero fortunato giornaliero";
    public static final String DAILY_LUCKY_NUMBER_DE = "Tägliche Glückszahl";
    public static final String DAILY_LUCKY_NUMBER_PORT = "Número da Sorte Diário";
    public static final String DESTINY_NUMBER_RUS = "Число Судьбы";
    public static final String DESTINY_NUMBER_ENG = "Destiny Number";
    public static final String DESTINY_NUMBER_ESP = "Numeros de Destino";
    public static final String DESIRE_NUMBER_ENG = "Desire Number";
    public static final String DESIRE_NUMBER_IT = "Numero del desiderio";
    public static final String DESIRE_NUMBER_DE = "Wunschnummer";
    public static final String DESIRE_NUMBER_PORT = "Número do Desejo";
    public static final String DESIRE_NUMBER_FR = "Numéro du désir";
    public static final String DESTINY_GRAPH_RUS = "График Судьбы и Воли";
    public static final String EXPRESSION_NUMBER_RUS = "Число Экспрессии";
    public static final String EXPRESSION_NUMBER_ENG = "Expression Number";
    public static final String EXPRESSION_NUMBER_ESP = "Número de Expresión";
    public static final String EXPRESSION_NUMBER_IT = "Numero di espressione";
    public static final String EXPRESSION_NUMBER_DE = "Ausdrucksnummer";
    public static final String EXPRESSION_NUMBER_PORT = "Número da Expressão";
    public static final String EXPRESSION_NUMBER_FR = "Votre numéro d'expression";
    public static final String FULL_COMPATIBILITY_RUS = "Совместимость";
    public static final String FULL_COMPATIBILITY_IT = "Compatibilità";
    public static final String FULL_COMPATIBILITY_DE = "Kompatibilität";
    public static final String FULL_COMPATIBILITY_FR = "Compatibilité";
    public static final String INTELLIGENCE_NUMBER_RUS = "Число Разума";
    public static final String KARMIC_LESSON_ESP = "Ley Karmica";
    public static final String LIFE_PATH_NUMBER_RUS = "Число Жизненного Пути";
    public static final String LIFE_PATH_NUMBER_ENG = "Life Path Number";
    public static final String LIFE_PATH_NUMBER_ESP = "Número del camino de vida";
    public static final String LIFE_PATH_NUMBER_IT = "Numero del percorso di vita";
    public static final String LIFE_PATH_NUMBER_DE = "Lebenspfadnummer";
    public static final String LIFE_PATH_NUMBER_PORT = "Número do Caminho de Vida";
    public static final String LIFE_PATH_NUMBER_FR = "Numéro de chemin de vie";
    public static final String LOVE_NUMBER_RUS = "Число Любви";
    /**
     * LOVE_COMPATIBILITY_RUS holds exactly the same text as FULL_COMPATIBILITY_RUS, so anything
     * that tells sections apart by comparing title strings cannot distinguish these two.
     */
    public static final String LOVE_COMPATIBILITY_RUS = "Совместимость";
    public static final String LUCKY_GEM_RUS = "Камень Удачи";
    public static final String LUCKY_GEM_ENG = "Lucky Gem";
    public static final String LUCKY_GEM_IT = "Gemma fortunata";
    public static final String LUCKY_GEM_DE = "Glück Gem";
    public static final String LUCKY_GEM_PORT = "Joia da Sorte";
    public static final String LUCKY_GEM_FR = "Pierre précieuse porte-bonheur";
    public static final String MARRIAGE_NUMBER_RUS = "Число Брака";
    public static final String MARRIAGE_NUMBER_ENG = "Marriage Number";
    public static final String MARRIAGE_NUMBER_IT = "Numero del matrimonio";
    public static final String MARRIAGE_NUMBER_DE = "Ehenummer";
    public static final String MARRIAGE_NUMBER_PORT = "Número de Casamento";
    public static final String MARRIAGE_NUMBER_FR = "Numéro de marriage";
    public static final String MONEY_NUMBER_RUS = "Число Денег";
    public static final String MONEY_NUMBER_IT = "Numero del denaro";
    public static final String MONEY_NUMBER_DE = "Geldnummer";
    public static final String MONEY_NUMBER_PORT = "Número do Dinheiro";
    public static final String MONEY_NUMBER_ENG = "Money Number";
    public static final String MONEY_NUMBER_FR = "Numéro d'argent";
    public static final String NAME_NUMBER_RUS = "Число Имени";
    public static final String NAME_NUMBER_ENG = "Name Number";
    public static final String NAME_NUMBER_ESP = "Numero de Nombre";
    public static final String NAME_NUMBER_IT = "Numero del nome";
    public static final String NAME_NUMBER_DE = "Namenummer";
    public static final String NAME_NUMBER_PORT = "Número do Nome";
    public static final String NAME_NUMBER_FR = "Numéro de nom";
    public static final String MATURITY_NUMBER_RUS = "Число Зрелости";
    public static final String MATURITY_NUMBER_ENG = "Maturity Number";
    public static final String MATURITY_NUMBER_ESP = "Número de la madurez";
    public static final String MATURITY_NUMBER_IT = "Numero Maturità";
    public static final String MATURITY_NUMBER_DE = "Fälligkeitsnummer";
    public static final String MATURITY_NUMBER_PORT = "Número de Maturidade";
    public static final String MATURITY_NUMBER_FR = "Numéro de maturité";
    public static final String PERSONAL_DAY_RUS = "Число Дня";
    public static final String PERSONAL_DAY_ENG = "Personal Day Number";
    public static final String PERSONAL_DAY_ESP = "Número de día personal";
    public static final String PERSONAL_DAY_IT = "Numero del giorno personale";
    public static final String PERSONAL_DAY_DE = "Persönliche Tagesnummer";
    public static final String PERSONAL_DAY_PORT = "Número Pessoal do Dia";
    public static final String PERSONAL_DAY_FR = "Numéro du jour personnel";
    public static final String PERSONAL_MONTH_RUS = "Число Месяца";
    public static final String PERSONAL_MONTH_ENG = "Month Number";
    public static final String PERSONAL_MONTH_ESP = "Número del Mes Personal";
    public static final String PERSONAL_MONTH_IT = "Numero del mese";
    public static final String PERSONAL_MONTH_DE = "Monatszahl";
    public static final String PERSONAL_MONTH_PORT = "Número do Mês";
    public static final String PERSONAL_MONTH_FR = "Numéro du mois";
    public static final String PERSONAL_YEAR_RUS = "Число Года";
    public static final String PERSONAL_YEAR_ENG = "Year Number";
    public static final String PERSONAL_YEAR_ESP = "Año Personal";
    public static final String PERSONAL_YEAR_IT = "Numero dell'anno";
    public static final String PERSONAL_YEAR_DE = "Jahreszahl";
    public static final String PERSONAL_YEAR_PORT = "Número do Ano";
    public static final String PERSONAL_YEAR_FR = "Numéro de l'année";
    public static final String PERSONALITY_NUMBER_RUS = "Число Личности";
    public static final String PERSONALITY_NUMBER_ENG = "Personality Number";
    public static final String PERSONALITY_NUMBER_ESP = "Numero de Personalidad";
    public static final String PERSONALITY_NUMBER_IT = "Numero della personalità";
    public static final String PERSONALITY_NUMBER_DE = "Persönlichkeitsnummer";
    public static final String PERSONALITY_NUMBER_PORT = "Número de Personalidade";
    public static final String PERSONALITY_NUMBER_FR = "Numéro de la personnalité";
    public static final String PLANET_NUMBER_RUS = "Число Планеты";
    public static final String POTENTIAL_NUMBER_ESP = "Numero Potencial";
    /**
     * The psychomatrix and psychomatrix-lines titles, like LIFE_GRAPH below, exist only in RUS and
     * ENG.
     */
    public static final String PSYCHOMATRIX_RUS = "Квадрат Пифагора";
    public static final String PSYCHOMATRIX_ENG = "Psychomatrix";
    public static final String PSYCHOMATRIX_LINES_RUS = "Линии Психоматрицы";
    public static final String PSYCHOMATRIX_LINES_ENG = "Psychomatrix Lines";
    public static final String REALIZATION_NUMBER_RUS = "Число Реализации";
    public static final String REALIZATION_NUMBER_ENG = "Realization Number";
    public static final String REALIZATION_NUMBER_IT = "Numero Realizzazione";
    public static final String REALIZATION_NUMBER_DE = "Realisierungsnummer";
    public static final String REALIZATION_NUMBER_PORT = "Número de Realização";
    public static final String REALIZATION_NUMBER_FR = "Nombre de la réalisation";
    public static final String SOUL_URGE_NUMBER_RUS = "Число Души";
    public static final String SOUL_URGE_NUMBER_ENG = "Soul Number";
    public static final String SOUL_URGE_NUMBER_ESP = "Numero del alma";
    public static final String SOUL_URGE_NUMBER_IT = "Numero dell'Anima";
    public static final String SOUL_URGE_NUMBER_DE = "Seelenname";
    public static final String SOUL_URGE_NUMBER_PORT = "Número da Alma";
    public static final String SOUL_URGE_NUMBER_FR = "Numéro de l'ame";
    public static final String LIFE_GRAPH_RUS = "График Жизни";
    public static final String LIFE_GRAPH_ENG = "Life Chart";

    /**
     * Each of these key strings is its constant's name in lower case, for example FIRST_NAME holds
     * "first_name". The uppercase keys further down follow the opposite convention, so the case of
     * a stored key shows which group it belongs to.
     */
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String FATHER_NAME = "father_name";
    public static final String DATE_OF_BIRTH = "date_of_birth";
    public static final String LIFENUMBER = "lifenumber";

    public  static final String PARTNER_DATE_OF_BIRTH = "partner_date_of_birth";
    public  static final String PARTNER_DAY_PROFILE = "partner_day_profile";

    /**
     * Several keys have a plain form and a _profile form, such as date_of_birth and
     * date_of_birth_profile, or wedding_day and wedding_day_profile. Each pair is two distinct
     * strings, so a lookup by one form will never match the other.
     */
    public static final String DATE_OF_BIRTH_PROFILE = "date_of_birth_profile";
    public static final String WEDDING_DAY = "wedding_day";
    public static final String WEDDING_DAY_PROFILE = "wedding_day_profile";
    public static final String LANGUAGE = "language";


    /**
     * This is the second database file name and differs from DATABASE_NAME above; the two are not
     * aliases.
     */
    public static final String DB_NAME = "profiles_1.db";
    /**
     * AppID and InterID share the ca-app-pub prefix, but AppID separates its parts with a tilde
     * and InterID with a slash. This matches the app-ID and ad-unit-ID shapes of that format, so
     * one cannot stand in for the other.
     */
    public static final String AppID = "ca-app-pub-0000000000000000~0000000000";
    public static final String InterID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * This two-letter locale is a fixed String, separate from the LANGUAGE key above.
     */
    public static final String LOCALE_ADS_APPLOVIN = "ru";
    /**
     * ADS_FREE has the same value, 2, as MONTHLY_FORECAST below.
     */
    public static final int ADS_FREE = 2;


    /**
     * The integer codes overlap across groups: 0 is both DAILY_FORECAST and FULLY_PREMIUM, 1 is
     * DAILY_LUCKY_FORECAST and COMPATIBILITY, 2 is MONTHLY_FORECAST and ADS_FREE, and 3 is
     * YEARLY_FORECAST and OPEN_PROFILES. A single switch using constants from two groups would hit
     * duplicate case labels, which Java rejects.
     */
    public static final int DAILY_FORECAST = 0;
    public static final int DAILY_LUCKY_FORECAST = 1;
    public static final int COMPATIBILITY = 1;
    public static final int YEARLY_FORECAST = 3;

    /**
     * Although placed apart, MONTHLY_FORECAST fills the gap, so the four forecast codes run 0 to 3
     * without holes: daily 0, daily lucky 1, monthly 2, yearly 3.
     */
    public static final int MONTHLY_FORECAST = 2;

    public static final int OPEN_PROFILES = 3;
    public static final int FULLY_PREMIUM = 0;
    /**
     * From here on, each key's value is its constant's name in upper case, with INTER_AD_COUNTER
     * as the only exception.
     */
    public static final String UPDATE_CHECKED = "UPDATE_CHECKED";
    public static final String COMPATIBILITY_OPENED = "COMPATIBILITY_OPENED";
    public static final String PROFILES_OPENED = "PROFILES_OPENED";
    public static final String UPDATE_CHECKED_TEXT = "UPDATE_CHECKED_TEXT";
    public static final String RATE_STATE = "RATE_STATE";
    public static final String SHOW_RATE_DIALOG = "SHOW_RATE_DIALOG";
    /**
     * The stored text is "AD_COUNTER", not the constant's name, so anyone inspecting saved values
     * by hand must search for that string.
     */
    public static final String INTER_AD_COUNTER = "AD_COUNTER";
    public static final String NO_ADS = "NO_ADS";
    public static final String PREMIUM_OPENED = "PREMIUM_OPENED";
    public static final String FONT_SIZE = "FONT_SIZE";
    /**
     * FONT_SIZES lists the values of FONT_SMALL, FONT_MEDIUM and FONT_LARGE in that order, so
     * index 0, 1 and 2 mean small, medium and large. The numbers are written out rather than
     * referencing those constants, so any change must be made in both places.
     */
    public static final int[] FONT_SIZES = {12,15,18};
    /**
     * The RUS sizes are floats, each one more than the matching FONT_SIZES entry (12 to 13, 15 to
     * 16, 18 to 19). They keep the same three-slot order, so an index from 0 to 2 is valid for
     * either array.
     */
    public static final float[] FONT_SIZES_RUS = {13,16,19};
    /**
     * These three ints equal the FONT_SIZES entries only because they are typed the same way;
     * nothing in the code keeps them in step with either array.
     */
    public static final int FONT_SMALL = 12;
    public static final int FONT_MEDIUM = 15;
    public static final int FONT_LARGE = 18;


}

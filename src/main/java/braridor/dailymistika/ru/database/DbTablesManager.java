/*
 * Turns a section title shown to the user into the name of the table that holds that section's
 * texts, for the seven language groups. All pairs sit in one static map that is filled once, when
 * the class is first used. Callers read that map through getTableNames and look a title up by its
 * exact text. A title with no entry gives null. Not every section has a table in every language.
 */
package braridor.dailymistika.ru.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the on-screen title of each braridor section, in every language, to the name of the table
 * holding its texts. The suffix on the table name gives the language group: _RUS, _ENG, _ESP,
 * _PORT, _FR, _DE, _IT.
 */
public class DbTablesManager {
    /**
     * Double-brace initialisation makes an anonymous HashMap subclass whose instance initializer
     * runs the puts below. Keys are compared with String.equals, so case, accents and spaces must
     * match exactly, and a second put with the same title would replace the first table name.
     */
    private static Map<String, String> tableNames = new HashMap<String, String>() {
        {
        // Cyrillic keys must match letter for letter, so "Код Дня Рождения" finds
        // BIRTHDAY_CODE_RUS but "код дня рождения" finds nothing.
        put("Код Дня Рождения", "BIRTHDAY_CODE_RUS"); //рус
        put("Число Дня Рождения", "BIRTHDAY_NUMBER_RUS"); //рус
        put("Счастливое Число дня", "DAILY_LUCKY_NUMBER_RUS"); //рус
        put("Число Характера", "CHARACTER_NUMBER_RUS"); //рус
        put("Число Жизненного Пути", "LIFE_PATH_NUMBER_RUS"); //рус
        put("Камень Удачи", "LUCKY_GEM_RUS"); //рус
        put("Число Денег", "MONEY_NUMBER_RUS");
        put("Число Дня", "PERSONAL_DAY_RUS");
        put("Число Месяца", "PERSONAL_MONTH_RUS");
        put("Число Года", "PERSONAL_YEAR_RUS");
        put("Число Души", "SOUL_URGE_NUMBER_RUS"); //рус

        // English titles for the same sections as the Russian block above. DESIRE_NUMBER has an
        // English table here but no Russian key anywhere in the map.
        put("Birthday Code", "BIRTHDAY_CODE_ENG");
        put("Birthday Number", "BIRTHDAY_NUMBER_ENG");
        put("Daily Lucky Number", "DAILY_LUCKY_NUMBER_ENG");
        put("Desire Number", "DESIRE_NUMBER_ENG");
        put("Life Path Number", "LIFE_PATH_NUMBER_ENG");
        put("Lucky Gem", "LUCKY_GEM_ENG");
        put("Money Number", "MONEY_NUMBER_ENG");
        put("Personal Day Number", "PERSONAL_DAY_ENG");
        put("Month Number", "PERSONAL_MONTH_ENG");
        put("Year Number", "PERSONAL_YEAR_ENG");
        put("Soul Number", "SOUL_URGE_NUMBER_ENG");

        // Sections that exist in only a few languages. PSYCHOMATRIX and PSYCHOMATRIX_LINES have
        // only RUS and ENG entries, and LOVE_COMPATIBILITY, LOVE_NUMBER, BALANCE_NUMBER and
        // INTELLIGENCE_NUMBER have only RUS entries.
        put("Числа Пика", "ACHIEVEMENT_NUMBER_RUS");
        put("Числа Испытания", "CHALLENGE_NUMBER_RUS");
        put("Совместимость", "LOVE_COMPATIBILITY_RUS");
        put("Число Любви", "LOVE_NUMBER_RUS");
        put("Квадрат Пифагора", "PSYCHOMATRIX_RUS");
        put("Линии Психоматрицы", "PSYCHOMATRIX_LINES_RUS");
        put("Число Равновесия", "BALANCE_NUMBER_RUS");
        put("Число Экспрессии", "EXPRESSION_NUMBER_RUS");
        put("Число Разума", "INTELLIGENCE_NUMBER_RUS");
        put("Число Брака", "MARRIAGE_NUMBER_RUS");
        put("Число Зрелости", "MATURITY_NUMBER_RUS");
        put("Число Имени", "NAME_NUMBER_RUS");
        put("Число Личности", "PERSONALITY_NUMBER_RUS");
        put("Число Реализации", "REALIZATION_NUMBER_RUS");

        // English counterparts of the previous Russian group. There is no English title for
        // achievement, love, balance, intelligence or compatibility.
        put("Expression Number", "EXPRESSION_NUMBER_ENG");
        put("Marriage Number", "MARRIAGE_NUMBER_ENG");
        put("Maturity Number", "MATURITY_NUMBER_ENG");
        put("Name Number", "NAME_NUMBER_ENG");
        put("Personality Number", "PERSONALITY_NUMBER_ENG");
        put("Challenge Number", "CHALLENGE_NUMBER_ENG");
        put("Realization Number", "REALIZATION_NUMBER_ENG");
        put("Psychomatrix", "PSYCHOMATRIX_ENG");
        put("Psychomatrix Lines", "PSYCHOMATRIX_LINES_ENG");

        // BIORITHMS has tables for RUS, ENG and ESP only, while BIORITHM_COMPATIBILITY is Russian
        // only.
        put("Совместимость Биоритмов", "BIORITHM_COMPATIBILITY_RUS");
        put("Биоритмы", "BIORITHMS_RUS");
        put("Biorhythms", "BIORITHMS_ENG");

        //Números de los Pináculos
        put("Números de los Pináculos", "ACHIEVEMENT_NUMBER_ESP");
        //Biorritmos primarios
        put("Biorritmos primarios", "BIORITHMS_ESP");
        //Numero de Nacimiento
        put("Numero de Nacimiento", "BIRTHDAY_CODE_ESP");
        //Numero del dia de nacimiento
        put("Numero del dia de nacimiento", "BIRTHDAY_NUMBER_ESP");
        //Números de desafío
        put("Números de desafío", "CHALLENGE_NUMBER_ESP");
        //Número de la pareja
        put(" Número de la pareja", "COUPLE_NUMBER_ESP");
        //Número de la suerte para hoy
        put("Número de la suerte para hoy", "DAILY_LUCKY_NUMBER_ESP");
        //Numeros de Destino
        put("Numeros de Destino", "DESTINY_NUMBER_ESP");
        //Número de Expresión
        put("Número de Expresión", "EXPRESSION_NUMBER_ESP");
        //Ley Karmica
        put("Ley Karmica", "KARMIC_LESSON_ESP");
        //Número del camino de vida
        put("Número del camino de vida", "LIFE_PATH_NUMBER_ESP");
        //Número de la madurez
        put("Número de la madurez", "MATURITY_NUMBER_ESP");
        //Numero de Nombre
        put("Numero de Nombre", "NAME_NUMBER_ESP");
        //Numero de Personalidad
        put("Numero de Personalidad", "PERSONALITY_NUMBER_ESP");
        //Número de día personal
        put("Número de día personal", "PERSONAL_DAY_ESP");
        //Número del Mes Personal
        put("Número del Mes Personal", "PERSONAL_MONTH_ESP");
        //Año Personal
        put("Año Personal", "PERSONAL_YEAR_ESP");
        //Numero Potencial
        put("Numero Potencial", "POTENTIAL_NUMBER_ESP");
        //Numero del alma
        put("Numero del alma", "SOUL_URGE_NUMBER_ESP");

        //PORT
        put("Número do Ano", "PERSONAL_YEAR_PORT");
        // The PORT, FR, DE and IT blocks each list the same 18 table stems in the same order.
        // Giving one of these languages a new section therefore needs a matching line in each
        // block.
        put("Número do Mês", "PERSONAL_MONTH_PORT");
        put("Número Pessoal do Dia", "PERSONAL_DAY_PORT");
        put("Número da Sorte Diário", "DAILY_LUCKY_NUMBER_PORT");
        put("Número do Caminho de Vida", "LIFE_PATH_NUMBER_PORT");
        put("Número da Alma", "SOUL_URGE_NUMBER_PORT");
        put("Número do Desafio", "CHALLENGE_NUMBER_PORT");
        put("Número do Nome", "NAME_NUMBER_PORT");
        put("Número do Desejo", "DESIRE_NUMBER_PORT");
        put("Número de Casamento", "MARRIAGE_NUMBER_PORT");
        put("Número da Expressão", "EXPRESSION_NUMBER_PORT");
        put("Número de Realização", "REALIZATION_NUMBER_PORT");
        put("Número de Personalidade", "PERSONALITY_NUMBER_PORT");
        put("Número de Maturidade", "MATURITY_NUMBER_PORT");

        put("Código de Data de Nascimento", "BIRTHDAY_CODE_PORT");
        put("Número de Data de Nascimento", "BIRTHDAY_NUMBER_PORT");
        put("Joia da Sorte", "LUCKY_GEM_PORT");
        put("Número do Dinheiro", "MONEY_NUMBER_PORT");

        //FR
        put("Numéro de l'année", "PERSONAL_YEAR_FR");
        put("Numéro du mois", "PERSONAL_MONTH_FR");
        put("Numéro du jour personnel", "PERSONAL_DAY_FR");
        put("Numéro de chance quotidien", "DAILY_LUCKY_NUMBER_FR");
        put("Numéro de chemin de vie", "LIFE_PATH_NUMBER_FR");
        put("Numéro de l'ame", "SOUL_URGE_NUMBER_FR");
        put("Numéro de défis", "CHALLENGE_NUMBER_FR");
        put("Numéro de nom", "NAME_NUMBER_FR");
        put("Numéro du désir", "DESIRE_NUMBER_FR");
        put("Numéro de marriage", "MARRIAGE_NUMBER_FR");
        put("Votre numéro d'expression", "EXPRESSION_NUMBER_FR");
        put("Nombre de la réalisation", "REALIZATION_NUMBER_FR");
        put("Numéro de la personnalité", "PERSONALITY_NUMBER_FR");
        put("Numéro de maturité", "MATURITY_NUMBER_FR");

        put("Code de jour de naissance", "BIRTHDAY_CODE_FR");
        put("Numéro de naissance", "BIRTHDAY_NUMBER_FR");
        put("Pierre précieuse porte-bonheur", "LUCKY_GEM_FR");
        put("Numéro d'argent", "MONEY_NUMBER_FR");

        //DE
        put("Jahreszahl", "PERSONAL_YEAR_DE");
        // Because matching uses String.equals, an umlaut written as a plus a combining mark would
        // not find "Tägliche Glückszahl".
        put("Monatszahl", "PERSONAL_MONTH_DE");
        put("Persönliche Tagesnummer", "PERSONAL_DAY_DE");
        put("Tägliche Glückszahl", "DAILY_LUCKY_NUMBER_DE");
        put("Lebenspfadnummer", "LIFE_PATH_NUMBER_DE");
        put("Seelenname", "SOUL_URGE_NUMBER_DE");
        put("Herausforderungsnummer", "CHALLENGE_NUMBER_DE");
        put("Namenummer", "NAME_NUMBER_DE");
        put("Wunschnummer", "DESIRE_NUMBER_DE");
        put("Ehenummer", "MARRIAGE_NUMBER_DE");
        put("Ausdrucksnummer", "EXPRESSION_NUMBER_DE");
        put("Realisierungsnummer", "REALIZATION_NUMBER_DE");
        put("Persönlichkeitsnummer", "PERSONALITY_NUMBER_DE");
        put("Fälligkeitsnummer", "MATURITY_NUMBER_DE");

        put("Geburtstagscode", "BIRTHDAY_CODE_DE");
        put("Geburtstagsnummer", "BIRTHDAY_NUMBER_DE");
        put("Glück Gem", "LUCKY_GEM_DE");
        put("Geldnummer", "MONEY_NUMBER_DE");

        //IT
        put("Numero dell'anno", "PERSONAL_YEAR_IT");
        // Every language shares this one map. If two languages ever used an identical title, only
        // the table from the later put would remain.
        put("Numero del mese", "PERSONAL_MONTH_IT");
        put("Numero del giorno personale", "PERSONAL_DAY_IT");
        put("Numero fortunato giornaliero", "DAILY_LUCKY_NUMBER_IT");
        put("Numero del percorso di vita", "LIFE_PATH_NUMBER_IT");
        put("Numero dell'Anima", "SOUL_URGE_NUMBER_IT");
        put("Numero di sfida", "CHALLENGE_NUMBER_IT");
        put("Numero del nome", "NAME_NUMBER_IT");
        put("Numero del desiderio", "DESIRE_NUMBER_IT");
        put("Numero del matrimonio", "MARRIAGE_NUMBER_IT");
        put("Numero di espressione", "EXPRESSION_NUMBER_IT");
        put("Numero Realizzazione", "REALIZATION_NUMBER_IT");
        put("Numero della personalità", "PERSONALITY_NUMBER_IT");
        put("Numero Maturità", "MATURITY_NUMBER_IT");

        put("Codice di compleanno", "BIRTHDAY_CODE_IT");
        put("Numero di compleanno", "BIRTHDAY_NUMBER_IT");
        put("Gemma fortunata", "LUCKY_GEM_IT");
        put("Numero del denaro", "MONEY_NUMBER_IT");
        }
    };

    /**
     * Returns the shared map itself, so a put or remove by any caller changes lookups everywhere
     * in the process.
     */
    public static Map<String, String> getTableNames() {
        return DbTablesManager.tableNames;
    }
}

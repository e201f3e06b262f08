/*
 * Holds the localized titles the numerology screens match against, with one getter per language
 * for each of three groups: birth-date titles, name titles and column headers. Each call builds a
 * new object. The lists are fixed-size Arrays.asList views, and each header map is a fresh HashMap
 * filled by columns(). Within a group the lists differ by language in length and order, so the
 * same index can name different numbers: index 1 is Число Души in Russian but Challenge Number in
 * English.
 */
package braridor.dailymistika.ru.calc;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title lists that route a main tile (NumMainAdapter) and the card headers of the database text
 * columns (DatabaseAccess.getCategoryInfo). Titles equal the DataPopulator / DbTablesManager keys.
 */
public class DataSetConstants {

    /** Database text columns, in table order after the leading "number" column. */
    private static final String[] COLUMNS = {"description", "positive", "negative", "career", "love"};

    // Titles whose number comes from the birth date (CategoryActivity)

    public static List<String> getDobCategoriesRus() {
        // 13 titles, the longest birth-date list. Among the birth-date lists, Число Души and Число
        // Характера appear only here. Any edit to a title, even its spelling or capitals, changes
        // the key it has to match.
        return Arrays.asList("Число Жизненного Пути", "Число Души", "Числа Пика", "Числа Испытания",
                "Число Характера", "Код Дня Рождения", "Число Дня Рождения", "Число Денег", "Камень Удачи",
                "Счастливое Число дня", "Число Дня", "Число Месяца", "Число Года");
    }

    public static List<String> getDobCategoriesEng() {
        // 10 titles. The Portuguese, French, German and Italian lists keep this order, so an index
        // names the same number in all five languages.
        return Arrays.asList("Life Path Number", "Challenge Number", "Birthday Code", "Birthday Number",
                "Lucky Gem", "Money Number", "Daily Lucky Number", "Personal Day Number", "Month Number",
                "Year Number");
    }

    public static List<String> getDobCategoriesEsp() {
        // 9 titles. It has a pinnacles entry, which the five-language lists lack, and no lucky
        // gem, money or birthday code entry.
        return Arrays.asList("Número del camino de vida", "Números de los Pináculos", "Números de desafío",
                "Numero de Nacimiento", "Numero del dia de nacimiento", "Número de la suerte para hoy",
                "Número de día personal", "Número del Mes Personal", "Año Personal");
    }

    public static List<String> getDobCategoriesPt() {
        return Arrays.asList("Número do Caminho de Vida", "Número do Desafio", "Código de Data de Nascimento",
                "Número de Data de Nascimento", "Joia da Sorte", "Número do Dinheiro", "Número da Sorte Diário",
                "Número Pessoal do Dia", "Número do Mês", "Número do Ano");
    }

    public static List<String> getDobCategoriesFr() {
        return Arrays.asList("Numéro de chemin de vie", "Numéro de défis", "Code de jour de naissance",
                "Numéro de naissance", "Pierre précieuse porte-bonheur", "Numéro d'argent",
                "Numéro de chance quotidien", "Numéro du jour personnel", "Numéro du mois", "Numéro de l'année");
    }

    public static List<String> getDobCategoriesDe() {
        // "Glück Gem" stays exactly as written: it is a key to match, like every other title here.
        return Arrays.asList("Lebenspfadnummer", "Herausforderungsnummer", "Geburtstagscode", "Geburtstagsnummer",
                "Glück Gem", "Geldnummer", "Tägliche Glückszahl", "Persönliche Tagesnummer", "Monatszahl",
                "Jahreszahl");
    }

    public static List<String> getDobCategoriesIt() {
        return Arrays.asList("Numero del percorso di vita", "Numero di sfida", "Codice di compleanno",
                "Numero di compleanno", "Gemma fortunata", "Numero del denaro", "Numero fortunato giornaliero",
                "Numero del giorno personale", "Numero del mese", "Numero dell'anno");
    }

    // Titles whose number comes from the names (NameCategoryActivity)

    public static List<String> getNameCategoriesRus() {
        // 8 titles, including Число Брака, Число Разума and Число Равновесия, which no other name
        // list has. The soul title sits in the Russian birth-date list instead.
        return Arrays.asList("Число Имени", "Число Брака", "Число Экспрессии", "Число Реализации",
                "Число Личности", "Число Разума", "Число Равновесия", "Число Зрелости");
    }

    public static List<String> getNameCategoriesEng() {
        // 7 titles. The Portuguese, French, German and Italian lists follow this order: soul,
        // name, desire, expression, realization, personality, maturity.
        return Arrays.asList("Soul Number", "Name Number", "Desire Number", "Expression Number",
                "Realization Number", "Personality Number", "Maturity Number");
    }

    public static List<String> getNameCategoriesEsp() {
        // 8 titles in a different order. There is no desire or realization entry; potential,
        // karmic law and destiny entries take their place.
        return Arrays.asList("Numero del alma", "Numero de Nombre", "Número de Expresión", "Numero de Personalidad",
                "Número de la madurez", "Numero Potencial", "Ley Karmica", "Numeros de Destino");
    }

    public static List<String> getNameCategoriesPt() {
        return Arrays.asList("Número da Alma", "Número do Nome", "Número do Desejo", "Número da Expressão",
                "Número de Realização", "Número de Personalidade", "Número de Maturidade");
    }

    public static List<String> getNameCategoriesFr() {
        return Arrays.asList("Numéro de l'ame", "Numéro de nom", "Numéro du désir", "Votre numéro d'expression",
                "Nombre de la réalisation", "Numéro de la personnalité", "Numéro de maturité");
    }

    public static List<String> getNameCategoriesDe() {
        return Arrays.asList("Seelenname", "Namenummer", "Wunschnummer", "Ausdrucksnummer",
                "Realisierungsnummer", "Persönlichkeitsnummer", "Fälligkeitsnummer");
    }

    public static List<String> getNameCategoriesIt() {
        return Arrays.asList("Numero dell'Anima", "Numero del nome", "Numero del desiderio", "Numero di espressione",
                "Numero Realizzazione", "Numero della personalità", "Numero Maturità");
    }

    // Database column name -> card header

    public static Map<String, String> getColumnNameToSubCatRus() {
        // The arguments follow COLUMNS order: description, positive, negative, career, love.
        return columns("Описание", "Положительные черты", "Отрицательные черты", "Карьера", "Любовь и отношения");
    }

    public static Map<String, String> getColumnNameToSubCatEng() {
        return columns("Description", "Positive traits", "Negative traits", "Career", "Love and relationships");
    }

    public static Map<String, String> getColumnNameToSubCatEsp() {
        return columns("Descripción", "Rasgos positivos", "Rasgos negativos", "Carrera", "Amor y relaciones");
    }

    public static Map<String, String> getColumnNameToSubCatPort() {
        return columns("Descrição", "Traços positivos", "Traços negativos", "Carreira", "Amor e relacionamentos");
    }

    public static Map<String, String> getColumnNameToSubCatFr() {
        return columns("Description", "Traits positifs", "Traits négatifs", "Carrière", "Amour et relations");
    }

    public static Map<String, String> getColumnNameToSubCatDe() {
        return columns("Beschreibung", "Positive Eigenschaften", "Negative Eigenschaften", "Beruf",
                "Liebe und Beziehungen");
    }

    public static Map<String, String> getColumnNameToSubCatIt() {
        return columns("Descrizione", "Tratti positivi", "Tratti negativi", "Carriera", "Amore e relazioni");
    }

    /**
     * Pairs headers[i] with COLUMNS[i] by position, so the first argument becomes the value of
     * "description" and the fifth the value of "love". Fewer than five headers throws
     * ArrayIndexOutOfBoundsException, and extra ones are ignored. Iterating a HashMap does not
     * follow column order, so read it by key.
     */
    private static Map<String, String> columns(String... headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < COLUMNS.length; i++) {
            map.put(COLUMNS[i], headers[i]);
        }
        return map;
    }
}

/*
 * Supplies the numerology menu entries for the main screen as lists of MainItem. Each entry pairs
 * a hardcoded label in one of seven languages with a drawable icon. Each public getter builds a
 * fresh map from two-letter language code to list by calling every per-language builder, then
 * picks the list for the code LanguageController reports for the context. The map and lists are
 * rebuilt on every call, so a caller can change the list it gets without affecting later calls.
 * The languages differ in which entries they offer and in what order, so list positions do not
 * line up between languages.
 */
package braridor.dailymistika.ru.populators;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.model.MainItem;

/**
 * Holds only static methods and no fields, so nothing is cached between calls and every getter
 * pays for building all seven lists.
 */
public class DataPopulator {

    /**
     * Returns the list stored under the current language code. If that code is not one of the
     * seven keys put in populateHashMapCats, HashMap.get finds no entry and this returns null.
     */
    public static ArrayList<MainItem> getCategories(Context context) {
        return populateHashMapCats().get(LanguageController.getLanguage(context));
    }

    /**
     * Takes the same per-language list and appends two entries, personal month and personal year.
     * Their labels come from string resources rather than hardcoded text, so they follow Android
     * resource localisation. The language code must be one of the seven map keys; for any other
     * code the lookup yields null and the first add throws a NullPointerException.
     */
    public static ArrayList<MainItem> getCategoriesWithExtra(Context context) {
        ArrayList<MainItem> items = populateHashMapCats().get(LanguageController.getLanguage(context));
        // Appending here cannot leak into other callers' lists, because populateHashMapCats built
        // this list for this call alone. Starting from the English list of 17 entries, the result
        // has 19, with the two extras at indices 17 and 18.
        items.add(new MainItem(context.getString(R.string.personal_month), R.drawable.ic_monthly_reskin));
        items.add(new MainItem(context.getString(R.string.personal_year), R.drawable.ic_year_reskin));

        return items;
    }

    /**
     * German list of 16 entries with no Psychomatrix entries; it ends with lucky gem and then
     * money.
     */
    public static ArrayList<MainItem> populateCategoryListDe() {
        ArrayList<MainItem> list = new ArrayList<>();
        // The icon drawable, not the label text, is what marks the same topic across the language
        // lists; for example, ic_relations_reskin is the first entry in all seven.
        list.add(new MainItem("Kompatibilität", R.drawable.ic_relations_reskin));
        list.add(new MainItem("Zweiter Biorythmus", R.drawable.ic_sec_bio_reskin));
        list.add(new MainItem("Lebenspfadnummer", R.drawable.ic_life_path_reskin));
        list.add(new MainItem("Seelenname", R.drawable.ic_soul_number_reskin));
        list.add(new MainItem("Herausforderungsnummer", R.drawable.ic_chellenge_reskin));
        list.add(new MainItem("Namenummer", R.drawable.ic_name_reskin));
        list.add(new MainItem("Wunschnummer", R.drawable.ic_desire_number_reskin));
        list.add(new MainItem("Ehenummer", R.drawable.ic_marriage_reskin));
        list.add(new MainItem("Ausdrucksnummer", R.drawable.ic_expression_reskin));
        list.add(new MainItem("Realisierungsnummer", R.drawable.ic_realization_reskin));
        list.add(new MainItem("Persönlichkeitsnummer", R.drawable.ic_personality_reskin));
        list.add(new MainItem("Fälligkeitsnummer", R.drawable.ic_maturity_reskin));
        list.add(new MainItem("Geburtstagscode", R.drawable.ic_birthday_code_reskin));
        list.add(new MainItem("Geburtstagsnummer", R.drawable.ic_birthday_number_reskin));
        list.add(new MainItem("Glück Gem", R.drawable.ic_lucky_gem_reskin));
        list.add(new MainItem("Geldnummer", R.drawable.ic_money_reskin));

        return list;
    }

    /**
     * English list of 17 entries. Among the non-Russian lists it is the only one with the two
     * Psychomatrix entries (matrix square and psycho icons), and it has no money entry.
     */
    public static ArrayList<MainItem> populateCategoryListEng() {
        ArrayList<MainItem> list = new ArrayList<>();
        list.add(new MainItem("Compatibility", R.drawable.ic_relations_reskin));
        list.add(new MainItem("Secondary Biorhythms", R.drawable.ic_sec_bio_reskin));
        list.add(new MainItem("Life Path Number", R.drawable.ic_life_path_reskin));
        // These two entries shift every later entry by two compared with the German list: "Soul
        // Number" sits at index 5 here but at index 3 in German.
        list.add(new MainItem("Psychomatrix", R.drawable.ic_matrix_square_reskin));
        list.add(new MainItem("Psychomatrix Lines", R.drawable.ic_psycho_reskin));
        list.add(new MainItem("Soul Number", R.drawable.ic_soul_number_reskin));
        list.add(new MainItem("Challenge Number", R.drawable.ic_chellenge_reskin));
        list.add(new MainItem("Name Number", R.drawable.ic_name_reskin));
        list.add(new MainItem("Desire Number", R.drawable.ic_desire_number_reskin));
        list.add(new MainItem("Marriage Number", R.drawable.ic_marriage_reskin));
        list.add(new MainItem("Expression Number", R.drawable.ic_expression_reskin));
        list.add(new MainItem("Realization Number", R.drawable.ic_realization_reskin));
        list.add(new MainItem("Personality Number", R.drawable.ic_personality_reskin));
        list.add(new MainItem("Maturity Number", R.drawable.ic_maturity_reskin));
        list.add(new MainItem("Birthday Code", R.drawable.ic_birthday_code_reskin));
        list.add(new MainItem("Birthday Number", R.drawable.ic_birthday_number_reskin));
        list.add(new MainItem("Lucky Gem", R.drawable.ic_lucky_gem_reskin));

        return list;
    }

    /**
     * Spanish list of 14 entries, the shortest. It lacks the desire, marriage, realization, lucky
     * gem and money entries. Instead it has entries with the achievement, potential and karmic
     * lesson icons; the last two appear in no other list, and the achievement icon appears
     * otherwise only in the Russian list.
     */
    public static ArrayList<MainItem> populateCategoryListEsp() {
        ArrayList<MainItem> list = new ArrayList<>();
        list.add(new MainItem("Compatibilidad total", R.drawable.ic_relations_reskin));
        list.add(new MainItem("Biorritmos secundarios", R.drawable.ic_sec_bio_reskin));
        list.add(new MainItem("Número del camino de vida", R.drawable.ic_life_path_reskin));
        list.add(new MainItem("Numero del alma", R.drawable.ic_soul_number_reskin));
        list.add(new MainItem("Números de los Pináculos", R.drawable.ic_achievement_reskin));
        list.add(new MainItem("Números de desafío", R.drawable.ic_chellenge_reskin));
        list.add(new MainItem("Numero de Nombre", R.drawable.ic_name_reskin));
        list.add(new MainItem("Número de Expresión", R.drawable.ic_expression_reskin));
        list.add(new MainItem("Numero de Personalidad", R.drawable.ic_personality_reskin));
        list.add(new MainItem("Número de la madurez", R.drawable.ic_maturity_reskin));
        list.add(new MainItem("Numero de Nacimiento", R.drawable.ic_birthday_code_reskin));
        list.add(new MainItem("Numero del dia de nacimiento", R.drawable.ic_birthday_number_reskin));
        list.add(new MainItem("Numero Potencial", R.drawable.ic_potential_reskin));
        list.add(new MainItem("Ley Karmica", R.drawable.ic_karmic_lesson_reskin));

        return list;
    }

    /**
     * French list of 16 entries, with the same icons in the same order as the German list.
     */
    public static ArrayList<MainItem> populateCategoryListFr() {
        ArrayList<MainItem> list = new ArrayList<>();
        list.add(new MainItem("Compatibilité", R.drawable.ic_relations_reskin));
        list.add(new MainItem("Biorythmes secondaires", R.drawable.ic_sec_bio_reskin));
        list.add(new MainItem("Numéro de chemin de vie", R.drawable.ic_life_path_reskin));
        list.add(new MainItem("Numéro de l'ame", R.drawable.ic_soul_number_reskin));
        list.add(new MainItem("Numéro de défis", R.drawable.ic_chellenge_reskin));
        list.add(new MainItem("Numéro de nom", R.drawable.ic_name_reskin));
        list.add(new MainItem("Numéro du désir", R.drawable.ic_desire_number_reskin));
        list.add(new MainItem("Numéro de marriage", R.drawable.ic_marriage_reskin));
        list.add(new MainItem("Votre numéro d'expression", R.drawable.ic_expression_reskin));
        list.add(new MainItem("Nombre de la réalisation", R.drawable.ic_realization_reskin));
        list.add(new MainItem("Numéro de la personnalité", R.drawable.ic_personality_reskin));
        list.add(new MainItem("Numéro de maturité", R.drawable.ic_maturity_reskin));
        list.add(new MainItem("Code de jour de naissance", R.drawable.ic_birthday_code_reskin));
        list.add(new MainItem("Numéro de naissance", R.drawable.ic_birthday_number_reskin));
        list.add(new MainItem("Pierre précieuse porte-bonheur", R.drawable.ic_lucky_gem_reskin));
        list.add(new MainItem("Numéro d'argent", R.drawable.ic_money_reskin));
        return list;
    }

    /**
     * Italian list of 16 entries, laid out icon for icon like the German and French lists.
     */
    public static ArrayList<MainItem> populateCategoryListIt() {
        ArrayList<MainItem> list = new ArrayList<>();
        list.add(new MainItem("Compatibilità", R.drawable.ic_relations_reskin));
        list.add(new MainItem("Bioritmi secondari", R.drawable.ic_sec_bio_reskin));
        list.add(new MainItem("Numero del percorso di vita", R.drawable.ic_life_path_reskin));
        list.add(new MainItem("Numero dell'Anima", R.drawable.ic_soul_number_reskin));
        list.add(new MainItem("Numero di sfida", R.drawable.ic_chellenge_reskin));
        list.add(new MainItem("Numero del nome", R.drawable.ic_name_reskin));
        list.add(new MainItem("Numero del desiderio", R.drawable.ic_desire_number_reskin));
        list.add(new MainItem("Numero del matrimonio", R.drawable.ic_marriage_reskin));
        list.add(new MainItem("Numero di espressione", R.drawable.ic_expression_reskin));
        list.add(new MainItem("Numero Realizzazione", R.drawable.ic_realization_reskin));
        list.add(new MainItem("Numero della personalità", R.drawable.ic_personality_reskin));
        list.add(new MainItem("Numero Maturità", R.drawable.ic_maturity_reskin));
        list.add(new MainItem("Codice di compleanno", R.drawable.ic_birthday_code_reskin));
        list.add(new MainItem("Numero di compleanno", R.drawable.ic_birthday_number_reskin));
        list.add(new MainItem("Gemma fortunata", R.drawable.ic_lucky_gem_reskin));
        list.add(new MainItem("Numero del denaro", R.drawable.ic_money_reskin));
        return list;
    }


    /**
     * Portuguese list of 16 entries, laid out icon for icon like the German, French and Italian
     * lists.
     */
    public static ArrayList<MainItem> populateCategoryListPort() {
        ArrayList<MainItem> list = new ArrayList<>();
        list.add(new MainItem("Compatibilidade", R.drawable.ic_relations_reskin));
        list.add(new MainItem("Biorritmos Secundários", R.drawable.ic_sec_bio_reskin));
        list.add(new MainItem("Número do Caminho de Vida", R.drawable.ic_life_path_reskin));
        list.add(new MainItem("Número da Alma", R.drawable.ic_soul_number_reskin));
        list.add(new MainItem("Número do Desafio", R.drawable.ic_chellenge_reskin));
        list.add(new MainItem("Número do Nome", R.drawable.ic_name_reskin));
        list.add(new MainItem("Número do Desejo", R.drawable.ic_desire_number_reskin));
        list.add(new MainItem("Número de Casamento", R.drawable.ic_marriage_reskin));
        list.add(new MainItem("Número da Expressão", R.drawable.ic_expression_reskin));
        list.add(new MainItem("Número de Realização", R.drawable.ic_realization_reskin));
        list.add(new MainItem("Número de Personalidade", R.drawable.ic_personality_reskin));
        list.add(new MainItem("Número de Maturidade", R.drawable.ic_maturity_reskin));
        list.add(new MainItem("Código de Data de Nascimento", R.drawable.ic_birthday_code_reskin));
        list.add(new MainItem("Número de Data de Nascimento", R.drawable.ic_birthday_number_reskin));
        list.add(new MainItem("Joia da Sorte", R.drawable.ic_lucky_gem_reskin));
        list.add(new MainItem("Número do Dinheiro", R.drawable.ic_money_reskin));
        return list;
    }


    /**
     * Russian list of 23 entries, the longest. Only this list has the biorhythm compatibility,
     * love, character, intelligence and balance icons. It puts money before lucky gem, the reverse
     * of the German, French, Italian and Portuguese lists. Its early order also differs: life path
     * is at index 5 here but at index 2 in English.
     */
    public static ArrayList<MainItem> populateCategoryListRus() {
        ArrayList<MainItem> list = new ArrayList<>();
        list.add(new MainItem("Совместимость", R.drawable.ic_relations_reskin));
        list.add(new MainItem("Второстепенные Биоритмы", R.drawable.ic_sec_bio_reskin));
        list.add(new MainItem("Совместимость Биоритмов", R.drawable.ic_bio_comp_reskin));
        list.add(new MainItem("Квадрат Пифагора", R.drawable.ic_matrix_square_reskin));
        list.add(new MainItem("Линии Психоматрицы", R.drawable.ic_psycho_reskin));
        list.add(new MainItem("Число Жизненного Пути", R.drawable.ic_life_path_reskin));
        list.add(new MainItem("Число Души", R.drawable.ic_soul_number_reskin));
        list.add(new MainItem("Числа Пика", R.drawable.ic_achievement_reskin));
        list.add(new MainItem("Числа Испытания", R.drawable.ic_chellenge_reskin));
        list.add(new MainItem("Число Имени", R.drawable.ic_name_reskin));
        list.add(new MainItem("Число Брака", R.drawable.ic_marriage_reskin));
        list.add(new MainItem("Число Любви", R.drawable.ic_love_reskin));
        list.add(new MainItem("Число Характера", R.drawable.ic_character_number_reskin));
        list.add(new MainItem("Число Экспрессии", R.drawable.ic_expression_reskin));
        list.add(new MainItem("Число Реализации", R.drawable.ic_realization_reskin));
        list.add(new MainItem("Число Личности", R.drawable.ic_personality_reskin));
        list.add(new MainItem("Число Разума", R.drawable.ic_intelligence_reskin));
        list.add(new MainItem("Число Равновесия", R.drawable.ic_balance_number_reskin));
        list.add(new MainItem("Число Зрелости", R.drawable.ic_maturity_reskin));
        list.add(new MainItem("Код Дня Рождения", R.drawable.ic_birthday_code_reskin));
        list.add(new MainItem("Число Дня Рождения", R.drawable.ic_birthday_number_reskin));
        list.add(new MainItem("Число Денег", R.drawable.ic_money_reskin));
        list.add(new MainItem("Камень Удачи", R.drawable.ic_lucky_gem_reskin));
        return list;
    }

    /**
     * Builds all seven lists on every call, even though each getter uses only one of them. The
     * keys are two-letter language codes, and a code with no put here makes the getters' lookup
     * return null. Adding a language therefore needs both a builder method and a put in this map.
     */
    private static Map<String, ArrayList<MainItem>> populateHashMapCats() {
        Map<String, ArrayList<MainItem>> mapCategories = new HashMap<>();
        mapCategories.put("en", populateCategoryListEng());
        mapCategories.put("ru", populateCategoryListRus());
        mapCategories.put("es", populateCategoryListEsp());
        mapCategories.put("pt", populateCategoryListPort());
        mapCategories.put("fr", populateCategoryListFr());
        mapCategories.put("de", populateCategoryListDe());
        mapCategories.put("it", populateCategoryListIt());
        return mapCategories;
    }
}

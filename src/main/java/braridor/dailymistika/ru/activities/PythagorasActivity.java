/*
 * Shows a nine-cell number square computed from the stored date of birth and attaches descriptions
 * read from the database, in one of two modes chosen by the category name in the launching intent.
 * onCreate binds views in setViews, then either builds parallel per-cell lists in setList and
 * selects cell 0, or, in setLinesList, derives eight counts from triples of cells and hands the
 * resulting items to a RecyclerView through ListPopulator. The int array from NumbersCalculator
 * feeds both paths. Cell taps go through onClick to setTextForCell, two toggles expand or collapse
 * the text panels, and the banner ad network is picked by the user's country.
 */
package braridor.dailymistika.ru.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinBannerAds;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

/**
 * Registers itself as the click listener for the nine cells, so one onClick method has to tell the
 * cells apart by view id.
 */
public class PythagorasActivity extends AppCompatActivity implements View.OnClickListener {
    ScrollView scroll;
    AdsController adsController;
    DatabaseAccess databaseAccess;
    Calendar cal;
    Button pythagoros_more, pythagoros_more_info;
    int bg;
    TextView category_content_view, info_content;
    ImageView pyth_icon;
    int icon;
    RelativeLayout main_category, category_pyth, info_pyth_layout;
    RecyclerView recyclerView;
    TextView toolbar_title_category, categoty_text, info_text;
    /**
     * Expansion state of the cell panel and the info panel; setTextForCell resets both to false so
     * they match the collapsed line limits it applies.
     */
    boolean isOpen = false, isOpenInfo = false;
    AdView adView;
    Drawable frame_colored;
    String categoryName;
    TextView text_click;
    int colorIcon;
    /**
     * Cell values in cell order, where a value such as 111 holds repeated digits and 0 means an
     * empty cell.
     */
    int[] array;
    float fontSize;
    /**
     * Filled in the same index order as the nine cells, so index i of clickItems, infoItems and
     * cells refer to the same cell in square mode.
     */
    ArrayList<CategoryItem> clickItems;
    ArrayList<CategoryItem> infoItems;
    TextView[] cells = new TextView[9];
    int calculatedNumber=0;
    String language;

    /*
    * Размещаем цифры по своим местам
    * */
    private void setViews() {
        toolbar_title_category = findViewById(R.id.toolbar_name_pythagoros);
        pythagoros_more = findViewById(R.id.pythagoros_more);
        pythagoros_more_info = findViewById(R.id.pythagoros_more_info);
        pyth_icon = findViewById(R.id.pyth_icon);
        text_click = findViewById(R.id.text_click);

        // colorIcon is a color resource id from the intent, so it is resolved to an actual color
        // before being applied.
        pythagoros_more.setTextColor(ContextCompat.getColor(this, colorIcon));
        pythagoros_more_info.setTextColor(ContextCompat.getColor(this, colorIcon));

        categoty_text = findViewById(R.id.category_pyth_text);
        categoty_text.setTextIsSelectable(true);
        category_content_view = findViewById(R.id.category_pyth_content);
        category_content_view.setTextIsSelectable(true);

        info_text = findViewById(R.id.category_pyth_text_info);
        info_content = findViewById(R.id.category_pyth_info);

        info_content.setTextSize(fontSize);
        category_content_view.setTextSize(fontSize);
        toolbar_title_category.setText(categoryName);
        recyclerView = findViewById(R.id.pythagoros_recycle);



        main_category = findViewById(R.id.pythagoras_layout);
        category_pyth = findViewById(R.id.category_pyth);
        info_pyth_layout = findViewById(R.id.info_pyth_layout);

        // Lets the layout take focus before its selectable text views, which helps keep the
        // ScrollView from jumping to a text view when the screen opens.
        main_category.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);


        cells[0] = findViewById(R.id.cell1);
        cells[1] = findViewById(R.id.cell2);
        cells[2] = findViewById(R.id.cell3);
        cells[3] = findViewById(R.id.cell4);
        cells[4] = findViewById(R.id.cell5);
        cells[5] = findViewById(R.id.cell6);
        cells[6] = findViewById(R.id.cell7);
        cells[7] = findViewById(R.id.cell8);
        cells[8] = findViewById(R.id.cell9);

        // Loops over array.length but indexes the nine-slot cells array, so the calculated array
        // must have no more than nine entries. A 0 shows as "-", and a value such as 101 would
        // show as 1-1.
        for (int i = 0; i < array.length; i++) {
            cells[i].setText(("" + array[i]).replace("0", "-"));
        }

    }

    /*
    * Устанавливаем тексты на кнопки
    * */
    private void setCellViews() {
        // Used only in square mode, where the cell panels and the hint about tapping a cell are
        // shown.
        pythagoros_more_info.setText(R.string.show_more);
        pythagoros_more.setText(R.string.show_more);
        text_click.setText(R.string.click_cell);
        text_click.setVisibility(View.VISIBLE);

    }

    private void setClickListener() {
        for (int i = 0; i < cells.length; i++)
            cells[i].setOnClickListener(this);
    }

    private void setDrawable() {
        // Cached once because setTextForCell reuses this drawable for whichever cell is selected,
        // and only one cell is highlighted at a time.
        frame_colored = ContextCompat.getDrawable(this, R.drawable.round_bg_pyth_selected);
    }


    /*
    * Здесь устанавливаем списки для строк, столбцов и диагоналей:
    * Целеустремленность, Семья, Стабильность ..и т.д.
    * */
    private void setLinesList() {
        // Icons follow the same order as keys below, three lines, three columns and two diagonals
        // by name, and index i of every array here describes the same item.
        int[] icons = {R.drawable.icon_line1,R.drawable.icon_line2,R.drawable.icon_line3,R.drawable.icon_col1,
                R.drawable.icon_col2,
                R.drawable.icon_col3,
                R.drawable.icon_dig2,
                R.drawable.icon_dig1};

        // The per-cell panels are hidden in this mode; only the RecyclerView list is shown.
        category_pyth.setVisibility(View.GONE);
        info_pyth_layout.setVisibility(View.GONE);
        int[] array_numbers = new int[8];
        String[] keys = {"purpose", "family", "stability", "esteem", "finance", "talents", "temperament", "spirituality"};

        String[] name_eng = {"Purpose", "Family", "Stability", "Esteem", "Finance", "Talents", "Temperament","Spirituality"};
        String[] name_rus = {"Целеустремленность", "Семья", "Стабильность", "Самооценка", "Финансы", "Талант человека", "Плотские интересы","Духовность"};
        String info = "Information";
        if (language.equals("ru"))
            info = "Информация";
        clickItems = new ArrayList<>();
        // Every query in this method runs between this open and the close after the loop.
        databaseAccess.open();
        String description_table = databaseAccess.getInfoPsychomatrix("info", language);

        // Each entry counts the non-zero digits across three cells, concatenated as strings. For
        // cells 11, 0 and 7 the sum is 18, the string "1107" loses its zeros to become "117", and
        // the count is 3. When all three cells are 0, the sum check returns 0 directly.
        array_numbers[0] = array[0] + array[3] + array[6]==0 ? 0 : (""+array[0]+array[3]+array[6]).replace("0", "").length();

        array_numbers[1] = array[1] + array[4] + array[7]==0 ? 0 :  (""+array[1]+array[4]+array[7]).replace("0", "").length();
        array_numbers[2] = array[2] + array[5] + array[8]==0 ? 0 :  (""+array[2]+array[5]+array[8]).replace("0", "").length();
        array_numbers[3] = array[0] + array[1] + array[2]==0 ? 0 :  (""+array[0]+array[1]+array[2]).replace("0", "").length();
        array_numbers[4] = array[3] + array[4] + array[5]==0 ? 0 :  (""+array[3]+array[4]+array[5]).replace("0", "").length();
        array_numbers[5] = array[6] + array[7] + array[8]==0 ? 0 :  (""+array[6]+array[7]+array[8]).replace("0", "").length();
        array_numbers[6] = array[2] + array[4] + array[6]==0 ? 0 :  (""+array[2]+array[4]+array[6]).replace("0", "").length();
        array_numbers[7] = array[0] + array[4] + array[8]==0 ? 0:  (""+array[0]+array[4]+array[8]).replace("0", "").length();

        // Keeps the uncapped counts for display, because the loop below changes array_numbers in
        // place.
        int[] array_numbers_rest = Arrays.copyOf(array_numbers,8);

        // Counts above 6 are looked up as 6. A count of 8 queries the table with 6, but the text
        // still says 8.
        for (int j=0; j<8;j++) {
            if (array_numbers[j]>6)
                array_numbers[j] = 6;
        }


        for (int i = 0; i < 8; i++) {

            // Row i of the list combines the table entry for its capped count with general text
            // for its key, both in the current language.
            String table = databaseAccess.getTablePsychomatrixLines(array_numbers[i], keys[i], language);
                    String category_name = name_eng[i];
                    if (language.equals("ru"))
                        category_name = name_rus[i];
                    String content_info = databaseAccess.getInfoPsychomatrixLines(keys[i], language);

                    String content = "Number of digits: "+ array_numbers_rest[i]+"\n\n" + table+"\n\n\n"+content_info;
                    if (language.equals("ru"))
                        content = "Количество цифр: "+ array_numbers_rest[i]+"\n\n" + table+"\n\n\n"+content_info;

                clickItems.add(new CategoryItem(category_name,
                        content, icons[i]));


        }
        // A ninth item with the general description is added after the eight line items, so it is
        // last in the list.
        clickItems.add(new CategoryItem(info,
                description_table, R.drawable.action_info));
        databaseAccess.close();

        recyclerView.setVisibility(View.VISIBLE);
        // The scroll view is passed along with the list, and colorIcon sets the list's color.
        ListPopulator.populateCollapsedList(clickItems, recyclerView, this, colorIcon, scroll);

    }

    /*
    * Устанавливаем список для ячеек квадрата: Характер, Энергия, Интерес и т.д.
    * */
    private void setList() {
        ImageView info_icon = findViewById(R.id.pyth_icon_info);
        pyth_icon.setImageResource(icon);
        // Key and name order must match the cell order, because index i reads array[i] and is
        // later selected by cell index i.
        String[] keys = {"personality", "energy", "interest", "health", "logic", "work", "luck", "duty", "memory"};

        String[] name_eng = {"Personality", "Energy", "Interest", "Health", "Logic","Work","Luck","Duty","Memory"};
        String[] name_rus = {"Характер", "Энергия", "Интерес","Здоровье", "Логика", "Знак труда", "Везение", "Чувство долга", "Память"};
        String info = "Information";
        if (language.equals("ru"))
            info = "Информация";
        clickItems = new ArrayList<>();
        infoItems = new ArrayList<>();
        databaseAccess.open();
        String description_table = databaseAccess.getInfoPsychomatrix("info", language);
        for (int i = 0; i < 9; i++) {
            String num = String.valueOf(array[i]);
            // Long cell values are shortened before lookup: a value with a 1 is kept at six digits
            // or cut to seven, and any other is cut to five. For example, 22222222 becomes 22222
            // and 11111111 becomes 1111111, which still fits in an int.
            if (num.length()>5) {
                if (num.contains("1")) {
                    if (num.length()==6)
                        num = num.substring(0,6);
                    else
                        num = num.substring(0,7);
                    // This writes the shortened value back into the shared array, but the cells on
                    // screen already show the full value set earlier in setViews.
                    array[i] = Integer.valueOf(num);
                }
                else {
                    num = num.substring(0,5);
                    array[i] = Integer.valueOf(num);
                }

            }
            // Built from the possibly shortened value, so the panel text can show fewer digits
            // than the cell itself.
            String table_number ="" + array[i];
            String table = databaseAccess.getTablePsychomatrix(array[i], keys[i], language);


            String content = "Digits in the cell: " + table_number.replace("0", "-") + "\n\n" + table;
            if (language.equals("ru")) {
                    content = "Цифры в ячейке: " + table_number.replace("0", "-") + "\n\n" + table;
                }

            // Text specific to the cell, read by its 1-based position, followed by the general
            // description, goes into the info panel.
            String content_info = databaseAccess.getInfoPsychomatrix("" + (i + 1), language) + "\n\n\n" + description_table;

            String category_name = name_eng[i];
            if (language.equals("ru"))
                category_name = name_rus[i];


            clickItems.add(new CategoryItem(category_name,
                    content, icon));


            // Every cell gets its own info item, even though the header is the same word for all
            // of them.
            infoItems.add(new CategoryItem(info,
                    content_info, R.drawable.action_info));
        }
        // Shows cell 0 first. This needs frame_colored, so setDrawable must run before setList.
        setTextForCell(0);
        databaseAccess.close();

        // Listeners are attached only after both lists are complete, so a tap can never index a
        // list that is not filled.
        setClickListener();
    }

    /*
    * Вставляем инфу в информацию и непосдественно в ячейнку
    * */
    private void setTextForCell(int index) {
        // Each selection starts collapsed, with line limits of 4 and 7 that match the limits used
        // when showInfo and showCategory collapse.
        isOpen = false;
        isOpenInfo = false;

        info_content.setMaxLines(4);
        pythagoros_more_info.setText(R.string.show_more);

        category_content_view.setMaxLines(7);
        pythagoros_more.setText(R.string.show_more);


        categoty_text.setText(clickItems.get(index).getHeader());
        categoty_text.setTextIsSelectable(true);

        category_content_view.setText(clickItems.get(index).getContent());

        info_text.setText(infoItems.get(index).getHeader());
        info_content.setText(infoItems.get(index).getContent());
        // Resets every cell to the plain background before highlighting the chosen one, so the
        // previously selected cell loses its frame.
        for (TextView textView : cells) {
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.round_bg_less_corners));
        }
        cells[index].setBackground(frame_colored);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the chosen screen language.
        LanguageController.setScreenLanguage(this);
        setContentView(R.layout.activity_pythagoras);
        Toolbar toolbar = findViewById(R.id.toolbar_category_pythagoros);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        FrameLayout adContainerView = findViewById(R.id.adview_general);



        databaseAccess = DatabaseAccess.getInstance(this);
        Intent intent = getIntent();
        categoryName = intent.getStringExtra("categoryName");

        scroll = findViewById(R.id.pythagoras_scroll);
        language = AppPreferences.getValue(this, "language");

        // The stored FONT_SIZE is an index into one of two size tables, chosen by language.
        fontSize = language.equals("ru") ? Constants.FONT_SIZES_RUS[AppPreferences.getInt(this, "FONT_SIZE")]
                : Constants.FONT_SIZES[AppPreferences.getInt(this, "FONT_SIZE")];
        icon = intent.getIntExtra("categoryIcon", 0);
        bg = intent.getIntExtra("categoryBg", R.drawable.circle_1);
        colorIcon = intent.getIntExtra("colorIcon", R.color.white);
        // Reads the date of birth stored under that key and returns the cell values used by both
        // display modes.
        array = NumbersCalculator.calcPythagorosSquare(this, "date_of_birth");
        // Binds the views and fills the cells, so it must come before either list builder, which
        // uses the views it finds.
        setViews();

        // Either name, Russian or English, selects square mode. Any other category name shows the
        // line list.
        if (categoryName.equals("Квадрат Пифагора") || categoryName.equals("Psychomatrix")) {
            setDrawable();
            setList();
            setCellViews();
        }
        else
            setLinesList();

        String countryCode = Utils.getUserCountry(this);
        // A null country code falls through to the AdMob branch.
        if( countryCode != null && countryCode.toLowerCase().equals("ru")) {
            MaxAdView banner = findViewById(R.id.adView_main_applovin);
            ApplovinBannerAds applovinBannerAds = new ApplovinBannerAds(this);
            applovinBannerAds.initBanners(banner);

        } else {
            // Creates the AdMob banner in code with the main unit id and places it in
            // adview_general through AdsController, which also preloads an interstitial.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id_main));
            adsController = AdsController.getInstance(this,this);
            adsController.preLoadInterestial();
            adsController.loadBanner(adView,adContainerView);
        }
    }


    @Override
    public void onClick(View v) {
        // Maps each cell id to its index. Clicks from any other view match no branch and change
        // nothing.
        if (v.getId() == R.id.cell1) {
            setTextForCell(0);

        } else if (v.getId() == R.id.cell2) {
            setTextForCell(1);


        } else if (v.getId() == R.id.cell3) {
            setTextForCell(2);

        } else if (v.getId() == R.id.cell4) {
            setTextForCell(3);

        } else if (v.getId() == R.id.cell5) {
            setTextForCell(4);
        } else if (v.getId() == R.id.cell6) {
            setTextForCell(5);
        } else if (v.getId() == R.id.cell7) {
            setTextForCell(6);
        } else if (v.getId() == R.id.cell8) {
            setTextForCell(7);
        } else if (v.getId() == R.id.cell9) {
            setTextForCell(8);
        }


    }

    public void showCategory(View view) {
        // Toggles the cell panel between its full text and 7 lines, and flips the button text to
        // match. Its View parameter gives it the shape of a layout onClick handler.
        if (isOpen) {
            pythagoros_more.setText(R.string.show_more);
            ListPopulator.collapseTextView(category_content_view,7);

            isOpen = false;
        } else {
            ListPopulator.expandTextView(category_content_view);

            isOpen = true;
            pythagoros_more.setText(R.string.collapse);
        }

    }

    public void showInfo(View view) {
        // Same toggle for the info panel, using a 4-line collapsed limit.
        if (isOpenInfo) {
            pythagoros_more_info.setText(R.string.show_more);
            ListPopulator.collapseTextView(info_content,4);
            isOpenInfo = false;
        } else {
            isOpenInfo = true;
            ListPopulator.expandTextView(info_content);
            pythagoros_more_info.setText(R.string.collapse);
        }
    }

}

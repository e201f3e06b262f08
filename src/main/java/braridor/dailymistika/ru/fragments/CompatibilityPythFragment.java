/*
 * Compares the user's and the partner's Pythagorean squares. onStart reads both nine-cell squares
 * from the saved birth dates and runs setPythCells, then setList; that order is required.
 * setPythCells shows both squares, blurring some partner cells while the content is locked. It
 * then counts the digits on each of the eight rows, columns and diagonals and turns each pair of
 * counts into a comparison word. setList uses those words to load one database text per line, adds
 * an information table and passes the list to ListPopulator.
 */
package braridor.dailymistika.ru.fragments;

import android.graphics.BlurMaskFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

//**********************Pythagoros square********************************************************
public class CompatibilityPythFragment extends Fragment
{
    /**
     * Views of the user's square; index i is cell i+1.
     */
    private TextView[] cells = new TextView[9];
    /**
     * The partner's square, indexed the same way as cells.
     */
    private TextView[] cells2 = new TextView[9];
    private TextView your_square_text, partner_square_text;
    /**
     * Nine cell values per person, plus eight digit counts each from countNumberOfDigits.
     */
    private int[] array, array_partner, linesArray, linesArray_partner;
    private String language;
    /**
     * Icons picked by index in setList, so their order must stay in step with categoriesDB and the
     * count order.
     */
    private int[] cellIcons = new int[]{R.drawable.icon_line1,R.drawable.icon_line2,R.drawable.icon_line3,R.drawable.icon_col1,R.drawable.icon_col2,R.drawable.icon_col3,R.drawable.icon_dig2,R.drawable.icon_dig1};
    private ScrollView full_scroll3;
    private DatabaseAccess databaseAccess;
    private ArrayList<CategoryItem> categoryItems;
    private RecyclerView full_pyth_recycle;
    private int colorIcon;
    private String[] categories;


    /**
     * Database keys for the eight lines, in the same order as the counts from countNumberOfDigits.
     */
    private String[] categoriesDB = {"PURPOSE","FAMILY","STABILITY","ESTEEM","FINANCE","TALENTS","TEMPERAMENT","SPIRITUALITY"};
    private String[] categoriesEng = {"Purpose","Family","Stability","Esteem","Finance","Talents","Temperament","Spirituality"};
    private String[] categoriesIt = {"Scopo","Famiglia","Stabilità","Stima","Finanza","Talenti","Temperamento","Spiritualità"};
    private String[] categoriesDe =  {"Grund","Familie","Stabilität","Wert","Finanzen","Talente","Temperament","Spiritualität"};
    /**
     * The display labels; each array holds eight entries that line up with categoriesDB.
     */
    private String[] categoriesRus = {"Целеустремленность","Семья","Стабильность","Самооценка","Финансы","Талант человека","Плотские интересы","Духовность"};

    // ********************Count the number of digits in lines and diagonals***********************
    private int [] countNumberOfDigits(int[] lines)
    {
        // For each triple of cells, the three values are joined as text (the leading "" forces
        // string concatenation, not addition), zeros are removed and the remaining characters
        // counted. For example, cells 11, 0 and 5 give "1105", then "115", so the count is 3. A
        // cell value of 10 adds only 1.
        int [] arr = new int[8];

        // * First column of numbers
        arr[0] = 0;
        // Cells 1, 4 and 7. When all three are zero the count stays 0, the same result the string
        // step would give.
        if (lines[0] + lines[3] + lines[6] != 0)
            arr[0] = ("" + lines[0] + lines[3] + lines[6]).replace("0", "").length();

        // * Second column of numbers
        arr[1] = 0;
        if (lines[1] + lines[4] + lines[7] != 0)
            arr[1] = ("" + lines[1] + lines[4] + lines[7]).replace("0", "").length();

        // * Third column of numbers
        arr[2] = 0;
        if (lines[2] + lines[5] + lines[8] != 0)
            arr[2] = ("" + lines[2] + lines[5] + lines[8]).replace("0", "").length();

        // * First line of numbers
        arr[3] = 0;
        // Cells 1, 2 and 3.
        if (lines[0] + lines[1] + lines[2] != 0)
            arr[3] = ("" + lines[0] + lines[1] + lines[2]).replace("0", "").length();

        // * Second line of numbers
        arr[4] = 0;
        if (lines[3] + lines[4] + lines[5] != 0)
            arr[4] = ("" + lines[3] + lines[4] + lines[5]).replace("0", "").length();

        // * Third line of numbers
        arr[5] = 0;
        if (lines[6] + lines[7] + lines[8] != 0)
            arr[5] = ("" + lines[6] + lines[7] + lines[8]).replace("0", "").length();

        // * Diagonal of cells 3-5-7
        arr[6] = 0;
        // Cells 3, 5 and 7.
        if (lines[2] + lines[4] + lines[6] != 0)
            arr[6] = ("" + lines[2] + lines[4] + lines[6]).replace("0", "").length();

        // * Diagonal of cells 1-5-9
        arr[7] = 0;
        // Cells 1, 5 and 9.
        if (lines[0] + lines[4] + lines[8] != 0)
            arr[7] = ("" + lines[0] + lines[4] + lines[8]).replace("0", "").length();

        // Eight counts in the order of categoriesDB.
        return arr;

    }
    //*****************Fill the list of categories**************************************************
    private void setList()
    {
        // Lowercase keys for the extra line descriptions, in categoriesDB order.
        String [] strings = new String[]{"purpose","family","stability","esteem","finance","talents","temperament","spirituality"};
        categoryItems = new ArrayList<>();
        String [] cat;
        String information;
        // Labels exist only for ru, de and it; every other language gets the English labels.
        if(language.equals("ru"))
            cat = categoriesRus;

        else if(language.equals("de"))
            cat = categoriesDe;

        else if(language.equals("it"))
            cat = categoriesIt;
        else
            cat = categoriesEng;

        databaseAccess.open();
        String pMatrix;
        String extraInfo;

        // categories is null until setStringCategories runs, so this method must follow
        // setPythCells.
        for (int i = 0 ; i < categories.length; i++ )
        {
            pMatrix = databaseAccess.getCompPsychomatrix(categoriesDB[i],categories[i],language);
            extraInfo = databaseAccess.getInfoPsychomatrixLines(strings[i],language);
            // The item body is the compatibility text, two blank lines, then the general
            // description of that line.
            categoryItems.add(new CategoryItem(cat[i],pMatrix + "\n\n\n" + extraInfo,cellIcons[i]));
        }

        String table;
        // Languages other than ru, en, de and it fall back to the English table.
        if(LanguageController.getLanguage(getContext()).equals("ru")) {
            table = databaseAccess.getTableInfo("PSYCHOMATRIX_LINES_COMPAT_RUS",true);
            information = "Информация";
        }
       else if(LanguageController.getLanguage(getContext()).equals("en")) {
            table = databaseAccess.getTableInfo("PSYCHOMATRIX_LINES_COMPAT_ENG",true);
            information = "Information";
        }
        else  if(LanguageController.getLanguage(getContext()).equals("de")) {
           table = databaseAccess.getTableInfo("PSYCHOMATRIX_DE",true);
           information = "Information";
        }
        else  if(LanguageController.getLanguage(getContext()).equals("it")) {
           table = databaseAccess.getTableInfo("PSYCHOMATRIX_IT",true);
           information = "Informazione";
        }
        else {
            table = databaseAccess.getTableInfo("PSYCHOMATRIX_LINES_COMPAT_ENG",true);
            information = "Information";
        }

        // ****Add info
        categoryItems.add(new CategoryItem(information,table, R.drawable.action_info));
        // Closed only after all the loop queries and the table lookup are done.
        databaseAccess.close();

        // The boolean flags are the reverse of the ones the biorhythm fragment passes.
        ListPopulator.populateCompList(categoryItems,full_pyth_recycle,getContext(),colorIcon,getActivity(),false,true);
    }

     //********************Set cells for squares********************************************
    private void setPythCells()
    {
        // Uses getView(), so it requires the layout inflated in onCreateView.
        full_pyth_recycle = getView().findViewById(R.id.full_pyth_recycle);
        full_scroll3 = getView().findViewById(R.id.full_scroll3);

        your_square_text = getView().findViewById(R.id.your_square_text);
        partner_square_text = getView().findViewById(R.id.partner_text_pyth);

        your_square_text.setText(R.string.your_ps_mtrix);
        partner_square_text.setText(R.string.prtnr_ps_mtrix);


        cells[0] = getView().findViewById(R.id.cell_comp1);
        cells[1] = getView().findViewById(R.id.cell_comp2);
        cells[2] = getView().findViewById(R.id.cell_comp3);
        cells[3] = getView().findViewById(R.id.cell_comp4);
        cells[4] = getView().findViewById(R.id.cell_comp5);
        cells[5] = getView().findViewById(R.id.cell_comp6);
        cells[6] = getView().findViewById(R.id.cell_comp7);
        cells[7] = getView().findViewById(R.id.cell_comp8);
        cells[8] = getView().findViewById(R.id.cell_comp9);


        cells2[0] = getView().findViewById(R.id.cell_2_1);
        cells2[1] = getView().findViewById(R.id.cell_2_2);
        cells2[2] = getView().findViewById(R.id.cell_2_3);
        cells2[3] = getView().findViewById(R.id.cell_2_4);
        cells2[4] = getView().findViewById(R.id.cell_2_5);
        cells2[5] = getView().findViewById(R.id.cell_2_6);
        cells2[6] = getView().findViewById(R.id.cell_2_7);
        cells2[7] = getView().findViewById(R.id.cell_2_8);
        cells2[8] = getView().findViewById(R.id.cell_2_9);


        // Assumes both squares hold at most nine values, one per cell view. Every '0' character
        // becomes '-', so 0 shows "-" and 10 shows "1-".
        for(int i = 0; i < array.length; i++)
        {
            cells[i].setText((array[i] + "").replace("0","-"));
            cells2[i].setText((array_partner[i] + "").replace("0","-"));

            // When neither unlock flag is set, the even indexes 0, 2, 4, 6 and 8 (cells 1, 3, 5, 7
            // and 9) of the partner square are blurred; unlike the biorhythm screen, Russian gets
            // no exemption.
            if(i % 2 == 0 && !AppPreferences.getBoolean(getContext(),"COMPATIBILITY_OPENED") &&
            !AppPreferences.getBoolean(getContext(),"PREMIUM_OPENED"))
            {
                // setFilter also replaces the cell's text with the partner's cell 1 value.
                setFilter(cells2[i]);
            }
        }

        // The counts are taken from the raw values, not from the displayed text.
        linesArray = countNumberOfDigits(array);
        linesArray_partner = countNumberOfDigits(array_partner);

        // Fills categories, which setList depends on.
        setStringCategories();
    }

    /**
     * For each line: both below 3 gives weak, both exactly 3 gives moderate. When both are above
     * 3, a gap of 2 or more picks the stronger side (4 vs 6 gives partner_stronger), otherwise
     * strong (4 vs 5). Any other pair, such as 2 vs 3 or 3 vs 5, is unequal and goes to whichever
     * count is larger, so the final ternary never meets a tie.
     */
    private void setStringCategories()
    {
        categories = new String[8];

        for(int i = 0; i < linesArray.length; i++)
        {
            if(linesArray[i] < 3 && linesArray_partner[i] < 3)
                categories[i] = "weak";

            else if(linesArray[i] == 3 && linesArray_partner[i] == 3)
                categories[i] = "moderate";

            else if(linesArray[i] > 3 && linesArray_partner[i] > 3)
            {
                // * Only a difference of two or more counts as one side being stronger
                if(Math.abs(linesArray[i] - linesArray_partner[i]) >= 2)
                    categories[i] = linesArray[i] > linesArray_partner[i] ? "you_stronger" : "partner_stronger";
                else
                    categories[i] = "strong";
            }
            else
                categories[i] = linesArray[i] > linesArray_partner[i] ? "you_stronger" : "partner_stronger";

        }

    }

    /**
     * Blurs the same way as the biorhythm screen: a software layer plus a blur radius of a third
     * of the text size.
     */
    private void setFilter(TextView textView)
    {
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Overwrites the text with the partner's cell 1 value, dashes included, whatever cell this
        // view is.
        textView.setText((array_partner[0] + "").replace("0","-"));
        float radius = textView.getTextSize() / 3;
        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        textView.getPaint().setMaskFilter(filter);
    }

    /**
     * Only defers to the framework; all setup happens in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout holds both squares, the labels, the scroll view and the list.
        return inflater.inflate(R.layout.matrix_comp, container, false);
    }

    @Override
    public void onStart()
    {
        // Work is redone on every start, so returning to the screen reloads the squares and texts.
        super.onStart();
        // ****Set color
        colorIcon = R.color.comp_pyth_color;

        // ****Only when the partner's date of birth is set
        if(!AppPreferences.getValue(getContext(),"partner_date_of_birth").trim().isEmpty())
        {
            // *Count values for squares
            array = NumbersCalculator.calcPythagorosSquare(getContext(),"date_of_birth");
            // Both squares come from birth dates saved in preferences under these keys.
            array_partner = NumbersCalculator.calcPythagorosSquare(getContext(),"partner_date_of_birth");

            // *Init Databases
            databaseAccess = DatabaseAccess.getInstance(getContext());
            // Cached for setList's label choice and queries; the table choice there reads the
            // language again.
            language = LanguageController.getLanguage(getContext());
            // Must run before setList, because it produces the categories that setList reads.
            setPythCells();
            // Opens and closes the database itself and fills the recycler view.
            setList();
        }

    }
}

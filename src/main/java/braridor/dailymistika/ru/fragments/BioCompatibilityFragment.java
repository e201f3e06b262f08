/*
 * Shows how the user's biorhythms match a partner's, as three progress bars and a list of texts.
 * onStart runs only when a partner birth date is saved; it then gets the database helper and calls
 * setDailyRhytms. setDailyRhytms binds the views, fills the headers, and computes the three values
 * from both stored birth dates into daily. It then shows the values on the bars, blurs them when
 * the content is locked, and finally calls setCompRhytmText. setCompRhytmText turns each value
 * into a level word, reads the matching texts from the database and hands the finished item list
 * to ListPopulator.
 */
package braridor.dailymistika.ru.fragments;

import android.graphics.BlurMaskFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.BioRhytmsBar;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class BioCompatibilityFragment extends Fragment
{
    /**
     * Item titles filled by setHeaders from string resources: index 0 physical, 1 emotional, 2
     * intellectual, the same order as daily.
     */
    String [] headers = new String[3];
    /**
     * Color resource id, assigned in onStart and passed through to ListPopulator.
     */
    int colorIcon;
    private ProgressBar pProgress, eProgress, iProgress;
    private TextView physical_daily, emotional_daily,
                     emotional_text, physical_text, intel_text, intelectual_daily;
    /**
     * Holds three rhythm values (physical, emotional, intellectual) from NumbersCalculator; it
     * stays null until setDailyRhytms runs, so getCompLevel must not be called earlier.
     */
    private float [] daily;
    RelativeLayout bio_layout;
    RecyclerView recyclerView;
    ArrayList<CategoryItem> categoryItems;
    DatabaseAccess databaseAccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
         // The fragment manager attaches the view (attachToRoot is false); the onStart path finds
         // its widgets through getView().
         return inflater.inflate(R.layout.bio_layout_fragment, container, false);
    }

    //*************************get levels by numerical values**************************************
    private String[] getCompLevel()
    {
        // * physical
        String c1 = getLevelComp(daily[0]);
       // emotional
        String c2 = getLevelComp(daily[1]);
       // intellectual
        String c3 = getLevelComp(daily[2]);

        // Each call rebuilds all three levels; setCompRhytmText calls this three times and uses
        // one index each time.
        return new String[]{c1,c2,c3};
    }
    // ***************************get level of bio rythm text*************************************
    private String getLevelComp(float count)
    {
        // Bands are [80,100] max, [50,80) good and [30,50) bad; everything else becomes min,
        // including values above 100 and NaN. For example, 79.9 gives good and 100.5 gives min.
        if(count <= 100 && count >= 80)          // max
            return "max";
        else if(count >= 50 && count < 80)                 // good
            return "good";
        else if(count >= 30 && count < 50)                 // bad
            return "bad";
        else                              // min
            return "min";

    }
    // ***********************Set bio compatibility text**********************************************
     private void    setCompRhytmText()
     {
        String table, information;
         // Read once here to pick the table; the code below asks LanguageController again each
         // time it needs the language.
         String lang = LanguageController.getLanguage(getContext());
         // * Load table from db
         databaseAccess.open();

         // Each language picks its own compatibility table and a translated "Information" title;
         // any other code, including "de", falls through to the Spanish table.
         if(lang.equals("ru")) {
             table = databaseAccess.getTableInfo("BIORITHM_COMPATIBILITY_RUS", true);
             information = "Информация";
         }
         else if(lang.equals("en")) {
             table = databaseAccess.getTableInfo("BIORITHM_COMPATIBILITY_ENG", true);
             information = "Information";
         }
         else if(lang.equals("pt")) {
             table = databaseAccess.getTableInfo("BIORITHM_COMPATIBILITY_PORT", true);
             information = "Em formação";
         }
         else if(lang.equals("fr")) {
             table = databaseAccess.getTableInfo("BIORITHM_COMPATIBILITY_FR", true);
             information = "Informations";
         }
         else if(lang.equals("it")) {
             table = databaseAccess.getTableInfo("BIORITHM_COMPATIBILITY_IT", true);
             information = "Informazione";
         }
         else {
             table = databaseAccess.getTableInfo("BIORITHM_COMPATIBILITY_ESP", true);
             information = "Información";
         }

         // *create list of items
         categoryItems = new ArrayList<>();


        // *Partner's date of birth
         int [] arr = DatesCalculator.decodeDate(AppPreferences.getValue(getContext(),"partner_date_of_birth"));
         // Builds the partner-date line. arr[1] is shown plus one, so a decoded 0 prints as 1.
         // Only the Russian text puts the date on its own line before the settings hint; the
         // others append the date straight after the sentence.
         String show = "";
         if(LanguageController.getLanguage(getContext()).equals("ru"))
            show = "Дата рождения партнёра " +arr[0]+"-"+(arr[1]+1)+"-"+arr[2]+"\n" + "(Вы можете изменить это в настройках)";

        else if(LanguageController.getLanguage(getContext()).equals("en"))
             show = "Your partner's date of birth. You can change it in settings" + arr[0]+"-"+(arr[1]+1)+"-"+arr[2];

        else if(LanguageController.getLanguage(getContext()).equals("pt"))
             show = "Data de nascimento do seu parceiro. Você pode alterá-lo nas configurações" + arr[0]+"-"+(arr[1]+1)+"-"+arr[2];

         else if(LanguageController.getLanguage(getContext()).equals("fr"))
             show = "La date de naissance de votre partenaire. Vous pouvez le modifier dans les paramètres" + arr[0]+"-"+(arr[1]+1)+"-"+arr[2];

         else if(LanguageController.getLanguage(getContext()).equals("de"))
             show = "Geburtsdatum des Partners" + arr[0]+"-"+(arr[1]+1)+"-"+arr[2];

         else if(LanguageController.getLanguage(getContext()).equals("it"))
             show = "Data di nascita del partner" + arr[0]+"-"+(arr[1]+1)+"-"+arr[2];
         else
             show = "Fecha de nacimiento de la pareja " + arr[0]+"-"+(arr[1]+1)+"-"+arr[2];


         // ***************************PHYSICAL****************************************
         String phys = databaseAccess.getCompBio("physical",getCompLevel()[0], LanguageController.getLanguage(getContext()));
         // Only the physical item carries the partner-date line below its text.
         categoryItems.add(new CategoryItem(headers[0],phys + "\n\n"+show, R.drawable.ic_bio_comp));

         // *************************EMOTIONAL***************************************
         String emot = databaseAccess.getCompBio("emotional",getCompLevel()[1], LanguageController.getLanguage(getContext()));
         categoryItems.add(new CategoryItem(headers[1],emot, R.drawable.ic_bio_comp));

         // *********************INTELECTUAL**************************************
         String intel = databaseAccess.getCompBio("intellectual",getCompLevel()[2], LanguageController.getLanguage(getContext()));
         categoryItems.add(new CategoryItem(headers[2],intel, R.drawable.ic_bio_comp));

        // ******************Information*******************************************
        categoryItems.add(new CategoryItem(information,table, R.drawable.action_info));

        // Closed only after every query, because both getTableInfo and the three getCompBio calls
        // need the open connection.
        databaseAccess.close();
        // Receives the three rhythm items plus the information item, in that order.
        ListPopulator.populateCompList(categoryItems,recyclerView,getContext(),colorIcon,getActivity(),true,false);
        // Asks the container to measure again now that the list content has changed.
        bio_layout.requestLayout();
     }

    /**
     * Needs the inflated view, so it runs from onStart after onCreateView; the view lookups must
     * come before setHeaders, which writes to them.
     */
    private void setDailyRhytms()
    {
        recyclerView = getView().findViewById(R.id.full_bio_recycle);
        physical_text = getView().findViewById(R.id.physical_text);
        emotional_text = getView().findViewById(R.id.emotional_text);
        bio_layout = getView().findViewById(R.id.bio_layout);
        intel_text = getView().findViewById(R.id.intel_text);
        // Must run before setCompRhytmText, which uses headers as item titles.
        setHeaders();

       // *Get level
        daily = NumbersCalculator.calcCompBioRhytm(DatesCalculator.decodeDate(AppPreferences.getValue(getContext(),"date_of_birth")),
                DatesCalculator.decodeDate(AppPreferences.getValue(getContext(),"partner_date_of_birth")));

        // *Init view
        pProgress = getView().findViewById(R.id.physicalProgressbar);
        // Bar and value views; BioRhytmsBar fills them from daily without animation.
        eProgress = getView().findViewById(R.id.emotionalProgressbar);
        iProgress = getView().findViewById(R.id.intelectualProgressbar);

        physical_daily = getView().findViewById(R.id.physical_daily);
        intelectual_daily = getView().findViewById(R.id.intelectual_daily);
        emotional_daily = getView().findViewById(R.id.emotional_daily);

        // * set daily rythms
        BioRhytmsBar.setBioRhytmsBarNoAnimation(pProgress,eProgress,iProgress,physical_daily,emotional_daily,
                intelectual_daily,daily);

        // Blurs the numbers unless either unlock flag is set; Russian users always see the plain
        // values.
        if(!AppPreferences.getBoolean(getContext(),"COMPATIBILITY_OPENED") &&
          !AppPreferences.getBoolean(getContext(),"PREMIUM_OPENED") && !LanguageController.getLanguage(getContext()).equals("ru"))
        {
            setFilter(physical_daily);
            setFilter(emotional_daily);
            setFilter(intelectual_daily);
        }
        // Runs last because it depends on daily and headers, both set above.
        setCompRhytmText();
    }

    // Blurs the text of a locked value
    private void setFilter(TextView textView)
    {
        // A software layer is used because the blur mask filter is not drawn under hardware
        // acceleration.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The blur radius scales with the text size; for example, 42px text gets a 14px radius.
        float radius = textView.getTextSize() / 3;
        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        textView.getPaint().setMaskFilter(filter);
    }

    /**
     * Fills headers from resources for every language; only the labels next to the bars differ.
     */
    private void setHeaders()
    {
        headers[0] = getContext().getString(R.string.physical);
        headers[1] = getContext().getString(R.string.emotional);
        headers[2] = getContext().getString(R.string.intellectual);

        // Russian uses shortened hardcoded labels so they fit beside the bars, while the list
        // titles still come from resources.
        if(LanguageController.getLanguage(getContext()).equals("ru"))
        {
            physical_text.setText("Физический");
            emotional_text.setText("Эмоционал.");
            intel_text.setText("Интеллект.");
        }
        else
        {
            physical_text.setText(headers[0]);
            emotional_text.setText(headers[1]);
            intel_text.setText(headers[2]);
        }

    }

     @Override
     public void onStart()
     {
         super.onStart();
         // Set before setDailyRhytms because ListPopulator reads it at the end of that call.
         colorIcon = R.color.color_aesthetic;

         // ****Only when the partner's date of birth is set
         if(!AppPreferences.getValue(getContext(),"partner_date_of_birth").trim().isEmpty())
         {
             // *Init Databases
             databaseAccess = DatabaseAccess.getInstance(getContext());
             // With no partner date nothing is bound, databaseAccess stays null and the inflated
             // layout is shown unchanged.
             setDailyRhytms();
         }
     }






}

/*
 * Shows the main menu as cards built from MainItem objects, and routes a tap to a screen chosen by
 * the item's display name. Each card's header breaks its name at the first space, and Glide loads
 * its icon. Its position picks an index into two parallel five-entry palettes: a background
 * drawable and a color resource, which most destinations receive as extras. Names are tested first
 * against localized category lists from DataSetConstants, then against literal names in several
 * languages, and the first match wins. Every launch goes through the country-based interstitial
 * path; a name that matches nothing makes the tap do nothing.
 */
package braridor.dailymistika.ru.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.activities.AdditionalBioActivity;
import braridor.dailymistika.ru.activities.BioRhytmsActivity;
import braridor.dailymistika.ru.activities.CategoryActivity;
import braridor.dailymistika.ru.activities.FullCompatibilityActivity;
import braridor.dailymistika.ru.activities.LoveNumberActivity;
import braridor.dailymistika.ru.activities.NameCategoryActivity;
import braridor.dailymistika.ru.activities.PythagorasActivity;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinInterAds;
import braridor.dailymistika.ru.calc.DataSetConstants;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.MainItem;

public class NumMainAdapter extends RecyclerView.Adapter<NumMainAdapter.CardViewHolder> {
    /**
     * Holds the view inflated last; each holder keeps its own reference.
     */
    private View itemView;
    Activity activity;
    private ArrayList<MainItem> listData;
    private Context context;
    /**
     * Overwritten on every bind; the click listener uses the local copies textColor and bgRes, so
     * each card keeps its own colors no matter which card was bound last.
     */
    private int colorPos;

    private AdsController adsController;

    /**
     * An inner, non-static class, so every holder keeps a reference to its adapter.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        ImageView icon;
        RelativeLayout card;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.header = itemView.findViewById(R.id.daily_text_card);
            this.icon = itemView.findViewById(R.id.daily_image_card);
            this.card = itemView.findViewById(R.id.card_layout);
        }
    }

    /**
     * colorPos stays -1 until the first bind sets it from the position.
     */
    public NumMainAdapter(ArrayList<MainItem> listData, Context context, Activity activity) {
        this.listData = listData;
        this.context = context;
        this.activity = activity;
        this.colorPos = -1;
        this.adsController = AdsController.getInstance(context, activity);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses the same layout, since getItemViewType is not overridden.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_adapter_card, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        final MainItem item = listData.get(position);
        // Both arrays have five entries and are indexed by the same colorPos, so drawable i pairs
        // with color i; changing one array's length means changing the other and the modulus 5
        // below.
        int[] imgResource = new int[]{R.drawable.circle_1, R.drawable.circle_2, R.drawable.circle_3, R.drawable.circle_4, R.drawable.circle_5};
        int[] color = new int[]{R.color.progress_green, R.color.color_physical, R.color.color4, R.color.violet, R.color.color_emotional};
        // replaceFirst takes a regex, but a single space matches itself literally: "Marriage
        // Number" shows as "Marriage" over "Number", and a name with no space is shown unchanged.
        holder.header.setText(item.getName().replaceFirst(" ", "\n"));
        // Glide loads the icon tied to the adapter's context and puts it into the holder's
        // ImageView.
        Glide.with(context).load(item.getIcon()).into(holder.icon);
        // The palette index follows the position: positions 0 to 11 give
        // 0,0,1,1,2,2,3,3,4,4,0,0, so each pair of neighbouring cards shares a color, on every bind.
        colorPos = position / 2 % 5;
        // Example: position 7 gives 7 / 2 = 3 and 3 % 5 = 3, so violet and circle_4.
        int textColor = color[colorPos];
        int bgRes = imgResource[colorPos];

        holder.card.setOnClickListener(v -> {
            // The date-of-birth category lists in seven languages are checked first, so a name
            // found in both these and the name lists goes to CategoryActivity.
            if (DataSetConstants.getDobCategoriesRus().contains(item.getName()) ||
                    DataSetConstants.getDobCategoriesEng().contains(item.getName()) ||
                    DataSetConstants.getDobCategoriesEsp().contains(item.getName()) ||
                    DataSetConstants.getDobCategoriesPt().contains(item.getName()) ||
                    DataSetConstants.getDobCategoriesFr().contains(item.getName()) ||
                    DataSetConstants.getDobCategoriesDe().contains(item.getName()) ||
                    DataSetConstants.getDobCategoriesIt().contains(item.getName())) {
                Intent intent = new Intent(context, CategoryActivity.class);
                // categoryBg carries a drawable resource id and colorIcon a color resource id, not
                // a resolved color value.
                intent.putExtra("categoryName", item.getName());
                intent.putExtra("categoryBg", bgRes);
                intent.putExtra("colorIcon", textColor);
                String userCountry = Utils.getUserCountry(context);
                // Country compared ignoring case; a null country takes the adsController path, as
                // in every branch below.
                if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
                    ApplovinInterAds.getInstance(activity, context).showAd(intent);
                }
                else {
                    // Show Interestial ad
                    adsController.loadInterestial(intent);
                }
            } else if (DataSetConstants.getNameCategoriesRus().contains(item.getName()) ||
                    DataSetConstants.getNameCategoriesEng().contains(item.getName()) ||
                    DataSetConstants.getNameCategoriesEsp().contains(item.getName()) ||
                    DataSetConstants.getNameCategoriesPt().contains(item.getName()) ||
                    DataSetConstants.getNameCategoriesFr().contains(item.getName()) ||
                    DataSetConstants.getNameCategoriesDe().contains(item.getName()) ||
                    DataSetConstants.getNameCategoriesIt().contains(item.getName())) {
                Intent intent = new Intent(context, NameCategoryActivity.class);
                intent.putExtra("categoryName", item.getName());
                intent.putExtra("categoryBg", bgRes);
                intent.putExtra("colorIcon", textColor);
                String userCountry = Utils.getUserCountry(context);
                if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
                    ApplovinInterAds.getInstance(activity, context).showAd(intent);
                }
                else {
                    // Show Interestial ad
                    adsController.loadInterestial(intent);
                }
            } else if (item.getName().equals("Число Любви") ||
                    item.getName().equals("Marriage Number") ||
                    item.getName().equals("Número de Casamento") ||
                    item.getName().equals("Numéro de marriage") ||
                    item.getName().equals("Ehenummer") ||
                    item.getName().equals("Numero del matrimonio")) {
                Intent intent = new Intent(context, LoveNumberActivity.class);
                intent.putExtra("categoryName", item.getName());
                intent.putExtra("categoryBg", bgRes);
                intent.putExtra("colorIcon", textColor);
                String userCountry = Utils.getUserCountry(context);
                if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
                    ApplovinInterAds.getInstance(activity, context).showAd(intent);
                }
                else {
                    // Show Interestial ad
                    adsController.loadInterestial(intent);
                }
            } else if (item.getName().equals("Psychomatrix Lines") ||
                    item.getName().equals("Линии Психоматрицы") ||
                    item.getName().equals("Квадрат Пифагора") ||
                    item.getName().equals("Psychomatrix")) {
                Intent intent = new Intent(context, PythagorasActivity.class);
                intent.putExtra("categoryName", item.getName());
                intent.putExtra("categoryBg", bgRes);
                intent.putExtra("colorIcon", textColor);
                String userCountry = Utils.getUserCountry(context);
                if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
                    ApplovinInterAds.getInstance(activity, context).showAd(intent);
                }
                else {
                    // Show Interestial ad
                    adsController.loadInterestial(intent);
                }
            } else if (item.getName().equals("Совместимость Биоритмов")) {
                Intent intent = new Intent(context, BioRhytmsActivity.class);
                intent.putExtra("categoryName", item.getName());
                intent.putExtra("categoryBg", bgRes);
                intent.putExtra("colorIcon", textColor);
                String userCountry = Utils.getUserCountry(context);
                if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
                    ApplovinInterAds.getInstance(activity, context).showAd(intent);
                }
                else {
                    // Show Interestial ad
                    adsController.loadInterestial(intent);
                }
            } else if (item.getName().equals("Secondary Biorhythms") ||
                    item.getName().equals("Второстепенные Биоритмы") ||
                    item.getName().equals("Biorritmos secundarios") ||
                    item.getName().equals("Biorritmos Secundários") ||
                    item.getName().equals("Biorythmes secondaires") ||
                    item.getName().equals("Zweiter Biorythmus") ||
                    item.getName().equals("Bioritmi secondari")) {
                Intent intent = new Intent(context, AdditionalBioActivity.class);
                String userCountry = Utils.getUserCountry(context);
                if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
                    ApplovinInterAds.getInstance(activity, context).showAd(intent);
                }
                else {
                    // Show Interestial ad
                    adsController.loadInterestial(intent);
                }
            }
            else if (item.getName().equals("Compatibility") ||
                    item.getName().equals("Совместимость") ||
                    item.getName().equals("Compatibilidad total") ||
                    item.getName().equals("Compatibilidade") ||
                    item.getName().equals("Compatibilité") ||
                    item.getName().equals("Kompatibilität") ||
                    item.getName().equals("Compatibilità")) {
                Intent intent = new Intent(context, FullCompatibilityActivity.class);
                String userCountry = Utils.getUserCountry(context);
                if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
                    ApplovinInterAds.getInstance(activity, context).showAd(intent);
                }
                else {
                    // Show Interestial ad
                    adsController.loadInterestial(intent);
                }
            }
        });
    }
}

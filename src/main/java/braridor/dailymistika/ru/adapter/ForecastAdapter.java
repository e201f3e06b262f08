/*
 * Fills a RecyclerView with forecast cards, each with three date chips, a header, an image and a
 * text body, and puts one native ad card at position 2. On bind, each card's text and
 * numerological number are worked out for chip offset 0 and written back into its ForecastItem.
 * Chips 1 and 2 do the same for their own offset, but only when the PREMIUM_OPENED preference is
 * true; otherwise they open the premium plans screen. A one-element array shared by the click
 * lambdas of one bind holds the selected chip. Card and read-more clicks pass that chip to
 * opentIntent, which hands the ForecastActivity intent to an interstitial ad helper picked by user
 * country.
 */
package braridor.dailymistika.ru.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.chip.Chip;
import com.safedk.android.utils.Logger;

import java.util.List;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.activities.ForecastActivity;
import braridor.dailymistika.ru.activities.PremiumPlansActivity;
import braridor.dailymistika.ru.ads.AdsController;
import braridor.dailymistika.ru.ads.ApplovinInterAds;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.ForecastItem;
import braridor.dailymistika.ru.ui.forecast.ForecastHelper;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ForecastViewHolder> {
    /**
     * Holds whichever view onCreateViewHolder inflated last and is overwritten on every call; each
     * holder keeps its own reference through RecyclerView.ViewHolder.itemView.
     */
    View itemView;

    List<ForecastItem> forecastItemList;
    private String dateOfBirth;
    private Context context;
    private Activity activity;
    DatabaseAccess databaseAccess;
    /**
     * View type for the ad card; LAYOUT_ONE (0) is the forecast card.
     */
    private static final int LAYOUT_TWO = 1;
    private static final int LAYOUT_ONE = 0;
    AdsController adsController;

    /**
     * The date_of_birth preference is read once here, so later changes to that preference are not
     * seen by this instance.
     */
    public ForecastAdapter(Context context, List<ForecastItem> forecastItemList, Activity activity) {
        this.context=context;
        this.activity = activity;
        this.forecastItemList = forecastItemList;
        databaseAccess = DatabaseAccess.getInstance(context);
        dateOfBirth = AppPreferences.getValue(context, "date_of_birth");
        adsController = AdsController.getInstance(context, activity);
    }

    /**
     * Resets every chip to transparent before highlighting index i, so only one chip looks
     * selected at a time; i must lie between 0 and chip.length - 1.
     */
    private void changeChipBG(Chip[] chip, int i) {
        for (Chip baseChip : chip) {
            baseChip.setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.transparent)));
        }
        chip[i].setChipBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(R.color.chip_color)));
    }

    /**
     * Passes the chip's label as a CharSequence extra, along with the header, content, type and
     * number the item holds at click time. This method never starts the activity itself; the
     * intent is only handed to one of the ad helpers.
     */
    private void opentIntent(ForecastItem forecastItem, Chip chip) {
        Intent intent = new Intent(context, ForecastActivity.class);
        intent.putExtra("dateValue", chip.getText());
        intent.putExtra("categoryName", forecastItem.getForecastHeader());
        intent.putExtra("categoryContent", forecastItem.getForecastContent());
        intent.putExtra("type", forecastItem.getForecastType());
        intent.putExtra("number", forecastItem.getForecastNumber());
        String userCountry = Utils.getUserCountry(context);
        // The country match ignores case, so "RU" also takes the ApplovinInterAds path; a null
        // country falls through to adsController.
        if(userCountry!=null && userCountry.toLowerCase().equals("ru")) {
            ApplovinInterAds.getInstance(activity, context).showAd(intent);
        }
        else {
            // Show Interestial ad
            adsController.loadInterestial(intent);
        }
    }

    @Override
    public int getItemCount() {
        // The ad slot takes up index 2 of the list instead of adding a row, so a list with fewer
        // than three items never shows the ad.
        return forecastItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 2 gets the ad layout; with five items the rows are forecast, forecast, ad,
        // forecast, forecast, and the list item at index 2 is never bound as a forecast.
        if (position == 2) {
            return LAYOUT_TWO;
        }
        return LAYOUT_ONE;
    }

    @NonNull
    @Override
    public ForecastAdapter.ForecastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView attach the view. Both layouts share
        // one holder class.
        if (viewType == LAYOUT_ONE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_card, parent, false);
            return new ForecastViewHolder(itemView);
        }
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.facebook_ad_card, parent, false);
        return new ForecastViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ForecastViewHolder holder, int position) {
        // Uses the type stored on the holder at creation rather than asking getItemViewType again.
        int holderViewType = holder.getItemViewType();
        if (holderViewType == LAYOUT_ONE) {
            ForecastItem forecastItem = forecastItemList.get(position);
            // A one-element array, because lambdas can only capture effectively final locals yet
            // must update the selected chip. It starts at 0 to match the chip highlighted below.
            final int[] chipPos = {0};
            // The divider is hidden only under the last card; both branches set visibility because
            // a recycled holder keeps whatever state it had before.
            if (position == forecastItemList.size() - 1)
                holder.forecastLine.setVisibility(View.GONE);
            else
                holder.forecastLine.setVisibility(View.VISIBLE);
            // Chip labels come from ForecastHelper for offsets 0, 1 and 2 of this forecast type,
            // matching the chip order fixed in the holder.
            holder.dayChips[0].setText(ForecastHelper.getDateText(context, forecastItem.getForecastType(), 0));
            holder.dayChips[1].setText(ForecastHelper.getDateText(context, forecastItem.getForecastType(), 1));
            holder.dayChips[2].setText(ForecastHelper.getDateText(context, forecastItem.getForecastType(), 2));
            holder.forecastName.setText(forecastItem.getForecastName());
            holder.forecastHeader.setText(forecastItem.getForecastHeader());
            holder.forecastImage.setImageResource(forecastItem.getForecastImage());
            // Every bind resets the card to offset 0 and overwrites the item's content and number,
            // so a chip picked earlier is not kept once the card is rebound after scrolling.
            String forecastData = ForecastHelper.getNumberInfo(context, forecastItem.getForecastType(), 0);
            forecastItem.setForecastNumber(ForecastHelper.getNumerologicalNumberInfo(context, forecastItem.getForecastType(), 0));
            holder.forecastContent.setText(forecastData);
            forecastItem.setForecastContent(forecastData);
            changeChipBG(holder.dayChips, 0);

            // Both click targets read chipPos when the click happens, so they open the detail
            // screen for whichever chip was chosen last.
            holder.forecastLayout.setOnClickListener(v -> {
                opentIntent(forecastItem, holder.dayChips[chipPos[0]]);
            });

            holder.readMoreButton.setOnClickListener(v -> {
                opentIntent(forecastItem, holder.dayChips[chipPos[0]]);
            });

            // Offset 0 has no premium check; it recomputes its data on each click and writes it
            // back into the item.
            holder.dayChips[0].setOnClickListener(v -> {
                String data = ForecastHelper.getNumberInfo(context, forecastItem.getForecastType(), 0);
                forecastItem.setForecastNumber(ForecastHelper.getNumerologicalNumberInfo(context, forecastItem.getForecastType(), 0));
                holder.forecastContent.setText(data);
                changeChipBG(holder.dayChips, 0);
                chipPos[0] = 0;
                forecastItem.setForecastContent(data);
            });

            holder.dayChips[1].setOnClickListener(v -> {
                // The premium flag is read at click time, so unlocking premium takes effect on the
                // next tap without a rebind.
                boolean premiumUser = AppPreferences.getBoolean(context, "PREMIUM_OPENED");
                if (!premiumUser) {
                    Intent intent = new Intent(context, PremiumPlansActivity.class);
                    // Selection, text and chipPos stay as they were when the premium screen is
                    // opened instead.
                    startContextActivity(context, intent);
                } else {
                    String data = ForecastHelper.getNumberInfo(context, forecastItem.getForecastType(), 1);
                    forecastItem.setForecastNumber(ForecastHelper.getNumerologicalNumberInfo(context, forecastItem.getForecastType(), 1));
                    holder.forecastContent.setText(data);
                    changeChipBG(holder.dayChips, 1);
                    forecastItem.setForecastContent(data);
                    chipPos[0] = 1;
                }
            });

            holder.dayChips[2].setOnClickListener(v -> {
                boolean premiumUser = AppPreferences.getBoolean(context, "PREMIUM_OPENED");
                if (!premiumUser) {
                    Intent intent = new Intent(context, PremiumPlansActivity.class);
                    startContextActivity(context, intent);
                } else {
                    String data = ForecastHelper.getNumberInfo(context, forecastItem.getForecastType(), 2);
                    forecastItem.setForecastNumber(ForecastHelper.getNumerologicalNumberInfo(context, forecastItem.getForecastType(), 2));
                    holder.forecastContent.setText(data);
                    changeChipBG(holder.dayChips, 2);
                    forecastItem.setForecastContent(data);
                    chipPos[0] = 2;
                }
            });
        }
        else {
            // With NO_ADS or PREMIUM_OPENED set, the native layout is hidden and no ad request is
            // made.
            if(AppPreferences.getBoolean(context, "NO_ADS") || AppPreferences.getBoolean(context, "PREMIUM_OPENED")) {
                holder.itemView.findViewById(R.id.native_layout).setVisibility(View.GONE);
                return;
            }

            //load native ad
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad_forecast))
                    .forNativeAd(nativeAd -> {
                        // Every bind of the ad card starts a new request for the
                        // native_ad_forecast unit; the callback fills this holder's template once
                        // an ad arrives.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                        // Extras delivered with the native ad
                        BaseBundle nativeAdBundle = nativeAd.getExtras();

                        // Pass the social context to the template when the ad provides one.
                        if (nativeAdBundle.containsKey("social_context")) {
                            // The extra's value is turned into text with toString and passed to
                            // the template's setSocialFacebook.
                            String social_context = nativeAdBundle.get("social_context").toString();
                            holder.nativeAdContainer.setSocialFacebook(social_context);
                        }

                        // Show the ad.
                        holder.nativeAdContainer.setVisibility(View.VISIBLE);

                        // Styles are applied before the ad so the template draws the ad with them.
                        holder.nativeAdContainer.setStyles(styles);
                        holder.nativeAdContainer.setNativeAd(nativeAd);

                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    /**
     * One holder type serves both layouts; a field whose id is not in the inflated layout is left
     * null by findViewById.
     */
    static class ForecastViewHolder extends RecyclerView.ViewHolder {
        TextView forecastName, forecastHeader, forecastContent;
        ImageView forecastImage, extraSettingsIcon;
        Button readMoreButton;
        View forecastLine;
        Chip[] dayChips;
        RelativeLayout forecastLayout;
        TemplateView nativeAdContainer;

        ForecastViewHolder(@NonNull View itemView) {
            super(itemView);
            // Chip order (today, tomorrow, day after) defines indices 0 to 2, which
            // onBindViewHolder and changeChipBG use as day offsets.
            dayChips = new Chip[3];
            dayChips[0] = itemView.findViewById(R.id.daily_today);
            dayChips[1] = itemView.findViewById(R.id.daily_tomorrow);
            dayChips[2] = itemView.findViewById(R.id.daily_day_after);
            forecastLine = itemView.findViewById(R.id.forecast_line);
            forecastName = itemView.findViewById(R.id.forecast_name);
            readMoreButton = itemView.findViewById(R.id.read_more_forecast);
            forecastContent = itemView.findViewById(R.id.forecast_card_content);
            forecastHeader = itemView.findViewById(R.id.forecast_card_header);
            extraSettingsIcon = itemView.findViewById(R.id.extra_settings);
            forecastImage = itemView.findViewById(R.id.forecast_image);
            forecastLayout = itemView.findViewById(R.id.forecast_layout);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * Logs a fixed debug line, then starts the activity from the given context; a null intent
     * returns without starting anything.
     */
    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

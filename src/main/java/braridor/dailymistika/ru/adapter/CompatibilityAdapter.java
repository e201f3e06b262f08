/*
 * Binds CategoryItem cards into a RecyclerView and reserves the second-to-last position for an ad
 * card, chosen by getItemViewType. For each content card, onBindViewHolder decides whether to show
 * the full text or to clip it to two lines behind a lock. Taps on the lock open
 * PremiumPlansActivity through startContextActivity. The lock image is hidden on Russian screens
 * built with isBio, and the last card is shown in full unless the language is pt. Ad cards load an
 * AppLovin MREC or a Google native ad, depending on the user's country.
 */
package braridor.dailymistika.ru.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.activities.PremiumPlansActivity;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;

public class CompatibilityAdapter extends RecyclerView.Adapter<CompatibilityAdapter.CompatibilityViewHolder>{

    private ArrayList<CategoryItem> items;
    private static final int LAYOUT_ONE = 0;
    private static final int LAYOUT_TWO = 1;
    View itemView;
    /**
     * A color resource id used only as a MULTIPLY tint on icons when isPyth is set.
     */
    private int color;
    private Context context;
    String language;
    Activity activity;
    /**
     * isBio with language ru hides the lock and leaves text selectable; isPyth tints every icon
     * except the last card's.
     */
    boolean isBio, isPyth;


    public CompatibilityAdapter(ArrayList<CategoryItem> items, Context context, int color, Activity activity, boolean isBio, boolean isPyth) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.color = color;
        this.isBio = isBio;
        this.isPyth = isPyth;
        this.language= LanguageController.getLanguage(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only position items.size() - 2 is an ad. With 5 items that is position 3; lists of fewer
     * than two items have no ad card.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if ((position == (items.size() - 2) )) {
            viewType = LAYOUT_TWO;
        } else {
            viewType = LAYOUT_ONE;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull CompatibilityViewHolder holder, int position) {
        if (holder.getItemViewType() == LAYOUT_ONE) {
            CategoryItem item = items.get(position);
            final float fontSize;
            // The FONT_SIZE preference indexes the Russian size table for ru and the general table
            // otherwise, so it must be a valid index into either table.
            if(language.equals("ru"))
                fontSize = Constants.FONT_SIZES_RUS[AppPreferences.getInt(context, "FONT_SIZE")];
            else
                fontSize = Constants.FONT_SIZES[AppPreferences.getInt(context, "FONT_SIZE")];
            holder.contentText.setTextSize(fontSize);

            holder.contentText.setText(item.getContent());
            String comp_text = item.getContent();
            // The isBio-plus-ru case is checked first, so on those screens the last-card and lock
            // rules below do not run.
            if (isBio && language.equals("ru")){
                holder.lockImage.setVisibility(View.GONE);
                holder.contentText.setTextIsSelectable(true);
            } else {
                // The last card (position size() - 1) is shown in full for every language except
                // pt; for pt it falls through to the lock check like the other cards.
                if (position == items.size() - 1 && !language.equals("pt")) {
                    holder.unlockLayout.setVisibility(View.GONE);
                    holder.lockImage.setVisibility(View.GONE);
                    holder.unlockText.setVisibility(View.GONE);
                    holder.contentText.setTextIsSelectable(true);
                    holder.contentText.setText(comp_text);
                    // A recycled locked card leaves its clip and its tap to the plans screen.
                    holder.contentText.setMaxLines(Integer.MAX_VALUE);
                    holder.contentText.setEllipsize(null);
                    holder.contentText.setOnClickListener(null);
                } else {
                    // The lock applies only while neither COMPATIBILITY_OPENED nor PREMIUM_OPENED
                    // is saved as true. The card then shows exactly two lines with an end ellipsis
                    // and the unlock bar, and tapping the text or the unlock label opens
                    // PremiumPlansActivity.
                    if(!AppPreferences.getBoolean(context,"COMPATIBILITY_OPENED") && !AppPreferences.getBoolean(context,"PREMIUM_OPENED")) {
                        holder.contentText.setText(comp_text);
                        holder.contentText.setMaxLines(2);
                        holder.contentText.setSingleLine(false);
                        holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                        holder.contentText.setLines(2);
                        holder.unlockLayout.setVisibility(View.VISIBLE);
                        holder.lockImage.setVisibility(View.VISIBLE);
                        holder.unlockText.setVisibility(View.VISIBLE);
                        holder.unlockText.setText(R.string.open_comp);
                        holder.contentText.setOnClickListener(v -> {
                            Intent intent = new Intent(context, PremiumPlansActivity.class);
                            startContextActivity(context, intent);
                        });
                        holder.unlockText.setOnClickListener(v -> {
                            Intent intent = new Intent(context, PremiumPlansActivity.class);
                            startContextActivity(context, intent);
                        });
                    }
                }
            }
            // Set on every content card whatever the lock state; while the image is GONE it
            // receives no taps.
            holder.lockImage.setOnClickListener(v -> {
                Intent intent = new Intent(context, PremiumPlansActivity.class);
                startContextActivity(context, intent);

            });
            holder.headerText.setText(item.getHeader());
            holder.iconView.setImageResource(item.getIcon());
            // The tint is cleared in the other branch because a recycled holder may carry the tint
            // from an earlier item.
            if(isPyth && position != (items.size() - 1) ) {
                holder.iconView.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.iconView.clearColorFilter();
            }
        } else {
            // No ad loads when NO_ADS or PREMIUM_OPENED is saved as true. A country code of ru
            // uses the MREC view with this holder as listener, and any other value, null included,
            // uses a Google native ad.
            String countryAbb = Utils.getUserCountry(context);

            if (!AppPreferences.getBoolean(context,"NO_ADS") && !AppPreferences.getBoolean(context,"PREMIUM_OPENED")) {
                if(countryAbb != null && countryAbb.toLowerCase().equals("ru")) {
                    holder.mrecAdView.setListener(holder);
                    holder.mrecAdView.loadAd();
                } else {
                    // A new loader runs on every bind of the ad slot, and the template becomes
                    // visible only once a native ad is delivered.
                    new AdLoader.Builder(context, context.getString(R.string.native_ad))
                            .forNativeAd(nativeAd -> {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().build();
                                BaseBundle extras = nativeAd.getExtras();
                                if (extras.containsKey("social_context")) {
                                    String socialContext = extras.get("social_context").toString();
                                    holder.nativeAdContainer.setSocialFacebook(socialContext);
                                }
                                holder.nativeAdContainer.setVisibility(View.VISIBLE);
                                holder.nativeAdContainer.setStyles(styles);
                                holder.nativeAdContainer.setNativeAd(nativeAd);

                            })
                            .build()
                            .loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }

    @NonNull
    @Override
    public CompatibilityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int layoutID) {
        // LAYOUT_ONE inflates the compatibility content card; any other type inflates the ad card.
        if(layoutID == LAYOUT_ONE) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_card_comp, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.facebook_ad_card, viewGroup, false);
        }
        return new CompatibilityViewHolder(itemView);
    }

    // Logs the call and starts the activity; a null intent is ignored.
    public static void startContextActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Serves both layouts, and findViewById leaves null any field whose id the inflated card
     * lacks. It is also the MREC listener for ad cards.
     */
    class CompatibilityViewHolder extends RecyclerView.ViewHolder implements MaxAdViewAdListener {
        TextView headerText, contentText, unlockText;
        ImageView iconView, lockImage;
        RelativeLayout categoryLayout;
        ConstraintLayout unlockLayout;
        TemplateView nativeAdContainer;
        MaxAdView mrecAdView;

        CompatibilityViewHolder(View v) {
            super(v);
            headerText = v.findViewById(R.id.cat_text_comp);
            contentText = v.findViewById(R.id.cat_content_comp);
            iconView = v.findViewById(R.id.cat_icon_comp);
            lockImage = v.findViewById(R.id.lock_image_comp);
            categoryLayout = v.findViewById(R.id.categoryLayout_comp);
            unlockText = v.findViewById(R.id.unlock_text);
            unlockLayout = v.findViewById(R.id.unlock_layout);
            nativeAdContainer = v.findViewById(R.id.native_ad_container);
            mrecAdView = v.findViewById(R.id.mrec_applovin);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {

        }

        /**
         * The MREC becomes visible and auto-refreshes only once displayed; onAdHidden hides it and
         * stops the refresh.
         */
        @Override
        public void onAdDisplayed(MaxAd ad) {
            mrecAdView.setVisibility(View.VISIBLE);
            mrecAdView.startAutoRefresh();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            mrecAdView.setVisibility(View.GONE);
            mrecAdView.stopAutoRefresh();
        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        /**
         * A failed load leaves the view's visibility unchanged.
         */
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }
    }
}

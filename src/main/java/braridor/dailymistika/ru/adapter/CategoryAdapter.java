/*
 * Binds a list of CategoryItem cards into a RecyclerView and gives the second-to-last position to
 * an ad card instead of content. getItemViewType picks the layout for each position,
 * onCreateViewHolder inflates the matching card, and onBindViewHolder either fills a text card or
 * starts an ad load. For a text card, the font size comes from the saved preference and the
 * language. The constructor used decides the extras: isMore adds a seven-line collapse toggle that
 * scrolls through the passed ScrollView and RecyclerView, and isDay appends a tappable app link
 * after the content.
 */
package braridor.dailymistika.ru.adapter;

import android.content.Context;
import android.os.BaseBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;
import braridor.dailymistika.ru.misc.ThirdPartyAppLauncher;
import braridor.dailymistika.ru.misc.Utils;
import braridor.dailymistika.ru.model.CategoryItem;
import braridor.dailymistika.ru.populators.ListPopulator;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>{

    /**
     * Backing list; the item at index size() - 2 is never drawn as content, because that position
     * shows the ad card.
     */
    private ArrayList<CategoryItem> items;
    private static final int LAYOUT_ONE = 0;
    private static final int LAYOUT_TWO = 1;
    /**
     * Set by each onCreateViewHolder call just before it builds a holder from it.
     */
    View itemView;
    /**
     * A color resource id, resolved through ContextCompat.getColor when it is applied, not a ready
     * color value.
     */
    private int color;
    /**
     * When true, every content card is bound collapsed to seven lines with a visible show-more
     * button.
     */
    private boolean isMore = false;
    /**
     * When true, addingDivLinkToTab appends the app link line to each content card.
     */
    private boolean isDay = false;
    /**
     * Used only by the collapse branch of the toggle to scroll back to the card; only the isMore
     * constructor sets it and recyclerView.
     */
    private ScrollView scrollView;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Read once at construction; it selects the font size table in onBindViewHolder.
     */
    String language;

    public CategoryAdapter(ArrayList<CategoryItem> items, Context context, int color) {
        this.items = items;
        this.context = context;
        this.color = color;
        this.language= LanguageController.getLanguage(context);
    }

    /**
     * This is the only constructor that supplies the ScrollView and RecyclerView that the toggle's
     * collapse branch scrolls with.
     */
    public CategoryAdapter(ArrayList<CategoryItem> items, Context context, boolean isMore, int color, ScrollView scrollVIew, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.isMore = isMore;
        this.color = color;
        this.scrollView = scrollVIew;
        this.recyclerView = recyclerView;
        this.language= LanguageController.getLanguage(context);
    }

    public CategoryAdapter(ArrayList<CategoryItem> items, Context context, int color, boolean isDay) {
        this.items = items;
        this.isDay = isDay;
        this.context = context;
        this.color = color;
        this.language= LanguageController.getLanguage(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    private String getShowMore() {
        return context.getString(R.string.show_more);
    }

    private String getCollapse() {
        return context.getString(R.string.collapse);
    }
    /**
     * Only position items.size() - 2 gets the ad layout. With 6 items, position 4 is the ad card
     * and 0–3 and 5 are content. With fewer than two items no position matches, so every card is
     * content.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if ((position == (items.size()  - 2) )) {
            viewType = LAYOUT_TWO;
        } else {
            viewType = LAYOUT_ONE;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        if (holder.getItemViewType() == LAYOUT_ONE) {
            CategoryItem item = items.get(position);
            // The saved FONT_SIZE preference is an index into one of two size tables, the Russian
            // one when the language is ru. It has to fall within the chosen table's bounds.
            final float fontSize;
            if(language.equals("ru"))
                fontSize = Constants.FONT_SIZES_RUS[AppPreferences.getInt(context, "FONT_SIZE")];
            else
                fontSize = Constants.FONT_SIZES[AppPreferences.getInt(context, "FONT_SIZE")];
            holder.contentText.setTextSize(fontSize);

            // Reset on each bind because holders are recycled: a card that was expanded for
            // another item comes back at seven lines, with the show-more label and isOpen false.
            if(isMore) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setTextColor(ContextCompat.getColor(context,color));
                holder.contentText.setMaxLines(7);
                holder.moreButton.setText(getShowMore());
                holder.isOpen = false;
            }
            holder.headerText.setText(item.getHeader());
            holder.contentText.setText(item.getContent());
            holder.contentText.setTextIsSelectable(true);

            if(isDay) {
                // Runs after setText above, so the appended link follows this item's content and
                // does not pile up when the holder is rebound.
                addingDivLinkToTab(holder.contentText);
            }
            holder.iconView.setImageResource(item.getIcon());
            // Flips the card between expanded and seven-line collapsed. On collapse it scrolls the
            // outer ScrollView to the card, at the RecyclerView's y plus the child's y inside it.
            // The position used is the one captured at bind time.
            holder.moreButton.setOnClickListener(v -> {
                if(holder.isOpen) {
                    ListPopulator.collapseTextView(holder.contentText, 7);
                    holder.moreButton.setText(getShowMore());
                    holder.isOpen = false;
                    float y = recyclerView.getY() + recyclerView.getChildAt(position).getY();

                    // Scrolls to the very top only for the first card of an isMore list; every
                    // other case uses the computed offset.
                    if(!isMore || position != 0) {

                        scrollView.smoothScrollTo(0, (int) (y));

                    } else {
                        scrollView.smoothScrollTo(0, 0);

                    }
                }
                else {
                    ListPopulator.expandTextView(holder.contentText);
                    holder.isOpen = true;
                    holder.moreButton.setText(getCollapse());
                }
            });
        } else {
            // No ad loads here when either NO_ADS or PREMIUM_OPENED is saved as true. A user
            // country code of ru gets the AppLovin MREC view, with this holder as its listener.
            // Anything else, including a null country, gets a Google native ad placed in the
            // template view.
            String countryAbb = Utils.getUserCountry(context);
            if (!AppPreferences.getBoolean(context,"NO_ADS") && !AppPreferences.getBoolean(context,"PREMIUM_OPENED")) {
                if(countryAbb != null && countryAbb.toLowerCase().equals("ru")) {
                    holder.mrecAdView.setListener(holder);
                    holder.mrecAdView.loadAd();
                } else {
                    // A new AdLoader is built on every bind of this slot, so rebinding starts a
                    // fresh request; the template is made visible only once an ad arrives.
                    new AdLoader.Builder(context, context.getString(R.string.native_ad))
                            .forNativeAd(nativeAd -> {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().build();
                                BaseBundle extras = nativeAd.getExtras();
                                // If the ad's extras carry a social_context entry, its string form
                                // is passed to the template.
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

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int layoutID) {
        // layoutID is the view type from getItemViewType: LAYOUT_ONE gets the content card and any
        // other value gets the ad card.
        if(layoutID == LAYOUT_ONE) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_card, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.facebook_ad_card, viewGroup, false);
        }
        return new CategoryViewHolder(itemView);
    }

    /**
     * One holder class serves both layouts. findViewById gives null for ids the inflated layout
     * lacks, so content fields are touched only for LAYOUT_ONE holders and ad fields only for the
     * ad holder. As the MREC listener, it shows and refreshes the ad view.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder implements MaxAdViewAdListener {
        TextView headerText, contentText;
        Button moreButton;
        ImageView iconView;
        RelativeLayout categoryLayout;
        TemplateView nativeAdContainer;
        MaxAdView mrecAdView;
        /**
         * True while the text is expanded; the toggle reads it to choose between collapsing and
         * expanding.
         */
        boolean isOpen;

        CategoryViewHolder(View v) {
            super(v);
            headerText = v.findViewById(R.id.cat_text);
            contentText = v.findViewById(R.id.cat_content);
            moreButton = v.findViewById(R.id.text_more);
            iconView = v.findViewById(R.id.cat_icon);
            categoryLayout = v.findViewById(R.id.categoryLayout);
            nativeAdContainer = v.findViewById(R.id.native_ad_container);
            mrecAdView = v.findViewById(R.id.mrec_applovin);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {

        }

        /**
         * A successful load alone changes nothing; the view becomes visible and starts auto
         * refresh only when the ad is displayed, and onAdHidden reverses both.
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
         * A failed load leaves the MREC view's visibility as it was.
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

    /**
     * Appends two line breaks, a sentence in the current language and an underlined, tappable app
     * name that calls ThirdPartyAppLauncher with a fixed package id. The Portuguese texts are the
     * starting values and stay in place for any language the switch does not list.
     */
    private void addingDivLinkToTab(TextView contentText) {
        // Reads the language afresh rather than using the field set at construction.
        String language = LanguageController.getLanguage(context);
        String linkText = "\"Sons Curativos\"";
        String textToAdd = "Concentre-se nas tarefas diárias com o aplicativo ";
        switch (language) {
            case "es":
                linkText = "\"Sonidos Curativos\"";
                textToAdd = "Concéntrese en las tareas diarias con la aplicación ";
                break;
            case "en":
                linkText = "\"Healing sounds\" app";
                textToAdd = "Focus on daily tasks with ";
                break;
            case "de":
                linkText = "\"Heilende Klänge \"";
                textToAdd = "Konzentrieren Sie sich auf die täglichen Aufgaben mit ";
                break;
            case "fr":
                linkText = "\"Sons Guérisseurs\"";
                textToAdd = "Concentrez-vous sur les tâches quotidiennes avec l’application ";
                break;
            case "it":
                linkText = "\"Suoni Curativi\"";
                textToAdd = "Concentrati sulle attività quotidiane con l’app ";
                break;
            case "ru":
                linkText = "Лечебные звуки";
                textToAdd = "Сосредоточьтесь на повседневных задачах с приложением ";
                break;
            default:
                break;
        }

        SpannableString str = new SpannableString (linkText);
        ClickableSpan soundsApp = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ThirdPartyAppLauncher.launchThrdPartyApp(context, "com.dailymistika.healingsounds");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(context,R.color.sounds));
            }
        };
        // The span covers the whole link text, so the entire appended name is tappable;
        // exclusive-exclusive keeps text added at either end from picking up the span.
        str.setSpan(soundsApp, 0,linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would only be drawn, and taps would not
        // reach onClick.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.append("\n\n" + textToAdd);
        contentText.append(str);
    }
}

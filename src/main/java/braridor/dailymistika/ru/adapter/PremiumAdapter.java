/*
 * Turns a list of premium items into cards from premium_card, each showing an icon, a name, a
 * price and feature text that depends on the item's product type. All cards share the premiumText
 * list, and each product type reads it at different indexes. When a card's select button is
 * tapped, the item's product type goes to the IPurchase callback. The view holder looks up each
 * card's views once, when the card is inflated.
 */
package braridor.dailymistika.ru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.intefaces.IPurchase;
import braridor.dailymistika.ru.model.PremiumItem;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.PremiumViewHolder>{


    /**
     * Holds the card most recently inflated; onCreateViewHolder is the only place that writes it.
     */
    View itemView;
    private Context context;
    List<PremiumItem> premiumItems;
    /**
     * Feature lines shared by every card: type 0 shows all of them in order, and the other types
     * pick one entry at a fixed index.
     */
    List<String> premiumText;
    IPurchase iPurchase;

    public PremiumAdapter (Context context,  List<PremiumItem> premiumItems, List<String> premiumText, IPurchase iPurchase){
        this.context = context;
        this.premiumItems = premiumItems;
        this.premiumText = premiumText;
        this.iPurchase = iPurchase;
    }

    @Override
    public int getItemCount() {
        return premiumItems.size();
    }

    @Override
    public void onBindViewHolder(PremiumViewHolder holder, int i) {
        PremiumItem premiumItem = premiumItems.get(i);

        holder.productIcon.setImageResource(premiumItem.getIcon());
        holder.productName.setText(premiumItem.getProductName());
        holder.price.setText(premiumItem.getPrice());
        if(premiumItem.getProductType()==0) {
            for(int f = 0; f<premiumText.size(); f++){
                holder.premiumTexts[f].setText(premiumText.get(f));
            }
            holder.discount.setText(context.getString(R.string.save_discount)+" "+premiumItem.getDiscount()+"%");
        }
        else if(premiumItem.getProductType()==1){
            holder.premiumTexts[0].setText(premiumText.get(0));
        }
        else if(premiumItem.getProductType()==2){
            holder.premiumTexts[0].setText(premiumText.get(3));
        }
        else if(premiumItem.getProductType()==3){
            holder.premiumTexts[0].setText(premiumText.get(2));
        }
        // Without a discount, the label and the first two extra rows are removed from the layout
        // (GONE), while the third row stays INVISIBLE and keeps its space.
        if(!premiumItem.isDiscountApplied()){
            holder.discount.setVisibility(View.GONE);
            holder.premiumLayouts[0].setVisibility(View.GONE);
            holder.premiumLayouts[1].setVisibility(View.GONE);
            holder.premiumLayouts[2].setVisibility(View.INVISIBLE);
        }
        // The listener captures this item's product type, so the purchase gets the type and not
        // the adapter position.
        holder.selectPlan.setOnClickListener(v -> {
            iPurchase.initPurchase(premiumItem.getProductType());
        });
    }

    @Override
    public PremiumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.premium_card, viewGroup, false);
        return new PremiumViewHolder(itemView);
    }

    static class PremiumViewHolder extends RecyclerView.ViewHolder {
        ImageView productIcon;
        TextView productName;
        /**
         * Slots 0 to 2 hold premium_layout_2 to premium_layout_4, so a layout's number is its
         * index plus two.
         */
        LinearLayout[] premiumLayouts = new LinearLayout[4];
        /**
         * Slots 0 to 3 hold premium_text_1 to premium_text_4.
         */
        TextView[] premiumTexts = new TextView[5];
        TextView price;
        TextView discount;
        Button selectPlan;


        PremiumViewHolder(View v) {
            super(v);
            productIcon = v.findViewById(R.id.product_icon);
            productName = v.findViewById(R.id.product_name);
            price = v.findViewById(R.id.price_text);
            discount = v.findViewById(R.id.discount);
            selectPlan = v.findViewById(R.id.select_plan);
            premiumLayouts[0] = v.findViewById(R.id.premium_layout_2);
            premiumLayouts[1] = v.findViewById(R.id.premium_layout_3);
            premiumLayouts[2] = v.findViewById(R.id.premium_layout_4);
            premiumTexts[0] = v.findViewById(R.id.premium_text_1);
            premiumTexts[1] = v.findViewById(R.id.premium_text_2);
            premiumTexts[2] = v.findViewById(R.id.premium_text_3);
            premiumTexts[3] = v.findViewById(R.id.premium_text_4);
        }
    }

}

/*
 * Lists coin packs as two kinds of rows: free offers that reward coins for an ad or a market
 * action, and paid products with a price button. Products live in the adapter's own list.
 * setProducts swaps in paid products while keeping the free rows, and updateCoinsPerAd and
 * updateCoinsPerMarket replace their free row; each of these re-sorts with ProductAmountComparator
 * and notifies the list. A tap on a row's cost view goes through ProductClickListener to
 * onActionClick, which routes it by product key.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.billing.models.ProductType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ProductTranslation;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.comparators.ProductAmountComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CoinsAdapter extends ArrayAdapter {

    public interface ProductActionListener {
        void onProductSelected(Product product);
        void onAdCoinsRequested();
        void onMarketCoinsRequested();
    }

    private Logger log = Logger.forClass(CoinsAdapter.class);
    private List<Product> products = new ArrayList<>();
    private boolean enabled = true;
    private Context context;

    /**
     * Delegates to getProduct, so callers get the same Product the row was bound from.
     */
    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    private int[] sizes;

    private ProductActionListener actionListener;

    public CoinsAdapter(Context context, int textViewResourceId,int[] sizes) {
        super(context, textViewResourceId);
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The saved locale is applied again before binding, so the string resources and the
        // translation chosen below follow it.
        LocaleHelper.applySavedLocale();
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_coins, parent, false);
            holder.name = (GroupQuizzTextView) convertView.findViewById(R.id.product_name);
            holder.description = (GroupQuizzTextView) convertView.findViewById(R.id.product_description);
            // Marked as selected so that a marquee set on the description can scroll.
            holder.description.setSelected(true);
            holder.cost = (GroupQuizzTextView) convertView.findViewById(R.id.product_cost);
            holder.row = (LinearLayout) convertView.findViewById(R.id.row_coins_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.coins_pack_image_view);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // The type is 0 for FREE products and 1 for all others. Because getViewTypeCount reports
        // two types, a recycled view only comes back for the same kind of row. Settings made in
        // one branch, such as a hidden description, therefore do not carry over into the other.
        final int itemType = getItemViewType(position);

        Product item = products.get(position);

        if (item != null) {
            switch (itemType) {
                case 1:
                    List<ProductTranslation> translations = item.getTranslations();
                    // A matching translation wins. With no translations, the raw name is shown
                    // with marquee truncation. A null match only logs an error and does not set
                    // the name.
                    if(translations != null && !translations.isEmpty()) {

                        ProductTranslation translation = LocaleHelper.findProductTranslation(translations) ;
                        if(translation!=null)
                            holder.name.setText(translation.getName());
                        else
                            log.error("translation is null");
                    }else{
                        holder.name.setText(item.getName());
                        holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }

                    holder.cost.setText(item.getPrice());
                    // Paid rows follow the adapter-wide enabled flag: a light background and
                    // clickable when it is true, a dark background and disabled when it is false.
                    holder.cost.setBackground(enabled? context.getResources().getDrawable(R.drawable.button_light_bg):context.getResources().getDrawable(R.drawable.button_dark_bg));
                    holder.cost.setEnabled(enabled);
                    holder.icon.setImageResource(item.getIconResource());
                    holder.description.setVisibility(View.GONE);
                    break;
                case 0:
                    holder.name.setText(item.getName());
                    // Free rows show the free label in place of a price, and show the description
                    // only when it is non-empty.
                    holder.cost.setText(R.string.coins_free_text);
                    if (item.getDescription() != null && !item.getDescription().isEmpty()) {
                        holder.description.setText(item.getDescription());
                        holder.description.setVisibility(View.VISIBLE);
                    } else {
                        holder.description.setVisibility(View.GONE);
                    }
                    holder.icon.setImageResource(item.getIconResource());
                    break;
            }
            // A new listener on every bind ties the cost view to the product now in this row.
            holder.cost.setOnClickListener(ProductClickListener.create(this, item));

            stripeRow(holder.row, position);
        }

        return convertView;
    }

    /**
     * Routes by key, ignoring case. The two keys built by updateCoinsPerAd and
     * updateCoinsPerMarket go to the ad and market callbacks, and any other product goes to
     * onProductSelected. Without a listener the tap is dropped.
     */
    void onActionClick(Product product, View buttonView) {

        if (actionListener != null) {
            if(product.getKey().equalsIgnoreCase("product_key_coins_per_ad")) {
                actionListener.onAdCoinsRequested();
            }else if(product.getKey().equalsIgnoreCase("product_key_coins_per_market")){
                actionListener.onMarketCoinsRequested();
            }else {
                actionListener.onProductSelected(product);
            }
        }

    }

    @Override
    public int getCount() {
        return products.size();
    }

    public Product getProduct(int position) {
        // items are kept in this adapter's own list, not in the ArrayAdapter's
        return products.get(position);
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than FREE, including PAID, is drawn as a paid row.
        return products.get(position).getType() == ProductType.FREE ? 0 : 1;
    }

    public void setProducts(List<Product> products) {

        // Only PAID entries are removed, so the free ad and market rows survive. Calling this
        // again replaces the earlier PAID products instead of adding to them.
        for(Iterator<Product> iterator = this.products.iterator(); iterator.hasNext();){
            Product item = iterator.next();
            if(item.getType()==ProductType.PAID){
                iterator.remove();
            }
        }

        this.products.addAll(products);

        Collections.sort(this.products, new ProductAmountComparator());

        notifyDataSetChanged();
    }

    public void setActionListener(ProductActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private class ProductViewHolder {
        ImageView icon;
        GroupQuizzTextView name;
        GroupQuizzTextView description;
        GroupQuizzTextView cost;
        LinearLayout row;
    }

    public void stripeRow(View convertView, int position){
        if(position%2==0){
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.board_bg));
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.colorStoreGrey));
        }
    }

    /**
     * Only stored; paid rows pick up the value the next time they are bound.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void updateCoinsPerAd(int nextCoinsAmount) {
        log.debug("setCoinsPerAd, the next number of coins: " + nextCoinsAmount);

        // The amount is fixed at 5 whatever nextCoinsAmount is, while the text and icon follow
        // nextCoinsAmount. For example, 1 gives the singular text and the coin1 icon.
        Product coinsPerVideo = new Product("product_key_coins_per_ad");
        coinsPerVideo.setType(ProductType.FREE);
        coinsPerVideo.setAmount(5);
        coinsPerVideo.setName(textForAmount(nextCoinsAmount));
        coinsPerVideo.setDescription(context.getResources().getString(R.string.coins_free_coins_per_ad_desc));
        coinsPerVideo.setIconResource(iconForAmount(nextCoinsAmount));
        // An entry equal to the new one by Product.equals is removed before the add, and the list
        // is then re-sorted.
        if(products.contains(coinsPerVideo)){
            products.remove(coinsPerVideo);
        }

        products.add(coinsPerVideo);
        Collections.sort(products, new ProductAmountComparator());

        notifyDataSetChanged();
    }

    /**
     * Any amount above 1 uses the stacked icon: 1 or 0 gives coin1, and 3 gives coins5.
     */
    private int iconForAmount(int amount) {
        return amount > 1? R.drawable.coins5 : R.drawable.coin1;
    }

    public void updateCoinsPerMarket() {
        Product coinsPerMarket = new Product("product_key_coins_per_market");
        coinsPerMarket.setType(ProductType.FREE);
        coinsPerMarket.setAmount(1);
        coinsPerMarket.setName(textForAmount(1));
        coinsPerMarket.setDescription(context.getResources().getString(R.string.coins_free_coins_per_question_desc));
        coinsPerMarket.setIconResource(R.drawable.coin1);

        if(products.contains(coinsPerMarket)){//if we already been added to one coin reward from market
            products.remove(coinsPerMarket);//then update reward
        }

        // Inserting at the front matters only for ties. Collections.sort is stable, so this row
        // stays ahead of any entries the comparator treats as equal.
        products.add(0, coinsPerMarket);
        Collections.sort(products, new ProductAmountComparator());
        notifyDataSetChanged();
    }

    /**
     * Uses the singular word for exactly 1 and the plural otherwise, then fills the amount and the
     * word into coins_free_coins_per_ad. The market row reuses this text.
     */
    private String textForAmount(int coinsAmount) {
        String coinSingleText = coinsAmount == 1 ? context.getResources().getString(R.string.coin_text) :
                context.getResources().getString(R.string.coins_text);

        return String.format(context.getResources().getString(R.string.coins_free_coins_per_ad),coinsAmount, coinSingleText);
    }
}

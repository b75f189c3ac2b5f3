/*
 * Shows the shop's cheats as list rows, each with a localized name and description, the owned
 * amount, an icon, a price and an add button. Rows come from the adapter's own list, filled by
 * setCheats, and getView binds a new or recycled row through a view holder. A tap on the add
 * button goes to the listener set by setListener. The button is enabled only while the saved coin
 * balance is above the cheat's in-game price.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.CheatModel;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class CheatsAdapter extends ArrayAdapter<CheatModel> {

    /**
     * Receives the CheatModel of the row whose add button was tapped.
     */
    public static interface OnCheatClickListener {
        void onCheatSelected(CheatModel cheatModel);
    }


    /**
     * Icons are chosen by row position, not by the cheat: row 0 shows the bomb, row 1 double
     * chance and row 2 skip. Cheats are expected in that order, and at most three of them.
     */
    private final int[] cheatIcons = {
            R.drawable.cheat_bomb,
            R.drawable.cheat_double_chance,
            R.drawable.cheat_skip
    };
    /**
     * Backing list read by getCount and getView; the ArrayAdapter's own storage is not used.
     */
    private List<CheatModel> cheats = new ArrayList<>();

    private CheatsAdapter.OnCheatClickListener listener;

    public CheatsAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final CheatViewHolder holder;

        // A new row is inflated and its views are looked up once, then kept in the tag so that
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_cheats, parent, false);
            holder = new CheatViewHolder();
            holder.cheatCount = (GroupQuizzTextView)convertView.findViewById(R.id.cheat_count);
            holder.cheatIcon = (ImageView) convertView.findViewById(R.id.cheat_icon);
            holder.cheatName = (GroupQuizzTextView) convertView.findViewById(R.id.cheat_name);
            holder.cheatDescription = (GroupQuizzTextView) convertView.findViewById(R.id.cheat_description);
            holder.cheatPrice = (GroupQuizzTextView) convertView.findViewById(R.id.cheat_price);
            holder.cheatAddButton = (GroupQuizzTextView) convertView.findViewById(R.id.cheat_add_button);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_cheats_layout);

            convertView.setTag(holder);
        } else {
            holder = (CheatViewHolder) convertView.getTag();
        }

        final CheatModel item = cheats.get(position);
        Pair<String, String> itemNameDesc = LocaleHelper.getShopItemNameAndDescription(item);
        String itemName = itemNameDesc.first;
        String itemDescription = itemNameDesc.second;

        holder.cheatName.setText(itemName);
        holder.cheatDescription.setText(itemDescription);
        holder.cheatCount.setText(String.format(getContext().getResources().getString(R.string.cheat_count), item.getAmount()));

        holder.cheatIcon.setImageResource(cheatIcons[position]);

        holder.cheatPrice.setText(String.valueOf(item.getShopItem().getInGamePrice()));
        stripeRow(holder.rowLayout, position);

        // The comparison is strict: with a balance of 10 and a price of 10 the button is disabled,
        // and with 11 it is enabled.
        if(PreferencesController.get().loadUserCoinsBalance()>item.getShopItem().getInGamePrice()){
            holder.cheatAddButton.setEnabled(true);
        } else {
            holder.cheatAddButton.setEnabled(false);
        }

        // A new listener is set on every bind, so a recycled row reports the cheat now shown in it
        // rather than the one it was first built for.
        holder.cheatAddButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onCheatSelected(item);
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return cheats.size();
    }

    /**
     * Replaces the contents with the given list's elements; null leaves the current cheats in
     * place.
     */
    public void setCheats(List<CheatModel> cheats) {
        if(cheats!=null) {
            CheatsAdapter.this.cheats.clear();
            CheatsAdapter.this.cheats.addAll(cheats);
        }
    }

    public void setListener(CheatsAdapter.OnCheatClickListener listener) {
        this.listener = listener;
    }

    private class CheatViewHolder {

        GroupQuizzTextView cheatCount;
        ImageView cheatIcon;
        GroupQuizzTextView cheatName;
        GroupQuizzTextView cheatDescription;
        GroupQuizzTextView cheatPrice;
        GroupQuizzTextView cheatAddButton;
        LinearLayout rowLayout;

    }

    /**
     * Alternates backgrounds by position: even rows such as 0 and 2 get board_bg, and odd rows
     * such as 3 get colorStoreGrey.
     */
    public void stripeRow(View convertView, int position){
        if(position%2==0){
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.board_bg));
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.colorStoreGrey));
        }
    }

}

/*
 * Drives a RecyclerView list of menu rows from a list of MenuItem2 objects. getItemViewType turns
 * each item's MenuItemType into an integer code, onCreateViewHolder uses that code to pick a row
 * layout and holder class, and onBindViewHolder styles the holder for the same code. The list is
 * held by reference, so getItems and setItems expose and replace the very list the adapter reads
 * on every count and bind. Colours are read from the stored Context's resources at bind time.
 */
package com.jalradex.onetrivia.app.android.ui.sections.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.menu.enums.MenuItemType;
import com.jalradex.onetrivia.app.android.ui.sections.menu.views.MenuItem2;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The empty initializer is replaced by the constructor's argument, which is stored as given,
     * not copied.
     */
    private List<MenuItem2> items = new ArrayList<>();

    public MenuAdapter(Context context, List<MenuItem2> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public List<MenuItem2> getItems() {
        return items;
    }

    // 0 - primary, 1 - secondary, 2 - divider, 3 - label
    @Override
    public int getItemViewType(int position) {
        // Any type outside the four, including a null type, falls through to -1; such a row is
        // created as an item row and then left unbound.
        return items.get(position).getType() == MenuItemType.PRIMARY ?
                0 : items.get(position).getType() == MenuItemType.SECONDARY ?
                1 : items.get(position).getType() == MenuItemType.DIVIDER ?
                2 :  items.get(position).getType() == MenuItemType.LABEL ? 3 : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Runs once per newly created holder, before inflation; recycled holders are bound without
        // calling it again.
        LocaleHelper.applySavedLocale();

        View rootView;
        // Every code except 2, including -1, shares the primary row layout; secondary and label
        // rows differ only in how onBindViewHolder styles them.
        if (viewType != 2) {
            rootView = inflater.inflate(R.layout.nav_drawer_row_primary, parent, false);
        } else {
            rootView = inflater.inflate(R.layout.nav_drawer_row_divider, parent, false);
        }

        RecyclerView.ViewHolder viewHolder;

        // Follows the same split as the layout choice, so DividerViewHolder always wraps the
        // divider row and ItemViewHolder the item row.
        switch (viewType) {
            case 2:
                viewHolder = new DividerViewHolder(rootView);
                break;
            default:
                viewHolder = new ItemViewHolder(rootView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MenuItem2 currentItem = items.get(position);
        // RecyclerView pools holders by view type, so each branch only receives holders created
        // for its own code; the label branch's disabled click and hidden arrow therefore stay
        // within label rows.
        if (getItemViewType(position) == 0) {

            // The value badge appears only for a positive count: 3 shows "3", while null or 0
            // hides it with GONE so it takes no space.
            Integer count = items.get(position).getCount();

            ((ItemViewHolder) holder).title.setText(currentItem.getTitle());
            ((ItemViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.colorPrimaryMenu));
            ((ItemViewHolder) holder).arrow.setImageResource(R.drawable.cell_arrow_white);

            //Set menu item value
            if (count != null && count > 0) {
                ((ItemViewHolder) holder).value.setText(String.valueOf(items.get(position).getCount()));
                ((ItemViewHolder) holder).value.setTextColor(context.getResources().getColor(R.color.colorSecondaryMenu));
                ((ItemViewHolder) holder).value.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).value.setVisibility(View.GONE);
            }
        }
        else if (getItemViewType(position) == 1) {
            ((ItemViewHolder) holder).title.setText(currentItem.getTitle());
            ((ItemViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.colorSecondaryMenu));
            ((ItemViewHolder) holder).arrow.setImageResource(R.drawable.cell_arrow_purple);
        }
        else if (getItemViewType(position) == 2) {
            ((DividerViewHolder) holder).divider.setVisibility(View.VISIBLE);
        }
        else if (getItemViewType(position) == 3) {

            ((ItemViewHolder) holder).layout.setClickable(false);
            ((ItemViewHolder) holder).layout.setOnClickListener(null);
            ((ItemViewHolder) holder).arrow.setVisibility(View.GONE);
            ((ItemViewHolder) holder).title.setText(currentItem.getTitle());
            ((ItemViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.colorSecondaryMenu));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder shared by primary, secondary and label rows; value is only touched for primary rows
     * and layout only for label rows.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        ImageView arrow;
        TextView value;
        RelativeLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_menu_item);
            arrow = (ImageView) itemView.findViewById(R.id.iv_menu_item_arrow);
            value = (TextView) itemView.findViewById(R.id.tv_menu_item_value);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_menu_item);
        }
    }

    class DividerViewHolder extends RecyclerView.ViewHolder {
        View divider;

        public DividerViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider_drawer);
        }
    }

    /**
     * Swaps the list reference only; the rows on screen change when the RecyclerView next asks for
     * the count or binds.
     */
    public void setItems(List<MenuItem2> items) {
        this.items = items;
    }
}

/*
 * Builds its ListView in code and fills it from the items in the current PickerUISettings.
 * chosenPosition is the one piece of state shared between showPanel, item clicks and the adapter's
 * colours. Every change to it is followed by notifyDataSetChanged so the rows redraw. The view's
 * visibility doubles as the panel's open or closed state.
 */
package com.jalradex.onetrivia.app.android.ui.views.picker.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;

/**
 * A panel with a scrolling list of text items, one of them marked as chosen. The panel starts
 * closed; showPanel opens it on a chosen item, and a click on an item marks it and reports it to
 * the listener (when the settings make items clickable).
 */
public class PickerUI extends LinearLayout {

    /**
     * Called after the chosen item has already been updated, and before any auto-dismiss.
     */
    public interface OnClickItemPickerUIListener {
        /**
         * which is the id of the picker that reports, position and text are the clicked item's.
         */
        void onItemClickPickerUI(int which, int position, String text);
    }

    private ListView listView;
    private ItemsAdapter adapter;
    private PickerUISettings settings;
    private OnClickItemPickerUIListener listener;
    /**
     * -1 means no item is chosen, and the adapter then draws every row in plain colours.
     */
    private int chosenPosition = -1;

    public PickerUI(Context context) {
        super(context);
        setUpViews();
    }

    public PickerUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public PickerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    private void setUpViews() {
        setOrientation(VERTICAL);
        // Default settings let the adapter read items before setSettings is ever called.
        settings = new PickerUISettings.Builder().build();
        adapter = new ItemsAdapter();
        listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    //region Settings

    public void setSettings(PickerUISettings settings) {
        this.settings = settings;
        setBackgroundColor(settings.getBackgroundColor());
        listView.setDivider(new ColorDrawable(settings.getLinesColor()));
        // The height is set after the divider, since a ColorDrawable has no height of its own;
        // dividers end up 1 px high.
        listView.setDividerHeight(1);
        adapter.notifyDataSetChanged();
    }

    public void setOnClickItemPickerUIListener(OnClickItemPickerUIListener listener) {
        this.listener = listener;
    }

    //endregion

    //region Panel

    /**
     * Opens the panel with the item at position chosen and scrolled into view. A position outside
     * the items leaves no item chosen.
     */
    public void showPanel(int position) {
        // Example: with 5 items, 2 stays 2, while 5, 7 or -3 become -1.
        chosenPosition = position >= 0 && position < settings.getItems().size() ? position : -1;
        adapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
        if (chosenPosition >= 0) {
            // setSelection scrolls the list so the chosen row is in view.
            listView.setSelection(chosenPosition);
        }
    }

    public void hidePanel() {
        setVisibility(GONE);
    }

    public boolean isPanelShown() {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both report closed.
        return getVisibility() == VISIBLE;
    }

    //endregion

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When items are not clickable, a click changes nothing: no new choice, no report and no
        // dismiss.
        if (!settings.isItemsClickable()) {
            return;
        }
        chosenPosition = position;
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // which is this view's id, or View.NO_ID if none was set; the text is read from the
            // current items.
            listener.onItemClickPickerUI(getId(), position, settings.getItems().get(position));
        }
        if (settings.isAutoDismiss()) {
            // The panel is hidden after the report, so the listener runs while it is still open.
            hidePanel();
        }
    }

    /**
     * One centered line per item. The chosen item shows centerTextColor on a band of textColor.
     */
    private class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is read from the settings each time, so new settings take effect on the
            // next refresh.
            return settings.getItems().size();
        }

        @Override
        public String getItem(int position) {
            return settings.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are TextViews this adapter created, so the cast holds.
            TextView itemView = (TextView) convertView;
            if (itemView == null) {
                itemView = new TextView(parent.getContext());
                // Padding and gravity are set only when a row is created; recycled rows keep them.
                int padding = (int) getResources().getDimension(R.dimen.dimen_10);
                itemView.setPadding(padding, padding, padding, padding);
                itemView.setGravity(Gravity.CENTER);
            }
            itemView.setText(getItem(position));
            boolean chosen = position == chosenPosition;
            itemView.setTextColor(chosen ? settings.getCenterTextColor() : settings.getTextColor());
            // Both colours are set on every bind because a recycled row may still carry the chosen
            // look; a background of 0 is transparent.
            itemView.setBackgroundColor(chosen ? settings.getTextColor() : 0);
            return itemView;
        }
    }
}

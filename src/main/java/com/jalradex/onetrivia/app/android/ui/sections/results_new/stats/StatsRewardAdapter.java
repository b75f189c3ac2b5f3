/*
 * ListView adapter that shows reward records as name and amount rows, plus an extra total row.
 * setRecords appends a record whose amount is the sum of all the given amounts, sorts by
 * EventRewardAmountComparator, reverses the result and copies it into its own list. getView fills
 * each row from the record's reward: for some reward keys it puts the category or subcategory name
 * in place of a "[1]" placeholder, and it shows rows whose reward has no key in bold. The category
 * and subcategory must be set before rows are drawn for the substitution to happen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.stats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventHistoryRecord;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventReward;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.comparators.EventRewardAmountComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.HtmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatsRewardAdapter extends ArrayAdapter<EventHistoryRecord> {
    /**
     * The adapter keeps its own backing list and leaves the ArrayAdapter list empty, which is why
     * getCount is overridden.
     */
    private List<EventHistoryRecord> records = new ArrayList<>();
    private Category category;
    private SubCategory subCategory;

    public StatsRewardAdapter(Context context) {
        super(context, 0);
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Changes the caller's list: the total row is added and the list is sorted and reversed in
     * place, which is why StatsContentFragment passes a copy. Example: amounts 5 and 20 add a
     * total record of 25 before sorting.
     */
    public void setRecords(List<EventHistoryRecord> fetchedRecords) {
        fetchedRecords.add(buildTotalRecord(fetchedRecords));
        Collections.sort(fetchedRecords, new EventRewardAmountComparator());
        // Reversing gives the opposite of the comparator's order.
        Collections.reverse(fetchedRecords);
        records.clear();
        records.addAll(fetchedRecords);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        // A new row view gets a holder stored as its tag, and a recycled row reuses that holder
        // instead of looking up the text views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_result_statistics, parent, false);
            holder = new RewardViewHolder();
            holder.name = (GroupQuizzTextView) convertView.findViewById(R.id.row_result_statisctics_name);
            holder.coins = (GroupQuizzTextView) convertView.findViewById(R.id.row_result_statisctics_coins);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }

        EventHistoryRecord record = records.get(position);
        EventReward reward = record.getEventReward();
        String amountText = "+" + reward.getAmount();
        // A translated name is used when the reward has one; otherwise the raw name is used.
        String descriptionText = reward.getTranslation() != null ? reward.getTranslation().getName() : reward.getName();

        if(reward.getKey() != null) {
            switch (reward.getKey()) {
                case "LEADERBOARD_CATEGORY_UP":
                case "CATEGORY_FIRST_GAME":
                case "USER_LEVEL_UP":
                    // Example: the description "Top 10 in [1]" with category "History" becomes
                    // "Top 10 in History"; if the category is null, "[1]" stays in the text.
                    if (category != null) {
                        descriptionText = descriptionText.replace("[1]", category.getName());
                    }
                    break;
                case "LEADERBOARD_SUB_CATEGORY_UP":
                    if (subCategory != null) {
                        descriptionText = descriptionText.replace("[1]", subCategory.getName());
                    }
                    break;
            }
        }
        else {
            // The total row is shown in bold
            amountText = "<b>+" + reward.getAmount() + "</b>";
            descriptionText = "<b>" + descriptionText + "</b>";
        }
        // Both texts go through HtmlUtils.fromHtml, plain ones included, so the same path serves
        // the bold total row.
        holder.name.setText(HtmlUtils.fromHtml(descriptionText));
        holder.coins.setText(HtmlUtils.fromHtml(amountText));
        return convertView;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Sums every amount into one synthetic record. Example: amounts 10, 5 and 20 give 35. The name
     * comes from the reward_total string and no key is set here.
     */
    private EventHistoryRecord buildTotalRecord(List<EventHistoryRecord> recordList) {
        int coins = 0;
        for (EventHistoryRecord record : recordList) {
            coins += record.getEventReward().getAmount();
        }
        EventHistoryRecord record = new EventHistoryRecord();
        EventReward reward = new EventReward();
        reward.setName(getContext().getResources().getString(R.string.reward_total));
        reward.setAmount(coins);
        record.setEventReward(reward);
        return record;
    }

    private class RewardViewHolder {
        GroupQuizzTextView name;
        GroupQuizzTextView coins;
    }
}

/*
 * RecyclerView adapter that shows each Stat as a name and value pair, with each item a quarter of
 * the screen wide. createHolder stores the parent's context in the adapter before it builds a
 * holder, because the inner Holder constructor reads that field to size its root view.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.models.Stat;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;

import java.util.List;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.Holder> {
    private List<Stat> stats;
    private Context context;

    @Override
    public StatsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StatsAdapter.Holder holder, int position) {
        bindHolder(holder, position);
    }

    public StatsAdapter.Holder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with a null parent, so the layout params from the XML root are dropped; the
        // holder sets its own params instead.
        View view = View.inflate(parent.getContext(), R.layout.item_stat, null);
        return new StatsAdapter.Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        // The size check skips positions past the end of the list, and such a row keeps its old
        // texts.
        if (stats != null && stats.size() > position) {
            Stat stat = stats.get(position);
            holder.name.setText(stat.getName());
            holder.value.setText(String.valueOf(stat.getValue()));
        }
    }

    @Override
    public int getItemCount() {
        // Shows no rows while stats is null.
        return stats != null ? stats.size() : 0;
    }

    /**
     * Non-static inner class so the constructor can read the adapter's context field.
     */
    class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.rootItemStat) LinearLayout root;
        @Bind(R.id.tvStatsName) GroupQuizzTextView name;
        @Bind(R.id.tvStatsValue) GroupQuizzTextView value;

        public Holder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            // e.g. a screen width of 1080 gives 270; integer division drops any remainder.
            int width = DeviceUtils.getScreenWidth(context) / 4;
            LinearLayout.LayoutParams layoutParameters = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParameters.gravity = Gravity.CENTER;
            this.root.setLayoutParams(layoutParameters);
        }
    }
}

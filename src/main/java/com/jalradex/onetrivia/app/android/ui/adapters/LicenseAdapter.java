/*
 * Shows a row of license logos in a RecyclerView; tapping a logo hands its license URL to a
 * callback. The adapter keeps its own list, refilled by setLicenses, and binds each row by loading
 * the logo image and attaching a click handler that passes the URL captured at bind time to the
 * listener.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.AttributeLicense;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class LicenseAdapter extends RecyclerView.Adapter {

    private Logger logger = Logger.getLogger(LicenseAdapter.class);
    private Context context;
    private LicenseClickListener clickListener;

    /**
     * The adapter's own list, filled by copying, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<AttributeLicense> licenses = new ArrayList<>();

    /**
     * Leaves context and click listener null; taps are then ignored because the click handler
     * checks the listener first.
     */
    public LicenseAdapter() {
        super();
    }

    public LicenseAdapter(List<AttributeLicense> licenseList, Context context, LicenseClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        if (licenseList != null)
            this.setLicenses(licenseList);
    }

    public static class LicenseViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public LicenseViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.row_license_icon_imageview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLicenseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindLicense((LicenseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return licenses == null ? 0 : licenses.size();
    }

    public LicenseViewHolder createLicenseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_license_item, parent, false);
        LicenseViewHolder vh = new LicenseViewHolder(view);
        return vh;
    }

    public void bindLicense(LicenseViewHolder viewHolder, int position) {
        AttributeLicense license = licenses.get(position);

        // A null entry, or one without license data, logs a warning and binds nothing for that
        // row.
        if (license == null || license.getLicense() == null) {
            logger.warn("onBindViewHolder AttributeLicense is null.");
            return;
        }
        // url is final so the anonymous click handler can capture it; each row keeps the URL of
        // the license it was last bound to.
        final String url = license.getLicense().getUrl();
        String logo = license.getLicense().getLogo();

        ImageLoader.loadImageInto(viewHolder.iconView.getContext(), logo, viewHolder.iconView);

        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onLicenseClick(url);
            }
        });
    }

    /**
     * A null argument is ignored and the current licenses are kept, while a list replaces them. No
     * notify call is made, so once the adapter is attached the caller must notify the RecyclerView
     * itself.
     */
    public void setLicenses(List<AttributeLicense> newLicenses) {
        if (newLicenses != null) {
            licenses.clear();
            licenses.addAll(newLicenses);
        }
    }

    /**
     * Receives the URL of the license whose logo was tapped.
     */
    public interface LicenseClickListener {
        void onLicenseClick(String licenseUrl);
    }
}

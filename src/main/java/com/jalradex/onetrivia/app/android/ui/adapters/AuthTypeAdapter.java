/*
 * Feeds a list of sign-in type labels to an AdapterView and shows each label with an icon chosen
 * by the same position. Rows are inflated once and then reused through a holder stored in the
 * row's tag, which caches the two child views.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;

import java.util.List;

public class AuthTypeAdapter extends ArrayAdapter<String> {

    private List<String> authTypes;
    @DrawableRes private int[] iconIds;

    public AuthTypeAdapter(Context context, List<String> authTypes) {
        super(context, 0, authTypes);
        this.authTypes = authTypes;
        // Icons are matched to labels by index only, so the caller's list must be in the order
        // Facebook, Google, email, and positions above 2 fall outside this array.
        this.iconIds = new int[]{R.drawable.icon_sign_in_facebook, R.drawable.icon_sign_in_google, R.drawable.ic_email_black};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthTypeViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag; later reuse of that row then skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_auth_type, parent, false);
            viewHolder = new AuthTypeViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.auth_image_view);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.auth_type_text_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AuthTypeViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(authTypes.get(position));
        viewHolder.iconView.setImageResource(iconIds[position]);
        return convertView;
    }


    /**
     * Caches the row's icon and title views so that a recycled row is rebound without searching
     * its view tree again.
     */
    private static class AuthTypeViewHolder {
        ImageView iconView;
        TextView titleView;
    }
}

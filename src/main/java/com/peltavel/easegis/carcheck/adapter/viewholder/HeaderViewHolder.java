/*
 * Keeps the header row's title text view and its parent layout, both looked up by id once when the
 * holder is created, so the adapter can read or swap them on each bind without searching the view
 * tree again.
 */
package com.peltavel.easegis.carcheck.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView headerTextView;
    private LinearLayout headerParent;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerTextView = itemView.findViewById(R.id.header_tv);
        headerParent = itemView.findViewById(R.id.header_parent_layout);
    }

    public TextView getHeaderTextView() {
        return headerTextView;
    }

    public void setHeaderTextView(TextView headerTextView) {
        this.headerTextView = headerTextView;
    }

    public LinearLayout getHeaderParent() {
        return headerParent;
    }

    public void setHeaderParent(LinearLayout headerParent) {
        this.headerParent = headerParent;
    }

}

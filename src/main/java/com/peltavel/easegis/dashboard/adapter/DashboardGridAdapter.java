/*
 * Turns a list of DashboardModel entries into a grid of icon-and-label cells, kept in the list's
 * own order. The constructor resolves every label and drawable once into private Items, so getView
 * only binds cached values. Later changes to the passed list are not reflected.
 */
package com.peltavel.easegis.dashboard.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.login.modal.DashboardModel;

import java.util.ArrayList;
import java.util.List;

public class DashboardGridAdapter extends BaseAdapter {
    ArrayList<DashboardModel> dashboardModels;
    Context mcontext;
    private final List<DashboardGridAdapter.Item> mItems = new ArrayList<DashboardGridAdapter.Item>();
    private final LayoutInflater mInflater;

    public DashboardGridAdapter(Context context,ArrayList<DashboardModel> dashboardModels2) {
        mInflater = LayoutInflater.from(context);
        this.dashboardModels=dashboardModels2;
        this.mcontext=context;

        for(int i=0;i<dashboardModels2.size();i++)
        {
            mItems.add(new DashboardGridAdapter.Item(dashboardModels2.get(i).getOptionName(), getDrawableById(dashboardModels2.get(i).getIconName()) ));
        }
    }

    // Falls back to the "gis" drawable when the resource id cannot be resolved
    private Drawable getDrawableById(int iconName) {
        // Resources.getDrawable throws when the id matches no drawable, and the catch then
        // resolves the "gis" drawable by name instead. If that name is also missing, getIdentifier
        // gives 0 and the second getDrawable throws.
        Resources res = mcontext.getResources();
        Drawable img;
        try {
            img = res.getDrawable(iconName);
        }catch(Exception e){
            img = res.getDrawable(res.getIdentifier("gis", "drawable", mcontext.getPackageName()));
        }
        return img;
    }


    public int getCount() {
        return mItems.size();
    }

    public DashboardGridAdapter.Item getItem(int i)
    {
        return mItems.get(i);
    }

    public long getItemId(int i)
    {
        // Every position reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;

        // Only a freshly inflated cell looks up its child views. They are stored as tags keyed by
        // their own ids, so recycled cells reuse them without calling findViewById again.
        if (v == null) {
            v = mInflater.inflate(R.layout.dashboard_grid_layout2, viewGroup, false);
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
            v.setTag(R.id.text, v.findViewById(R.id.text));
        }

        ImageView iconView = (ImageView)v.getTag(R.id.picture);
        TextView textView = (TextView)v.getTag(R.id.text);

        DashboardGridAdapter.Item item = getItem(i);

        iconView.setImageDrawable(item.drawableId);

        textView.setText(item.name);

        return v;
    }

    private static class Item
    {
        public final String name;
        /**
         * Holds the resolved Drawable itself, not a resource id.
         */
        public final Drawable drawableId;

        Item(String name, Drawable drawableId)
        {
            this.name = name;
            this.drawableId = drawableId;
        }
    }
}

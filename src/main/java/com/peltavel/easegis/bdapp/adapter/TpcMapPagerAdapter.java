/*
 * Builds ViewPager pages for a TPC map screen, one page per entry in the caller's list, each
 * showing that entry's CA name in the COID field. Only the route text is wired: tapping it hands
 * the entry to the listener's onRouteClick. getItemPosition is not overridden, so the PagerAdapter
 * default applies and pages already built keep their content after notifyDataSetChanged.
 */
package com.peltavel.easegis.bdapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.model.CAListModel;

import java.util.ArrayList;
import java.util.List;

public class TpcMapPagerAdapter extends PagerAdapter {

    private static final String TAG = "TpcMapPagerAdapter";
    private List<CAListModel> datList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnMapPagerClickListener listener;


    public TpcMapPagerAdapter(Context context, List<CAListModel> datList, OnMapPagerClickListener listener) {
        this.context = context;
        this.datList = datList;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.item_tpc_map_coid, container, false);

        LinearLayout llPendingReading = view.findViewById(R.id.ll_pendingg_reading);
        TextView tvCoid = view.findViewById(R.id.tv_coid);
        TextView tvRoute = view.findViewById(R.id.tv_route);
        TextView tvMeterCount = view.findViewById(R.id.tv_meter_count);

        // The entry's CA name is what appears in the tv_coid field.
        tvCoid.setText(datList.get(position).getCaName());

        tvRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list at tap time, using the position captured when
                // the page was built.
                listener.onRouteClick(datList.get(position));
            }
        });

        view.setBackgroundColor(Color.parseColor("#ffffff"));

        // The inflated view is added at index 0 and returned as its own page key, which
        // isViewFromObject matches by equality.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    public interface OnMapPagerClickListener {
        void onPendingReadingClick(String coId, String route);

        void onDetailClick(CAListModel caListModel);

        void onRouteClick(CAListModel caListModel);

    }
}

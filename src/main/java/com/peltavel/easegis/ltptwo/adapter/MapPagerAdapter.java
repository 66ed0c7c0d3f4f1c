/*
 * Pages through coid location entries in a ViewPager, one card per CoidLocModel showing its coid
 * and meter count. Each page is a newly inflated view that also serves as its page key:
 * instantiateItem adds it to the container, isViewFromObject matches it by equality and
 * destroyItem removes it. Taps on a page's pending-reading area and on its route text go to the
 * OnMapPagerClickListener given at construction, carrying that page's data.
 */
package com.peltavel.easegis.ltptwo.adapter;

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
import com.peltavel.easegis.ltptwo.model.CoidLocModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MapPagerAdapter extends PagerAdapter {
    private static final String TAG = "MapPagerAdapter";
    private List<CoidLocModel> datList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnMapPagerClickListener listener;

    public MapPagerAdapter(Context context, List<CoidLocModel> dataList, OnMapPagerClickListener listener) {
        this.context = context;
        this.datList = dataList;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, because the adapter adds the view to the container itself
        // further down.
        View view = inflater.inflate(R.layout.item_ltp2_map_coid, container, false);
        try {
            LinearLayout ll_pendingg_reading = (LinearLayout) view.findViewById(R.id.ll_pendingg_reading);
            TextView tv_coid = (TextView) view.findViewById(R.id.tv_coid);
            TextView tv_route = (TextView) view.findViewById(R.id.tv_route);
            TextView tv_meter_count = (TextView) view.findViewById(R.id.tv_meter_count);
            tv_coid.setText(datList.get(position).getCoid());
            tv_meter_count.setText(datList.get(position).getMeterCount());

            // Add onClick listener to trigger the callback
            ll_pendingg_reading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPendingReadingClick(datList.get(position).getMeterCount(), datList.get(position).getCoid());
                }
            });

            tv_route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRouteClick(datList.get(position));
                }
            });

            view.setBackgroundColor(Color.parseColor("#ffffff"));
            container.addView(view, 0);
        } catch (Exception e) {
            // When any lookup or setup fails, the error is only printed and the view is still
            // returned, possibly without having been added to the container.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    /**
     * Callbacks for taps on a page; instantiateItem wires only onPendingReadingClick and
     * onRouteClick.
     */
    public interface OnMapPagerClickListener {
        void onPendingReadingClick(String meterCount, String coid);
        void onRouteClick(CoidLocModel coid);
        void onDetailClick(CoidLocModel coid);
    }

}

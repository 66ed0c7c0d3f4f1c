/*
 * Builds one pager page per CoidLocModel, showing its coid and meter count. Taps on a page's
 * pending-reading area and route label are passed to a listener supplied by the caller. Pages are
 * inflated on demand in instantiateItem, added to the container, and removed again in destroyItem.
 * Each page view is itself the key object the pager tracks, which is why isViewFromObject compares
 * the view with the object.
 */
package com.peltavel.easegis.meterreadingtpc.adapter;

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
import com.peltavel.easegis.meterreadingtpc.model.CoidLocModel;

import java.util.ArrayList;
import java.util.List;

public class TpcMapPagerAdapter extends PagerAdapter {

    private static final String TAG = "TpcMapPagerAdapter";
    private List<CoidLocModel> datList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    private OnMapPagerClickListener listener;

    /**
     * The list is kept by reference, so getCount and the click handlers read its contents at the
     * time they run.
     */
    public TpcMapPagerAdapter(Context context, List<CoidLocModel> dataList, OnMapPagerClickListener listener) {
        this.context = context;
        this.datList = dataList;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.item_tpc_map_coid, container, false);

        LinearLayout llPendingReading = (LinearLayout) view.findViewById(R.id.ll_pendingg_reading);
        TextView tvCoid = (TextView) view.findViewById(R.id.tv_coid);
        TextView tvRoute = (TextView) view.findViewById(R.id.tv_route);
        TextView tvMeterCount = (TextView) view.findViewById(R.id.tv_meter_count);

        tvCoid.setText(datList.get(position).getCoid());
        // getMeterCount yields the same string later passed as the count argument of
        // onPendingReadingClick.
        tvMeterCount.setText(datList.get(position).getMeterCount());

        llPendingReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPendingReadingClick(datList.get(position).getMeterCount(), datList.get(position).getCoid());
            }
        });

        tvRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRouteClick(datList.get(position));
            }
        });

        view.setBackgroundColor(Color.parseColor("#ffffff"));
        // The returned view is the key that destroyItem and isViewFromObject later receive as
        // object.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position, so it can be removed
        // directly.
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

    /**
     * Callbacks for page taps. For onPendingReadingClick, count and coid are the same strings the
     * page displays.
     */
    public interface OnMapPagerClickListener {

        void onPendingReadingClick(String count, String coid);

        void onDetailClick(CoidLocModel coidLoc);

        void onRouteClick(CoidLocModel coidLoc);

    }
}

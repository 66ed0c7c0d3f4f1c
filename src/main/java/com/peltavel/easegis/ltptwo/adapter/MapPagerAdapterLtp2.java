/*
 * Shows a swipeable row of white cards, one for each LTP2Recovery in the list passed to the
 * constructor, each filled with order number, amount, serial number and service number. ViewPager
 * asks getCount for the page total and calls instantiateItem to inflate and attach a page. It uses
 * isViewFromObject to match a view to its page and calls destroyItem to detach the page once it
 * leaves the cached range. The details and route texts on each card hand that card's record to the
 * OnMapPagerClickListener, which both clicks call directly, so it must be non-null.
 */
package com.peltavel.easegis.ltptwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.List;

public class MapPagerAdapterLtp2 extends PagerAdapter {

    private static final String TAG = "MapPagerAdapterLtp2";
    /**
     * The constructor replaces this empty list with the caller's list object itself, so the pager
     * reads whatever that list holds.
     */
    private List<LTP2Recovery> datList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnMapPagerClickListener listener;

    public MapPagerAdapterLtp2(Context context, List<LTP2Recovery> list, OnMapPagerClickListener listener) {
        this.context = context;
        this.datList = list;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datList.size();
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        View myImageLayout = inflater.inflate(R.layout.item_card_map, container, false);

        TextView tv_order_no = myImageLayout.findViewById(R.id.tv_order_no);
        TextView tv_amount = myImageLayout.findViewById(R.id.tv_amount);
        TextView tv_serial_no = myImageLayout.findViewById(R.id.tv_serial_no);
        TextView tv_service_no = myImageLayout.findViewById(R.id.tv_service_no);
        TextView tv_details = myImageLayout.findViewById(R.id.tv_details);
        TextView tv_route = myImageLayout.findViewById(R.id.tv_route);

        // A null field skips setText, so that view keeps the text it has in the layout.
        if (datList.get(position).getOrder_no() != null) {
            tv_order_no.setText(datList.get(position).getOrder_no());
        }
        if (datList.get(position).getAmount() != null) {
            tv_amount.setText(datList.get(position).getAmount());
        }
        if (datList.get(position).getSerial_no() != null) {
            tv_serial_no.setText(datList.get(position).getSerial_no());
        }
        if (datList.get(position).getServiceNo() != null) {
            tv_service_no.setText(datList.get(position).getServiceNo());
        }

        // Each handler looks the record up by the position captured here when it is clicked,
        // rather than holding the record itself.
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDetailClick(datList.get(position));
            }
        });
        tv_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRouteClick(datList.get(position));
            }
        });

        myImageLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // The inflated view is returned as the page's key object, which is why isViewFromObject
        // compares the view with that object by equality.
        container.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so casting it back and removing it
        // undoes the addView.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        super.restoreState(state, loader);
    }

    public interface OnMapPagerClickListener {
        void onDetailClick(LTP2Recovery recovery);

        void onRouteClick(LTP2Recovery recovery);
    }
}

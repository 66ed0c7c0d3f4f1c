/*
 * Supplies one order card per ConnectionModel to a ViewPager. instantiateItem builds a fresh view
 * for each page and destroyItem removes it, with the view itself serving as the page key. Each
 * card shows order fields, the formatted creation date and the days since the basic start date.
 * Card and route taps are forwarded to the OnMapPagerClickListener given at construction.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.model.ConnectionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MapPagerAdapter extends PagerAdapter {

    private static final String TAG = "MapPagerAdapter";

    private Context context;
    /**
     * Replaced by the constructor's list, kept by reference; getCount and every page read it.
     */
    private List<ConnectionModel> datList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnMapPagerClickListener listener;

    /**
     * Callbacks for the two tappable areas of a page: the whole card and the route label.
     */
    public interface OnMapPagerClickListener {
        void onDetailClick(ConnectionModel item);

        void onRouteClick(ConnectionModel item);
    }


    public MapPagerAdapter(Context context, List<ConnectionModel> itemModels, OnMapPagerClickListener onMapPagerClickListeners) {
        this.context = context;
        this.datList = itemModels;
        this.inflater = LayoutInflater.from(context);
        this.listener = onMapPagerClickListeners;
    }

    @Override
    public int getCount() {
        return datList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without attaching; it is added to the container at index 0 at the end, and
        // destroyItem removes it again.
        View view = inflater.inflate(R.layout.cardview_orders, container, false);
        TextView txtOrderName, tv_type, tv_mru, tv_work_center, tv_created_date, tv_pending_days, tv_route;
        LinearLayout ll_statuslist;
        txtOrderName = view.findViewById(R.id.txt_OrderName);
        tv_type = view.findViewById(R.id.tv_type);
        tv_mru = view.findViewById(R.id.tv_mru);
        tv_work_center = view.findViewById(R.id.tv_work_center);
        tv_created_date = view.findViewById(R.id.tv_serial_number);
        tv_pending_days = view.findViewById(R.id.tv_pendingdays);

        tv_route = view.findViewById(R.id.tvRoute);
        ll_statuslist = view.findViewById(R.id.ll_userStatus);
        // On these pages the status list is hidden and the route label shown, since the route
        // label carries the route tap.
        ll_statuslist.setVisibility(View.GONE);
        tv_route.setVisibility(View.VISIBLE);
        CardView cardView = view.findViewById(R.id.card_main_view);


        // A null order number, type or work center leaves the inflated text in place; only MRU
        // falls back to "----".
        if (datList.get(position).getOrderno() != null) {
            txtOrderName.setText(datList.get(position).getOrderno());
        }
        if (datList.get(position).getOrdertype() != null) {
            tv_type.setText(datList.get(position).getOrdertype());
        }

        if (datList.get(position).getMru() != null) {
            tv_mru.setText(datList.get(position).getMru());
        } else {
            tv_mru.setText("----");
        }

        if (datList.get(position).getWorkcenter() != null) {
            tv_work_center.setText(datList.get(position).getWorkcenter());
        }

        try {
            // A creation date holding the text "null" is skipped. A real null makes equals throw,
            // and the catch leaves the date view as inflated.
            if (!datList.get(position).getCreationdate().equals("null")) {
                String creatDate = datList.get(position).getCreationdate();
                String creationDate = getDateTime(creatDate);
                tv_created_date.setText(creationDate);
            }

        } catch (Exception e) {

        }
        try {
            if (datList.get(position).getBasic_start_date() != null) {
                // Days since the yyyyMMdd basic start date, shown as for example "3 days"; a parse
                // failure leaves the view unchanged.
                int daysCount = getDays(datList.get(position).getBasic_start_date());
                tv_pending_days.setText(daysCount + " " + "days");
            } else {
                tv_pending_days.setText("----");
            }

        } catch (ParseException | NullPointerException ex) {

        }

        // Both listeners capture position and read the list when tapped, so the callback gets
        // whatever item is at that index then.
        cardView.setOnClickListener(view1 -> listener.onDetailClick(datList.get(position)));

        tv_route.setOnClickListener(view12 -> listener.onRouteClick(datList.get(position)));

        view.setBackgroundColor(Color.parseColor("#ffffff"));

        container.addView(view, 0);
        return view;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as the page key, so equality matches a page to its own
        // view.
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
     * Reformats yyyyMMdd text as dd-MM-yyyy. For unparseable text newDate stays null, format then
     * throws, and the exception reaches the caller's catch.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd", Locale.getDefault());
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "dd-MM-yyyy");
        Date newDate = null;
        try {
            newDate = dateFormat.parse(receiveddate);
        } catch (ParseException e) {
        }

        return dateFormat1.format(newDate);
    }


    /**
     * Whole days from a yyyyMMdd date to now, truncated toward zero, so a start 47 hours ago
     * counts as 1 day; a future date gives a negative value.
     */
    public int getDays(String dat) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date date1 = formatter.parse(dat);
        long currentDate = new Date().getTime();
        long timeDiff = currentDate - date1.getTime();
        return (int) (timeDiff / (1000 * 60 * 60 * 24));
    }

}

/*
 * Builds one ViewPager page per COID entry for a map screen, showing the COID, the service number
 * and either its single CA or a count of several CAs. Each page looks up the CAs of its COID
 * through DBHelper when it is created. That result decides whether the status row shows, whether
 * the CA text is a tappable count, and whether the entry is dropped from the list. Taps on the
 * arrows, CA, route, status icons and card are forwarded to the OnMapPagerClickListener with the
 * data it needs. The list is shared with the caller and can shrink while the pager runs.
 */
package com.peltavel.easegis.bdapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.dbhelper.DBHelper;
import com.peltavel.easegis.bdapp.model.CAListModel;

import java.util.ArrayList;
import java.util.List;

public class MapPagerAdapter extends PagerAdapter {

    private static final String TAG = "MapPagerAdapter";
    private List<CAListModel> datList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnMapPagerClickListener listener;
    /**
     * Created from the context in the constructor; it answers the per-page CA query and the detail
     * lookup on each status tap.
     */
    private DBHelper dbHelper;
    /**
     * listofCA is overwritten by every instantiateItem call, so it holds the CAs of the page built
     * last, which is not always the page on screen.
     */
    ArrayList<CAListModel> listofCA, listofSelected = new ArrayList<>();


    public MapPagerAdapter(Context context, List<CAListModel> datList, OnMapPagerClickListener listener) {
        this.context = context;
        this.datList = datList;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        dbHelper = new DBHelper(context);
    }

    @Override
    public int getCount() {
        return datList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.bdapp_mappageradapter, container, false);

        TextView txtCA = view.findViewById(R.id.bdapp_mapCA);
        TextView txtCustName = view.findViewById(R.id.bdapp_mapCustName);
        TextView txtRoute = view.findViewById(R.id.bdapp_mapRoute);
        CardView cardView = view.findViewById(R.id.card_main_view);
        TextView txtCOID = view.findViewById(R.id.bdapp_mapCOID);
        TextView txtServiceNo = view.findViewById(R.id.bdapp_mapServiceNo);
        ImageView imgDelivered = view.findViewById(R.id.bdapp_delivered);
        ImageView imgNot_Delivered = view.findViewById(R.id.bdapp_notDelivered);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
        LinearLayout llStatus = (LinearLayout) view.findViewById(R.id.llMapStatus);
        ImageView imgNavLeft = view.findViewById(R.id.navLeft);
        ImageView imgNavRight = view.findViewById(R.id.navRight);

        txtCOID.setText(datList.get(position).getCoid());
        txtServiceNo.setText(datList.get(position).getServiceNo());
        // The CAs found for this COID decide the layout below: more than one shows a count,
        // exactly one shows that CA, and none removes the entry.
        listofCA = dbHelper.fetchCOIDCAs(datList.get(position).getCoid());

        if (listofCA.size() > 1) {
            // Several CAs share this COID: show their count instead of a single CA
            txtCA.setText(String.valueOf(listofCA.size()));
            llStatus.setVisibility(View.GONE);
            // Sets the paint flags to underline alone, marking the count as the tappable link to
            // the COID's CAs.
            txtCA.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            txtCustName.setText("- - - - ");

        } else {

            llStatus.setVisibility(View.VISIBLE);
            // setOnClickListener further down makes the view clickable again, so this call is
            // repeated after it.
            txtCA.setClickable(false);
            try {
                if (listofCA.size() > 0) {
                    txtCA.setText(String.valueOf(listofCA.get(0).getCaNo()));

                    // A non-null, non-empty POD flag on the single CA turns the page orange; a
                    // null or empty flag leaves the default background.
                    if (listofCA.get(0).getPodFlag() != null
                            && !listofCA.get(0).getPodFlag().isEmpty()) {
                        parentLayout.setBackgroundColor(context.getResources().getColor(R.color.material_orange_200));
                    }

                    txtCustName.setText(listofCA.get(0).getCaName());
                } else {
                    // A COID with no CAs is removed from datList, which is the caller's list, once
                    // the pager has finished building its pages, and the pager is told to refresh.
                    final CAListModel emptyCoid = datList.get(position);
                    container.post(() -> {
                        datList.remove(emptyCoid);
                        notifyDataSetChanged();
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each arrow passes its own view id, so one listener method can tell left from right.
        imgNavLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImgArrowClick(R.id.navLeft);
            }
        });

        imgNavRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImgArrowClick(R.id.navRight);
            }
        });

        txtCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver reads the COID from "coid" and the caller name "MapActivity" from
                // "callingClass".
                Bundle bundle = new Bundle();
                bundle.putString("coid", datList.get(position).getCoid());
                bundle.putString("callingClass", "MapActivity");
                listener.onPendingCAClick(bundle);
            }
        });
        // Attaching the listener made txtCA clickable, so pages with zero or one CA are made
        // non-clickable again, leaving only the multi-CA count tappable.
        if (listofCA.size() <= 1) {
            txtCA.setClickable(false);
        }

        txtRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRouteClick(datList.get(position));
            }
        });

        imgDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" reports delivered and "0" not delivered; the CA number is read from the text
                // at tap time and its details are fetched fresh from the database.
                listener.onBDStatusClick(dbHelper.fetchCADetails(txtCA.getText().toString()), "1", position, txtCA.getText().toString());
            }
        });

        imgNot_Delivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBDStatusClick(dbHelper.fetchCADetails(txtCA.getText().toString()), "0", position, txtCA.getText().toString());
            }
        });

        cardView.setOnClickListener(v -> {
            listener.onDetailClick(datList.get(position));
        });

        view.setBackgroundColor(Color.parseColor("#ffffff"));

        // The inflated view itself is returned as the page key, which is what isViewFromObject
        // compares against.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt on a refresh, so after a COID is removed each page and its click
     * handlers match their position again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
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
        void onPendingCAClick(Bundle bundle);

        void onDetailClick(CAListModel caListModel);

        void onRouteClick(CAListModel caListModel);

        void onBDStatusClick(CAListModel caListModel, String bdStatus, int position, String caNo);

        void onImgArrowClick(int imgId);
    }

}

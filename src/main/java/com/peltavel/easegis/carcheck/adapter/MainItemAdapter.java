/*
 * Lists saved inspection records from QueryHelper as cards that show the uuid, vehicle number,
 * formatted date, driver name and a sync icon. It switches between the list and an empty-state
 * layout. The adapter starts empty, and only swapData fills it, by reloading the whole list from
 * the query helper.
 */
package com.peltavel.easegis.carcheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.adapter.viewholder.MainViewHolder;
import com.peltavel.easegis.carcheck.database.QueryHelper;
import com.peltavel.easegis.carcheck.model.RowDetailsModel;
import com.peltavel.easegis.carcheck.utils.Constants;

import java.text.ParseException;
import java.util.ArrayList;

public class MainItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = MainItemAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<RowDetailsModel> mListData;
    private LinearLayout emptyListLayout;
    private RecyclerView recyclerView;

    public MainItemAdapter(Context mContext, LinearLayout emptyListLayout, RecyclerView recyclerView) {
        this.mContext = mContext;
        mListData = new ArrayList<>();
        this.emptyListLayout = emptyListLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.main_activity_row_item, parent, false);
        return new MainViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mHolder = (MainViewHolder) holder;
        // Parses the stored date text with UUID_DATE_FORMAT and reformats it with CARD_FORMAT. If
        // parsing fails, the date field is shown blank.
        RowDetailsModel rowDetailsModel = mListData.get(position);
        String date = "";
        try {
            date = Constants.CARD_FORMAT.format(Constants.UUID_DATE_FORMAT.parse(rowDetailsModel.getDateTime()));
        } catch (ParseException ignored) {

        }
        mHolder.getUuid().setText(rowDetailsModel.getUuid());
        mHolder.getVehicleNo().setText(rowDetailsModel.getVhNo());
        mHolder.getDateTime().setText(date);
        mHolder.getDriverName().setText(rowDetailsModel.getDriverName());
        // Only a sync status exactly equal to SUCCESS gets the double-check icon with the success
        // tint. Any other value shows a single check in the secondary text colour.
        if (rowDetailsModel.getSyncStatus().equals("SUCCESS")) {
            mHolder.getSyncStatusIv().setImageResource(R.drawable.ic_done_all_black_24dp);
            DrawableCompat.setTint(mHolder.getSyncStatusIv().getDrawable(),
                    ContextCompat.getColor(mContext, R.color.tint_success));
        } else {
            mHolder.getSyncStatusIv().setImageResource(R.drawable.ic_done_black_24dp);
            DrawableCompat.setTint(mHolder.getSyncStatusIv().getDrawable(),
                    ContextCompat.getColor(mContext, R.color.colorSecondaryText));
        }
    }

    @Override
    public int getItemCount() {
        return (mListData == null) ? 0 : mListData.size();
    }

    /**
     * Clears the list and refills it from QueryHelper.fetchRowDetails. When the result is empty,
     * it hides the RecyclerView and shows the empty layout without calling notifyDataSetChanged.
     * Otherwise it shows the list and calls notifyDataSetChanged.
     */
    public void swapData() {
        mListData.clear();
        mListData.addAll(QueryHelper.fetchRowDetails());
        if (mListData.isEmpty()) {
            emptyListLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyListLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        }
    }

}

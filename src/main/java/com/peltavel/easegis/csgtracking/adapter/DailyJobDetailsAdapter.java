/*
 * Shows daily job summaries in a RecyclerView, one card per DailyJobDetails record. Each bind
 * copies ten values from the record into matching text views. The list passed to the constructor
 * is kept by reference and drives both the row count and binding.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.model.DailyJobDetails;

import java.util.ArrayList;
import java.util.List;

public class DailyJobDetailsAdapter extends RecyclerView.Adapter<DailyJobDetailsAdapter.ViewHolder> {
        /**
         * This default is replaced by the constructor argument.
         */
        List<DailyJobDetails> dailyJobDetailsList = new ArrayList<>();
        Context context;
        /**
         * A static holder needs no adapter reference. It caches the ten text views so that binding
         * skips repeated lookups.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_createdDate,
            tvDivision,
            tv_vendor,
            tv_patrolername,
            tv_mobile,
            tvVtsDistance,
            tvBillDistance,
            tvArea,
            tvRevisit,
            tvDamage;

            public ViewHolder(View view) {
                super(view);
                initView(view);
            }

            public void initView(View view) {
                tv_createdDate=view.findViewById(R.id.tv_createdDate);
                tvDivision=view.findViewById(R.id.tvDivision);
                tv_vendor=view.findViewById(R.id.tv_vendor);
                tv_patrolername=view.findViewById(R.id.tv_patrolername);
                tv_mobile=view.findViewById(R.id.tv_mobile);
                tvVtsDistance=view.findViewById(R.id.tvVtsDistance);
                tvBillDistance=view.findViewById(R.id.tvBillDistance);
                tvArea=view.findViewById(R.id.tvArea);
                tvRevisit=view.findViewById(R.id.tvRevisit);
                tvDamage=view.findViewById(R.id.tvDamage);
            }
        }
        /**
         * The caller's list is kept by reference, so later edits to it appear only after the
         * caller notifies the adapter.
         */
        public DailyJobDetailsAdapter(Context context, List<DailyJobDetails> dailyJobDetailsList) {
                this.context = context;
                this.dailyJobDetailsList=dailyJobDetailsList;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates itemlayout_dailyjob with attachToRoot false, as RecyclerView requires.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.itemlayout_dailyjob, parent, false);
                return new ViewHolder(v);
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, final int position) {
                // Fetches the row once and fills each text view straight from the matching getter;
                // this adapter applies no formatting or fallback.
                DailyJobDetails dailyJobDetails=dailyJobDetailsList.get(position);
                viewHolder.tv_createdDate.setText(dailyJobDetails.getDATECREATED());
                viewHolder.tvDivision.setText(dailyJobDetails.getDIVISION());
                viewHolder.tv_vendor.setText(dailyJobDetails.getVENDOR_NAME());
                viewHolder.tv_patrolername.setText(dailyJobDetails.getPATROLER_NAME());
                viewHolder.tv_mobile.setText(dailyJobDetails.getMOBILE());
                viewHolder.tvVtsDistance.setText(dailyJobDetails.getVTS_DISTANCE());
                viewHolder.tvBillDistance.setText(dailyJobDetails.getBILL_DISTANCE());
                viewHolder.tvArea.setText(dailyJobDetails.getAREA());
                viewHolder.tvRevisit.setText(dailyJobDetails.getREVISIT_SITE());
                viewHolder.tvDamage.setText(dailyJobDetails.getDAMAGE_REPORTED());
            }

            @Override
            public int getItemCount() {
                // The row count is the size of the list passed to the constructor.
                return dailyJobDetailsList.size();
            }
        }

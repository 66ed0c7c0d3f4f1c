/*
 * Shows PmpModel records in a RecyclerView, keeping them in ascending id order with a SortedList
 * whose callback turns each insert, removal, move and change into the matching adapter
 * notification. Callers feed data through add, remove and replaceAll, and each row is inflated
 * from item_pmp and filled by its ViewHolder. Clicks on a row open AddVisitActivity with the
 * record's contact fields and the stored payroll number, open ViewActivity with the record's CA
 * number, or show a details dialog.
 */
package com.peltavel.easegis.pmp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.peltavel.easegis.R;
import com.peltavel.easegis.pmp.AddVisitActivity;
import com.peltavel.easegis.pmp.PmpActivity;
import com.peltavel.easegis.pmp.ViewActivity;
import com.peltavel.easegis.pmp.model.PmpModel;

import java.util.Comparator;
import java.util.List;

public class PmpAdapter extends RecyclerView.Adapter<PmpAdapter.ViewHolder> {
    private static final String TAG = "PmpAdapter";
    /**
     * Used to build the intents and the dialog; when it is a PmpActivity, the add-visit screen
     * reports its result back to it.
     */
    private Context context;
    /**
     * Sent unchanged with every add-visit intent, since the row models do not carry it.
     */
    private String payrollNo;
    /**
     * Orders rows by id ascending: ids 3 and 5 give 3 - 5 = -2, so id 3 sorts first.
     */
    private static final Comparator<PmpModel> COMPARATOR = new Comparator<PmpModel>() {
        @Override
        public int compare(PmpModel a, PmpModel b) {
            return a.getId() - b.getId();
        }
    };

    /**
     * Holds the rows in sorted order, and every change made through it reaches the RecyclerView
     * only through the notify calls in this callback.
     */
    private final SortedList<PmpModel> mSortedList = new SortedList<>(PmpModel.class, new SortedList.Callback<PmpModel>() {
        @Override
        public int compare(PmpModel a, PmpModel b) {
            return COMPARATOR.compare(a, b);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        // Checked when a model with an existing id is re-added; a false result fires onChanged, so
        // the row is rebound.
        @Override
        public boolean areContentsTheSame(PmpModel oldItem, PmpModel newItem) {
            // return true if the contents of the items are the same or false if they are different
            return oldItem.equals(newItem);
        }

        // Row identity is the id alone, so adding a model whose id is already shown replaces that
        // row instead of adding a second one.
        @Override
        public boolean areItemsTheSame(PmpModel item1, PmpModel item2) {
            // return true if the items are the same or false if they are different
            return item1.getId() == item2.getId();
        }
    });

    public PmpAdapter(Context context, String payrollNo) {
        this.context = context;
        this.payrollNo = payrollNo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pmp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindItem(mSortedList.get(position));
    }

    @Override
    public int getItemCount() {
        return mSortedList.size();
    }

    /**
     * Inserts at the position the comparator picks and notifies at once.
     */
    public void add(PmpModel model) {
        mSortedList.add(model);
    }

    /**
     * Adds the whole list in one pass, with the same id-based replacement as a single add.
     */
    public void add(List<PmpModel> models) {
        mSortedList.addAll(models);
    }

    public void remove(PmpModel model) {
        mSortedList.remove(model);
    }

    /**
     * Batching holds back the callbacks and sends the combined notifications at endBatchedUpdates,
     * not one per removal.
     */
    public void remove(List<PmpModel> models) {
        mSortedList.beginBatchedUpdates();
        for (PmpModel model : models) {
            mSortedList.remove(model);
        }
        mSortedList.endBatchedUpdates();
    }

    /**
     * Makes the list match models: shown items not contained in models (by equals) are removed,
     * then addAll inserts new ids and updates ids already present.
     */
    public void replaceAll(List<PmpModel> models) {
        mSortedList.beginBatchedUpdates();
        // Walks from the end so that each removal does not shift the indices still to be visited.
        for (int i = mSortedList.size() - 1; i >= 0; i--) {
            final PmpModel model = mSortedList.get(i);
            if (!models.contains(model)) {
                mSortedList.remove(model);
            }
        }
        mSortedList.addAll(models);
        mSortedList.endBatchedUpdates();
    }

    /**
     * Inner class so it can read the adapter's context, payrollNo and sorted list; one holder is
     * the click listener for all three clickable views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvSrNo, tvTpcNumber, tvCaNumber, tvName, tvRateCategory, tvUnits, tvExpectedDate
                , tvLastVisit, tvReschedule, tvApplicationReceived, tvStatus;

        private Button btnAdd;
        private Button btnView;

        private LinearLayout llAccDetails;

        private TextView tvAnnualMus;
        private TextView tvLeadDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSrNo = (TextView) itemView.findViewById(R.id.tv_sr_no);
            tvTpcNumber = (TextView) itemView.findViewById(R.id.tv_tpc_number);
            tvCaNumber = (TextView) itemView.findViewById(R.id.tv_ca_number);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvRateCategory = (TextView) itemView.findViewById(R.id.tv_rate_category);
            tvUnits = (TextView) itemView.findViewById(R.id.tv_units);
            tvExpectedDate = (TextView) itemView.findViewById(R.id.tv_expected_date);
            tvLastVisit = (TextView) itemView.findViewById(R.id.tv_last_visit);
            tvReschedule = (TextView) itemView.findViewById(R.id.tv_reschedule);
            tvApplicationReceived = (TextView) itemView.findViewById(R.id.tv_application_received);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);

            tvAnnualMus = (TextView) itemView.findViewById(R.id.tv_annual_mus);
            tvLeadDate = (TextView) itemView.findViewById(R.id.tv_lead_date);

            btnAdd = (Button) itemView.findViewById(R.id.btn_add);
            btnView = (Button) itemView.findViewById(R.id.btn_view);

            llAccDetails = (LinearLayout) itemView.findViewById(R.id.ll_acc_details);
        }

        /**
         * Listeners are set on every bind, and onClick finds its model by the holder's current
         * adapter position, not by the model passed here.
         */
        private void bindItem(PmpModel model) {
            // Integer addition runs before string concatenation, so id 0 becomes "1.".
            String sr = model.getId() + 1 + ".";
            tvSrNo.setText(sr);

            tvTpcNumber.setText(model.getTpcnumber());
            tvCaNumber.setText(model.getCanumber());
            tvName.setText(model.getName());
            tvRateCategory.setText(model.getRatecategory());
            tvUnits.setText(model.getUnits());
            tvExpectedDate.setText(model.getExpecteddate());
            tvLastVisit.setText(model.getLastvisit());
            tvReschedule.setText(model.getReschedule());
            tvApplicationReceived.setText(model.getApplicationreceived());
            tvStatus.setText(model.getStatus());

            tvAnnualMus.setText(model.getAnnual_mus());
            tvLeadDate.setText(model.getLead_date());

            llAccDetails.setOnClickListener(this);
            btnView.setOnClickListener(this);
            btnAdd.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Chooses the action by the id of the clicked view.
            int i = v.getId();
            if (i == R.id.btn_add) {
                Intent intent = new Intent(context, AddVisitActivity.class);
                // Each extra reads the model at the holder's current position in the sorted list.
                intent.putExtra("key_ca_number", mSortedList.get(getAdapterPosition()).getCanumber());
                intent.putExtra("key_contact_person", mSortedList.get(getAdapterPosition()).getName());
                intent.putExtra("key_mobile", mSortedList.get(getAdapterPosition()).getMobile());
                intent.putExtra("key_telephone", mSortedList.get(getAdapterPosition()).getTelephone());
                intent.putExtra("key_planned_date", mSortedList.get(getAdapterPosition()).getPlanned_date());
                intent.putExtra("key_payroll_no", payrollNo);
                // The row's current position is sent along with the contact fields.
                intent.putExtra("position", getAdapterPosition());
                // Only a PmpActivity host gets a result, under REQUEST_ADD_VISIT; any other
                // context just starts the screen.
                if (context instanceof PmpActivity)
                    ((PmpActivity) context).startActivityForResult(intent, PmpActivity.REQUEST_ADD_VISIT);
                else
                    context.startActivity(intent);
            } else if (i == R.id.btn_view) {
                // The view screen receives only the CA number.
                Intent intent = new Intent(context, ViewActivity.class);
                intent.putExtra("key_ca_number", mSortedList.get(getAdapterPosition()).getCanumber());
                context.startActivity(intent);
            } else if (i == R.id.ll_acc_details) {
                // Shows fixed text, and the neutral OK button only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("Details")
                        .setMessage("Some details")
                        .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }
}

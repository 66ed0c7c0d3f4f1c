/*
 * Displays ViewVisitModel visit records in a RecyclerView, one item_view row per record, in the
 * order of the list given to the constructor. The adapter keeps that list and reads it on every
 * count and bind, so a caller that changes the list must also call the adapter's notify methods.
 * Each ViewHolder looks up its views once in initView, and bindItem then copies the model's fields
 * into them, trimming a trailing decimal part from the mobile number. Rows set no click handlers.
 */
package com.peltavel.easegis.pmp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.pmp.model.ViewVisitModel;

import java.util.List;

public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.ViewHolder> {
    /**
     * The caller's list itself is stored, so later changes to it show up at the next bind or
     * count.
     */
    private List<ViewVisitModel> itemList;
    private Context context;

    public ViewAdapter(Context context, List<ViewVisitModel> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Adapter positions map straight to list indices, with no sorting or filtering.
        holder.bindItem(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return itemList.size();
    }

    /**
     * Caches the row's views so that a recycled row only has its text reset.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSrNo, tvCaNumber, tvDesignation, tvContactPerson, tvMobile, tvTelephone,
                tvEmail, tvExpectedDate, tvLastVisit, tvDiscussion, tvFeedback, tvReschedule, tvApplicationReceived,
                tvVisitType, tvNextVisitType, tvCustomerInterested, tvTimeLineReceiptOfApplication, tvCutomerRemark,
                tvDiscussionStatus, tvPremiseActivityClosed;

        private LinearLayout llAccDetails;

        /**
         * Views are looked up once here, before any bindItem call uses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        void bindItem(ViewVisitModel model) {
            // Same serial scheme as the PMP list: integer addition runs first, so id 4 shows as
            // "5.".
            String sr = model.getId() + 1 + ".";
            tvSrNo.setText(sr);
            tvCaNumber.setText(model.getCa_number());
            tvDesignation.setText(model.getDesignation());
            tvContactPerson.setText(model.getContactperson());
            // lastIndexOf cuts at the final dot only, so "1.2.3" becomes "1.2", and a value with
            // no dot is shown as it is.
            String mobile = model.getMobile();
            // drop a trailing decimal part, e.g. "9876543210.0"
            mobile = mobile.contains(".") ? mobile.substring(0, mobile.lastIndexOf(".")) : mobile;
            tvMobile.setText(mobile);
            tvTelephone.setText(model.getTelephone());
            tvEmail.setText(model.getEmail());
            tvExpectedDate.setText(model.getExpecteddate());
            tvLastVisit.setText(model.getLastvisit());
            tvDiscussion.setText(model.getDiscussion());
            tvFeedback.setText(model.getFeedback());
            tvReschedule.setText(model.getReschedule());
            // The application-received field is filled from the model's app_register value.
            tvApplicationReceived.setText(model.getApp_register());

            // The fields below fill the visit-type, interest, timeline, remark, status and
            // premise-closed rows of the layout.
            tvVisitType.setText(model.getVisit_type());
            tvNextVisitType.setText(model.getNext_visit_type());
            tvCustomerInterested.setText(model.getCustomerInterested());
            tvTimeLineReceiptOfApplication.setText(model.getTimelineForReceiptOfApplication());
            tvCutomerRemark.setText(model.getCustomerRemark());
            tvDiscussionStatus.setText(model.getDiscussionStatus());
            tvPremiseActivityClosed.setText(model.getPremiseActivityClosed());
        }

        /**
         * Binds each field to its id in item_view; a field whose id is missing from the layout
         * stays null and fails when bindItem sets its text.
         */
        private void initView(View itemView) {
            tvSrNo = (TextView) itemView.findViewById(R.id.tv_sr_no);
            tvCaNumber = (TextView) itemView.findViewById(R.id.tv_ca_number);
            llAccDetails = (LinearLayout) itemView.findViewById(R.id.ll_acc_details);
            tvDesignation = (TextView) itemView.findViewById(R.id.tv_designation);
            tvContactPerson = (TextView) itemView.findViewById(R.id.tv_contact_person);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tvTelephone = (TextView) itemView.findViewById(R.id.tv_telephone);
            tvEmail = (TextView) itemView.findViewById(R.id.tv_email);
            tvExpectedDate = (TextView) itemView.findViewById(R.id.tv_expected_date);
            tvLastVisit = (TextView) itemView.findViewById(R.id.tv_last_visit);
            tvDiscussion = (TextView) itemView.findViewById(R.id.tv_discussion);
            tvFeedback = (TextView) itemView.findViewById(R.id.tv_feedback);
            tvReschedule = (TextView) itemView.findViewById(R.id.tv_reschedule);
            tvApplicationReceived = (TextView) itemView.findViewById(R.id.tv_application_received);
            tvVisitType = (TextView) itemView.findViewById(R.id.tv_visit_type);
            tvNextVisitType = (TextView) itemView.findViewById(R.id.tv_next_visit_type);
            tvCustomerInterested = (TextView) itemView.findViewById(R.id.tv_customer_interested);
            tvTimeLineReceiptOfApplication = (TextView) itemView.findViewById(R.id.tv_timeline_receipt_application);
            tvCutomerRemark = (TextView) itemView.findViewById(R.id.tv_customer_remark);
            tvDiscussionStatus = (TextView) itemView.findViewById(R.id.tv_discussion_status);
            tvPremiseActivityClosed = (TextView) itemView.findViewById(R.id.tv_premise_activity_closed);
        }
    }
}

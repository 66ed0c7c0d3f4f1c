/*
 * Shows a list of attachments in a RecyclerView, one row per AttachmentModel, each with a numbered
 * label and an image. Taps on a row are passed to the OnItemClickListener given in the
 * constructor.
 */
package com.peltavel.easegis.vigilance.activity.fir.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.fir.model.AttachmentModel;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {
    private static final String TAG = "AttachmentAdapter";

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    /**
     * The caller's list is kept as given, so changes to it appear only after the caller sends a
     * notify call.
     */
    private List<AttachmentModel> itemList;
    private OnItemClickListener onItemClickListener;

    public AttachmentAdapter(Context context, List<AttachmentModel> itemList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder reads its own adapter position while binding, so the number it shows follows
        // the row's place in the list.
        holder.bind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvLabel;
        private ImageView ivAttachment;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind (AttachmentModel attachmentModel) {
            // Numbering starts at 1. For example, position 0 with label "Photo" shows "1. Photo".
            String label = (getAdapterPosition()+1) + ". " + attachmentModel.getLabel();
            tvLabel.setText(label);
            ivAttachment.setImageDrawable(attachmentModel.getImage());
        }

        @Override
        public void onClick(View v) {
            // The listener gets the holder's current adapter position. This is
            // RecyclerView.NO_POSITION (-1) while the row is being removed or updated.
            onItemClickListener.onItemClick(getAdapterPosition());
        }

        private void initView(View itemView) {
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            ivAttachment = (ImageView) itemView.findViewById(R.id.iv_attachment);
        }
    }
}

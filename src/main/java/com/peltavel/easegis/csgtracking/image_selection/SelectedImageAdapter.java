/*
 * Shows chosen images as a horizontal strip of 100x100 thumbnails, each with a close button. It
 * renders the list it was given and never modifies it. Close taps only report the adapter position
 * through OnItemClickListener; the owner removes the item and calls notifyDataSetChanged.
 */
package com.peltavel.easegis.csgtracking.image_selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.peltavel.easegis.R;

import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {
    private static final String TAG = SelectedImageAdapter.class.getSimpleName();
    private Context context;
    /**
     * In the picker this is the same list object as the grid adapter's selection, so it can change
     * between binds.
     */
    private List<ImageSelector> itemList;
    private OnItemClickListener onItemClickListener;

    public SelectedImageAdapter(Context context, List<ImageSelector> itemList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_selected, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelected;
        private ImageButton ivClose;

        public ViewHolder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            initView(itemView);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value comes from getAdapterPosition, which is RecyclerView.NO_POSITION
                    // (-1) while the holder has no bound position.
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        private void initView(View itemView) {
            ivSelected = itemView.findViewById(R.id.iv_selected);
            ivClose = itemView.findViewById(R.id.iv_close);
        }

        public void bind(ImageSelector model) {
            // Uses the path when it is non-null, otherwise the in-memory bytes. The signature is
            // the current time, so every bind makes a new cache key, and with the memory cache
            // skipped the image reloads each time; only source data is kept on disk.
            Glide.with(itemView.getContext()).load(model.getPath() != null ? model.getPath() : model.getBytes()).asBitmap()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.ic_error_outline_red_24dp)
                    .override(100, 100)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(true)
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                    .into(ivSelected);
            // The image view is hidden whenever the model's isSelected flag is false, even though
            // the item is in the strip's list.
            ivSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}

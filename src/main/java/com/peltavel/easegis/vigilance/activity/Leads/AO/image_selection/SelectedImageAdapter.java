/*
 * Horizontal strip adapter that shows the chosen images as small thumbnails, each with a close
 * button. It renders the list object its owner hands in and never changes that list itself. A
 * close tap only reports the holder's adapter position; the owner then removes the item and
 * refreshes.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.peltavel.easegis.R;

import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {

    private static final String TAG = "SelectedImageAdapter";
    private Context context;
    /**
     * Shared with the owner by reference, so the owner's adds and removes appear here after a
     * notify call.
     */
    private List<ImageSelector> itemList;
    private OnItemClickListener onItemClickListener;

    public SelectedImageAdapter(Context context, List<ImageSelector> itemList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selected, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(itemList.get(position));

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageButton ivClose;
        private ImageView ivSelected;

        public ViewHolder(@NonNull View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            initView(itemView);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the live adapter position so that the owner can index the shared
                    // list directly.
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        private void initView(View itemView) {
            ivSelected = itemView.findViewById(R.id.iv_selected);
            ivClose = itemView.findViewById(R.id.iv_close);
        }

        public void bind(ImageSelector model) {

            // Loads from the path when one is present, otherwise from the byte array. A signature
            // built from the current time gives every bind a fresh cache key, and the memory cache
            // is skipped, so each bind decodes the image again instead of reusing a cached result.
            Glide.with(itemView.getContext())
                    .load((model.getPath() != null) ? model.getPath() : model.getBytes())
                    .asBitmap()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.ic_error_outline_red_24dp)
                    .override(100, 100)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(true)
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                    .into(ivSelected);
            // The image is hidden for any entry whose selected flag is false.
            ivSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

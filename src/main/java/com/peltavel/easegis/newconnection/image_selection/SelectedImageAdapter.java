/*
 * Shows the chosen images in a horizontal strip, each with a close button. It reads the list
 * handed to its constructor directly, without copying, so the owner changes that list and then
 * calls notifyDataSetChanged. A close tap only reports the adapter position through
 * OnItemClickListener, and removing the item is left to the listener.
 */
package com.peltavel.easegis.newconnection.image_selection;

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
    private final static String TAG = "SelectedImageAdapter";
    private Context context;
    private List<ImageSelector> itemList;
    private OnItemClickListener onItemClickListener;

    public SelectedImageAdapter(Context context, List<ImageSelector> itemList, OnItemClickListener onItemClickListener) {
        this.context = context;
        // Kept by reference; whoever owns this list decides its contents.
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the one listener given to the adapter.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selected, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.bind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The holder is static, so it reaches the listener only through its constructor argument.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageButton ivClose;
        private ImageView ivSelected;

        public ViewHolder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            initView(itemView);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the current adapter position, not the one bound, so the index stays
                    // right after earlier items are removed.
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        private void initView(View view) {
            ivSelected = view.findViewById(R.id.iv_selected);
            ivClose = view.findViewById(R.id.iv_close);
        }

        /**
         * Loads from the path when set, otherwise from the bytes. A signature made from the
         * current time gives every bind a new cache key, so no earlier cached result is matched.
         * Skipping the memory cache means each bind decodes the image again.
         */
        public void bind(ImageSelector model) {
            Glide.with(itemView.getContext())
                    .load(model.getPath() != null ? model.getPath() : model.getBytes())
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
            // When the item's flag is false the image is hidden, though the entry still takes its
            // place in the strip.
            ivSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}

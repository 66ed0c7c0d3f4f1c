/*
 * Shows a photo strip in which position 0 is an add tile and every later position shows the image
 * bytes at that index of itemList. The caller owns the list and supplies PhotoOperations. The add
 * tile calls addPhoto, and a photo's close button calls removePhoto with its position before the
 * adapter animates the removal. Position 0 never reads its element, so itemList needs an entry at
 * index 0 that is not displayed.
 */
package com.peltavel.easegis.inc_recovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.peltavel.easegis.R;

import java.util.List;

public class IncPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller. Element 0 is skipped when binding, so photo positions equal list
     * indexes.
     */
    private List<byte[]> itemList;
    private Context context;
    private PhotoOperations photoOperations;
    /**
     * Position 0 always gets VIEW_TYPE_ADD, and every other position is a photo.
     */
    private final int VIEW_TYPE_ADD = 0, VIEW_TYPE_PHOTO = 1;


    public IncPhotoAdapter(List<byte[]> itemList, Context context, PhotoOperations photoOperations) {
        this.itemList = itemList;
        this.context = context;
        this.photoOperations = photoOperations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types inflate the same layout; the two holders differ only in how they set it
        // up.
        if(viewType == VIEW_TYPE_ADD)
        return new AddViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_selected, parent, false));
        else
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder)
            ((PhotoViewHolder) holder).bind(itemList.get(position));
        else {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes index 0, so a list holding only that entry shows just the add tile.
        return itemList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ?  VIEW_TYPE_ADD : VIEW_TYPE_PHOTO;
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelected;
        private ImageButton ivClose;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            // removePhoto receives the adapter position, which is also the itemList index.
            // notifyItemRemoved then expects that element to be gone, so the callback has to
            // remove it before returning.
            ivClose.setOnClickListener(view -> {
                photoOperations.removePhoto(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());
            });
        }

        /**
         * Decodes the bytes into a bitmap sized to 100 by 100. It shows a placeholder while
         * loading and an error icon on failure, and skips the memory cache.
         */
        public void bind(byte[] image) {
            //  setting image into image view using Glide
            Glide.with(itemView.getContext())
                    .load(image)
                    .asBitmap()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.ic_error_outline_red_24dp)
                    .override(100, 100)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(true)
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis()))) // timestamp signature so a cached copy is not reused
                    .into(ivSelected);
        }

        private void initView(View itemView) {
            ivSelected =  itemView.findViewById(R.id.iv_selected);
            ivClose =  itemView.findViewById(R.id.iv_close);
        }
    }


    class AddViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelected;
        private ImageButton ivClose;

        public AddViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            // The add tile hides the close button, shows the add-photo icon and calls addPhoto
            // when tapped.
            ivClose.setVisibility(View.GONE);
            itemView.setOnClickListener(view -> photoOperations.addPhoto());
            ivSelected.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_add_a_photo_padded));
        }

        private void initView(View itemView) {
            ivSelected =  itemView.findViewById(R.id.iv_selected);
            ivClose =  itemView.findViewById(R.id.iv_close);
        }
    }


    /**
     * Implemented by the owner of itemList; the index argument counts the add tile as position 0.
     */
    public interface PhotoOperations {
        void addPhoto();
        void removePhoto(int index);
    }
}

package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.peltavel.easegis.R;

import java.util.List;

/**
 * Photo grid where position 0 is always the "add photo" tile and every later position shows a
 * photo.
 */
public class IncRecPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private final int VIEW_TYPE_ADD = 0;
    private Context context;

    private List<byte[]> itemList;
    private final int VIEW_TYPE_PHOTO = 1;

    private PhotoOperations photoOperations;

    /**
     * Adding and removing photos is left to the owner through photoOperations. This adapter only
     * reads itemList.
     */
    public IncRecPhotoAdapter(List<byte[]> itemList, Context context, PhotoOperations photoOperations) {
        this.itemList=itemList;
        this.context=context;
        this.photoOperations = photoOperations;
    }

    /*Interface used for photo remove operation from RecyclerView and adding operation to List
     on RecyclerView cell with plus icon */
    public interface PhotoOperations {


        /**
         *  Remove photo on a position
         * @param position
         */
        void removePhoto(int position);

        /**
         *Add on RecyclerView
         */
        void addPhoto();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;
        //Inflate view based on it's type
        if (viewType == VIEW_TYPE_ADD) {
            // Both view types inflate the same layout. The add tile differs only by its hidden
            // close button and its icon.
            holder = new AddViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_selected, parent, false));
        } else {

            holder = new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_selected, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        //if view is not an add view type then set photo on RecyclerView view
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            // The photo comes from the same index as the position. Because getItemCount is
            // itemList.size(), the entry at index 0 is never shown as a photo, since that slot is
            // the add tile.
            viewHolder.bind(itemList.get(position));
        } else if(holder instanceof AddViewHolder) {

            AddViewHolder viewHolder = (AddViewHolder) holder;


        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     *Returns the view type of the item at position for the purposes of view recycling.
     When creating a View Holder , based on the index returned, you can identify your view.
     * @param position position to query
     * @return index
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add tile. Every other position is a photo.
        return position == 0 ? VIEW_TYPE_ADD : VIEW_TYPE_PHOTO;
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelected;

        private ImageButton ivClose;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            initView(itemView);
            //Perform the remove image operation by calling it's interface method
            ivClose.setOnClickListener(view -> {
                // The owner must remove the item before the removal is announced. Both calls use
                // the position as it was before removal.
                photoOperations.removePhoto(getAdapterPosition());
                notifyItemRemoved(getAdapterPosition());

            });

        }


        /**
         * Bind the image into ImageView
         * @param image
         */
        public void bind(byte[] image) {
            // Loaded at 100x100 with a 10% thumbnail first. The memory cache is skipped and the
            // signature changes on every bind, so each bind decodes the bytes again.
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
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis()))) // invalidate any cached bitmap
                    .into(ivSelected);

        }

        private void initView(View itemView) {
            ivSelected = itemView.findViewById(R.id.iv_selected);
            ivClose = itemView.findViewById(R.id.iv_close);


        }


    }


    class AddViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelected;


        private ImageButton ivClose;

        public AddViewHolder(View itemView) {
            super(itemView);

            initView(itemView);
            //Hide close icon
            ivClose.setVisibility(View.GONE);
            //Perform add operation on RecyclerView
            itemView.setOnClickListener(view -> photoOperations.addPhoto());
            // The add tile always shows the add-photo icon in place of a picture.
            ivSelected.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_add_a_photo_padded));

        }

        private void initView(View itemView) {
            ivSelected = itemView.findViewById(R.id.iv_selected);
            ivClose = itemView.findViewById(R.id.iv_close);


        }


    }
}

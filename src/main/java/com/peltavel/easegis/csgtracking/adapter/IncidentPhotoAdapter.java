/*
 * Shows image paths or URLs as thumbnails loaded with Glide, and the mode string given at
 * construction sets both layout and tap behaviour. "Activity", in any case, uses
 * item_image_selected, and tapping a thumbnail opens an ImageDialog over the whole list. Any other
 * value uses item_image_expanded, and taps do nothing. Each holder hides its close button, so rows
 * here only display images.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.activity.ImageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * IncidentPhotoAdapter class is the adapter class of image
 * upload for activity and incident report feature in CSG module.
 */


public class IncidentPhotoAdapter
        extends RecyclerView.Adapter<IncidentPhotoAdapter.ViewHolder> {

    /**
     * Each entry is passed straight to Glide's load as a path or URL.
     */
    List<String> urlList = new ArrayList<>();
    Context context;
    String ClassType;

    //ClassType "Activity" = activity, anything else = incident
    public IncidentPhotoAdapter(Context context, String ClassType, List<String> urlList) {
        this.context = context;
        this.ClassType = ClassType;
        this.urlList = urlList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout, chosen by the mode.
        if (ClassType.equalsIgnoreCase("Activity")) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_selected, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_expanded, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holderOriginal, int position) {
        // Image loading is left to the holder's bind, which gets the path at this position.
        if (holderOriginal instanceof ViewHolder) {
            ((ViewHolder) holderOriginal).bind(urlList.get(position));
        }

        // The dialog gets the full list rather than only the tapped path.
        holderOriginal.ivSelected.setOnClickListener(v -> {
            if (ClassType.equalsIgnoreCase("Activity")) {
                ImageDialog imgDailog = new ImageDialog(context, urlList);
                imgDailog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelected;
        private ImageButton ivClose;


        public ViewHolder(View view) {
            super(view);
            initView(view);
            // Runs after initView, so ivClose is already found. Hiding it here means no row shows
            // a close button.
            ivClose.setVisibility(View.GONE);
        }


        private void initView(View view) {
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            ivClose = (ImageButton) view.findViewById(R.id.iv_close);

        }


        /**
         * Decodes as a bitmap and shows the placeholder while loading, or the error icon on
         * failure. It resizes to 100x100, requests a 10% thumbnail first, skips the fade-in,
         * caches source data on disk and bypasses the memory cache.
         */
        public void bind(String path) {
            Glide.with(itemView.getContext())
                    .load(path)
                    .asBitmap()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.ic_error_outline_red_24dp)
                    .override(100, 100)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(true)
                    .into(ivSelected);


        }
    }
}

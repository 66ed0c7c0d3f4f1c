/*
 * Drives a photo-picker grid in a RecyclerView. Adapter position 0 is a header holding a
 * horizontal strip of chosen images and a count label, and every later position is an image cell.
 * Tapping a cell adds or removes its item in selectedList, up to three. That same list object is
 * handed to a SelectedImageAdapter, so both adapters read one shared list, and each change is
 * followed by notifyDataSetChanged on the strip. The header holder's constructor assigns
 * rvSelected, tvCount and selectedImageAdapter in the outer adapter, so cell clicks depend on the
 * header having been created first.
 */
package com.peltavel.easegis.csgtracking.image_selection;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ImageSelectorAdapter.class.getSimpleName();
    private Context context;
    private List<ImageSelector> itemList;
    /**
     * Live selection shared by reference with SelectedImageAdapter and returned by
     * getSelectedList; it is changed in place and never reassigned.
     */
    private ArrayList<ImageSelector> selectedList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Pixel height that is divided among span rows to size each grid cell; it is read only in
     * onCreateViewHolder.
     */
    private int screenHeight;
    private GridLayoutManager layoutManager;

    /**
     * These three stay null until the header holder is built, and a re-created header overwrites
     * them.
     */
    private SelectedImageAdapter selectedImageAdapter;
    private RecyclerView rvSelected;
    private TextView tvCount;

    public ImageSelectorAdapter(Context context, List<ImageSelector> itemList, GridLayoutManager layoutManager, int screenHeight, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
        this.screenHeight = screenHeight;
        this.layoutManager = layoutManager;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is returned only for position 0, so this branch builds the header.
        if (viewType == 0) {
            return new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false));
        } else {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_image, parent, false), onItemClickListener);
            // The divisor is the span count with a floor of 4. For screenHeight 1920 and 3 spans
            // the divisor becomes 4, giving 480 px cells; with 5 spans it is 1920/5 = 384 px.
            int spanCount = layoutManager.getSpanCount();
            if (spanCount < 4)
                spanCount = 4;
            Log.d(TAG, "onBindViewHolder: " + (screenHeight / spanCount));
            // The height is set once at creation, so recycled cells keep it, and a later span
            // change affects only new holders.
            viewHolder.itemView.getLayoutParams().height = screenHeight / spanCount;

            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only image cells are bound, and position indexes itemList with no header offset, so
        // itemList.get(0) is never bound into a cell.
        if (holder instanceof ImageSelectorAdapter.ViewHolder)
            ((ImageSelectorAdapter.ViewHolder) holder).bind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        RelativeLayout rlSelected;

        public ViewHolder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_image);
            rlSelected = itemView.findViewById(R.id.rl_selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position doubles as the itemList index, because cell positions
                    // are not shifted for the header.
                    int position = getAdapterPosition();
                    // Membership uses List.contains, that is ImageSelector.equals, so equal items
                    // count as one selection.
                    if (selectedList.contains(itemList.get(position))) {
                        selectedList.remove(itemList.get(position));
                        // Needs the header holder to exist, since only its constructor assigns
                        // selectedImageAdapter.
                        selectedImageAdapter.notifyDataSetChanged();
                        onItemClickListener.onItemClick(position);
                    } else {
                        // With two items selected a tap adds a third. With three selected, the tap
                        // only shows the snackbar, and neither the list nor the listener is
                        // touched.
                        if (selectedList.size() < 3) {
                            selectedList.add(itemList.get(position));
                            selectedImageAdapter.notifyDataSetChanged();
                            if (rvSelected != null) {
                                rvSelected.smoothScrollToPosition(itemList.size() - 1);
                            }

                            onItemClickListener.onItemClick(position);
                        } else {
                            Snackbar.make(v, "Only 3 images can be selected.", Snackbar.LENGTH_SHORT).show();
                        }

                    }
                    // Runs on every path, including a refused fourth tap, so the label matches the
                    // current size, e.g. "2 of 3".
                    tvCount.setText(selectedList.size() + " of 3");
                }
            });
        }

        public void bind(ImageSelector model) {
            // Loads the path decoded at 100x100, shows a one-tenth-size thumbnail first, and
            // caches both source and result on disk.
            Glide.with(itemView.getContext()).load(model.getPath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.ic_error_outline_red_24dp)
                    .thumbnail(0.1f)
                    .override(100, 100).into(iv);
            // The overlay follows the model's isSelected flag, not selectedList, and the click
            // handler above never sets that flag.
            rlSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        }
    }


    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        public SelectedViewHolder(final View itemView) {
            super(itemView);
            rvSelected = itemView.findViewById(R.id.rv_selected);
            tvCount = itemView.findViewById(R.id.tv_count);
            rvSelected.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvSelected.setLayoutManager(layoutManager);
            // The strip gets selectedList itself, so its removals are seen at once by the grid's
            // click logic and by getSelectedList.
            selectedImageAdapter = new SelectedImageAdapter(itemView.getContext(), selectedList, new SelectedImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The itemList index is taken before removing, because after remove(position)
                    // that slot holds another item or none; indexOf gives -1 for an item absent
                    // from itemList.
                    onItemClickListener.onItemClick(itemList.indexOf(selectedList.get(position)));
                    selectedList.remove(position);
                    selectedImageAdapter.notifyDataSetChanged();
                    tvCount.setText(selectedList.size() + " of 3");
                }
            });
            rvSelected.setAdapter(selectedImageAdapter);
            // Sets the label once after the first layout pass, then unregisters itself so later
            // layouts do not rewrite it.
            tvCount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvCount.setText(selectedList.size() + " of 3");
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tvCount.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvCount.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Returns the live list, not a copy; changing it without notifying the strip leaves the strip
     * stale.
     */
    public ArrayList<ImageSelector> getSelectedList() {
        return selectedList;
    }

    /**
     * Replaces the list contents; the strip is only notified if the header has already been created.
     */
    public void setSelectedList(ArrayList<ImageSelector> selectedList) {
        // The identity check matters: passing the adapter's own list would otherwise clear it and
        // then add nothing back.
        if (this.selectedList != selectedList) {
            this.selectedList.clear();
            this.selectedList.addAll(selectedList);
        }
        if (selectedImageAdapter != null)
            selectedImageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); every other position is an image cell (type 1).
        return position == 0 ? 0 : 1;
    }
}

/*
 * Grid adapter for the picker: row 0 is a full-width header holding a horizontal strip of chosen
 * thumbnails and a count, and every later row is an image cell. Tapping a cell adds or removes its
 * item in selectedList, which is capped at five, then refreshes the strip and the count and
 * reports the position to the activity, which flips the item's flag. The strip's nested
 * SelectedImageAdapter shares the same selectedList object. Removing an item from the strip also
 * reports back, so the matching grid cell is cleared.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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


    private static final String TAG = "ImageSelectorAdapter";
    private GridLayoutManager layoutManager;
    private Context context;
    private List<ImageSelector> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by reference with the strip adapter; contains and remove match by object identity
     * because ImageSelector does not override equals.
     */
    private ArrayList<ImageSelector> selectedList = new ArrayList<>();
    /**
     * rvSelected, tvCount and selectedImageAdapter are set only when the header holder is built,
     * and the cell click handler relies on them.
     */
    private RecyclerView rvSelected;
    private TextView tvCount;
    private int screenHeight;
    private SelectedImageAdapter selectedImageAdapter;

    public ImageSelectorAdapter(Context context, List<ImageSelector> itemList, GridLayoutManager layoutManager, int screenHeight, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
        this.screenHeight = screenHeight;
        this.layoutManager = layoutManager;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false));
        } else {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_image, parent, false), onItemClickListener);
            // Cell height is screen height divided by the span count, raised to at least 4. For
            // example, a 1920-pixel-high screen in portrait (2 columns) gives 1920 / 4 = 480
            // pixels, and with 4 columns it also gives 480.
            int columnCount = layoutManager.getSpanCount();
            if (columnCount < 4) {
                columnCount = 4;
            }
            int height = screenHeight / columnCount;
            Log.d(TAG, "onBindViewHolder: " + height);
            viewHolder.itemView.getLayoutParams().height = height;
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header is not bound here; its strip and count are updated by their own adapter and
        // click handlers.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(itemList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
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
                public void onClick(View view) {
                    // An item already in the selection is removed. A new item is added only while
                    // fewer than five are held; a sixth tap shows a snackbar without reporting the
                    // click, so that item's flag stays unchanged.
                    int i = getAdapterPosition();
                    if (selectedList.contains(itemList.get(i))) {
                        selectedList.remove(itemList.get(i));
                        selectedImageAdapter.notifyDataSetChanged();
                        onItemClickListener.onItemClick(i);
                    } else {
                        if (selectedList.size() < 5) {
                            selectedList.add(itemList.get(i));
                            selectedImageAdapter.notifyDataSetChanged();
                            if (rvSelected != null)
                                rvSelected.smoothScrollToPosition(selectedList.size() - 1);
                            onItemClickListener.onItemClick(i);
                        } else {
                            Snackbar.make(view, "Only 5 images can be selected.", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    // The count is refreshed on every tap, including a rejected one; for example,
                    // 3 selected items show "3 of 5".
                    tvCount.setText(selectedList.size() + " of 5");
                }
            });
        }

        public void bind(ImageSelector model) {
            Glide.with(itemView.getContext()).load(model.getPath()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.ic_error_outline_red_24dp)
                    .thumbnail(0.1f)
                    .override(100, 100)
                    .into(iv);
            // The overlay is shown from the item's own flag, which the activity sets, not from
            // whether it is in selectedList.
            rlSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0; type 1 is every image cell.
        return position == 0 ? 0 : 1;
    }

    public ArrayList<ImageSelector> getSelectedList() {
        return selectedList;
    }

    /**
     * Replaces the list object, so it must be called before the header holder is built, because
     * the strip adapter keeps whatever list it received at that point.
     */
    public void setSelectedList(ArrayList<ImageSelector> selectedList) {
        this.selectedList = selectedList;
        if (selectedImageAdapter != null)
            selectedImageAdapter.notifyDataSetChanged();
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        public SelectedViewHolder(final View itemView) {
            super(itemView);
            rvSelected = itemView.findViewById(R.id.rv_selected);
            tvCount = itemView.findViewById(R.id.tv_count);
            rvSelected.setHasFixedSize(true);
            rvSelected.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            selectedImageAdapter = new SelectedImageAdapter(itemView.getContext(), selectedList, new SelectedImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reports the grid position before removing, because after remove(position) a
                    // call to get(position) would return the next entry; indexOf gives -1 when the
                    // item is not in the grid list.
                    onItemClickListener.onItemClick(itemList.indexOf(selectedList.get(position)));
                    selectedList.remove(position);
                    selectedImageAdapter.notifyDataSetChanged();
                    tvCount.setText(selectedList.size() + " of 5");
                }
            });
            rvSelected.setAdapter(selectedImageAdapter);
            // Sets the count once after the first layout and then unregisters itself; the
            // pre-Jelly Bean branch uses the older method name.
            tvCount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvCount.setText(selectedList.size() + " of 5");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        tvCount.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvCount.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

        }



    }
}

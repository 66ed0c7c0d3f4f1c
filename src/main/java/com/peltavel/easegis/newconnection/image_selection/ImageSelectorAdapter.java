/*
 * Drives a grid picker with two kinds of rows. Position 0 is a header row holding a horizontal
 * strip of the chosen images, and every other position is a thumbnail tile. Tapping a tile adds it
 * to or removes it from selectedList, and at most one image may be chosen. The header's
 * SelectedImageAdapter is built over that same list object, so both views read one list, and each
 * change is followed by notifyDataSetChanged on the strip. The host hears of every change through
 * OnItemClickListener, which gets the item's index in itemList. Creating the header holder assigns
 * rvSelected, tvCount and selectedImageAdapter, which tile clicks then use.
 */
package com.peltavel.easegis.newconnection.image_selection;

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
    private static final String TAG = ImageSelectorAdapter.class.getSimpleName();
    /**
     * Shared with the strip adapter by reference. It is only changed in place and never
     * reassigned, so that sharing holds.
     */
    private ArrayList<ImageSelector> selectedList = new ArrayList<>();
    /**
     * Set, along with tvCount and selectedImageAdapter, by SelectedViewHolder.initView when the
     * header row is created; null before that.
     */
    private RecyclerView rvSelected;
    private Context context;
    private List<ImageSelector> itemList;
    private SelectedImageAdapter selectedImageAdapter;
    private TextView tvCount;
    private OnItemClickListener onItemClickListener;
    /**
     * Divided by the row count to give each tile's height.
     */
    private int screenHeight;
    private GridLayoutManager layoutManager;

    public ImageSelectorAdapter(Context context, List<ImageSelector> itemList, GridLayoutManager layoutManager, int screenHeight, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
        this.screenHeight = screenHeight;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0 and type 1 is every tile. Because onBindViewHolder
        // skips the header, itemList's entry at index 0 is never drawn as a tile.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false));
        } else {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_image, parent, false), onItemClickListener);
            // Tile height is screenHeight divided by the span count, with a divisor of at least 4.
            // For example, 3 spans with screenHeight 1200 gives 1200/4 = 300, and 5 spans gives
            // 1200/5 = 240.
            int spanCount = layoutManager.getSpanCount();
            int minRows = 4; // Minimum 4 rows
            int rowCount = spanCount < minRows ? minRows : spanCount;
            Log.d(TAG, "onBindViewHolder: " + (screenHeight / rowCount));
            // The height is set once, when the holder is created, and recycled holders keep it.
            viewHolder.itemView.getLayoutParams().height = screenHeight / rowCount;
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind per position, since its strip draws from selectedList
        // through its own adapter.
        if (holder instanceof ViewHolder) {
            // Bind only for ViewHolder
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(itemList.get(position));

        }
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public ArrayList<ImageSelector> getSelectedList() {
        return selectedList;
    }

    /**
     * Copies into the existing list rather than swapping the reference, so the strip adapter,
     * which holds this same object, sees the new contents. When the caller passes selectedList
     * itself, the check skips clear, which would otherwise empty the source before addAll.
     */
    public void setSelectedList(ArrayList<ImageSelector> list) {
        if (list != selectedList) {
            selectedList.clear();
            selectedList.addAll(list);
        }
        // Still null if the header row has not been created yet.
        if (selectedImageAdapter != null)
            selectedImageAdapter.notifyDataSetChanged();

    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        RelativeLayout rlSelected;

        public ViewHolder(View view, final OnItemClickListener listener) {
            super(view);
            iv = view.findViewById(R.id.iv_image);
            rlSelected = view.findViewById(R.id.rl_selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position indexes itemList directly with the header counted, so
                    // one number serves as both list index and adapter position.
                    final int position = getAdapterPosition();
                    // ImageSelector does not override equals, so contains and remove match by
                    // object identity.
                    if (selectedList.contains(itemList.get(position))) {
                        selectedList.remove(itemList.get(position));
                        selectedImageAdapter.notifyDataSetChanged();
                        // The listener is told on removal and on addition alike, with the tile's
                        // position.
                        listener.onItemClick(position);
                    } else {
                        // Selection is capped at one. With one image already chosen, tapping a
                        // different tile only shows the snackbar and changes nothing.
                        if (selectedList.size() < 1) {
                            selectedList.add(itemList.get(position));
                            selectedImageAdapter.notifyDataSetChanged();
                            if (rvSelected != null)
                                rvSelected.smoothScrollToPosition(itemList.size() - 1);
                            listener.onItemClick(position);
                        } else {
                            Snackbar.make(view, "Only 1 image can be selected.", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        /**
         * Loads from the path when set, otherwise from the bytes, decoded at 100x100 with a 10%
         * thumbnail first. The overlay follows the item's own isSelected flag, not whether it is
         * in selectedList.
         */
        public void bind(ImageSelector model) {
            Glide.with(itemView.getContext())
                    .load(model.getPath() != null ? model.getPath() : model.getBytes())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.ic_error_outline_red_24dp)
                    .thumbnail(0.1f)
                    .override(100, 100)
                    .into(iv);
            rlSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holder for the header row at position 0.
     */
    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        public SelectedViewHolder(final View view) {
            super(view);
            initView(view);
        }

        void initView(final View v) {
            rvSelected = v.findViewById(R.id.rv_selected);
            tvCount = v.findViewById(R.id.tv_count);
            rvSelected.setHasFixedSize(true);
            rvSelected.setLayoutManager(new LinearLayoutManager(v.getContext(), RecyclerView.HORIZONTAL, false));
            // The strip adapter wraps selectedList itself, not a copy, so its contents follow
            // every change made here.
            selectedImageAdapter = new SelectedImageAdapter(v.getContext(), selectedList, new SelectedImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reports the item's index in itemList before removing it, because after
                    // remove the same position would point at another item or past the end.
                    // indexOf gives -1 if the item is not in itemList.
                    ImageSelectorAdapter.this.onItemClickListener.onItemClick(itemList.indexOf(selectedList.get(position)));
                    selectedList.remove(position);
                    selectedImageAdapter.notifyDataSetChanged();
                }
            });
            rvSelected.setAdapter(selectedImageAdapter);

            // Writes the count once, on the first layout pass, and then the listener removes
            // itself. removeGlobalOnLayoutListener is the name the same call has before Jelly
            // Bean.
            tvCount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvCount.setText(selectedList.size() + " of 1");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tvCount.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvCount.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
}

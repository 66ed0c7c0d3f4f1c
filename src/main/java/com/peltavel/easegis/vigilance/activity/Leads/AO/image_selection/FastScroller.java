package com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a vertical scroll track and thumb over the image grid, the thumb placed by how far the
 * grid is scrolled. Only the vertical pair of drawables is drawn; it shows once the content is
 * at least minimumRange taller than the list.
 */
public class FastScroller extends RecyclerView.ItemDecoration {

    private final StateListDrawable thumb;
    private final Drawable track;
    private final int thickness;
    private final int minimumRange;
    private final int margin;

    public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumb, Drawable verticalTrack,
                        StateListDrawable horizontalThumb, Drawable horizontalTrack, int thickness,
                        int minimumRange, int margin) {
        this.thumb = verticalThumb;
        this.track = verticalTrack;
        this.thickness = thickness;
        this.minimumRange = minimumRange;
        this.margin = margin;
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int range = parent.computeVerticalScrollRange();
        int extent = parent.computeVerticalScrollExtent();
        if (range - extent < minimumRange || extent <= 0) return;
        int right = parent.getWidth() - margin;
        int left = right - thickness;
        track.setBounds(left, 0, right, parent.getHeight());
        track.draw(c);
        int thumbHeight = Math.max(thickness, parent.getHeight() * extent / range);
        int top = (parent.getHeight() - thumbHeight) * parent.computeVerticalScrollOffset() / Math.max(1, range - extent);
        thumb.setBounds(left, top, right, top + thumbHeight);
        thumb.draw(c);
    }
}

/*
 * Gives every cell of the image grid the same inset on all four sides, so neighbouring cells show
 * a gap twice that size between them. The size is worked out from the screen density once, at
 * construction, and reused for each cell.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a thin gap (1dp) around every cell of the image grid.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    public GridDividerDecoration(Context context) {
        // The gap is the density rounded to whole pixels and never below 1: a density of 0.75
        // gives 1 and a density of 2.625 gives 3.
        gap = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(gap, gap, gap, gap);
    }
}

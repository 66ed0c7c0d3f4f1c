// Part of the stand-in for AAkira's expandable layouts (not served): the open/close state and animation both layouts
// share. The layout scales its measured size along one axis by the expansion fraction.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

class Expander {
    private final View view;
    int duration = 300;
    TimeInterpolator interpolator;
    ExpandableLayoutListener listener;
    boolean vertical = true;
    boolean expanded = true;
    private float expansion = 1f;
    private ValueAnimator animator;

    Expander(View view) {
        this.view = view;
    }

    void set(boolean expand, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Only the pre-open and pre-close callbacks fire here; the library's listener also hears
        // of animation start and end and of opened or closed.
        if (listener != null && expand != expanded) {
            if (expand) {
                listener.onPreOpen();
            } else {
                listener.onPreClose();
            }
        }
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (!animate || duration <= 0) {
            expansion = target;
            view.requestLayout();
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            expansion = (Float) a.getAnimatedValue();
            view.requestLayout();
        });
        animator.start();
    }

    int scaledWidth(int width) {
        return vertical ? width : Math.round(width * expansion);
    }

    int scaledHeight(int height) {
        return vertical ? Math.round(height * expansion) : height;
    }
}

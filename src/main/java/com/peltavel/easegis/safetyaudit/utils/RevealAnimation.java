/*
 * The constructor hides the view and defers revealActivity to the first layout pass, because the
 * radius needs the view's measured width and height. The tap point is kept in fields, so
 * unRevealActivity must be called on the same instance to shrink toward that point. Closing
 * finishes the activity only after the shrinking animation ends.
 */
package com.peltavel.easegis.safetyaudit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

/**
 * Opens a screen as a circle growing from the point that was tapped on the previous screen
 * (extras EXTRA_CIRCULAR_REVEAL_X / _Y), and closes it by shrinking the circle back to that point.
 */
public class RevealAnimation {
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";
    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";
    /**
     * Length of both the opening and the closing animation, in milliseconds.
     */
    private static final long DURATION = 400;

    private final View mView;
    private final Activity mActivity;
    /**
     * Stay 0 when the extras are absent, so closing then shrinks toward the top-left corner.
     */
    private int revealX;
    private int revealY;

    public RevealAnimation(View view, Intent intent, Activity activity) {
        mView = view;
        mActivity = activity;
        // Without a start point the screen simply shows, with no animation.
        if (intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X) && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
            view.setVisibility(View.INVISIBLE);
            revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
            revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            // Adding a listener to an observer that is no longer alive would throw.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        revealActivity(revealX, revealY);
                        // Removed after the first call so later layout passes do not replay the
                        // reveal; the observer is fetched again because the captured one may have
                        // died.
                        mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void revealActivity(int x, int y) {
        // For a 1080 x 1920 view this is 1920 * 1.1 = 2112 pixels.
        float finalRadius = (float) (Math.max(mView.getWidth(), mView.getHeight()) * 1.1);
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(mView, x, y, 0, finalRadius);
        circularReveal.setDuration(DURATION);
        circularReveal.setInterpolator(new AccelerateInterpolator());
        // Made visible just before starting, so the view first appears clipped to a circle of
        // radius 0.
        mView.setVisibility(View.VISIBLE);
        circularReveal.start();
    }

    public void unRevealActivity() {
        // A circular reveal cannot start on a detached view, so the screen is simply closed.
        if (!mView.isAttachedToWindow() || mView.getVisibility() != View.VISIBLE) {
            mActivity.finish();
            return;
        }
        float finalRadius = (float) (Math.max(mView.getWidth(), mView.getHeight()) * 1.1);
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(mView, revealX, revealY, finalRadius, 0);
        circularReveal.setDuration(DURATION);
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mView.setVisibility(View.INVISIBLE);
                mActivity.finish();
                // Zero resources suppress the system's closing transition after the circle has
                // already hidden the view.
                mActivity.overridePendingTransition(0, 0);
            }
        });
        circularReveal.start();
    }
}

/*
 * A linear layout manager that is vertical and not reversed by default, and whose smooth scrolls
 * to a position run at 100 ms per inch of screen distance with a cap on the distance timed per
 * step. Each smoothScrollToPosition call builds a new LinearSmoothScroller, points it at the
 * requested adapter position and hands it to startSmoothScroll. All other layout behaviour is
 * inherited unchanged.
 */
package com.qualaria.scorecard.crickinfo.cricsix.Utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context) {
        // The one-argument form fixes a vertical orientation with no reversed layout.
        super(context, VERTICAL, false);


    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                float MILLISECONDS_PER_INCH = 100f;
                // Converts inches to pixels by screen density: at 400 dpi this gives 100 / 400 =
                // 0.25 ms per pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                final int MAX_SCROLL_ON_FLING_DURATION = 1000;

                // A dx above 1000 is timed as 1000, so at 0.25 ms per pixel no such step takes
                // longer than 250 ms.
                if (dx > MAX_SCROLL_ON_FLING_DURATION) {
                    dx = MAX_SCROLL_ON_FLING_DURATION;
                }

                return super.calculateTimeForScrolling(dx);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}

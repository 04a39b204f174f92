/*
 * Adds fixed pixel spacing around RecyclerView items that are laid out by a LinearLayoutManager,
 * with different rules for vertical and horizontal lists.
 */
package com.garvabex.maththinking.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mLeftRight;
    private int mTopBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        mLeftRight = leftRight;
        mTopBottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // layout manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager != null) {
            // Vertical neighbours are 2 × topBottom apart: topBottom 8 gives 16 px between items
            // but 8 px at the list edges.
            if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                outRect.left = mLeftRight;
                outRect.right = mLeftRight;
                outRect.bottom = mTopBottom;
                outRect.top = mTopBottom;
            } else {
                // only the last item gets a right margin in horizontal lists
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = mLeftRight;
                }
                // With leftRight 10, horizontal neighbours are 10 px apart and both list ends get
                // 10 px.
                outRect.left = mLeftRight;
                outRect.top = mTopBottom;
                outRect.bottom = mTopBottom;
            }
        }
    }
}

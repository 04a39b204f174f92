/*
 * Wraps a RecyclerView subclass in pull-to-refresh behaviour. The subclass adds item-tap
 * reporting. setOnItemClickListener builds a GestureDetector and feeds it every touch the
 * RecyclerView intercepts. A single tap over a child reports that child and its adapter position
 * without consuming the touch.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecycleView extends PullToRefreshBase<PullToRefreshRecycleView.ClickableRecyclerView> {

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ClickableRecyclerView createRefreshableView(Context context) {
        return new ClickableRecyclerView(context);
    }

    /**
     * A RecyclerView that reports taps on its items.
     */
    public static class ClickableRecyclerView extends RecyclerView {

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public ClickableRecyclerView(Context context) {
            super(context);
        }

        /**
         * Each call adds another touch listener and detector and keeps the earlier ones, so
         * calling it twice makes both listeners fire on one tap.
         */
        public void setOnItemClickListener(final OnItemClickListener listener) {
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a child
                        // whose item is no longer in the adapter, so the listener can receive -1.
                        listener.onItemClick(child, getChildAdapterPosition(child));
                    }
                    // The result is true only for a tap over a row.
                    return child != null;
                }
            });
            addOnItemTouchListener(new SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // Every event goes to the detector so it sees both the down and the up of a
                    // tap. Returning false lets scrolling and the rows' own click handling carry
                    // on as usual.
                    detector.onTouchEvent(e);
                    return false;
                }
            });
        }
    }
}

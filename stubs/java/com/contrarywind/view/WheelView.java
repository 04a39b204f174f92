// Stand-in for Android-WheelView (com.contrarywind.view.WheelView): a View showing five rows of its adapter's items
// around the current one, between two divider lines. Dragging turns it; on release it settles on the nearest item
// (wrapping round when cyclic) and reports it to the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int current;
    private int dividerColor = Color.LTGRAY;
    private float downY, offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        rowHeight = paint.getTextSize() * 2;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(current);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        current = index(index);
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int index(int i) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return cyclic ? ((i % n) + n) % n : Math.max(0, Math.min(i, n - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rowHeight * ROWS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centre - rowHeight / 2, getWidth(), centre - rowHeight / 2, paint);
        canvas.drawLine(0, centre + rowHeight / 2, getWidth(), centre + rowHeight / 2, paint);
        int n = count();
        int shift = Math.round(offset / rowHeight);
        for (int row = -ROWS / 2 - 1; row <= ROWS / 2 + 1; row++) {
            int i = current - shift + row;
            if (n == 0 || (!cyclic && (i < 0 || i >= n))) {
                continue;
            }
            float y = centre + row * rowHeight + (offset - shift * rowHeight);
            paint.setColor(row == 0 ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index(i))), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release picks the item at once from the drag distance, with no fling or settling
                // animation. The library's wheel keeps scrolling with the finger's speed and then
                // eases onto an item.
                int selected = index(current - Math.round(offset / rowHeight));
                offset = 0;
                setCurrentItem(selected);
                if (listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Draws a rule-of-thirds grid, two horizontal and two vertical lines that split the view into nine
 * cells. onMeasure stores the measured size and one third of each side, and onDraw draws the lines
 * from those values with a single shared Paint.
 */
package org.cocos2dx.javascript.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NineGridView extends View {

    private static final float STROKE_WIDTH_DP = 0.5f;
    private int mGridWidth = 0;
    private int mGridHeight = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private Paint mPaint = new Paint();

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#CCFFFFFF"));
        // Colour and stroke width are set in this constructor; the stroke is 0.5 dp converted to
        // pixels.
        mPaint.setStrokeWidth(ViewUtil.dip2px(context, STROKE_WIDTH_DP));
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mGridWidth = mWidth / 3;
        // Integer division: a 1080-pixel-wide view gives 360, so the vertical lines fall at x 360
        // and 720.
        mGridHeight = mHeight / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // i takes the values 0 and 1, which puts lines at one third and two thirds of each side.
        for (int i = 0; i < 2; i++) {
            canvas.drawLine(0, mGridHeight * (i + 1), mWidth, mGridHeight * (i + 1), mPaint);
            canvas.drawLine(mGridWidth * (i + 1), 0, mGridWidth * (i + 1), mHeight, mPaint);
        }
    }
}

/*
 * Draws a square, circular tap button for the answer menu. onMeasure forces the height to equal
 * the given width and caches the center point, and onDraw paints a white circle with a soft
 * shadow. On top of the circle it draws either a centered close bitmap or an orange text label,
 * chosen by the flag that changeMenuStatus sets. Opening the menu also makes the background shadow
 * transparent through setShadowColor.
 */
package com.garvabex.videoplayer.choice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garvabex.videoplayer.R;

import org.cocos2dx.javascript.camera.ViewUtil;

class AnswerTap extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Only the label is drawn with this paint; its typeface, color, size and alignment are applied
     * in onDraw each time the closed state is drawn, not in init.
     */
    private Paint answerTextPaint = new Paint();
    /**
     * 按钮长度.
     */
    private int mLength;

    /**
     * 最小圆半径
     */
    private float mMinRadius = 6;

    private Paint mPaint;

    /**
     * 中心点
     */
    private float mCenterX;

    private float mCenterY;

    //背景颜色
    private int mBackgroundColor = Color.parseColor("#ffffff");
    //阴影颜色
    private int mShadowColor = Color.parseColor("#15000000");

    private float mPercent;

    private int mDotColor = Color.WHITE;
    //背景画笔
    private Paint mBackgroundPaint;

    public Paint getShadowPaint() {
        return mShadowPaint;
    }

    private Paint mShadowPaint;
    private boolean isOpenMenu;

    public AnswerTap(Context context) {
        super(context);
        init();
    }

    public AnswerTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Bitmap closeImage;
    /**
     * 设置View
     */
    private void init() {
        // Shadow layers on shapes such as the background circle are only rendered in software on
        // hardware-accelerated views before API 28, so the whole view is forced onto a software
        // layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //实心按钮
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(mDotColor);

        //背景
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setDither(true);
        mBackgroundPaint.setColor(mBackgroundColor);
        // A blur radius of 15 px with zero offset spreads the shadow evenly around the circle
        // instead of casting it to one side.
        mBackgroundPaint.setShadowLayer(15f, 0, 0, mShadowColor);

        //阴影
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setDither(true);
        mShadowPaint.setColor(mDotColor);
        mShadowPaint.setShadowLayer(15F, 0, 0, mShadowColor);
        // Decoded once here and reused by every draw in the open state, so the resource is not
        // decoded per frame.
        closeImage=  BitmapFactory.decodeResource(getResources(), R.mipmap.close);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        drawBackground(canvas);

        canvas.save();



        if(isOpenMenu){
            // Centers the bitmap: in a 200 px view a 48 px wide image gets x = (200 - 48) / 2 =
            // 76.
            int x = (getMeasuredWidth()-closeImage.getWidth()) / 2;
            int y = (getMeasuredHeight()-closeImage.getHeight()) / 2;
            Paint imagePaint = new Paint();

            canvas.drawBitmap(closeImage,x,y,imagePaint);
        }else {

            answerTextPaint.setTypeface(Typeface
                    .createFromAsset(getContext().getAssets(), "fonts/fz.ttf"));
            //设置画笔的颜色
            answerTextPaint.setColor(Color.parseColor("#FF8134"));
            //设置画笔的文字大小
            answerTextPaint.setTextSize(AnswerMenu.dip2px(getContext(),18));

            answerTextPaint.setTextAlign(Paint.Align.CENTER);
            //画文字
            //实际显示的文字高度
            Paint.FontMetrics fontMetrics = answerTextPaint.getFontMetrics();
            // The text box from ascent top to descent bottom, e.g. top -20 and bottom 5 give a
            // height of 25.
            float height =fontMetrics.bottom -fontMetrics.top;

            //先计算文字上下居中的y位置
            float y = (getMeasuredHeight() - (getMeasuredHeight() - height) / 2 - fontMetrics.bottom);//对于baseline已经向上移动半个height，再加上整个界面一半即达到文字距离底部半个height
            // With the numbers above in a 200 px view, baseline y = 200 - (200 - 25) / 2 - 5 =
            // 107.5, so the box spans 87.5 to 112.5 around the center 100; the extra 1.5 dp nudges
            // the label slightly downward.
            canvas.drawText("答题", getMeasuredWidth() / 2, y + ViewUtil.dip2px(getContext(),1.5f), answerTextPaint);
        }

        canvas.restore();
    }

    /**
     * 画背景
     */
    private void drawBackground(Canvas canvas) {
        // The radius is half the width minus 10 px, leaving a margin inside the square bounds for
        // the blurred shadow; the width serves because onMeasure makes the view square.
        canvas.drawCircle(mCenterX, mCenterY, getMeasuredWidth() / 2 - 10, mBackgroundPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the width spec is read and the height spec is ignored, which keeps the view square;
        // a width spec of size 0 yields a 0 x 0 view.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(mWidth, mWidth);
        mCenterX = getMeasuredWidth() / 2f;

        mCenterY = getMeasuredHeight() / 2f;

    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is unboxed from Object, so the animator must produce Float values
        // (e.g. ofFloat over 0 to 100 gives 0 to 1 here); integer animators would fail the cast.
        mPercent = (float) animation.getAnimatedValue() / 100;
        invalidate();
    }

    /**
     * 设置半径
     *
     * @param radius 半径
     */
    void setRadius(float radius) {
        mMinRadius = radius;
    }

    /**
     * 设置长度
     *
     * @param length 长度
     */
    void setLength(int length) {
        mLength = length;
    }

    /**
     * 获取背景画笔
     *
     * @return 背景画笔
     */
    Paint getBackgroundPaint() {
        return mBackgroundPaint;
    }

    /**
     * 设置小点颜色
     *
     * @param dotColor 颜色
     */
    void setDotColor(int dotColor) {
        mDotColor = dotColor;
        mPaint.setColor(mDotColor);
        invalidate();
    }

    /**
     * 设置背景颜色
     *
     * @param backgroundColor 颜色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        mBackgroundPaint.setColor(mBackgroundColor);
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        // Only the background paint gets the new shadow; the separate shadow paint keeps the color
        // it had from init.
        mBackgroundPaint.setShadowLayer(15F, 0, 0, mShadowColor);
        invalidate();
    }

    /**
     * Opening clears the background shadow, but closing does not set it again, so the circle keeps
     * whatever shadow color was last applied.
     */
    public void changeMenuStatus(boolean isOpen) {
        this.isOpenMenu = isOpen;
        if(isOpen){
            setShadowColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * Clears the shadow without touching the open flag or the drawn content; setShadowColor
     * already triggers the redraw.
     */
    public void changeMenuShadow(boolean isOpen) {
         if(isOpen) {
            setShadowColor(Color.TRANSPARENT);
        }
    }
}

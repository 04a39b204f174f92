/*
 * Extends ProgressBar with its own measuring and drawing for two of its five modes. Horizontal
 * draws a line bar with the percentage label riding at the end of the filled part. Circle draws a
 * full background ring, a progress arc running clockwise from the top, and a centred percentage.
 * System, Comet and Wave use ProgressBar's own measure and draw. The constructor sets defaults,
 * then XML attributes override them; onMeasure derives contentWidth, radius and arcBounds for the
 * draw methods, and updateText rebuilds the label and its bounds from the current progress.
 */
package com.garvabex.maththinking.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.util.DimensionUtil;

import java.util.Locale;

/**
 * Progress bar with custom drawn modes
 * 1. Horizontal
 * 2. Circle
 */
public class CircleProgressBarView extends ProgressBar {
    /**
     * Declaration order is the contract with the XML mode integer, which is used as an index into
     * values(): 0 System, 1 Horizontal, 2 Circle, 3 Comet, 4 Wave. Any other value throws.
     */
    private enum ProgressMode {
        System, Horizontal, Circle, Comet, Wave //进度条样式
    }

    private ProgressMode mode;

    //Text
    private int textColor;
    private int textPadding;
    private int textSize;

    // Progress Stroke
    private int progressColor;
    private int progressStrokeWidth;

    // Background Stroke
    private int backgroundColor;
    private int backgroundStrokeWidth;

    // Stroke
    private boolean strokeRound;

    // Text
    private boolean hideText;
    private boolean boldText;

    // Disk
    private int radius;

    private final Rect textBounds = new Rect();
    /**
     * Fixed once the attributes are read. Circle mode reserves this width around the ring so the
     * thicker stroke is not clipped; for example, strokes of 2dp and 1dp reserve 2dp, half on each
     * side.
     */
    private final int maxStrokeWidth;
    /**
     * Created on the first Circle measure; drawCircleProgress relies on measure having run first.
     */
    private RectF arcBounds;
    private Paint paint;
    /**
     * Label text and its pixel size, cached by updateText and refreshed before every use.
     */
    private String text;
    private int textWidth;
    private int textHeight;
    /**
     * Usable bar length, set only by the Horizontal branch of onMeasure.
     */
    private int contentWidth;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaults(context);
        readAttributes(context, attrs);

        // Must come after readAttributes so that stroke widths set in XML are counted.
        maxStrokeWidth = Math.max(progressStrokeWidth, backgroundStrokeWidth);
    }

    private void initDefaults(Context context) {
        paint = new Paint();
        // A single Paint serves every line, arc and text, so each draw step sets its own colour,
        // width and style before drawing.
        paint.setAntiAlias(true);

        mode = ProgressMode.System;

        textColor = Color.parseColor("#70A800");
        // Defaults are given in dp and converted to whole pixels, so they scale with screen
        // density.
        textSize = (int) DimensionUtil.dpToPx(context, 10.0f);
        textPadding = (int) DimensionUtil.dpToPx(context, 4.0f);

        progressColor = Color.parseColor("#70A800");
        progressStrokeWidth = (int) DimensionUtil.dpToPx(context, 2.0f);

        backgroundColor = Color.parseColor("#CCCCCC");
        backgroundStrokeWidth = (int) DimensionUtil.dpToPx(context, 1.0f);

        strokeRound = false;

        hideText = false;
        boldText = false;

        radius = (int) DimensionUtil.dpToPx(context, 16.0f);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarView);

        int count = typedArray.getIndexCount();

        // Only attributes actually present are visited, so every other field keeps its value from
        // initDefaults.
        for (int i = 0; i < count; ++i) {
            int attr = typedArray.getIndex(i);
            applyAttribute(attr, typedArray);
        }

        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();
    }

    // attr 为 R.styleable.CircleProgressBarView 中的下标
    protected void applyAttribute(int attr, TypedArray typedArray) { //读取参数
        // Each read passes the field's current value as the fallback. Dimensions come through
        // getDimensionPixelOffset, which truncates to whole pixels.
        if (attr == 3) {
            int index = typedArray.getInt(attr, ProgressMode.System.ordinal());
            mode = ProgressMode.values()[index];
        } else if (attr == 7) {
            textColor = typedArray.getColor(attr, textColor);
        } else if (attr == 9) {
            textSize = typedArray.getDimensionPixelOffset(attr, textSize);
        } else if (attr == 8) {
            textPadding = typedArray.getDimensionPixelOffset(attr, textPadding);
        } else if (attr == 5) {
            progressColor = typedArray.getColor(attr, progressColor);
        } else if (attr == 6) {
            progressStrokeWidth = typedArray.getDimensionPixelOffset(attr, progressStrokeWidth);
        } else if (attr == 10) {
            backgroundColor = typedArray.getColor(attr, backgroundColor);
        } else if (attr == 11) {
            backgroundStrokeWidth = typedArray.getDimensionPixelOffset(attr, backgroundStrokeWidth);
        } else if (attr == 0) {
            strokeRound = typedArray.getBoolean(attr, strokeRound);
            // A round cap is set only when the flag is true; otherwise the Paint keeps its default
            // cap.
            if (strokeRound) {
                paint.setStrokeCap(Paint.Cap.ROUND);
            }
        } else if (attr == 1) {
            hideText = typedArray.getBoolean(attr, hideText);
        } else if (attr == 2) {
            boldText = typedArray.getBoolean(attr, boldText);
        } else if (attr == 4) {
            radius = typedArray.getDimensionPixelOffset(attr, radius);
        }
    }

    /**
     * Horizontal and Circle compute their own size here; the other modes defer to ProgressBar.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == ProgressMode.System) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mode == ProgressMode.Horizontal) { //横向的宽高
            updateText();

            // getSize ignores the spec mode, so the bar takes the full offered width even under
            // wrap_content.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is the vertical padding plus the tallest of the label and both strokes. For
            // example, a 10px label with 4px and 2px strokes gives padding plus 10; resolveSize
            // then applies exact or at-most limits.
            int measureHeight = getPaddingTop() + getPaddingBottom();
            if (hideText) {
                measureHeight += Math.max(progressStrokeWidth, backgroundStrokeWidth);
            } else {
                measureHeight += Math.max(textHeight, Math.max(progressStrokeWidth, backgroundStrokeWidth));
            }

            int height = resolveSize(measureHeight, heightMeasureSpec);
            setMeasuredDimension(width, height);

            // Derived from the measured width minus horizontal padding; both draw paths end their
            // lines at this x.
            contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        } else if (mode == ProgressMode.Circle) { //圆环的宽高
            // Preferred size is the diameter plus the reserved stroke plus horizontal padding. For
            // example, radius 48, stroke 6 and no padding give 102.
            int preferredWidth = radius * 2 + maxStrokeWidth + getPaddingLeft() + getPaddingRight();
            int width = resolveSize(preferredWidth, widthMeasureSpec);
            int height = resolveSize(preferredWidth, heightMeasureSpec);

            // The view is forced square at the smaller resolved side, and radius is recomputed to
            // fit. For example, a width of 102 and a height of 80 give w 80 and radius (80 - 6) /
            // 2 = 37, so the radius attribute only sets the preferred size.
            int w = Math.min(width, height);
            int h = w;

            radius = (w - getPaddingLeft() - getPaddingRight() - maxStrokeWidth) / 2;

            if (arcBounds == null) {
                arcBounds = new RectF();
            }

            // The arc is placed at the origin because drawCircleProgress translates the canvas to
            // the padded, stroke-inset corner.
            arcBounds.set(0, 0, radius * 2, radius * 2);

            setMeasuredDimension(w, h);
        } else if (mode == ProgressMode.Comet) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mode == ProgressMode.Wave) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (mode == ProgressMode.System) {
            super.onDraw(canvas);
        } else if (mode == ProgressMode.Horizontal) {
            drawHorizontalProgress(canvas);
        } else if (mode == ProgressMode.Circle) {
            drawCircleProgress(canvas);
        } else if (mode == ProgressMode.Comet) {
            super.onDraw(canvas);
        } else if (mode == ProgressMode.Wave) {
            super.onDraw(canvas);
        }
    }

    private void drawHorizontalProgress(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so every line drawn at y 0
        // is centred.
        canvas.translate(getPaddingLeft(), getMeasuredHeight() / 2);

        float progressRatio = getProgress() * 1.0f / getMax();
        float progressWidth = contentWidth * progressRatio;

        if (hideText) {
            // Clamps the fill to the bar length.
            progressWidth = progressWidth > contentWidth ? contentWidth : progressWidth;

            if (progressWidth > 0) {
                paint.setColor(progressColor);
                paint.setStrokeWidth(progressStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(0, 0, progressWidth, 0, paint);
            }

            // Round caps reach half a stroke width past each line end, so the background starts
            // half of both widths further on. For example, strokes of 4 and 2 start it 3px after
            // the fill, where the two caps just meet.
            float startPos = strokeRound ? progressWidth + (progressStrokeWidth + backgroundStrokeWidth) * 1.0f / 2 : progressWidth;
            if (startPos < contentWidth) {
                paint.setColor(backgroundColor);
                paint.setStrokeWidth(backgroundStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(startPos, 0, contentWidth, 0, paint);
            }
        } else {
            updateText();

            // Leaves room for the label and its gap. For example, contentWidth 300, textWidth 30
            // and padding 8 cap the fill at 262.
            float maxWidth = contentWidth - textWidth - textPadding;
            progressWidth = progressWidth > maxWidth ? maxWidth : progressWidth;

            if (progressWidth > 0) {
                paint.setColor(progressColor);
                paint.setStrokeWidth(progressStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(0, 0, progressWidth, 0, paint);
            }

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            // The gap before the label is added only when there is a fill, so at 0% the label sits
            // at the left edge.
            if (progressWidth > 0) {
                progressWidth += textPadding;
            }
            // A baseline at half the text height roughly centres digits and "%" on the line.
            canvas.drawText(text, progressWidth, textHeight / 2, paint);

            // The background begins after the label and a second gap. Continuing the example, the
            // label starts at 270 and the background at 270 + 30 + 8 = 308, which is past 300, so
            // no background is drawn.
            float startPos = progressWidth + textWidth + textPadding;
            if (startPos < contentWidth) {
                paint.setColor(backgroundColor);
                paint.setStrokeWidth(backgroundStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(startPos, 0, contentWidth, 0, paint);
            }
        }

        canvas.restore();
    }

    private void drawCircleProgress(Canvas canvas) {
        canvas.save();
        // Insetting by half the reserved stroke keeps the whole ring stroke inside the padded
        // square.
        canvas.translate(getPaddingLeft() + maxStrokeWidth / 2, getPaddingTop() + maxStrokeWidth / 2);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(backgroundStrokeWidth);
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressStrokeWidth);

        float progressRatio = getProgress() * 1.0f / getMax();
        // For example, progress 25 of max 100 gives a 90 degree sweep, drawn clockwise from 270
        // (the top) to the three o'clock position.
        float sweepAngle = progressRatio * 360;

        canvas.drawArc(arcBounds, 270, sweepAngle, false, paint);

        if (!hideText) {
            updateText();

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/fz.ttf"));
            paint.setFakeBoldText(boldText);
            // The centre plus half the text height as baseline centres the label vertically in the
            // ring.
            canvas.drawText(text, radius, radius + textHeight / 2, paint);
        }

        canvas.restore();
    }

    private void updateText() {
        float progressRatio = 1.0f * getProgress() / getMax();
        // The cast truncates, so 2 of 3 shows 66%, and 100% appears only when progress equals max.
        int percent = (int) (progressRatio * 100);
        // A fixed locale keeps the digits in ASCII whatever the device locale.
        text = String.format(Locale.CHINA, "%d", percent) + "%";

        // The size is applied before measuring so the bounds match the drawn text; onMeasure uses
        // the same bounds for the Horizontal height.
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        textWidth = textBounds.width();
        textHeight = textBounds.height();
    }
}

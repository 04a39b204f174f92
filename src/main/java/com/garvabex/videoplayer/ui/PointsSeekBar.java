/*
 * SeekBar that draws numbered key-point markers along its track. Points come in seconds through
 * setPointTimes and the total duration in milliseconds through setDurationAndRefresh. Until both
 * exist and the view has a width, only the plain seek bar is drawn. Each point gets a white dot
 * and a flag image chosen from a per-index completion map, and points the progress has reached get
 * their dot redrawn above the track.
 */
package com.garvabex.videoplayer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.garvabex.videoplayer.R;
import com.garvabex.videoplayer.d.AppContextHolder;
import com.garvabex.videoplayer.d.PlayPointManager;

import java.util.List;
import java.util.Map;

public class PointsSeekBar extends SeekBar {
    private int pointDiameter = 0;// 点的直径
    private Paint paint;
    private List<Long> pointTimes;// 关键帧时间点集合：单位：s
    private int flagWidth = 0;
    private Bitmap noncompletedFlag; // 未完成，标记图片
    private Bitmap completedFlag; // 已完成标记图片
    private long duration = 0L;
    private float textBaseline;
    /**
     * Keys are point indexes from zero, matching positions in pointTimes, and a missing key counts
     * as not completed. The map is taken from PlayPointManager during init.
     */
    private Map<Integer, Integer> pointStates;// 1已完成，其他未完成

    public PointsSeekBar(Context context) {
        super(context);
        init();
    }

    // 必须重写  才能在xml中使用
    public PointsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 点的尺寸
        pointDiameter = AppContextHolder.dp2px(getContext(), 6.0F);
        // 绘制点的画笔
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF666666"));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(AppContextHolder.dp2px(getContext(), 13.0F));
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(typeface);
        noncompletedFlag = BitmapFactory.decodeResource(this.getResources(), R.mipmap.stage_no_completed_flag);
        completedFlag = BitmapFactory.decodeResource(this.getResources(), R.mipmap.stage_completed_flag);
        flagWidth = noncompletedFlag.getWidth();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Places the number's baseline so the text is vertically centred in the flag height minus
        // 5dp, using the font's top-to-bottom height.
        textBaseline =
                (noncompletedFlag.getHeight()
                        - AppContextHolder.dp2px(getContext(), 5.0F)) / 2.0F
                        + (fm.bottom - fm.top) / 2 - fm.bottom;
        pointStates = PlayPointManager.getInstance().getPointFlags();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量确定宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These cached sizes and paddings are what onDraw uses to place every marker.
        viewWidth = getWidth();
        viewHeight = getHeight();
        paddingLeft = this.getPaddingLeft();
        paddingRight = this.getPaddingRight();
        paddingTop = this.getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || pointTimes == null || pointTimes.size() <= 0 || duration == 0) {
            super.onDraw(canvas);
            return;
        }
        //绘制图标
        for (int i = 0; i < pointTimes.size(); i++) {
            long currentPosition = duration * getProgress() / getMax();
            //绘制关键点
            int x =
                    paddingLeft
                            + (int)
                            ((viewWidth - paddingRight - paddingLeft)
                                    * pointTimes.get(i)
                                    / (float) (duration / 1000L));
            // x maps seconds onto the track between the paddings. With width 1000, paddings of 20
            // and a duration of 120000 ms, a point at 30 s lands at 20 + 960 * 30 / 120 = 260. The
            // clamps then keep the dot, and after it the whole flag, inside the right padding.
            if (x > viewWidth - paddingRight - pointDiameter / 2) {
                x = viewWidth - paddingRight - pointDiameter / 2;
            }
            if (x + flagWidth / 2 > viewWidth - paddingRight) {
                x = viewWidth - paddingRight - flagWidth / 2;
            }
            // Dots sit midway between the top padding and the bottom edge, while flags are drawn
            // from the top of the view.
            int y = (paddingTop + viewHeight) / 2;
            paint.setColor(Color.WHITE);
            //绘制背景
            canvas.drawCircle(x, y, pointDiameter / 2, paint);
            int leftStartPosition = x - flagWidth / 2;
            //绘制动态标记物
            Bitmap bitmap;
            // Completed points get the completed flag and no number. Other points get the plain
            // flag with their 1-based index centred over it.
            if (pointStates != null
                    && pointStates.get(i) != null
                    && pointStates.get(i) == 1) {
                bitmap = completedFlag;
            } else {
                bitmap = noncompletedFlag;
            }
            canvas.drawBitmap(bitmap, leftStartPosition, 0, paint);
            if (pointStates == null || pointStates.get(i) == null || pointStates.get(i) != 1) {
                //绘制序号
                paint.setColor(Color.parseColor("#FF666666"));
                paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/fz.ttf"));
                canvas.drawText(
                        String.valueOf(i + 1),
                        (float) leftStartPosition + (float) noncompletedFlag.getWidth() / 2,
                        textBaseline,
                        paint);
            }
        }
        // Markers are drawn before the seek bar itself, so the track and thumb paint over them.
        // The next loop then repaints the dots of reached points on top.
        super.onDraw(canvas);
        for (int i = 0; i < pointTimes.size(); i++) {
            long currentPosition = duration * getProgress() / getMax();
            // currentPosition is in milliseconds, so the point's seconds are scaled by 1000. For
            // example, progress 50 of max 100 over 120000 ms gives 60000, which reaches every
            // point at 60 s or earlier.
            if (currentPosition >= pointTimes.get(i) * 1000) {
                // 已经播放的点位绘制
                int x =
                        paddingLeft
                                + (int)
                                ((viewWidth - paddingRight - paddingLeft)
                                        * pointTimes.get(i)
                                        / (float) (duration / 1000L));
                if (x > viewWidth - paddingRight - pointDiameter / 2) {
                    x = viewWidth - paddingRight - pointDiameter / 2;
                }
                if (x + flagWidth / 2 > viewWidth - paddingRight) {
                    x = viewWidth - paddingRight - flagWidth / 2;
                }
                int y = (paddingTop + viewHeight) / 2;
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, pointDiameter / 2, paint);
            }
        }
    }

    /**
     * 设置总时长
     */
    public void setDurationAndRefresh(long duration) {
        // Only the first non-zero duration is kept, and later calls are ignored. A call with 0
        // leaves the bar still waiting for a duration.
        if (this.duration == 0L) {
            this.duration = duration;
            requestLayout();
        }
    }

    /**
     * 设置关键点
     */
    public void setPointTimes(List<Long> pointTimes) {
        // The list is stored as given, and no redraw is requested, so new points show on the next
        // draw.
        this.pointTimes = pointTimes;
    }
}

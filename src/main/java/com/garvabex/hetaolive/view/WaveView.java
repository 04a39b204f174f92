/*
 * Draws expanding rings from the clock alone, keeping no state but the start instant. Each frame
 * works out every ring's age from elapsed time and requests the next frame, so drawing repeats for
 * as long as the view is drawn.
 */
package com.garvabex.hetaolive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The teacher's laser pointer: rings that grow from the centre and fade out, one every 500ms,
 * drawn while the view is shown once start() has been called.
 */
public class WaveView extends View {
    private static final long DURATION = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * −1 means not started, and onDraw draws nothing until start() sets a time.
     */
    private long startTime = -1;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        int color = paint.getColor();
        // Ring ages are the elapsed time mod 500, then steps of 500 below 1500, so there are at
        // most three rings. For example, at 1700 ms the ages are 200, 700 and 1200.
        for (long t = elapsed % 500; t < DURATION; t += 500) {
            float fraction = t / (float) DURATION;
            // Alpha falls linearly with age. For example, at age 750 an opaque colour draws at
            // alpha 127.
            paint.setAlpha((int) (Color.alpha(color) * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        // Restores the colour's original alpha, which setAlpha overwrote inside the loop.
        paint.setColor(color);
        postInvalidateOnAnimation();
    }
}

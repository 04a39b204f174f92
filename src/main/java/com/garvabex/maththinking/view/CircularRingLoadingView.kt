/*
 * Draws a ring spinner: a full translucent circle as the track and a 60-degree arc that sweeps
 * around it. The base class animates from 0 to 1 forever with RESTART, and each value turns the
 * arc by up to 360 degrees. During construction, initView creates both paints and applies the
 * default resource colours. setViewColor and setBarColor can change those colours later.
 */
package com.garvabex.maththinking.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.garvabex.maththinking.R

class CircularRingLoadingView : BaseLoading {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // No initialisers: BaseLoading's init block has already set them through initView().
    private lateinit var barPaint: Paint
    private lateinit var trackPaint: Paint
    /**
     * Side of the square the ring fits in: the smaller of the measured width and height.
     */
    private var size = 0f
    private var arcBounds = RectF(0f,0f,0f,0f)
    /**
     * Half the 10px stroke width, so the stroke stays inside the view's bounds.
     */
    private var inset = 0f
    private var startAngle = 0f

    /**
     * The spin never finishes on its own and only stops through stop().
     */
    override val repeatCount: Int
        get() = ValueAnimator.INFINITE

    override val repeatMode: Int
        get() = ValueAnimator.RESTART

    override val stopMode: Int
        get() = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A 200x120 measurement gives size 120.
        size = if (measuredWidth > measuredHeight) measuredHeight.toFloat() else measuredWidth.toFloat()
        inset = 5f

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The local size is half the side and serves as both centre and radius base, while
        // this.size is the full side. For side 120: centre 60, radius 55, arc bounds 5 to 115.
        val size = size / 2f
        val radius = size - inset
        canvas.drawCircle(size, size, radius, trackPaint!!)
        arcBounds = RectF(inset, inset, this.size - inset, this.size - inset)
        canvas.drawArc(arcBounds, startAngle, 60f, false, barPaint!!)
    }

    override fun initView(){
        initPaints()
        // These defaults replace the white colours set in initPaints.
        setViewColor()
        setBarColor()
    }

    private fun initPaints() {
        //绘制进度的画笔
        barPaint = Paint()
        barPaint!!.isAntiAlias = true
        barPaint!!.style = Paint.Style.STROKE
        barPaint!!.color = Color.WHITE
        barPaint!!.strokeWidth = 10f
        //绘制进度条的画笔
        trackPaint = Paint()
        trackPaint!!.isAntiAlias = true
        trackPaint!!.style = Paint.Style.STROKE
        trackPaint!!.color = Color.argb(100,255,255,255)
        trackPaint!!.strokeWidth = 10f
    }

    fun setViewColor(
        @ColorInt color: Int = ContextCompat.getColor(
            context,
            R.color.color_66FF8134
        )
    ) {
        trackPaint!!.color = color
        // postInvalidate can be called from a non-UI thread.
        postInvalidate()
    }

    fun setBarColor(
        @ColorInt color: Int = ContextCompat.getColor(
            context,
            R.color.color_FF8134
        )
    ) {
        barPaint!!.color = color
        postInvalidate()
    }

    override fun onAnimatorUpdate(valueAnimator: ValueAnimator) {
        val angle = valueAnimator.animatedValue as Float
        // An animated value of 0.25 puts the arc's start at 90 degrees.
        startAngle = 360 * angle
        invalidate()
    }

    override fun onAnimatorRepeat(animator: Animator) {
    }

    override fun onBeforeStart() {
    }
}

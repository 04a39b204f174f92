/*
 * Base View that drives a linear 0 to 1 ValueAnimator over 1000 ms and hands each frame to
 * subclass hooks. Subclasses supply the repeat count, repeat mode and stop mode. start() always
 * stops any previous animator before creating a new one. Before starting, onBeforeStart runs;
 * after that, onAnimatorUpdate runs on every frame and onAnimatorRepeat runs on each repeat.
 */
package com.garvabex.maththinking.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

abstract class BaseLoading(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    protected abstract val repeatCount: Int
    protected abstract val repeatMode: Int
    protected abstract val stopMode: Int

    private var animator: ValueAnimator? = null

    /**
     * Runs during View construction, before any subclass property initialisers, so subclasses must
     * set their fields inside initView itself.
     */
    init {
        initView()
    }

    protected abstract fun initView()

    fun start() {
        // Stops the old animator first, so its update listener no longer drives onAnimatorUpdate
        // alongside the new one.
        stop()
        startAnimator(0f, 1f, 1000)
    }

    fun stop() {
        animator?.let {
            clearAnimation()
            // Setting repeatCount to 0 first means an INFINITE animator cannot schedule another
            // cycle while it is being cancelled and ended.
            it.repeatCount = 0
            it.cancel()
            it.end()

            // With stopMode 0 the same stop sequence runs a second time. Any other value runs it
            // once.
            if (stopMode == 0) {
                it.repeatCount = 0
                it.cancel()
                it.end()
            }
        }
    }

    private fun startAnimator(startFloat: Float, endFloat: Float, duration: Long) {
        animator = ValueAnimator.ofFloat(startFloat, endFloat)
        animator?.let {
            it.duration = duration
            it.interpolator = LinearInterpolator()
            it.repeatCount = repeatCount
            // Values other than RESTART or REVERSE leave the animator's default repeat mode
            // unchanged.
            when (repeatMode) {
                ValueAnimator.RESTART -> it.repeatMode = ValueAnimator.RESTART
                ValueAnimator.REVERSE -> it.repeatMode = ValueAnimator.REVERSE
            }
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    onAnimatorUpdate(valueAnimator)
                }
            })
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    onAnimatorRepeat(animation)
                }
            })
            // A freshly created animator is not running, so onBeforeStart runs before every start.
            if (!it.isRunning) {
                onBeforeStart()
                it.start()
            }
        }
    }

    protected abstract fun onAnimatorUpdate(valueAnimator: ValueAnimator)
    protected abstract fun onAnimatorRepeat(animator: Animator)
    protected abstract fun onBeforeStart()
}

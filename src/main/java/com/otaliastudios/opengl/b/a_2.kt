package com.otaliastudios.opengl.b

import android.graphics.RectF

/**
 * A [b_2] with two components per vertex, whose bounds are computed from
 * the X/Y values of its buffer.
 */
abstract class a_2 : b_2() {

    /**
     * Two floats per vertex: x at even indexes and y at odd ones.
     */
    private val a = 2

    final override fun a(): Int = a

    /**
     * Computes the bounds of this object.
     *
     * @param rect the RectF instance to fill
     */
    fun a(rect: RectF) {
        // The start values are inverted extremes, so the first vertex replaces them. An empty
        // buffer leaves the rect inverted.
        var left = Float.MAX_VALUE
        var right = -Float.MAX_VALUE
        var top = -Float.MAX_VALUE
        var bottom = Float.MAX_VALUE
        var i = 0
        // Reading starts at the buffer's current position and advances it. The rewind below resets
        // it to 0 for later draws.
        while (c().hasRemaining()) {
            val x = c().get()
            if (i % 2 == 0) {
                left = left.coerceAtMost(x)
                right = right.coerceAtLeast(x)
            } else {
                top = top.coerceAtLeast(x)
                bottom = bottom.coerceAtMost(x)
            }
            i++
        }
        c().rewind()
        // The full-screen quad gives left -1, top 1, right 1, bottom -1.
        rect.set(left, top, right, bottom)
    }
}

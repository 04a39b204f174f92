package com.otaliastudios.opengl.b

import com.otaliastudios.opengl.a.d_2
import com.otaliastudios.opengl.core.Egloo
import java.nio.FloatBuffer

/**
 * An abstract [d_2] representing a fixed set of vertices that
 * have [a] coordinates each.
 */
abstract class b_2 : d_2() {

    // Number of vertex correlated values in the buffer
    abstract fun a(): Int

    // FloatBuffer to store vertices.
    abstract fun c(): FloatBuffer

    // Own copy of the shared identity matrix (Egloo.IDENTITY_MATRIX)
    private val a: FloatArray = Egloo.IDENTITY_MATRIX.clone()

    /**
     * Returns this instance's own array, not a copy, so writes by a caller change it. The clone
     * above keeps instances from sharing the array.
     */
    fun b(): FloatArray = a

    /**
     * Returns the stride (byte offset between a vertex and the next one) of this shape.
     *
     * @return stride of this shape
     */
    open fun d(): Int = a() * 4

    /**
     * Returns the number of vertices stored in the vertex array.
     *
     * @return number of vertices
     */
    open fun e(): Int = c().limit() / a()

    private var b = 0

    fun g(): Int = b

    /**
     * Draws this shape.
     */
    abstract fun f()
}

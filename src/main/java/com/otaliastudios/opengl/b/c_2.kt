package com.otaliastudios.opengl.b

import android.opengl.GLES20
import java.nio.FloatBuffer

/**
 * A quad filling the entire view space, drawn as a triangle strip.
 * The quad is built in counter-clockwise order.
 */
open class c_2 : a_2() {

    private var b: FloatBuffer

    override fun c(): FloatBuffer = b

    override fun f() {
        com.otaliastudios.opengl.a.a_2.a("glDrawArrays start")
        // With 4 vertices, the strip draws two triangles that together cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, e())
        com.otaliastudios.opengl.a.a_2.a("glDrawArrays end")
    }

    companion object {
        /**
         * With this order, the strip forms the triangles (BL, BR, TL) and (BR, TL, TR). Reordering
         * the vertices would leave gaps in the quad.
         */
        private val c = floatArrayOf( // matrix ready vertices
            -1.0f, -1.0f,  // bottom left
            1.0f, -1.0f,  // bottom right
            -1.0f, 1.0f,  // top left
            1.0f, 1.0f
        ) // top right
    }

    init {
        // The copy is what gets spread into the vararg call, so the companion array is never
        // handed over as the buffer's source.
        b = com.otaliastudios.opengl.c.a_2.b(*c.clone())
    }
}

package com.otaliastudios.opengl.b

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A quad filling the entire view space, drawn as a triangle strip.
 * The quad is built in counter-clockwise order.
 */
open class c_2 : a_2() {

    private var b: FloatBuffer

    override fun c(): FloatBuffer = b

    override fun f() {
        Egloo.checkGlError("glDrawArrays start")
        // With 4 vertices, the strip draws two triangles that together cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, e())
        Egloo.checkGlError("glDrawArrays end")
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
        // A direct buffer in native order, filled from a copy of the companion array.
        b = ByteBuffer.allocateDirect(c.size * Egloo.SIZE_OF_FLOAT).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(c.clone())
        b.flip()
    }
}

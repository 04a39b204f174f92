/*
 * Abstract base with a private four-int array and two private ints starting at -1.
 */
package com.otaliastudios.opengl.a

abstract class d_2 {

    private val a = IntArray(4)
    private var b = -1
    private var c_4 = -1
}

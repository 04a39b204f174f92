/*
 * Inline helper that calls a(), then block, then b(); a throwing block skips b().
 */
package com.otaliastudios.opengl.a

inline fun b_2.use(block: () -> Unit) {
    a()
    block()
    b()
}

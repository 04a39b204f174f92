package com.otaliastudios.opengl.a

/**
 * An instance whose [a] and [b] are called around a block by [use].
 */
interface b_2 {

    /**
     * Called before the block passed to [use].
     */
    fun a()

    /**
     * Called after the block passed to [use].
     */
    fun b()
}

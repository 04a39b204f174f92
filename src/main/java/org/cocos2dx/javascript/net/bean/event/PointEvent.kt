/*
 * Bundles a type string with an id, a point status and a point count.
 */
package org.cocos2dx.javascript.net.bean.event

/**
 * Because type has a default but comes before required fields, callers who omit it must pass the
 * later fields by name.
 */
data class PointEvent(
   val type: String = "",
   val id: Int,
   val pointStatus: Int,
   val pointNum: Int
)

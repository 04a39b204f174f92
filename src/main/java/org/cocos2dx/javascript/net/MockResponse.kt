/*
 * Data holder pairing a path with a body, status, millisecond delay and persist flag.
 */
package org.cocos2dx.javascript.net

data class MockResponse(
    val path: String,
    val body: String,
    val status: Int,
    val delayInMs: Long,
    val persist: Boolean

)

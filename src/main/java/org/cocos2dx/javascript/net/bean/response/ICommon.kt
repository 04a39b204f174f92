/*
 * Requires implementers to expose a read-only integer item type.
 */
package org.cocos2dx.javascript.net.bean.response

interface ICommon {
    val itemType: Int
}

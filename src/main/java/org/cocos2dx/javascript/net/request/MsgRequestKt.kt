/*
 * The message and code passed to onError when a response carries no data.
 */
package org.cocos2dx.javascript.net.request

const val REQUEST_EMPTY_MSG = "数据空"
const val REQUEST_EMPTY_CODE = -500

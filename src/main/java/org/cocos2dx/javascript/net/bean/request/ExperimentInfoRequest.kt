/*
 * Backticks let the Kotlin keyword class name an Int property.
 */
package org.cocos2dx.javascript.net.bean.request

data class ExperimentInfoRequest(var `class`:Int,var user:Int)

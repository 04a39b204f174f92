/*
 * Holds two Long values, wxCtime and phoneCtime, each defaulting to 0.
 */
package org.cocos2dx.javascript.net.bean.response

data class BoundBean(val wxCtime:Long = 0,val phoneCtime:Long = 0)

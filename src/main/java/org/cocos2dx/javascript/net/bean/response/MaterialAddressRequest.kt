/*
 * Wraps one MaterialAddressInfo under the property name materialObjectAddress.
 */
package org.cocos2dx.javascript.net.bean.response

data class MaterialAddressRequest(
    val materialObjectAddress:MaterialAddressInfo
)

/*
 * Holds five nullable, reassignable strings; being Serializable, it can go through Java
 * serialization.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class Geo(
    var status: String?,
    var cdnUrl: String?,
    var region: String?,
    var prov: String?,
    var city: String?
) : Serializable

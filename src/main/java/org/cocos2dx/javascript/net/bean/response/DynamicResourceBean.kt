/*
 * Holds a Long version and a nullable url; being Serializable, it can go through Java
 * serialization.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class DynamicResourceBean(var version: Long, var url: String?) : Serializable

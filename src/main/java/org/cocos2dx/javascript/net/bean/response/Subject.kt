/*
 * Subject record with an id, name, short name, type and description; it implements Serializable,
 * so instances can go through Java object serialization.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class Subject(
    val description: String,
    val id: Int,
    val name: String,
    val type: String,
    val shortName: String
):Serializable

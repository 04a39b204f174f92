/*
 * Describes one material object by id, barcode, name, count and thumbnail, with an Int isRequire
 * flag.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java object serialization.
 */
data class MaterialObject(
    val materialObjectId:Int,
    val materialObjectBarCode:String,
    val materialObjectName:String,
    val materialObjectNum:Int,
    val isRequire:Int,
    val thumbnail: String,
):Serializable

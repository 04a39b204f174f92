package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

/**
 *
 * 商城实体类
 *
 * id: 商品Id
 * type: 商品类别
 * icon: 图标
 * name: 名字
 * teacherInfo: 老师信息
 */
data class PurchaseBean(
    val description: String,
    val icon: String,
    val id: Int,
    val name: String,
    val teacherInfo: TeacherInfo,
    val type: String,
    override val itemType: Int = 0
) : Serializable,ICommon

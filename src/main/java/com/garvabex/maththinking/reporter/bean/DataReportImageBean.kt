package com.garvabex.maththinking.reporter.bean

import java.io.Serializable

/**
 * 本地上报上传的图片对象
 */
data class DataReportImageBean(var id: Long, var path: String, var name: String, var url: String, var uploaded: Boolean) : Serializable

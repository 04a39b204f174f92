package org.cocos2dx.javascript.net.bean.response

/**
 * 服务器推送作业信息
 */
data class HomeWork(

        /**
         * 作业提交总次数
         */
        var homeworkTotalCount: Int,
        /**
         *
         * 作业创建时间
         */
        val ctime: Long,
        /**
         * image-url
         */
        var url: String

)

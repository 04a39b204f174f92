package org.cocos2dx.javascript.net.bean.response

/**
 * 作业信息
 */
data class HomeWorkInfo(

        /**
         * home-work-id
         */
        val id: Int,

        /**
         * 总共提交作业次数
         */

        var totalCount: Int,

        /**
         * 提交作业时间
         */
        val commitTime: Long

) {
    // The string form uses the short type name "H"
    override fun toString(): String = "H(id=$id, totalCount=$totalCount, commitTime=$commitTime)"
}

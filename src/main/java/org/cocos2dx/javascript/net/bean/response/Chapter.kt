package org.cocos2dx.javascript.net.bean.response

/**
 * currentType is the only var, so changing it alters equals and hashCode while stored.
 */
data class Chapter(//章节|关卡
    val chapterId: Int,//关卡id
    val unitId: Int,//应该是章节id
    val courseId: Int,//课程id
    val subjectId: Int,//科目
    val classId: Int,
    val chapterType: String,//chapterType
    val learnInfo: LearnInfo,//处理用
    val spentTime: Int,//用时
    val title: String,//名字

    var currentType: Int//章节类型
)

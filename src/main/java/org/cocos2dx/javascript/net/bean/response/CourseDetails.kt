/*
 * Bundles exam, homework, info and share data; all four properties are reassignable.
 */
package org.cocos2dx.javascript.net.bean.response

data class CourseDetails(
    var exam: Exam,
    var homeWork: HomeWork,
    var info: Info,
    var share: ShareBean
)

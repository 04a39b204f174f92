/*
 * Carries a homework url with its course, unit, project and class identifiers.
 */
package org.cocos2dx.javascript.net.bean.request

data class HomeworksRequest(
    var type:Int=0,
    var status:String="DRAFT",
    var userId:Int,
    var url:String,
    var courseId:Int,
    var unitId:Int,
    var projectId:Int,
    var subjectId:Int,
    var unitSequence:Int,
    var courseLevel:Int,
    var courseName:String,
    var unitName:String,
    var classId:Int,
    var projectName:String,
    var projectType:Int=1,
    var keyboardType:String="NONE",
    var projectVideoRecord:Int,
    var language:String
)

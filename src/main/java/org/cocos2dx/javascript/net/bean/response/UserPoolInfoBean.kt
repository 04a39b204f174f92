/*
 * Links a user and order number to an enrollment plan, term, weekday and list of periods.
 */
package org.cocos2dx.javascript.net.bean.response

data class UserPoolInfoBean(
    val dayTime: Long,
    val enrollmentPlanId: Long,
    val orderNumber: String,
    val termId: Int,
    val userId: Int,
    val weekDay: Int,
    val period: List<PeriodBean>,
    val term: TermBean,
)

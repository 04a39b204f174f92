/*
 * Carries a nullable business string and users array, MyStatusInfo entries and a required user.
 */
package org.cocos2dx.javascript.net.bean.request

data class OnlineStatusRequest(
  val business: String?,
  var users: Array<String>?,
  var myStatusInfos: Array<MyStatusInfo>,
  var user: String
)

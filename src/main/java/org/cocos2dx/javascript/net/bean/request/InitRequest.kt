/*
 * Groups device and app details; only appVersion must be non-null.
 */
package org.cocos2dx.javascript.net.bean.request

data class InitRequest(val lang: String?, val os: String?, val uuid: String?, var appVersion: String, var osVersion: String?, var cpu: String?, var ram: String?)

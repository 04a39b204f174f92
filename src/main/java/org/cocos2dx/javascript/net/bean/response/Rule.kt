/*
 * Holds a ruleType and ruleNum pair; the fields are vars and the class is Serializable, so
 * instances can be changed and passed through Java serialization.
 */
package org.cocos2dx.javascript.net.bean.response

import java.io.Serializable

data class Rule(
    var ruleType: String,
    var ruleNum: Int
): Serializable

/*
 * Login result: a success flag, an Int para and a bind flag, plus the CommInfo fields.
 */
package org.cocos2dx.javascript.net.bean

import java.io.Serializable

data class LoginModelInfo(
        val is_success : Boolean ? = null,
        val para : Int ?= null,
        val is_bind:Boolean?=null

) : CommInfo(), Serializable

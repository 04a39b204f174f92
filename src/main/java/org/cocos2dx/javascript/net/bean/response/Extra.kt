/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package org.cocos2dx.javascript.net.bean.response

class Extra

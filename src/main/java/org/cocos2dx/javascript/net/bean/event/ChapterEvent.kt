/*
 * Holds an optional Chapter, which is null when no argument is given.
 */
package org.cocos2dx.javascript.net.bean.event

import org.cocos2dx.javascript.net.bean.response.Chapter

data class ChapterEvent(val chapter: Chapter? = null)

/*
 * Holds statistics event names; FAMILY_CLICK_SHARE is the only one.
 */
package org.cocos2dx.javascript.net

/**
 * Statistics event names.
 */
enum class EventParamEnum {
    FAMILY_CLICK_SHARE
}

/*
 * Marker type with no fields, and as a plain class its instances compare by identity.
 */
package org.cocos2dx.javascript.net.bean.event

class RefreshTokenEvent

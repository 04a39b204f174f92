/*
 * Declares an empty class with no fields, methods or parcel support.
 */
package org.cocos2dx.javascript.net.bean.response

class Metadata

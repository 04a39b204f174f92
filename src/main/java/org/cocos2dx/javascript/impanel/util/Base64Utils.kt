/*
 * Null input decodes as an empty string. Malformed Base64 makes Base64.decode throw
 * IllegalArgumentException.
 */
package org.cocos2dx.javascript.impanel.util

import android.util.Base64

object Base64Utils {
    /**
     * The UTF-8 text of Base64 data (IM message senders and bodies travel Base64-encoded).
     */
    fun decodeToString(data: String?): String = String(Base64.decode(data ?: "", Base64.DEFAULT), Charsets.UTF_8)
}

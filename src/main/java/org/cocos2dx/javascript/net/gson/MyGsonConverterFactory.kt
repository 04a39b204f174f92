/*
 * Gives Retrofit a plain Gson converter with Gson's default settings.
 */
package org.cocos2dx.javascript.net.gson

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object MyGsonConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}

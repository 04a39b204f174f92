/*
 * Supplies a property delegate that maps each delegated property to the key given as name, inside
 * one private SharedPreferences file shared by all instances. The runtime type decides how a value
 * is stored: on write it is the assigned value's type, and on read it is the default's type, so
 * the two must match. Long, String, Int, Boolean and Float use the native putters and getters. A
 * Map is stored as a JSON array of one-entry objects, and any other value is Java-serialized and
 * Base64-encoded into a string. The companion holds the preferences instance and clear helpers
 * that affect every key.
 */
package org.cocos2dx.javascript.base.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.HashMap
import kotlin.reflect.KProperty
import org.cocos2dx.javascript.base.AppParamsImpl
import org.cocos2dx.javascript.base.LogUtils
import org.json.JSONArray
import org.json.JSONObject

class PreferenceHelper<T>(
        val name: String,
        private val default: T
) {
    companion object {
        private const val file_name = "hetao_project_file"
        /**
         * Opened on first access, so AppParamsImpl must already supply a context by then.
         */
        private val prefs: SharedPreferences by lazy {
            AppParamsImpl.get().p.context().getSharedPreferences(file_name, Context.MODE_PRIVATE)
        }

        /**
         * 清空所有数据
         */
        fun clearPreference() {
            prefs.edit().clear().apply()
        }

        /**
         * 删除指定数据
         * @param key 指定Key
         */
        fun clearPreference(vararg key: String) {
            val edit = prefs.edit()
            // All removals go into one editor and are applied together, asynchronously.
            key.forEach { str -> edit.remove(str) }
            edit.apply()
        }
    }

    /**
     * Every property read queries preferences again, and nothing is cached here.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
            restoreObject(prefs, name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        saveObject(value, name)
    }

    /**
     * 保存参数
     */
    @SuppressLint("CommitPrefEdits")
    private fun saveObject(value: T, name: String) {
        // The Kotlin apply block fills the editor and returns it, and the trailing apply() is the
        // Editor method that saves asynchronously.
        prefs.edit().apply {
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                is Map<*, *> -> putString(name, convertMapToString(value as Map<String, Any?>))
                else -> putString(name, serializableObj(value))
            }
        }.apply()
    }

    /**
     * 恢复参数
     * @param key 取值区间
     * @param default 默认值
     */
    @Suppress("UNCHECKED_CAST")
    private fun restoreObject(
            preference: SharedPreferences,
            key: String,
            default: T
    ): T = with(preference) {
        // The branch follows the default's type, e.g. a default of false reads through getBoolean.
        val v = when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default) ?: default
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            is Map<*, *> -> {
                // A missing key falls back to "[]", which yields an empty map.
                convertStringToMap(getString(key, JSONArray().toString()) ?: JSONArray().toString())
            }
            else -> doSerialization<Any>(getString(key, serializableObj(default)) ?: serializableObj(default))
                    ?: default
        }
        v
    } as T

    /**
     * 序列化对象：把一个实现Serializable接口的对象转成String
     */
    private fun <A> serializableObj(o: A): String {
        if (o != null && o is Serializable) {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(o)
            val objectVal = String(Base64.encode(baos.toByteArray(), Base64.DEFAULT), Charsets.UTF_8)
            oos.close()
            baos.close()
            return objectVal
        } else if (o == null) {
            return ""
        } else {
            // Thrown for a non-null value that is not Serializable, whether it is being written or
            // used as a default on read.
            throw IllegalArgumentException("the obj must implement Serializble")
        }
    }

    /**
     * 反序列化对象：读取一个 String 转实现Serializable接口的对象
     */
    private fun <A> doSerialization(value: String): A? {
        var bais: ByteArrayInputStream? = null
        var ois: ObjectInputStream? = null
        return try {
            val base64Mapping = Base64.decode(value, Base64.DEFAULT)
            bais = ByteArrayInputStream(base64Mapping)
            ois = ObjectInputStream(bais)
            @Suppress("UNCHECKED_CAST")
            val any = ois.readObject() as A
            bais.close()
            ois.close()
            any
        } catch (e: Exception) {
            LogUtils.e("doSerialization", e.message + e.toString())
            //用户信息类结构变化无法还原时，按登录失效处理
            if (e is InvalidClassException && name == "user_info_content") {
                AppParamsImpl.get().a?.tokenInvalid(false)
            }
            bais?.close()
            ois?.close()
            null
        }
    }

    /**
     * 包含关键字
     * @param key 关键字
     */
    fun contains(key: String): Boolean =
            prefs.contains(key)

    /**
     * 获取全部记录
     */
    fun getAll(): Map<String, *> =
            prefs.all

    /**
     * 把存有 Object 对象的 Map 集合保存起来
     * 1. 把 Map 集合整合成 JSON 格式字符串以 String 方式保存在本地
     * 2. 读取时再从本地获取 String 后直接转成 JSON 格式，再转成 Map 集合
     * 还有种方案：通过两个JSONArray，一个保存Key，另一个保存Value，来做到Key、Value对应
     *
     * @param map 需要解析的 Map 集合
     * @return JSON 格式字符串
     */
    private fun convertMapToString(
            map: Map<String, Any?>
    ): String {
        val jsonArray = JSONArray()
        for ((key, value) in map) {
            val obj = JSONObject()
            // Each entry becomes its own single-key object, e.g. {"k1" to 1, "k2" to "x"} becomes
            // [{"k1":1},{"k2":"x"}].
            obj.put(key, value)
            jsonArray.put(obj)
        }
        return jsonArray.toString()
    }

    /**
     * 从读取到的 JSON 式字符串中解析出原有的 Map 集合
     *
     * @param source 需要解析JSON 格式字符串
     * @return map
     */
    private fun convertStringToMap(source: String): Map<String, Any> {
        val jsonArray = JSONArray(source)
        val map = HashMap<String, Any>()
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            // names() returns null for an empty object, which is then skipped.
            val keyNames = jsonObject.names()
            if (keyNames != null) {
                for (j in 0 until keyNames.length()) {
                    val name = keyNames.getString(j)
                    val any = jsonObject[name]
                    // Values come back as org.json types rather than their original classes, and a
                    // key repeated across entries keeps its last value.
                    map[name] = any
                }
            }
        }
        return map
    }
}

/*
 * Keeps one shared holder, reached through getInstance, for the current user's profile, login
 * token and IDE version string. Those three are read and written through PreferenceHelper
 * delegates under fixed keys, while buyStatus lives only in this object's memory.
 */
package org.cocos2dx.javascript.base.user

class UserManager {

    var buyStatus: Int = 0

    private var user: UserInfoBean  by PreferenceHelper("user_info_content", UserInfoBean())

    fun setIDEVersion(ideVersion: String) {
        this.ideVersion = ideVersion
    }

    fun getIDEVersion() :String {
        return this.ideVersion
    }

    private var token: String  by PreferenceHelper("user_login_token", "")

    private var ideVersion: String  by PreferenceHelper("ide_version", "1.0.1")

    fun saveUserInfo(userInfo: UserInfoBean) {
        user = userInfo
    }

    fun getUserInfo(): UserInfoBean {
        if (null == user) {
            user = UserInfoBean()
        }
        return user
    }

    companion object {

        private var userManager: UserManager? = null
        /**
         * Creates the instance lazily, checking again inside the lock so that threads racing past
         * the first check build only one.
         */
        fun getInstance(): UserManager {
            if (null == userManager) {
                synchronized(UserManager::class.java) {
                    if (null == userManager) {
                        userManager = UserManager()
                    }
                }
            }
            return userManager!!
        }
    }

    fun getUserId(): Int {
        return user.id
    }

}

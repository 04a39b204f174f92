package org.cocos2dx.javascript.net.exception

object ErrorStatus {
    /**
     * Codes 1002–1005 are assigned on the client by ExceptionCheckUtil. The rest come from HTTP
     * statuses or server responses, and all of them travel in the same Int. Every value must stay
     * distinct, or two failures become indistinguishable.
     */
    const val SUCCESS = 0 // 成功
    const val UNKNOWN_ERROR = 1002 // 未知错误
    const val SERVER_ERROR = 1003 // 服务器返回错误
    const val NETWORK_ERROR = 1004 // 网络连接异常
    const val NETWORK_DATA_FORMAT_ERROR = 1005 // 数据格式化异常
    const val NETWORK_DATA_JSON_ERROR = 1006 // JSON解析异常

    //正常返回
    const val HTTP_SUCCESS = 200

    //服务端签名校验不通过或参数不全
    const val API_NET_ERROR_400 = 400

    //身份被识别，但没有访问权限 或 token 过期
    const val API_NET_TOKEN_ERROR_401 = 401

    //无效的token
    const val API_NET_TOKEN_INVALID = 9450


    //验证码错误
    const val API_VERIFY_CODE_ERROR = 1015

    //未输入手机号
    const val API_NO_PHONE_ERROR = 1016

    //手机号未注册 不能绑定
    const val API_ACCOUNT_BIND_ERROR = 1017

    //微信已绑定
    const val API_ACCOUNT_WX_ALREADY_BIND = 1104

    //该绑定的手机号和当前用户已绑定的手机号不同 需要解绑原有手机
    const val API_ACCOUNT_WX_NEED_UNBIND = 1105

    //该微信号已经被注册
    const val API_ACCOUNT_WX_ALREADY_REGISTER = 1106

    //绑定的微信号数量已达上限
    const val API_ACCOUNT_BIND_MAX_NUMBER = 1107

    //手机号已注册
    const val API_ACCOUNT_PHONE_REGISTERED = 1108


    ///AccountServer
    const val API_GET_ACCOUNT_INFO_ERROR = 2005 //获取用户信息失败

    /**
     * A different value from API_VERIFY_CODE_ERROR (1015), although both describe a wrong code.
     */
    const val ApiNet_VERIFY_CODE_INVALID = 2006 //验证码错误

    const val API_ACCOUNT_RE_BIND_ERROR = 2017 //账号没有绑定手机号，无需解绑

    const val API_ACCOUNT_OR_PSD_ERROR = 2011 //密码错误

    const val API_GET_PHONE_ERROR = 2016 //验证失败，用户中心无手机号，请确认登录用户

    //获取验证码超过次数上限
    const val API_VERIFY_CODE_LIMIT = 5001
}

/*
 * Declares the Retrofit endpoints the app calls for upgrade and resource checks, course and
 * chapter data, learning progress, and IM messaging with praise. Relative paths resolve against
 * the Retrofit instance's base URL. Absolute URLs carry a {debugPath} host segment filled from
 * Constants.ConfigConstant.URL_DEBUG_PATH, so one setting switches those hosts. Most methods
 * return a cold Observable wrapping BaseResponse, which issues the request only when subscribed.
 * Kotlin default arguments are evaluated at the call site on each call, so Retrofit only sees the
 * final values.
 */
package org.cocos2dx.javascript.net.api

import io.reactivex.Observable
import org.cocos2dx.javascript.CocosManager
import org.cocos2dx.javascript.base.AppParamsImpl
import org.cocos2dx.javascript.base.constant.Constants
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryBeanList
import org.cocos2dx.javascript.impanel.messagelist.bean.IMMsgHistoryRequest
import org.cocos2dx.javascript.impanel.messagelist.bean.ImOssGetToeknBean
import org.cocos2dx.javascript.impanel.messagelist.bean.ImPraiseRequest
import org.cocos2dx.javascript.impanel.messagelist.bean.ImRequest
import org.cocos2dx.javascript.impanel.messagelist.bean.PraiseMsgReadStatusRequest
import org.cocos2dx.javascript.net.BaseResponse
import org.cocos2dx.javascript.net.bean.request.EnterRoomRequest
import org.cocos2dx.javascript.net.bean.request.ExperimentInfoRequest
import org.cocos2dx.javascript.net.bean.request.HomeworksRequest
import org.cocos2dx.javascript.net.bean.request.InitRequest
import org.cocos2dx.javascript.net.bean.request.LearningProgressRequest
import org.cocos2dx.javascript.net.bean.request.OnlineStatusRequest
import org.cocos2dx.javascript.net.bean.response.AssitHintInfo
import org.cocos2dx.javascript.net.bean.response.ChapterDetailBean
import org.cocos2dx.javascript.net.bean.response.ChapterLearnedBean
import org.cocos2dx.javascript.net.bean.response.DynamicResourceBean
import org.cocos2dx.javascript.net.bean.response.EnterRoomResponse
import org.cocos2dx.javascript.net.bean.response.ExperimentInfoResponse
import org.cocos2dx.javascript.net.bean.response.GiftInfo
import org.cocos2dx.javascript.net.bean.response.HomeworksResponse
import org.cocos2dx.javascript.net.bean.response.IDEVersionBean
import org.cocos2dx.javascript.net.bean.response.ImResponse
import org.cocos2dx.javascript.net.bean.response.InitResponse
import org.cocos2dx.javascript.net.bean.response.LearningProgressResponse
import org.cocos2dx.javascript.net.bean.response.NewUpdateBean
import org.cocos2dx.javascript.net.bean.response.OnlineStatusResponse
import org.cocos2dx.javascript.net.bean.response.OrderInfo
import org.cocos2dx.javascript.net.bean.response.PraiseHistoryBean
import org.cocos2dx.javascript.net.bean.response.PreAudioBean
import org.cocos2dx.javascript.net.bean.response.RongIMTokenBean
import org.cocos2dx.javascript.net.bean.response.SyetemTimeResponse
import org.cocos2dx.javascript.net.bean.response.TeacherInfoResponse
import org.cocos2dx.javascript.net.bean.response.WhieUser
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A Kotlin caller that omits a defaulted parameter gets its default. Defaults that read
 * CocosManager's userId are taken at call time, so they follow the current user rather than the
 * one at startup.
 */
interface ApiService {

    /**
     * Static headers are sent on every call alongside the dynamic X-Client-Version header from the
     * version argument, so the upgrade check identifies both app and platform.
     */
    @Headers(
        "X-AppID:ChildAppIDE",
        "X-AppOS:android"
    )
    /**
     * The userId travels as a query parameter while the version travels as a header; swapping them
     * would change what the server receives.
     */
    @GET("/client-prepare-service/v1/checkUpgrade")
    fun checkIDEVersion(
        @Query("userId") userId: String, @Header("X-Client-Version") version: String
    ): Observable<BaseResponse<IDEVersionBean>>

    // 资源更新检查
    @GET("/einstein-logic/v1/material/package")
    @Headers("appId:scratch")
    fun updateDynamicResource(
        @Query("userId") userId: String,
        @Query("version") version: Long
    ): Observable<BaseResponse<DynamicResourceBean>>

    /**
     * Takes no arguments, so the server clock can be read before any user data is known.
     */
    @GET("/client-prepare-service/v1/systemTime")
    fun systemTime(): Observable<BaseResponse<SyetemTimeResponse>>

    /**
     * The Content-Type header parameter sets the media type of the serialized InitRequest body, so
     * callers normally leave the default JSON value.
     */
    @POST("/client-prepare-service/v1/prepare")
    fun getInitInfo(
        @Body body: InitRequest,
        @Header("Content-Type") type: String = "application/json"
    ):
            Observable<BaseResponse<InitResponse>>

    /**
     * 预加载声音
     */
    @GET("/einstein-logic/v1/presetVoice/unit/{unitId}")
    fun getPreVoices(
        @Path("unitId") unitId: Int, @Query("classId") classId: Int
    ):
            Observable<BaseResponse<List<PreAudioBean>>>

    /**
     * 项目单元数据
     */
    @GET("/einstein-logic/v2/chapters")
    fun getAllChapters(
        @Query("unitId") unitId: Int,
        @Query("userId") userId: Int = CocosManager.getInstance().userId.toInt(),
        @Query("subjectId") subjectId: Int,
        @Query("source") source: String
    ):
            Observable<BaseResponse<ChapterDetailBean>>

    /**
     * The whole filter is one string sent as a single query value, which Retrofit URL-encodes. The
     * caller must build its format, and the list comes back unwrapped from BaseResponse's data.
     */
    @GET("/einstein-logic/v1/user/learningProgressByFilter")
    fun getAllLearnedChapters(@Query("filter") filter: String):
            Observable<BaseResponse<List<ChapterLearnedBean>>>

    /**
     * The salePlanId is substituted into the path segment, so different plans map to different
     * URLs rather than query values.
     */
    @GET("/item-service/v1/sale_plans/sale_plan/{salePlanId}")
    fun getClassType(@Path("salePlanId") salePlanId: Int): Observable<BaseResponse<OrderInfo>>


    /**
     * 白名单flag
     */
    @GET("/einstein-logic/v1/allowListUser")
    fun getWhiteList(
        @Query("allowlistId") allowlistId: Int = 1,
        @Query("userId") userId: Int = CocosManager.getInstance().userId.toInt()
    ): Observable<BaseResponse<List<WhieUser>>>

    /**
     * 教师信息接口
     */
    @GET("https://live.{debugPath}learning.example/live-api/v1/crm/teacherInfo")
    fun teacherInfo(
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH,
        @Query("classId") classId: Int
    ): Observable<BaseResponse<TeacherInfoResponse>>

    /**
     * 进入房间接口
     */
    @POST("https://im.{debugPath}learning.example/im-business/v1/enterRoom")
    fun enterRoom(
        @Body param: EnterRoomRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ):
            Observable<BaseResponse<EnterRoomResponse>>

    /**
     * 实验组获取
     */
    @POST("https://live.{debugPath}learning.example/live-api/v1/experimentInfo")
    fun experimentInfo(
        @Body param: ExperimentInfoRequest, @Path("debugPath") debugPath: String =
            Constants.ConfigConstant.URL_DEBUG_PATH, @Query("business") business: String = "onlineClassIm",
        @Header("Content-Type") type: String = "application/json"
    ):
            Observable<BaseResponse<List<ExperimentInfoResponse>>>

    /**
     * Uses the same msgSend URL as sendPraiseIMMsg. Only the body type, ImRequest here, tells the
     * server which kind of message is sent, and only this variant gets a typed ImResponse back.
     */
    @POST("https://im.{debugPath}learning.example/im-business/v1/msgSend")
    fun sendIMMsg(
        @Body param: ImRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ):
            Observable<BaseResponse<ImResponse>>

    /**
     * Shares the msgSend endpoint with sendIMMsg but sends an ImPraiseRequest. Its data is typed
     * Any, so callers can only rely on BaseResponse's own fields.
     */
    @POST("https://im.{debugPath}learning.example/im-business/v1/msgSend")
    fun sendPraiseIMMsg(
        @Body param: ImPraiseRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ):
            Observable<BaseResponse<Any>>

    /**
     * 请求历史消息列表
     */
    @POST("https://im.{debugPath}learning.example/im-business/v1/msgHistory")
    fun getIMMsgHistoryList(
        @Body param: IMMsgHistoryRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ):
            Observable<BaseResponse<IMMsgHistoryBeanList>>

    /**
     * 获取点赞历史
     */
    @GET("https://im.{debugPath}learning.example/im-business/v1/praiseHistory")
    fun praiseHistory(
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH,
        @Query("user") user: String,
        @Query("classId") classId: Long,
        @Query("unitId") unitId: Int
    ):
            Observable<BaseResponse<PraiseHistoryBean>>

    /**
     * im消息已读未读接口
     */
    @POST("https://im.{debugPath}learning.example/im-business/v1/praiseMsgReadStatus")
    fun praiseMsgReadStatus(
        @Body param: PraiseMsgReadStatusRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ):
            Observable<BaseResponse<Any>>

    /**
     * Posts to the IM host chosen by debugPath, so the debug setting must match the host used by
     * enterRoom and msgSend.
     */
    @POST("https://im.{debugPath}learning.example/im-business/v1/getBusiOnlineStatus")
    fun getBusiOnlineStatus(
        @Body param: OnlineStatusRequest,
        @Header("Content-Type") type: String = "application/json",
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ):
            Observable<BaseResponse<OnlineStatusResponse>>

    /**
     * 获取oss token
     */
    @GET("https://math.{debugPath}learning.example/learning/v1/uauth/user/api/getOSSCredentials")
    fun imToken2(
        @Path("debugPath")debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH
    ): Observable<BaseResponse<ImOssGetToeknBean>>

    /**
     * 获取oss token
     */
    @GET("https://math.learning.example/learning/v1/uauth/user/api/getOSSCredentials")
    fun imToken(@Header("Content-Type") type: String = "application/json")
            : Call<ImOssGetToeknBean>

    /**
     * 获取融云token
     */
    @GET("https://im.{debugPath}learning.example/im-business/v1/user/ImInfos")
    fun getRongIMToken(
        @Path("debugPath") debugPath: String = Constants.ConfigConstant.URL_DEBUG_PATH,
        @Query("user") user: String, @Query("appId") appId: String = "live-service"
    ): Observable<RongIMTokenBean>

    /**
     * 查询更新接口
     * @param appType 应用类型
     */
    @GET("/parents-app/v1/app/config")
    fun getAppUpdateInfo(
        @Query("appType") appType: String = "ANDROID",
        @Query("showAppType") showAppType: Int = 1,
        @Query("downloadChannel") downloadChannel: String =
            AppParamsImpl.get().p.formatBrandToUpdateStandard()
    ): Observable<BaseResponse<NewUpdateBean>>

    /**
     * Posts a HomeworksRequest to the base-URL host with a JSON media type and returns the
     * HomeworksResponse in BaseResponse.
     */
    @POST("/einstein-logic/v1/homeworks")
    fun homeworks(
        @Body request: HomeworksRequest,
        @Header("Content-Type") type: String = "application/json"
    ):
            Observable<BaseResponse<HomeworksResponse>>


    /**
     * 学习进度记录
     */
    @POST("/einstein-logic/v1/user/learningProgress")
    fun saveLearningProgress(
        @Query("source") source: String = "", @Body request: LearningProgressRequest,
        @Header("Content-Type") type: String = "application/json"
    ):
            Observable<BaseResponse<LearningProgressResponse>>


    /**
     * projectId selects the path while classId and unitId narrow the prompts by query, so all
     * three are needed; a list of hints comes back.
     */
    @GET("/einstein-logic/v1/projectPrompt/project/{projectId}")
    fun getAssitInfoByProjectId(
        @Path("projectId") projectId: Int,
        @Query("classId") classId: Int, @Query("unitId") unitId: Int
    ):
            Observable<BaseResponse<List<AssitHintInfo>>>

    /**
     * The id selects a send scene, and the returned GiftInfo is read for the gift image.
     */
    @GET("/goods-service/v1/sendScene")
    fun getGiftImage(@Query("id") id: Int): Observable<BaseResponse<GiftInfo>>

    /**
     * The bucket query defaults to "history", and the token arrives as untyped Any, so callers
     * must read its fields themselves.
     */
    @GET("/einstein-logic/v1/qiniu/uptoken")
    fun uptoken(@Query("bucket") bucket: String = "history"): Observable<BaseResponse<Any>>

}

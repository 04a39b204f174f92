package com.garvabex.maththinking.course.api;

import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @description 学习记录
 *
 */
public interface LearnRecordService {

    /**
     * 提交视频完成记录
     *
     * @param classCourseId 班课id
     * @param unitId        课程id
     * @param userId        用户id
     * @param chapterId     课程视频id
     */
    @FormUrlEncoded
    @POST("learning/v1/uauth/learnRecord/api/commitVideoDone")
    io.reactivex.Observable<DataResponse<Boolean>> commitVideoDone(@Field("classCourseId") long classCourseId, @Field("unitId") long unitId
            , @Field("userId") long userId, @Field("chapterId") long chapterId);

}

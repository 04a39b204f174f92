/*
 * Declares one Retrofit GET that fetches teacher info for a class id as
 * DataResponse<TeacherInfoResponse>.
 */
package com.garvabex.maththinking.course.api;

import org.cocos2dx.javascript.net.bean.response.TeacherInfoResponse;
import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ImTeacherInfoService {
    /**
     * An absolute URL here makes Retrofit bypass its configured base URL.
     */
    @GET("https://service-one.example/live-api/v1/crm/teacherInfo")
    io.reactivex.Observable<DataResponse<TeacherInfoResponse>> fetchTeacherInfo(@Query("classId") int classId);
}

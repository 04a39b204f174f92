/*
 * Declares one Retrofit GET that fetches a unit's details as CourseDetailResBean wrapped in
 * DataResponse.
 */
package com.garvabex.maththinking.course.api;

import com.garvabex.maththinking.course.bean.CourseDetailResBean;
import com.garvabex.maththinking.network.base.DataResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * unitId is an int while the other ids are long, so a caller holding a long unit id must cast it
 * down.
 */
public interface UnitInfoService {
    /**
     * 课程详情
     *
     * @param templateId    模板id
     */
    @GET("learning/v1/uauth/unit/api/getUnitInfo")
    io.reactivex.Observable<DataResponse<CourseDetailResBean>> fetchUnitInfo(@Query("classCourseId") long classCourseId, @Query("userId") long userId
            , @Query("unitId") int unitId, @Query("templateId") long templateId);
}

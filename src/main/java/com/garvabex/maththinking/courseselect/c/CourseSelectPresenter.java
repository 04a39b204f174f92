/*
 * Drives course-list loading for the attached view. loadCourses detaches any earlier
 * ProgressObserver, wraps a new CourseSelectCallback in a fresh one, creates the repository on
 * first use and starts the request. The callback forwards success or failure to the view only
 * while one is attached, and on failure also shows the message as a toast.
 */
package com.garvabex.maththinking.courseselect.c;

import com.garvabex.maththinking.courseselect.a.CourseSelectContract;
import com.garvabex.maththinking.courseselect.b.CourseSelectRepository;
import com.garvabex.maththinking.courseselect.bean.MainCourseSelectResBean;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

import java.util.List;

public class CourseSelectPresenter extends ViewAttacher<CourseSelectContract.CourseSelectView> {

    private CourseSelectRepository repository;

    /**
     * Holds only the latest request, so cancelRequest can detach it before it is replaced.
     */
    private ProgressObserver request;

    public void cancelRequest() {
        if (request != null) {
            request.detach();
        }
    }

    public void loadCourses(long userId) {
        // Detaching the previous observer first keeps at most one request's callback wired to this
        // presenter.
        cancelRequest();
        // getView() is dereferenced here, so a view must be attached before loadCourses is called.
        request = new ProgressObserver<>(new CourseSelectCallback(), getView().getContext());
        if (repository == null) {
            repository = new CourseSelectRepository();
        }
        repository.requestCourses(request, userId);

    }



    public class CourseSelectCallback implements ResultCallback<List<MainCourseSelectResBean>> {
        @Override
        public void onSuccess(List<MainCourseSelectResBean> data) {
            // The view may have been detached while the request ran, so results are dropped in
            // that case.
            if (getView() != null) {
                getView().onCoursesLoaded(data);
            }
        }

        @Override
        public void onFailure(long code, String msg) {
            if (getView() != null) {
                getView().onCourseSelectError(code, msg);
                // The toast is inside the view check, so no message is shown once the view is
                // gone.
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onComplete() {

        }
    }

}

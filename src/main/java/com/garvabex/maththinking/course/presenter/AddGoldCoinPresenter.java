/*
 * Sends course, unit and section ids through a lazily created CourseUnitRequest and hands the
 * Boolean result to the attached listener's onAddGoldCoinFinish. Each load detaches the previous
 * ProgressObserver before creating a new one, so the presenter holds one observer at a time.
 */
package com.garvabex.maththinking.course.presenter;

import com.garvabex.maththinking.course.b.AddGoldCoinContract;
import com.garvabex.maththinking.course.request.CourseUnitRequest;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;

public class AddGoldCoinPresenter extends ViewAttacher<AddGoldCoinContract.AddGoldCoinListener> {

    private CourseUnitRequest model;

    private ProgressObserver contextRequest;

    /**
     * Requires an attached view, because its context is read without a null check. The
     * CourseUnitRequest is created on the first call and reused after that.
     */
    public void loadAddGoldCoin(long courseId,long unitId,long sectionId){
        cancelRequest();
        contextRequest = new ProgressObserver<>(new AddGoldCoinCallback(), getView().getContext());
        if (model == null) {
            model = new CourseUnitRequest();
        }
        model.fetchCourseUnits(contextRequest, courseId, unitId, sectionId);
    }

    public void cancelRequest() {
        if (contextRequest != null) {
            contextRequest.detach();
        }
    }

    public class AddGoldCoinCallback implements ResultCallback<Boolean>{
        @Override
        public void onSuccess(Boolean result) {
            // The view may have detached while the request ran, so it is checked again here.
            // Failure and completion are not passed to the view.
            if (getView()!=null){
                getView().onAddGoldCoinFinish(result);
            }
        }

        @Override
        public void onFailure(long code, String msg) {

        }

        @Override
        public void onComplete() {

        }
    }
}

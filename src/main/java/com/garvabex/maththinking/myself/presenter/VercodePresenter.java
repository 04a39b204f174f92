/*
 * Requests a verification code for a VercodeView. loadVercode detaches the previous observer,
 * creates a ProgressObserver around a VercodeCallback using the view's context, and asks the
 * once-created VercodeModel for the code. A successful ObtainVercodeBean goes to showVercode, and
 * a failure message becomes a toast if the view still exists.
 */
package com.garvabex.maththinking.myself.presenter;

import com.garvabex.maththinking.login.bean.ObtainVercodeBean;
import com.garvabex.maththinking.myself.model.VercodeModel;
import com.garvabex.maththinking.myself.view.VercodeContract;
import com.garvabex.maththinking.network.base.ViewAttacher;
import com.garvabex.maththinking.network.observer.ProgressObserver;
import com.garvabex.maththinking.network.observer.ResultCallback;
import com.garvabex.videoplayer.util.ToastUtils;

public class VercodePresenter extends ViewAttacher<VercodeContract.VercodeView> {

    private ProgressObserver call;
    private VercodeModel model;

    public void cancel() {
        ProgressObserver progressObserver = call;
        if (progressObserver != null) {
            progressObserver.detach();
        }
    }

    public void loadVercode(long type) {
        cancel();
        // As in the other ProgressObserver presenters, an attached view is required here.
        call = new ProgressObserver(new VercodeCallback(), getView().getContext());
        if (model == null) {
            model = new VercodeModel();
        }
        // The cast keeps only the low 32 bits of type, so values beyond int range wrap: for
        // example, 4294967297L becomes 1.
        model.requestVercode(call, (int) type);
    }

    public class VercodeCallback implements ResultCallback<ObtainVercodeBean> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(long errorCode, String msg) {
            if (VercodePresenter.this.getView() != null) {
                ToastUtils.show(msg);
            }
        }

        @Override
        public void onSuccess(ObtainVercodeBean obj) {
            if (VercodePresenter.this.getView() != null) {
                VercodePresenter.this.getView().showVercode(obj);
            }
        }
    }
}

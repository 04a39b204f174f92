/*
 * Lets the user edit the child nickname and save it through UserInfoUpdatePresenter. initView
 * fills the editor from the "nick_name" intent extra and wires the back and save buttons. A save
 * checks the text, copies it onto the session's user info and sends that object to the presenter.
 * The presenter reports back through showUserInfoSaved. On success that method returns RESULT_OK
 * with the new name and finishes the activity.
 */
package com.garvabex.maththinking.myself.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.maththinking.myself.bean.UserInfoResBean;
import com.garvabex.maththinking.myself.presenter.UserInfoUpdatePresenter;
import com.garvabex.maththinking.myself.view.UserInfoSaveContract;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;
import com.garvabex.maththinking.util.StringUtils;
import com.garvabex.videoplayer.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ModifyNickNameActivity extends BaseAppCompatActivity implements UserInfoSaveContract.UserInfoSaveView {

    @BindView(R.id.nickname_editor)
    EditText mNickNameEditor;

    @BindView(R.id.action_bar_back)
    SimpleDraweeView mActionBackBar;

    @BindView(R.id.action_bar_title)
    TextView mModifyNickNameTitleView;

    @BindView(R.id.modify_nickname_save_btn)
    TextView mModifyNickNameSaveBtn;

    /**
     * Created lazily on the first save tap and reused after that. It stays null if the user never
     * saves, which is why onDestroy checks it before cancelling.
     */
    private UserInfoUpdatePresenter presenter;

    @Override
    protected void initView() {
        if (mActionBackBar != null) {
            mActionBackBar.setOnClickListener(v -> onBackClick(v));
        }

        if (mModifyNickNameTitleView != null) {
            mModifyNickNameTitleView.setText(R.string.modify_nickname_title_text);
        }

        if (mNickNameEditor != null) {
            Intent intent = getIntent();
            // A missing extra gives null, and setText treats null as empty text, so the editor
            // then starts blank.
            mNickNameEditor.setText(intent.getStringExtra("nick_name"));
        }

        if(mModifyNickNameSaveBtn != null){
            mModifyNickNameSaveBtn.setOnClickListener(v -> onSaveClick(v));
        }

    }

    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void onSaveClick(View view) {
        if (presenter == null) {
            presenter = new UserInfoUpdatePresenter();
        }
        // The view is attached on every tap, not only when the presenter is created, so it is
        // registered before updateUserInfo is called.
        presenter.attachView(this);

        UserInfoResBean userInfo = UserSessionManager.getInstance().getUserInfo();
        String nickName = mNickNameEditor.getText().toString();
        // The session id is cast from long to int, which keeps only its low 32 bits, before the
        // bean is sent.
        userInfo.setId((int) UserSessionManager.getInstance().getUserId());
        // Empty text is rejected first, then text longer than 8 UTF-16 chars. For example,
        // "abcdefghi" (9) is refused and "abcdefgh" (8) passes. Each rejection still records the
        // click before returning, and the bean's nickname is left unchanged.
        if (StringUtils.isEmpty(nickName)) {
            ToastUtils.show(R.string.nickname_empty_text);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else if (nickName.length() > 8) {
            ToastUtils.show(R.string.nickname_length_text);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        userInfo.setChildNickname(nickName);

        presenter.updateUserInfo(userInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void showUserInfoSaved(Object data) {
        // A null result shows nothing. Any other result is cast to UserInfoResBean, so the
        // presenter must deliver that type.
        if(data != null) {
            UserInfoResBean bean = (UserInfoResBean) data;
            // The save only counts as successful if the server echoes back the entered nickname
            if(!TextUtils.isEmpty(bean.getChildNickname()) && mNickNameEditor != null
                    && bean.getChildNickname().equals(mNickNameEditor.getText().toString())) {
                ToastUtils.show(R.string.nickname_modify_succ_text);
                Intent intent = new Intent();
                intent.putExtra("nick_name", mNickNameEditor.getText().toString());
                // The result carries the saved name under "nick_name", the same key that initView
                // reads from the starting intent.
                setResult(Activity.RESULT_OK,intent);

                finish();
            }else {
                ToastUtils.show(R.string.nickname_modify_fail_text);
            }

        }
    }
}

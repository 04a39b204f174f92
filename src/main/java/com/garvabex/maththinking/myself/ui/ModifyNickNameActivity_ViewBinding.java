/*
 * Binds the nickname screen's editor, back button, title and save button by id, after the base
 * activity's bindings have been set up. unbind nulls those four fields before handing over to
 * super.unbind(). The save button is looked up as a TextView to match its field type. A missing id
 * or a view of the wrong type makes the constructor throw, so the layout must contain all four
 * views.
 */
package com.garvabex.maththinking.myself.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity_ViewBinding;

public class ModifyNickNameActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private ModifyNickNameActivity target;

    public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mNickNameEditor = Utils.findRequiredViewAsType(source, R.id.nickname_editor, "field 'mNickNameEditor'", EditText.class);
        target.mActionBackBar = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBackBar'", SimpleDraweeView.class);
        target.mModifyNickNameTitleView = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mModifyNickNameTitleView'", TextView.class);
        target.mModifyNickNameSaveBtn = Utils.findRequiredViewAsType(source, R.id.modify_nickname_save_btn, "field 'mModifyNickNameSaveBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyNickNameActivity target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNickNameEditor = null;
        target.mActionBackBar = null;
        target.mModifyNickNameTitleView = null;
        target.mModifyNickNameSaveBtn = null;

        super.unbind();
    }
}

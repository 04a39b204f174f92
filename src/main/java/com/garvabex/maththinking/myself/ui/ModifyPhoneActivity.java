/*
 * Hosts the phone-change flow in a single fragment container. initView calls showFragment, which
 * puts the old-phone verification step into the container and onto the back stack. Later steps are
 * switched in by the fragments, using getFragmentContainerId. onKeyDown uses the fragment manager
 * that showFragment cached, so showFragment must have run before a back press.
 */
package com.garvabex.maththinking.myself.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.login.ui.WXEntryFragment;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;

public class ModifyPhoneActivity extends BaseAppCompatActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void initView() {
        showFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void showFragment() {

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Reuses a fragment already registered under the class's simple-name tag, such as one
        // restored by the fragment manager, instead of creating a second one.
        Fragment fragment = fragmentManager.findFragmentByTag(ModifyOldPhoneVerifyFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = createFragment();
        }

        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager
                .beginTransaction();
        // The back-stack entry is named with WXEntryFragment's simple name. The back handling here
        // and in the fragments looks only at the entry count.
        fragmentTransaction.addToBackStack(WXEntryFragment.class.getSimpleName());
        // An already-added fragment gets no commit, so the transaction and its back-stack entry
        // are dropped.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(getFragmentContainerId(), fragment, ModifyOldPhoneVerifyFragment.class.getSimpleName()).commit();
        }

    }

    public Fragment createFragment() {
        return new ModifyOldPhoneVerifyFragment();
    }

    /**
     * With more than one entry, back pops a step. Otherwise the activity finishes instead of
     * leaving an empty container. Only back is marked as handled; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }
}

/*
 * Hosts the password-change flow, starting with ModifyPwdObtainVerCodeFragment in its fragment
 * container. initView calls showFragment, which finds that fragment by its class-name tag or
 * creates it. It then adds the fragment and records a back-stack entry with the same name.
 * onKeyDown pops entries while more than one remains and otherwise finishes. It relies on the
 * fragment manager cached by showFragment, which onDestroy releases.
 */
package com.garvabex.maththinking.myself.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.network.base.BaseAppCompatActivity;

public class ModifyPwdActivity extends BaseAppCompatActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void initView() {
        showFragment();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    public void showFragment() {

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        Fragment fragment = fragmentManager.findFragmentByTag(ModifyPwdObtainVerCodeFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = createFragment();
        }

        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager
                .beginTransaction();
        // Adding the first step to the back stack makes the entry count start at 1. That is why
        // back handling pops only above 1 and finishes at 1.
        fragmentTransaction.addToBackStack(ModifyPwdObtainVerCodeFragment.class.getSimpleName());
        if (!fragment.isAdded()) {
            // Commits only when the fragment is not yet added. Otherwise the transaction is left
            // uncommitted and no entry is recorded.
            fragmentTransaction.add(getFragmentContainerId(), fragment, ModifyPwdObtainVerCodeFragment.class.getSimpleName()).commit();
        }

    }

    public Fragment createFragment() {
        return new ModifyPwdObtainVerCodeFragment();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager = null;
    }

    /**
     * Same back rule as the phone flow: pop while more than one entry remains, otherwise finish.
     * Only the back key is reported as handled; other keys go to the default handling.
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
}

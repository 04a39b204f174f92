/*
 * Base fragment that keeps its inflated view across view destruction and switches sibling
 * fragments by class name. The first onCreateView inflates the layout and runs initData, then
 * initView. Later calls detach and rebind the cached view without rerunning them, while
 * onDestroyView only unbinds. switchFragment finds fragments by their class simple name, creates
 * missing ones, and hides or shows them in one back-stacked transaction. Lifecycle and visibility
 * callbacks are forwarded to SensorsDataAutoTrackHelper.
 */
package com.garvabex.maththinking.network.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Survives onDestroyView, so a fragment returning from the back stack reuses the same view
     * tree and its state.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateBundle(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A view that still has a parent cannot be added to the new container, so it is
            // detached first; bindings are restored because onDestroyView unbound them.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        // attachToRoot is false because the fragment manager attaches the returned view; initData
        // runs before initView here, the reverse of the activity's order.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        initView();
        return rootView;
    }

    protected View getRootView(){
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public Fragment switchFragment(Class<? extends Fragment> from, Class<? extends Fragment> to, Bundle data, int id) {
        FragmentManager fragmentManager;
        fragmentManager = getFragmentManager();
        // Simple class names serve as tags, so two fragment classes with the same simple name
        // resolve to one fragment.
        String fromName = from.getSimpleName();
        String toName = to.getSimpleName();

        // 找到当前显示的fragment
        Fragment fromFragment = fragmentManager.findFragmentByTag(fromName);
        // 找到要显示的fragment，如果没有则新建
        Fragment toFragment = fragmentManager.findFragmentByTag(toName);
        if (toFragment == null) {
            try {
                toFragment = to.newInstance();
                toFragment.setArguments(data);
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                // newInstance needs a public no-argument constructor; on failure toFragment stays
                // null, the transaction carries only the back-stack entry, and null is returned.
                e.printStackTrace();
            }
        }
        // 把bundle 合并进去
        if (data != null && !data.isEmpty() &&toFragment!=null &&toFragment.getArguments() !=null) {
            toFragment.getArguments().putAll(data);
        }
        // 开启事务，执行对fragment的隐藏和显示操作
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Each call pushes an entry, so Back reverses this hide/show step.
        beginTransaction.addToBackStack(toName);
        // A fragment that is not yet added is added; a from fragment, when present, is hidden.
        if (toFragment != null && !toFragment.isAdded()) {
            // toFragment 还没添加。
            // 如果当前页面已有fragment,就隐藏 已有fragment。
            if (fromFragment != null) {
                beginTransaction.hide(fromFragment);
            }
            beginTransaction.add(id, toFragment, toName);
        } else {
            // Already added: switching back from B to A hides a visible B and reveals a hidden A
            // without adding A again.
            if (fromFragment != null && !fromFragment.isHidden()) {
                beginTransaction.hide(fromFragment);
            }
            if (toFragment != null && toFragment.isHidden()) {
                beginTransaction.show(toFragment );
            }
        }
        try {
            beginTransaction.commit();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        return toFragment;
    }

    protected abstract int getLayoutId();

    protected abstract void onCreateBundle(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

/*
 * Base for the course fragments: onCreateView inflates the subclass layout, binds its fields
 * through ButterKnife and registers the fragment with the default EventBus, and onDestroyView
 * undoes both. Subclasses supply getLayoutId and may override three hooks, which run in a fixed
 * order: onInitView during view creation, then onFirstResume and onLoadData on the next onResume.
 * Each lifecycle method also forwards the event to the Sensors analytics helper.
 */
package com.garvabex.maththinking.course.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates and binds the view, registers with EventBus, and runs onFirstResume then onLoadData on
 * the first onResume after each view creation.
 */
public abstract class BaseCourseFragment extends Fragment {
    /**
     * Binding created in onCreateView and released in onDestroyView; the null check there covers a
     * view that was never created.
     */
    private Unbinder unbinder;

    /**
     * Captured in onCreate and used in onCreateView to inflate the layout, so inflation relies on
     * onCreate having run first, which the fragment lifecycle ensures.
     */
    private Context context;

    /**
     * Set true by every onCreateView and cleared after the first onResume that follows it.
     */
    private boolean firstResume = true;

    /**
     * True only between onResume and onPause.
     */
    private boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so it is not attached here; the fragment manager
        // adds the returned view to the container.
        View content = LayoutInflater.from(context).inflate(getLayoutId(), null);

        unbinder = ButterKnife.bind(this, content);

        firstResume = true;

        // Registration is paired with unregister in onDestroyView, since EventBus throws if the
        // same subscriber registers twice. A subclass must declare at least one @Subscribe method,
        // or EventBus rejects the registration.
        EventBus.getDefault().register(this);

        // Runs after binding, so the bound view fields are already set when subclasses initialise
        // them.
        onInitView(content);

        return content;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onFirstResume runs before onLoadData, so listeners exist before data arrives. The flag
        // is reset with each new view, so a recreated view runs these again.
        if (firstResume) {
            onFirstResume();
            onLoadData();
            firstResume = false;
        }
        resumed = true;
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so code that runs after this point must null-check them.
        if (unbinder != null) unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    //视图inflate
    protected abstract int getLayoutId();

    //inflate后初始化UI
    protected void onInitView(View content) {

    }

    //仅在第一次显示到屏幕上时调用
    protected void onFirstResume() {

    }

    //首次加载资源,例如数据
    protected void onLoadData() {

    }

    /**
     * These overrides only report visibility and view creation to the analytics helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}

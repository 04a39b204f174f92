/*
 * Keeps an activity's content view as tall as the visible window area, so a shown soft keyboard
 * shrinks the layout instead of covering it. attach creates an instance that hooks a global layout
 * listener; each layout pass compares the visible frame height with the last one seen and resizes
 * the view only when it changed.
 */
package com.garvabex.maththinking.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘弹起后重置界面高度工具类
 */
public class SoftKeyboardResizer {

  private Activity activity;
  private View contentView;
  private int lastVisibleHeight;
  private ViewGroup.LayoutParams contentLayoutParams;

  private boolean usingRootContent = false;

  /**
   * 为activity添加键盘弹起时的高度调整
   */
  public static void attach(Activity activity) {
    // The listener refers to this instance, so the instance lives as long as the view tree
    // observer holds the listener, with no field needed.
    new SoftKeyboardResizer(activity);
  }

  /**
   * 监听页面最外层view的高度变化
   */
  private SoftKeyboardResizer(Activity activity) {
    this.activity = activity;

    FrameLayout content = activity.findViewById(android.R.id.content);
    contentView = content.getChildAt(0);
    if (contentView == null) {
      // Falls back to the content frame itself when it has no child yet.
      contentView = activity.findViewById(android.R.id.content);
      usingRootContent = true;
    }
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          public void onGlobalLayout() {
            adjustContentHeight();
          }
        });
    contentLayoutParams = contentView.getLayoutParams();
  }

  /**
   * 计算view高度, 并重新设置新的view高度。
   */
  private void adjustContentHeight() {
    int visibleHeight = getVisibleFrameHeight();
    // Comparing with lastVisibleHeight stops the requestLayout below from triggering layout passes
    // without end.
    if (visibleHeight != lastVisibleHeight) { //当view 的高度发生变化
      int rootViewHeight = contentView.getRootView().getHeight();
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 减去状态栏高度
        rootViewHeight -= r.top;
      }
      int heightDifference = rootViewHeight - visibleHeight;
      int nowAdjstHeight;

      // A gap over a quarter of the root height counts as a keyboard. Example: root 2000, visible
      // 1200, gap 800 > 500, so height becomes 1200; visible 1950, gap 50, so height goes back to
      // 2000.
      if (heightDifference > (rootViewHeight / 4)) {
        //软键盘显示，重置view 的height。
        nowAdjstHeight = rootViewHeight - heightDifference;
        contentLayoutParams.height = nowAdjstHeight;

      } else {
        //软键盘完全隐藏，重置view 的height.
        contentLayoutParams.height = rootViewHeight;
      }

      contentView.setLayoutParams(contentLayoutParams);
      contentView.requestLayout();
      lastVisibleHeight = visibleHeight;
    }

  }

  /**
   * 获取可见view高度
   */
  private int getVisibleFrameHeight() {
    Rect r = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
    // Measured from the top of the visible frame, so the status bar area above r.top is excluded.
    return (r.bottom - r.top);
  }
}

/*
 * Keeps a first-in, first-out queue of CustomPopupToast objects and shows them one at a time on
 * the handler's thread. Showing and hiding go through Handler messages handled in handleMessage.
 * showNextToast posts MSG_SHOW_TOAST for the queue head, showToast starts it and schedules
 * MSG_HIDE_TOAST after its duration, and hideToast takes it off the queue and posts MSG_SHOW_NEXT.
 * The shared isShowing flag stops add from starting another toast while one is up. onStop, onPause
 * and onResume pass lifecycle events to the queued toasts whose context is the given one.
 */
package org.cocos2dx.javascript.camera;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 自定义对话框队列管理器：
 * 1、确保同一时间只有一个自定义对话框处于显示状态
 * 2、防止同一对话框添加到队列中多次
 * 3、队列最长为{@link #mQueueLength}
 */
public class CustomPopupToastManager implements Handler.Callback {

    private static final int MSG_SHOW_TOAST = 1;
    private static final int MSG_HIDE_TOAST = 2;
    private static final int MSG_SHOW_NEXT = 3;

    /**
     * Stored in arg1 of the hide message; handleMessage turns arg1 == MSG_WHAT1 into the animation
     * flag passed to hideToast.
     */
    private static final int MSG_WHAT1 = 4;

    /**
     * Created lazily by the synchronized getInstance and then reused.
     */
    private static CustomPopupToastManager sCustomPopupToastHandler;

    /**
     * Set by showToast and cleared by hideToast or onStop; while it is true, add only enqueues.
     */
    private boolean isShowing = false;

    //设置队列的最长值，防止overflow
    private int mQueueLength = 6;

    private Handler mHandler;
    /**
     * The head is the toast being shown or the next one to show; hideToast polls it off when the
     * hide animation starts.
     */
    private final Queue<CustomPopupToast> mCustomPopupToastQueue;

    private CustomPopupToastManager(Looper looper) {
        mCustomPopupToastQueue = new LinkedList<>();
        // getInstance passes the main looper and this object is the callback, so every message
        // lands in handleMessage on the main thread.
        mHandler = new Handler(looper, this);
    }

    public static synchronized CustomPopupToastManager getInstance() {
        if (sCustomPopupToastHandler != null) {
            return sCustomPopupToastHandler;
        }

        sCustomPopupToastHandler = new CustomPopupToastManager(Looper.getMainLooper());
        return sCustomPopupToastHandler;
    }

    //当activity销毁时显示下一个对话框
    public void onStop(Context context) {
        // Drops any pending show-next request so it cannot run against toasts that are about to be
        // stopped.
        mHandler.removeMessages(MSG_SHOW_NEXT);

        //遍历队列，发现被销毁的activity对应的对话框，将其状态改为release，其他对话框重新插入队列
        CustomPopupToast toast;
        // The size is read once so the loop visits each original element exactly once even though
        // kept toasts are re-added at the tail; survivors keep their order.
        int size = mCustomPopupToastQueue.size();
        for (int i = 0; i < size; i++) {
            toast = mCustomPopupToastQueue.poll();
            if (toast != null) {
                if (toast.getContext() == context) {
                    // Removes only the hide message whose obj is this toast, so its delayed hide
                    // does not fire after onStop.
                    mHandler.removeMessages(MSG_HIDE_TOAST, toast);
                    toast.onStop();
                } else {
                    mCustomPopupToastQueue.add(toast);
                }
            }
        }

        //如果队列不为空，显示下一个对话框
        if (!mCustomPopupToastQueue.isEmpty()) {
            showNextToast();
        }

        // Cleared after showNextToast, which only posts a message, so when MSG_SHOW_TOAST is
        // handled showToast sets the flag again.
        isShowing = false;
    }

    //相应的Activity执行pause方法
    public void onPause(Context context) {
        // Unlike onStop, the queue is only read here and not changed.
        for (CustomPopupToast toast : mCustomPopupToastQueue) {
            if (toast == null) {
                continue;
            }
            if (toast.getContext() == context) {
                toast.onPause();
            }
        }
    }

    //相应Activity的执行resume方法
    public void onResume(Context context) {
        for (CustomPopupToast toast : mCustomPopupToastQueue) {
            if (toast == null) {
                continue;
            }
            if (toast.getContext() == context) {
                toast.onResume();
            }
        }
    }

    //显示自定义对话框
    public void add(CustomPopupToast toast) {
        //防止队列中出现相同的对话框
        if (mCustomPopupToastQueue.contains(toast)) {
            // contains uses equals, so a toast already queued is ignored.
            return;
        }

        //大于最长限制之后，不再添加
        if (mCustomPopupToastQueue.size() > mQueueLength) {
            // The test is strictly greater than, so with mQueueLength 6 an add to a queue of 6
            // still succeeds; adds are dropped only once 7 are held.
            return;
        }

        //入队尾
        mCustomPopupToastQueue.offer(toast);
        //如果当前无dialog正在展示，则展示dialog
        if (!isShowing) {
            // Only an add made while nothing shows starts display; later toasts wait for
            // MSG_SHOW_NEXT.
            showNextToast();
        }
    }

    public void remove(CustomPopupToast toast) {
        // Takes the toast out of the queue only; it is not dismissed here.
        mCustomPopupToastQueue.remove(toast);
    }

    //显示下一个对话框
    public void showNextToast() {
        if (mCustomPopupToastQueue.isEmpty()) {
            return;
        }

        //拿到队头的自定义对话框元素
        CustomPopupToast customPopupToast = mCustomPopupToastQueue.peek();
        //如果当前活动已被system销毁，自定义对话框元素被release，则取出队头元素，重新执行该方法
        if (customPopupToast.isToastRelease()) {
            // A released head is dismissed and dropped, then the method recurses, so a run of
            // released toasts is skipped in one call.
            customPopupToast.dismiss();
            mCustomPopupToastQueue.poll();
            showNextToast();
            return;
        }

        //显示对话框之前，一定要判断队头的字典是否已经处于显示状态
        if (!customPopupToast.isShowing()) {
            // The toast stays at the head of the queue while shown; display itself happens later
            // through the handler.
            Message message = Message.obtain();
            message.what = MSG_SHOW_TOAST;
            message.obj = customPopupToast;
            mHandler.sendMessage(message);
        }
    }

    /**
     * @param customPopupToast 需要隐藏的对话框
     * @param animation        是否需要动画效果
     */
    public void hideToast(final CustomPopupToast customPopupToast, final boolean animation) {
        // A toast that is no longer on screen or has been released is cleaned up at once, without
        // animation: removed wherever it sits in the queue, and the next toast is requested.
        if (!customPopupToast.isShowing() || customPopupToast.isToastRelease()) {
            customPopupToast.dismiss();
            isShowing = false;
            mCustomPopupToastQueue.remove(customPopupToast);
            mHandler.sendEmptyMessage(MSG_SHOW_NEXT);
            return;
        }

        // A toast already taken off the queue only frees the slot: all pending hide messages are
        // cleared and the next toast is requested.
        if (!mCustomPopupToastQueue.contains(customPopupToast)) {
            isShowing = false;
            mHandler.removeMessages(MSG_HIDE_TOAST);
            mHandler.sendEmptyMessage(MSG_SHOW_NEXT);
            return;
        }

        AnimatorSet set = customPopupToast.getHideAnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Dismissal waits for the hide animation: a 300 ms set makes this run after 350 ms,
        // leaving 50 ms after the fade ends.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                customPopupToast.dismiss();
                isShowing = false;

                // Clears any hide message still pending, then asks for the next toast.
                mHandler.removeMessages(MSG_HIDE_TOAST);
                mHandler.sendEmptyMessage(MSG_SHOW_NEXT);
            }
        }, set.getDuration() + 50);
        set.start();
        // The head is polled now, before the delayed dismiss, so the queue already points at the
        // next toast.
        mCustomPopupToastQueue.poll();
    }

    //展示自定义对话框
    private void showToast(CustomPopupToast customPopupToast) {
        // Guards against a second MSG_SHOW_TOAST for the same toast.
        if (customPopupToast.isShowing()) {
            return;
        }
        customPopupToast.show();
        isShowing = true;
        AnimatorSet set = customPopupToast.getShowAnimatorSet();
        set.start();

        Message msg = Message.obtain();
        msg.what = MSG_HIDE_TOAST;
        msg.obj = customPopupToast;
        msg.arg1 = MSG_WHAT1;
        // The toast's own duration sets how long it stays up, and arg1 marks this hide as
        // animated.
        mHandler.sendMessageDelayed(msg, customPopupToast.getDuration());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        // MSG_SHOW_NEXT messages carry no obj, so customPopupToast is null in that case and is not
        // used.
        CustomPopupToast customPopupToast = (CustomPopupToast) msg.obj;

        switch (msg.what) {
            case MSG_SHOW_TOAST:
                showToast(customPopupToast);
                break;
            case MSG_HIDE_TOAST:
                hideToast(customPopupToast, msg.arg1 == MSG_WHAT1);
                break;
            case MSG_SHOW_NEXT:
                showNextToast();
                break;
        }

        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }

}

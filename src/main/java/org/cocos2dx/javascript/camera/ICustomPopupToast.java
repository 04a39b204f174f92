package org.cocos2dx.javascript.camera;

/**
 * Two entry points for showing a text message; each implementation decides how it is rendered.
 */
public interface ICustomPopupToast {
    void showLongToast(String info);

    void showCustomToast(String info);
}

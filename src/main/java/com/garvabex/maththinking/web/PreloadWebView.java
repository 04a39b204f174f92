package com.garvabex.maththinking.web;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.garvabex.maththinking.util.LogUtils2;

import java.lang.reflect.Method;

/**
 * Best-effort warm-up of the WebView engine, kept off the app startup path.
 */
public class PreloadWebView {

    /**
     * Defers engine start until the main message queue first goes idle. Any failure while
     * registering is only logged, so startup never fails because of it.
     */
    public static void preloadWebView(final Application application) {
        try {
            MessageQueue.IdleHandler idle;
            idle = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    startChromiumEngine(application);
                    LogUtils2.log("LM", "preload webview success");
                    // Returning false removes the handler after its first run, so the engine is
                    // started at most once.
                    return false;
                }
            };
            application.getMainLooper().getQueue().addIdleHandler(idle);
        } catch (Throwable t1) {
            LogUtils2.log("LM", "preload webview error");
        }
    }

    /**
     * Every failure is swallowed here, including on hidden framework classes, so preloading can
     * never crash the caller.
     */
    private static void startChromiumEngine(Context context) {
        try {
        // 由于WebView类的特性所致，其应用程序中多个进程之间不能共享数据，进而支持多进程的应用程序就只能有多套存储目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From P on, WebView data directories cannot be shared across processes. Only
            // secondary processes get a suffix, before the engine below starts; the main process,
            // whose name equals the package name, keeps the default directory.
            String processName = Application.getProcessName();
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 调用WebViewFactory.getProvider().startYourEngines(True)来默认启动所有引擎
        invokeMethod(invokeStaticMethod(Class.forName("android.webkit.WebViewFactory"), "getProvider"),
                "startYourEngines", new Class[]{boolean.class}, new Object[]{true});
        } catch (Throwable t1) {
        }
    }

    /**
     * 通过反射调用类的静态方法
     *
     * @param clazz      原型类
     * @param methodName 内部方法名
     * @return 模板函数返回值
     */
    private static <T> T invokeStaticMethod(Class<?> clazz, final String methodName) {
        // Empty arrays select the no-argument overload.
        return invokeStaticMethod(clazz, methodName, new Class[0], new Object[0]);
    }

    /**
     * 通过反射调用类的静态方法
     *
     * @param clazz          原型类
     * @param methodName     内部方法名
     * @param parameterTypes 参数类型
     * @param parameters     参数列表
     * @return 模板函数返回值
     */
    private static <T> T invokeStaticMethod(final Class<?> clazz, final String methodName, final Class[] parameterTypes
            , final Object[] parameters) {
        // Null arguments, or counts of types and values that differ, return null without invoking.
        if (null == clazz || null == methodName
                || parameterTypes == null || parameters == null
                || parameterTypes.length != parameters.length) {
            return null;
        }
        try {
            Method method = getMethod(clazz, methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                // For a static method the receiver passed to invoke is ignored.
                return (T) method.invoke(clazz, parameters);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 通过反射调用对象的方法
     *
     * @param targetObject    原型对象, 如果是匿名内部类的方法调用,targetObject为内部类实例对象
     * @param methodName      内部方法名
     * @param parameterTypes  参数类型
     * @param parameters      参数列表
     * @return 模板函数返回值
     */
    private static <T> T invokeMethod(final Object targetObject,
                                      final String methodName, final Class[] parameterTypes,
                                      final Object[] parameters) {
        if (null == targetObject || null == methodName
                || parameterTypes == null || parameters == null
                || parameterTypes.length != parameters.length) {
            return null;
        }
        try {
            // Lookup starts at the runtime class, so a method declared on one of its superclasses
            // is still found.
            Method method = getMethod(targetObject.getClass(), methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                return (T) method.invoke(targetObject, parameters);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 向上遍历类的父类，返回指定方法
     *
     * @param c              原型类
     * @param methodName     内部方法名
     * @param parameterTypes 参数类型
     * @return method 指定方法
     */
    private static Method getMethod(Class<?> c, String methodName, Class<?>[] parameterTypes) {
        // getDeclaredMethod also sees private methods, but only on this exact class. Superclasses
        // are tried one by one until none is left; interfaces are not searched.
        try {
            return c.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            Class<?> superClass = c.getSuperclass();
            if (superClass == null) {
                return null;
            } else {
                return getMethod(superClass, methodName, parameterTypes);
            }
        }
    }
}

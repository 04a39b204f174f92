/*
 * Static helpers for device facts: display metrics, model and OS strings, a device identifier, a
 * per-request id, the process name, and checks on activity state and running tasks. Most read from
 * the app singleton's context or from system services, and the identifier helpers keep a fallback
 * UUID in PrefsManager.
 */
package com.garvabex.maththinking.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.TintContextWrapper;

import com.garvabex.maththinking.app.HTMathThinkingApp;
import com.garvabex.maththinking.login.session.UserSessionManager;
import com.garvabex.videoplayer.d.PrefsManager;

import java.util.List;
import java.util.UUID;

public class DeviceUtils {
  public static DisplayMetrics getDisplayMetrics(Context context) {
    Resources resources = null;
    // With no context the system resources are used, whose metrics describe the default display
    // rather than the app's own configuration.
    if (context == null) {
      resources = Resources.getSystem();
    } else {
      resources = context.getResources();
    }
    return resources.getDisplayMetrics();
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * 获取AndroidID
   */
  private static String getAndroidId() {
    String androidId =
        Settings.Secure.getString(HTMathThinkingApp.getInstance().getContentResolver(),
            "android_id");
    // A null from Settings.Secure becomes an empty string, so callers can call hashCode without a
    // null check.
    if (androidId == null) {
      androidId = "";
    }
    return androidId;
  }

  /**
   * 生成uuid
   */
  private static String getOrCreateUuid() {
    String uuid = "";
    uuid = PrefsManager.getInstance(HTMathThinkingApp.getContext()).getString("uuid");
    // A random UUID is created once and stored under "uuid", so later calls return the same value
    // across launches.
    if (TextUtils.isEmpty(uuid)) {
      uuid = UUID.randomUUID().toString();
      PrefsManager.getInstance(HTMathThinkingApp.getContext()).putString("uuid", uuid);
    }
    return uuid;
  }

  /**
   * 通过AndroidID 生成uuid
   */
  private static String getUuidFromAndroidId() {
    UUID uuid = null;
    String androidId = getAndroidId();
    // Both halves come from the same 32-bit hash: the high half is the hash sign-extended to a
    // long, the low half is the hash shifted into the upper 32 bits. Example: hash 5 gives
    // 00000000-0000-0005-0000-000500000000.
    uuid = new UUID(androidId.hashCode(), (long) androidId.hashCode() << 32);
    return uuid.toString();
  }

  /**
   * 读取设备唯一id
   */
  public static String getDeviceId() {
    String deviceId = "";
    deviceId = getUuidFromAndroidId();
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = getOrCreateUuid();
    }
    return deviceId;
  }

  /**
   * 请求编号：用户id + 13位时间戳 + 5位随机数 的md5；未登录时返回空串
   */
  public static String generateRequestId() {
    if (UserSessionManager.getInstance().isLoggedIn()) {
      long userId = UserSessionManager.getInstance().getUserId();

      StringBuilder randomStr = new StringBuilder();
      // Each digit is (int)(random * 10), so 0 to 9; the five digits follow the user id and
      // millisecond time before hashing, so two calls in the same millisecond usually differ.
      for (int i = 0; i < 5; i++) {
        randomStr.append(String.valueOf((int) (Math.random() * 10)));
      }
      String md5 = Md5Util.md5(userId + "" + System.currentTimeMillis() + randomStr);
      StringBuilder sb = new StringBuilder();

      return sb.append(md5).toString();
    }
    return "";
  }

  /**
   * 判断对应的activity是否已经被销毁或者回收
   */
  public static boolean isActivityAlive(Context context) {
    if (context == null) {
      return false;
    }

    // Some AppCompat views hold a TintContextWrapper around the Activity, so it is unwrapped once
    // before the Activity check.
    if (context instanceof TintContextWrapper) {
      context = ((TintContextWrapper) context).getBaseContext();
    }

    // Contexts that are not activities, such as the application, count as alive.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isFinishing()) {
        return false;
      }
      // isDestroyed exists only from API 17.
      if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
        return false;
      }
    }
    return true;
  }

  public static boolean isTopActivity(Class clazz, Context context) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // A missing ActivityManager is treated as the class being on top.
    if (activityManager != null) {
      // Asks for at most one task, the front one; from API 21 this lists only the caller's own
      // tasks.
      List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

      String cn = runningTaskInfo.get(0).topActivity.getClassName();
      if (cn.equals(clazz.getName())) {
        return true;
      }
    } else {
      return true;
    }
    return false;
  }

  /**
   * 判断指定activity是否是某个运行中任务的根activity
   */
  public static boolean isActivityRunning(Activity activity, Class<?> activityClass) {
    if (activity == null) return false;
    final Intent intent = new Intent(activity, activityClass);
    // Resolves the class to a component; a class that does not resolve returns false.
    ComponentName cmpNameTemp = intent.resolveActivity(activity.getPackageManager());
    if (cmpNameTemp != null) {
      ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
      // Only the five most recent tasks are checked, comparing each task's base activity with the
      // resolved component.
      List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(5);
      for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
        if (taskInfo.baseActivity.equals(cmpNameTemp)) return true;
      }
    }
    return false;
  }

  /**
   * 获取手机品牌
   */
  public static String getBrand() {
    return Build.BRAND;
  }

  /**
   * 获得string val
   */
  public static String getString(int v) {
    return HTMathThinkingApp.getContext().getString(v);
  }

  /**
   * 获取当前进程名
   *
   * @param context
   * @return 进程名
   */
  public static String getCurrentProcessName(Context context) {
    String processName = null;
    try {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (manager != null) {
        List<ActivityManager.RunningAppProcessInfo> appProcList =
            manager.getRunningAppProcesses();
        if (appProcList != null) {
          for (ActivityManager.RunningAppProcessInfo procInfo : appProcList) {
            // Takes the entry whose pid is this process; null is returned if none matches or the
            // lookup throws.
            if (procInfo.pid == android.os.Process.myPid()
                && procInfo.processName != null) {
              processName = procInfo.processName;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return processName;
  }
}

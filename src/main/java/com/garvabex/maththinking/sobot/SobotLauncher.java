/*
 * Keeps one lazily created, process-wide launcher that opens SobotMainActivity, passing the
 * address and title as intent extras, and shows a toast instead when the address is empty.
 */
package com.garvabex.maththinking.sobot;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

public class SobotLauncher {
    /**
     * volatile makes a fully constructed instance visible to every thread as soon as it is
     * published by the double-checked locking below.
     */
    private volatile static SobotLauncher instance;

    public static SobotLauncher getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (SobotLauncher.class) {
                if (instance == null) {
                    instance = new SobotLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 打开 SobotMainActivity
     *
     * @param address 智齿客服地址，不能为空
     * @param title   标题
     */
    public void openSobot(Context context, String address, String title) {
        // TextUtils.isEmpty is true for both null and "", and in that case no activity is started.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(context, SobotMainActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("title", title);
        // NEW_TASK is required when the context is not an Activity, for example an application
        // context; without it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

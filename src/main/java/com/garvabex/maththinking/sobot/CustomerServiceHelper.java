/*
 * Builds the chat address by appending groupId as a query parameter to UrlConfig.chatUrl, then
 * hands it with the title to SobotLauncher. The single eager instance holds no state.
 */
package com.garvabex.maththinking.sobot;

import android.content.Context;

import com.garvabex.maththinking.config.UrlConfig;

/**
 * Opens the customer-service chat of a group (config.CustomerServiceConfig) in SobotMainActivity.
 */
public class CustomerServiceHelper {
    private static final CustomerServiceHelper instance = new CustomerServiceHelper();

    public static CustomerServiceHelper getInstance() {
        return instance;
    }

    public void openCustomerService(Context context, String groupId, String title) {
        SobotLauncher.getInstance().openSobot(context, UrlConfig.chatUrl + "?groupId=" + groupId, title);
    }
}

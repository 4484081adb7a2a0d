/*
 * Reads the app's configuration flags from the private "app_config" shared preferences and returns
 * them as an AppConfigInfo.
 */
package com.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.api.bean.AppConfigInfo;

public class AppConfigManager {

    private final SharedPreferences preferences;

    private AppConfigManager(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new manager on every call instead of caching one, but every instance reads the same
     * preferences file, so their results agree.
     */
    public static AppConfigManager getInstance(Context context) {
        return new AppConfigManager(context);
    }

    public AppConfigInfo getAppConfigInfo() {
        // A flag that was never saved reads as 0.
        return new AppConfigInfo(preferences.getInt("balanceEnable", 0), preferences.getInt("deductionEnable", 0));
    }
}

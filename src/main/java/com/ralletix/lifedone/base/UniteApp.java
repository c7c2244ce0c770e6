/*
 * Application-wide setup run once per process: it stores the application context for static access
 * through getAppContext, creates the database helper through DBManager, increments the stored open
 * count, and starts the ad SDK only when the privacy-consent preference is set. The static context
 * is assigned first, so anything reached from DBManager.initDB or later can already call
 * getAppContext.
 */
package com.ralletix.lifedone.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ralletix.lifedone.db.DBManager;
import com.ralletix.lifedone.utils.PreferencesUtils;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.List;

public class UniteApp extends Application {
    private static final String TAG = "UniteApp";
    /**
     * Set once in onCreate; null until the application object has been created.
     */
    private static Context appContext;
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        DBManager.initDB(getApplicationContext());

        long openCount = PreferencesUtils.getLong(appContext,PreferencesUtils.OPEN_COUNT,0);
        // The counter starts from 0 when the key is absent; HomeFragment.onCreate reads and
        // increments this same key.
        PreferencesUtils.putLong(appContext,PreferencesUtils.OPEN_COUNT,openCount+1);
        boolean agreePrivacy = PreferencesUtils.getBoolean(appContext,PreferencesUtils.AGREE_PRIVACY,false);
        if (agreePrivacy) {
            // 已同意隐私政策，可以初始化第三方SDK
            Log.d(TAG,"同意隐私政策");
            //初始化广点通SDK
            GDTAdSdk.init(appContext, "YOUR_GDT_APP_ID");
        } else {
            // 不要初始化第三方SDK
            Log.d(TAG,"不同意隐私政策");
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (Activity act : activities) {
            act.finish();
        }
        System.exit(0);
    }
}

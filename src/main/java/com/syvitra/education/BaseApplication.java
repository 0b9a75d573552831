/*
 * Application subclass that installs MultiDex, stores itself in static fields during onCreate, and
 * builds the Dagger AppComponent from ApiModule and AppModule. It keeps two registries of
 * activities. mActivityList is filled by BaseActivity.onCreate, emptied by onDestroy, and walked
 * by exitOther, exitAllActivity and exit to finish screens. A static name-keyed map lets a chosen
 * group of screens be finished later. Static fields hold face-liveness settings, and initUmeng
 * sets up analytics and social-sharing keys only when called.
 */
package com.syvitra.education;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.blankj.utilcode.util.Utils;
import com.syvitra.education.activity.SettingActivity;
import com.syvitra.education.di.component.AppComponent;
import com.syvitra.education.di.component.DaggerAppComponent;
import com.syvitra.education.di.module.ApiModule;
import com.syvitra.education.di.module.AppModule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends MultiDexApplication {
    public static BaseApplication instance = null;
    public static Context context;
    AppComponent appComponent = null;
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static int qualityLevel = 0; // 图片质量控制
    public static boolean isLivenessRandom = true; // 是否开启动作活体的随机性
    public static boolean isOpenSound = true; // 是否开启声音提示
    public static boolean isActionLive = true; // 是否开启炫目活体

    /**
     * Normally returns the instance assigned in onCreate, which runs before any activity is
     * created.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            Log.e("onCreate==111111==", "onCreate====");
            instance = new BaseApplication();
        }
        return instance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes from secondary dex files are loadable during startup.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;

        // The component is built once per process here and kept in appComponent.
        appComponent = DaggerAppComponent.builder().apiModule(new ApiModule()).appModule(new AppModule(BaseApplication.this)).build();
    }

    /**
     * onCreate does not call this, so the analytics and sharing SDKs stay uninitialised until some
     * caller invokes it.
     */
    public void initUmeng(){
        Utils.init(this);
        //预初始化
        UMConfigure.preInit(context,"YOUR_UMENG_APPKEY","lyiwh");
        //初始化
        UMConfigure.init(context,"YOUR_UMENG_APPKEY","lyiwh",UMConfigure.DEVICE_TYPE_PHONE,"");

        //友盟授权
        /* 设置微信的appId和appKey */
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        // Uses the same FileProvider authority as BaseActivity.installApk.
        PlatformConfig.setWXFileProvider("com.syvitra.education.fileprovider");
        /* 设置QQ，Qzone平台的appId和appKey */
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");

    }


    // 用来存放当前打开的activity,便于统一关闭所有activity
    public List<Activity> mActivityList = new LinkedList<>();

    /**
     * BaseActivity calls this in onCreate; duplicates are not filtered.
     */
    public void addActivity(Activity activity) {
        mActivityList.add(activity);

    }

    public void exitOther() {
        for (Activity activity : mActivityList) {
            // Finishes every tracked activity except instances of SettingActivity, which stay
            // open.
            if (activity != null&&!activity.getClass().equals(SettingActivity.class)) {
                activity.finish();
            }
        }
    }

    public void exitAllActivity() {
        for (Activity activity : mActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }
    public void clearActList() {
        mActivityList.clear();
    }


    //延迟销毁
    private static Map<String, Activity> destroyMap = new HashMap<>();

    /**
     * 添加到销毁队列
     *
     * @param activity 要销毁的activity
     */
    public static void addDestroyActivity(Activity activity, String activityName) {
        // Keyed by name, so adding a second activity under the same name replaces the earlier
        // entry.
        destroyMap.put(activityName, activity);
    }

    /**
     * 销毁队列中的所有Activity
     */
    public static void destroyActivity(String activityName) {
        // Finishes each activity held in the map. Entries stay stored until clearDestroyActivity
        // empties it.
        for (String key : destroyMap.keySet()) {
            destroyMap.get(key).finish();
        }
    }

    public static void clearDestroyActivity() {
        if (destroyMap.size() > 0) {
            destroyMap.clear();
        }
    }


    public void exit() {
        // Reports the process kill to the analytics SDK before the activities are finished.
        MobclickAgent.onKillProcess(context);
        try {
            //把所有的activity销毁
            for (Activity activity : mActivityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block kills the process even if finishing an activity throws.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}

/*
 * Hosts the app's bottom tab bar. The checked button of a RadioGroup decides which of five tab
 * fragments is shown; each fragment is created on first use, added once to the shared container
 * and tracked in fragmentList so the others can be hidden. A location path runs from a permission
 * check through a network-provider listener to a reverse geocode that stores the province name in
 * ToolsUtil. When location is off, when a location arrives or when the permission is denied, that
 * path ends by re-selecting the first tab. Two back presses within two seconds exit the app.
 */
package com.syvitra.education.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.syvitra.education.BaseApplication;
import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.fragment.ManageStudyFragment;
import com.syvitra.education.fragment.MineFragment;
import com.syvitra.education.fragment.PrepareExamFragment;
import com.syvitra.education.fragment.RecodePractiseFragment;
import com.syvitra.education.fragment.TrialClassFragment;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.MainContract;
import com.syvitra.education.mvp.MainPresenter;
import com.syvitra.education.mvp.MessageBean;
import com.syvitra.education.mvp.MessageInfoBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.utils.Logger;
import com.syvitra.education.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主界面
 */
public class MainActivity extends BaseInjectActivity<MainPresenter> implements MainContract.View, PermissionUtils.SimpleCallback {
    private String tag = "MainActivity";
    /**
     * RadioGroup
     */
    private RadioGroup group_order;
    /**
     * Both location permissions are checked and requested together through PermissionUtils, while
     * the rationale checks look at one of them each.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    private PrepareExamFragment prepareExamFragment;
    private RecodePractiseFragment recodePractiseFragment;
    private ManageStudyFragment manageStudyFragment;
    private MineFragment mineFragment;

    /**
     * Holds every tab fragment this activity has added or taken back after a restore. showFragment
     * hides each entry except its target, so a tab fragment missing from here would stay visible
     * under the others.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private TrialClassFragment trialClassFragment;
    private LocationManager locationManager;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always count as more than two seconds ago.
     */
    private long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        privacyCompliance();

        // Tab fragments restored after a configuration change are taken back, so they are hidden
        // and shown with the others instead of new instances being added over them.
        for (Fragment frg : getSupportFragmentManager().getFragments()) {
            if (frg instanceof PrepareExamFragment) {
                prepareExamFragment = (PrepareExamFragment) frg;
            } else if (frg instanceof RecodePractiseFragment) {
                recodePractiseFragment = (RecodePractiseFragment) frg;
            } else if (frg instanceof ManageStudyFragment) {
                manageStudyFragment = (ManageStudyFragment) frg;
            } else if (frg instanceof MineFragment) {
                mineFragment = (MineFragment) frg;
            } else if (frg instanceof TrialClassFragment) {
                trialClassFragment = (TrialClassFragment) frg;
            } else {
                // Fragments of any other type are skipped, so showFragment never hides them.
                continue;
            }
            fragmentList.add(frg);
        }

        //初始化视图
        group_order = findViewById(R.id.group_order);
        //radiogroup的checkedchange事件
        group_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // The loop bolds the checked button and resets the rest, which requires every child of
            // group_order to be a RadioButton or the cast throws. The switch then picks the status
            // bar font, light only on the second tab, and shows that tab's fragment.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //取出所有的RadioButton对象
                for (int i = 0; i < group_order.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group_order.getChildAt(i);
                    if (rb.isChecked()) {
                        rb.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        rb.setTypeface(Typeface.DEFAULT);
                    }
                }
                switch (checkedId) {
                    case R.id.rt_main_tab1:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                        addPrepareExamFragment();
                        break;
                    case R.id.rt_main_tab2:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(false, 0.2f).init();
                        addRecodePractiseFragment();
                        break;
                    case R.id.rt_main_tab3:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                        addManageStudyFragment();
                        break;
                    case R.id.rt_main_tab4:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                        addMineFragment();
                        break;
                    case R.id.rt_main_tab5:
                        ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                        addTrialClassFragment();
                        break;
                }
            }
        });
        // Clicking the first button after the listener is set checks it, which fires
        // onCheckedChanged and so shows the first tab on launch.
        group_order.getChildAt(0).performClick();
    }

    /**
     * Below Android 6.0 permissions are granted at install, so it goes straight to initLocation.
     * From 6.0 on, when a rationale should be shown it toasts and still calls initLocation, which
     * requests the permissions itself. Otherwise PermissionUtils requests them, and the answer
     * returns through onGranted or onDenied.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//请求权限
            if (!PermissionUtils.isGranted(permissions)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showToast("请授予应用位置权限,否则无法激活课程", Gravity.CENTER);
                    //处理结果
                    initLocation();
                    return;
                }
                PermissionUtils.permission(permissions).callback(this).request();
            } else {
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    private void initLocation() {
        initLocalLocation();
    }

    /**
     * GPS是否打开
     *
     * @return true 表示开启
     */
    public boolean isLocationEnabled() {
        // From KitKat the LOCATION_MODE setting is read, and any mode but off counts as enabled; a
        // missing setting counts as off. Older releases store the allowed providers as a string,
        // so any non-empty value means enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Without both permissions it only starts a request, and the work resumes in onGranted. With
     * them, a disabled location setting skips the lookup and re-selects the first tab. Otherwise a
     * progress dialog opens, and the listener closes it when a location arrives.
     */
    private void initLocalLocation() {

        if (!PermissionUtils.isGranted(permissions)) {
            //有权限没有通过，需要申请
            PermissionUtils.permission(permissions).callback(this).request();
        } else {
            if (!isLocationEnabled()) {
                callbackFragment();
                return;
            }
            showMsgProgressDialog();
            //判断是否获得权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//没有权限则直接返回
                return;
            }
            //获取地理位置管理器
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Updates come at most every 60000 ms and after at least 1 m of movement until onStop
            // removes the listener, so each update repeats the geocode and re-selects the first
            // tab.
            locationManager.requestLocationUpdates("network", 60000, 1, listener);
        }
    }

    /**
     * Reverse-geocodes each location to one Address and stores its admin area as the province
     * name. A geocoder error, or a null or empty result that makes get(0) throw, is caught and
     * printed, and the stored name is left as it was. The finally block closes the dialog and
     * re-selects the first tab in every case, and a null location ends the same way.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.loge("LocationListener", "LocationListener:" + (location == null));
            if (location != null) {
                //获取经度信息
                double longitude = location.getLongitude();
                //获取纬度信息
                double latitude = location.getLatitude();
                Logger.loge("TAG", "longitude = " + longitude);
                Logger.loge("TAG", "latitude = " + latitude);
                try {
                    List<Address> addressList = new Geocoder(MainActivity.this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    Address address = addressList.get(0);
                    ToolsUtil.getInstance().setProvinceName(address.getAdminArea());
                    Logger.loge("地理位置", address.getAdminArea() + "|" + address.getLocality() + "|" + address.getPostalCode()
                            + "|" + address.getCountryName() + "|" + address.getCountryCode() + "|" + address.getSubLocality()
                            + "|" + address.getPostalCode() + "|" + address.getCountryCode() + "|" + address.getFeatureName());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                    callbackFragment();
                }
            } else {
                dismissProgressDialog();
                callbackFragment();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // locationManager stays null until updates are first requested, so this check covers the
        // case where none were started.
        if(locationManager!=null){
            //停止接收地理位置更新
            locationManager.removeUpdates(listener);
        }
    }

    private void privacyCompliance() {

    }

    /**
     * initLocation now finds the permissions held and starts the location lookup.
     */
    @Override
    public void onGranted() {
        //调用相关申请权限的方法
        initLocation();
    }

    /**
     * The hint appears only while Android still allows a rationale, which it reports as false
     * after a "don't ask again" denial; the first tab is re-selected either way.
     */
    @Override
    public void onDenied() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showToast("请授予应用所需权限", Gravity.CENTER);
        }
       callbackFragment();
    }

    /**
     * Checking the first button runs onCheckedChanged only when that button was not already
     * checked.
     */
    private void callbackFragment(){
        group_order.getChildAt(0).performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.clearDestroyActivity();
    }

    /**
     * Each tab fragment is created when neither a restored nor an earlier instance exists;
     * addFragment attaches it once and showFragment brings it forward.
     */
    @SuppressLint("CommitTransaction")
    private void addPrepareExamFragment() {
        if (prepareExamFragment == null) {
            prepareExamFragment = prepareExamFragment.newInstance("", "");
        }
        addFragment(prepareExamFragment);
        showFragment(prepareExamFragment);
    }

    @SuppressLint("CommitTransaction")
    private void addTrialClassFragment() {
        if (trialClassFragment == null) {
            trialClassFragment = trialClassFragment.newInstance("", "");
        }
        addFragment(trialClassFragment);
        showFragment(trialClassFragment);
    }

    @SuppressLint("CommitTransaction")
    private void addRecodePractiseFragment() {
        if (recodePractiseFragment == null) {
            recodePractiseFragment = recodePractiseFragment.newInstance("", "");
        }
        addFragment(recodePractiseFragment);
        showFragment(recodePractiseFragment);
    }

    @SuppressLint("CommitTransaction")
    private void addManageStudyFragment() {
        if (manageStudyFragment == null) {
            manageStudyFragment = manageStudyFragment.newInstance("", "");
        }
        addFragment(manageStudyFragment);
        showFragment(manageStudyFragment);
    }

    @SuppressLint("CommitTransaction")
    private void addMineFragment() {
        if (mineFragment == null) {
            mineFragment = mineFragment.newInstance("", "");
        }
        addFragment(mineFragment);
        showFragment(mineFragment);
    }

    /**
     * 添加一个frag
     *
     * @param frg
     */
    @SuppressLint("CommitTransaction")
    private void addFragment(Fragment frg) {
        // isAdded keeps the same instance from being added to the container, and to fragmentList,
        // a second time.
        if (!frg.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fr_order_container, frg)
                    .commit();
            fragmentList.add(frg);
        }
    }


    /**
     * Each hide runs in its own transaction, and the show of the target comes last.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment frg : fragmentList) {
            if (frg != fragment) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(frg)
                        .commit();
            }
        }
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is always consumed here. For example, presses 1500 ms apart exit through
     * BaseApplication, while presses 2500 ms apart only show the hint again and reset mExitTime.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                BaseApplication.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * attachView is called on mPresenter, which is set only once initInject has run, so injection
     * must come first.
     */
    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void getBannersSuccess(List<BannerBean> bannerList) {

    }

    @Override
    public void getMessagelistSuccess(List<MessageBean> data) {

    }

    @Override
    public void getMessagelistFail(String msg) {

    }

    @Override
    public void getActivityMsglistSuccess(List<MessageBean> data) {

    }

    @Override
    public void getActivityMsglistFail(String msg) {

    }

    @Override
    public void getMessageInfoSuccess(MessageInfoBean data) {

    }

    @Override
    public void getMessageInfoFail(String msg) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean data) {

    }

    @Override
    public void getMsgCountAndNewFail(String msg) {

    }

    @Override
    public void getMsgActNewSuccess(MessageBean data) {

    }

    @Override
    public void getMsgActNewFail(String msg) {

    }

    @Override
    public void updateAllMsgSuccess(String data) {

    }

    @Override
    public void updateAllMsgFail(String msg) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }
}

/*
 * Runs the exam-preparation home screen: a banner carousel with indicator dots, a list of course
 * groups, a new-message badge, and shortcut links. The injected presenter does the requests and
 * reports back through the View callbacks below, which fill the shared lists and refresh the
 * adapter. onViewCreated fetches the anti-fake state and the banners, and onResume reloads the
 * course list and message count. Activating a course needs a cached address: if ToolsUtil has
 * none, the tapped bean is parked in itemExamCourseBean, location permission is checked, one
 * network fix is reverse-geocoded and cached, and then the activation dialog opens. The dialog
 * checks the input and sends an ActivateCodeParam; on success the list reloads.
 */
package com.syvitra.education.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.syvitra.education.BaseInjectFragment;
import com.syvitra.education.R;
import com.syvitra.education.activity.AboutActivity;
import com.syvitra.education.activity.CoursePlayActivity;
import com.syvitra.education.activity.MessageActivity;
import com.syvitra.education.activity.MyCollectListActivity;
import com.syvitra.education.activity.PublicCourseActivity;
import com.syvitra.education.adapter.MainExamItemAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.listener.OnDialogClickListener;
import com.syvitra.education.mvp.ActivateCodeParam;
import com.syvitra.education.mvp.AntiFakeStateBean;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.ExamCourseBean;
import com.syvitra.education.mvp.LearnCourseBean;
import com.syvitra.education.mvp.MainTypeCourseBean;
import com.syvitra.education.mvp.ManageTeacherBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.mvp.MyLearnCourseBean;
import com.syvitra.education.mvp.OtherDetailBean;
import com.syvitra.education.mvp.OtherRecordBean;
import com.syvitra.education.mvp.PrepareExamContract;
import com.syvitra.education.mvp.PrepareExamPresenter;
import com.syvitra.education.mvp.StudyMethordBean;
import com.syvitra.education.utils.GlideImageLoader;
import com.syvitra.education.utils.InvokeIntentAct;
import com.syvitra.education.utils.Logger;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.education.view.TipsDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the presenter's View contract and the PermissionUtils callback, so onGranted and
 * onDenied receive the results of every request made here with callback(this).
 */
public class PrepareExamFragment extends BaseInjectFragment<PrepareExamPresenter> implements PrepareExamContract.View, PermissionUtils.SimpleCallback {
    private final String tag = "PrepareExamFragment";
    //权限
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private RecyclerView rv_college_exam, rv_middle_exam, rv_college_list;
    private LinearLayout layout_exam_indicator;
    private MainExamItemAdapter mainExamItemAdapter;
    private TextView tv_course_collect, tv_about, tv_anti_fake;
    private FrameLayout frame_click_message;
    /**
     * The adapter is given this same list object, so updates must clear and refill it in place and
     * then notify, rather than assign a new list.
     */
    private List<MainTypeCourseBean> mCourseList = new ArrayList<>();
    private ImageView imgDot_banner;
    private List<BannerBean> mBannerList = new ArrayList<>();
    private List<String> mImageUrlList = new ArrayList<>();
    private Banner banner_exam_main;
    /**
     * Holds only the guide dialog; confirmActivateDialog declares a local variable of the same
     * name that shadows this field, so onHiddenChanged can dismiss only the guide.
     */
    private TipsDialog tipsSingleDialog;
    /**
     * Stays null until initLocalLocation first requests updates, which is why onPause checks it
     * before removing the listener.
     */
    private LocationManager locationManager;
    /**
     * The course waiting for activation while a location fix is fetched; the location listener
     * reads it in its finally block to open the dialog.
     */
    private ExamCourseBean itemExamCourseBean;
    // Fragment参数
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    /**
     * Null until the first non-empty banner response; onPageSelected skips highlighting while it
     * is null.
     */
    private ImageView[] imageViews_banner = null;
    /**
     * Receives both click kinds from MainExamItemAdapter: the two-argument form opens a course,
     * and the three-argument form starts activation.
     */
    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<ExamCourseBean>() {
        @Override
        public void onItemClick(int position, ExamCourseBean bean) {
            // A status of 0 means the course is not activated, so the user gets a toast instead of
            // the player screen.
            if (bean.getCourse_status() != 0) {
                Intent mIntent = new Intent(getActivity(), CoursePlayActivity.class);
                mIntent.putExtra("course_id", bean.getCourse_id());
                mIntent.putExtra("course_resource_id", bean.getCourse_resource_id());
                startActivity(mIntent);
            } else {
                showToastGravity("请先激活课程", Gravity.CENTER);
            }
        }

        @Override
        public void onItemClick(int position, ExamCourseBean bean, boolean isChecked) {
            // Without a cached address, activation first has to get a location; the bean is stored
            // so that the asynchronous listener can resume with it.
            if (ToolsUtil.getInstance().getLocalAddress() == null) {
                itemExamCourseBean = bean;
                checkPermission();
            } else {
                confirmActivateDialog(bean);
            }
        }
    };
    private PopupWindow activatePop;
    private View mPopupView;
    private TextView tv_msg_new_count;

    /**
     * The two strings go into the arguments Bundle so that they survive fragment recreation;
     * onCreate reads them back.
     */
    public static PrepareExamFragment newInstance(String param1, String param2) {
        PrepareExamFragment fragment = new PrepareExamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PrepareExamFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initInject() {
        // Supplies mPresenter from the fragment component; initPresenter and every presenter call
        // in this class depend on it.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_main_prepare_exam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the inflated layout; its child views are looked up later in initView from
        // onViewCreated.
        return inflater.inflate(R.layout.layout_main_prepare_exam, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before initListener, because the listeners are attached to the views
        // that initView looks up.
        initView(view);
        initListener();
        // The anti-fake state and the banners are fetched once per created view, while the course
        // list is refreshed on every resume.
        mPresenter.showAntiFakeState();
        mPresenter.getBanners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the anti-fake feature is on does hiding dismiss the guide and showing the
        // fragment again re-check whether the guide is due.
        if (ToolsUtil.getInstance().showAntiFake()) {
            if (hidden) {
                if (tipsSingleDialog != null) {
                    tipsSingleDialog.dismiss();
                }
            } else {
                invokeGuidHelp();
            }
        }
    }

    private void invokeGuidHelp() {
        // The guide flag stays set until the user taps through both guide steps, so the guide
        // reappears on every qualifying show until it has been completed.
        if (Utility.getGuidHelp(getActivity())) {
            showGuideDialog();
        }
    }

    /**
     * 引导帮助
     */
    private void showGuideDialog() {
        // A two-step guide: the first tap switches the label to the "know" text, hides the top
        // block and reveals the second image; the next tap closes the dialog and clears the flag.
        tipsSingleDialog = TipsDialog.createCusFullScreenDialog(getActivity(), R.layout.inflate_layout_guide_help);
        FrameLayout frame_guide_other = tipsSingleDialog.findViewById(R.id.frame_guide_other);
        LinearLayout linear_guide_top = tipsSingleDialog.findViewById(R.id.linear_guide_top);
        ImageView img_guide_other2 = tipsSingleDialog.findViewById(R.id.img_guide_other2);
        img_guide_other2.setVisibility(View.GONE);
        TextView tv_next_guide = tipsSingleDialog.findViewById(R.id.tv_next_guide);
        frame_guide_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is worked out from the label text, compared with the guide_next_str
                // resource, rather than from a separate counter.
                if (tv_next_guide.getText().toString().trim().equals(getResources().getString(R.string.guide_next_str))) {
                    tv_next_guide.setText(R.string.guide_know_str);
                    linear_guide_top.setVisibility(View.GONE);
                    img_guide_other2.setVisibility(View.VISIBLE);
                } else {
                    tipsSingleDialog.dismiss();
                    Utility.setGuidHelp(getActivity(), false);
                }
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means activations or messages read on other screens show up
        // when the user comes back.
        getPrepareExamList();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationManager != null) {
            // Stops a pending location request when the fragment pauses. onResume does not restart
            // it, so the user has to tap activate again.
            locationManager.removeUpdates(listener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void getPrepareExamList() {
        // getPrepareExamListSuccess and getPrepareExamListFail both dismiss this progress dialog.
        showProgressDialog();
        // The region fields come from ToolsUtil's cache; the location listener updates the
        // province name there before an activation.
        mPresenter.getPrepareExamList(ToolsUtil.getInstance().getUerBean().getMembertoken(), "android", ToolsUtil.getInstance().getProvinceName(), ToolsUtil.getInstance().getCityName(), ToolsUtil.getInstance().getDistrictName(), ToolsUtil.getInstance().getDistrictCode());
        //获取信息数量新
        mPresenter.getMsgCountAndNew(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    private void initView(View view) {
        banner_exam_main = view.findViewById(R.id.banner_exam_main);
        layout_exam_indicator = view.findViewById(R.id.layout_exam_indicator);
        rv_college_list = view.findViewById(R.id.rv_college_list);
        tv_about = view.findViewById(R.id.tv_about);
        tv_course_collect = view.findViewById(R.id.tv_course_collect);
        frame_click_message = view.findViewById(R.id.frame_click_message);
        tv_msg_new_count = view.findViewById(R.id.tv_msg_new_count);
        tv_anti_fake = view.findViewById(R.id.tv_anti_fake);
        // The adapter shares mCourseList by reference and routes item clicks to callback.
        mainExamItemAdapter = new MainExamItemAdapter(getActivity(), mCourseList, callback);
        rv_college_list.setAdapter(mainExamItemAdapter);
    }

    private void initListener() {
        tv_anti_fake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // InvokeIntentAct builds the intent for the anti-fake screen.
                startActivity(new InvokeIntentAct().execIntentToFake(getActivity()));
            }
        });

        banner_exam_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Highlights the dot whose index equals the page position and dims the rest; with
            // three banners and position 1, dot 1 gets the solid shape and dots 0 and 2 get the
            // translucent one.
            @Override
            public void onPageSelected(int position) {
                //设置指示点被选中效果
                if (imageViews_banner != null) {
                    for (int i = 0; i < imageViews_banner.length; i++) {
                        if (position == i) {
                            imageViews_banner[i].setBackgroundResource(R.drawable.shape_rec_solid_white_corner3);
                        } else {
                            imageViews_banner[i].setBackgroundResource(R.drawable.shape_round_white_alpha44);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        banner_exam_main.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The empty-list guard keeps get(position) off an empty list. Only banners with a
                // non-zero islink open a screen, and the bean goes along as an extra, so
                // BannerBean must be Serializable or Parcelable.
                if (mBannerList.size() > 0) {
                    if (mBannerList.get(position).getIslink() != 0) {
                        Intent mIntent = new Intent(getActivity(), PublicCourseActivity.class);
                        mIntent.putExtra("publicBean", mBannerList.get(position));
                        startActivity(mIntent);
                    }
                }
            }
        });

        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_About = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent_About);
            }
        });
        tv_course_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_collect = new Intent(getActivity(), MyCollectListActivity.class);
                startActivity(intent_collect);
            }
        });

        frame_click_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_message = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent_message);
            }
        });
    }

    private void checkPermission() {
        // If the system says a rationale should be shown, the user has declined before, so a toast
        // explains why and the permission is asked for again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showToastGravity("请授予应用位置权限,否则无法激活课程", Gravity.CENTER);
            PermissionUtils.permission(permissions).callback(this).request();
        } else {
            // Runtime permission requests only exist from API 23; below that, location permissions
            // are granted at install, so location starts directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!PermissionUtils.isGranted(permissions)) {
                    PermissionUtils.permission(permissions).callback(this)
                            .request();
                } else {
                    initLocation();
                }
            } else {
                initLocation();
            }
        }
    }

    /**
     * Handles a single fix: it caches the geocoded address and then opens the activation dialog
     * for itemExamCourseBean.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // One fix is enough: later fixes would open the activation dialog again.
                locationManager.removeUpdates(this);
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                Logger.loge("TAG", "longitude = " + longitude);
                Logger.loge("TAG", "latitude = " + latitude);
                try {
                    Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    // Asks for at most one result. An empty list makes get(0) throw; the catch
                    // swallows it, and the finally block still opens the dialog with no address
                    // cached.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);  //参数为经的你的纬度和经度，注意不要反了
                    Address address = addresses.get(0);
                    // The province is cached separately from the full Address, and getAdminArea
                    // can return null, which is then stored as is.
                    ToolsUtil.getInstance().setProvinceName(address.getAdminArea());
                    Logger.loge("地理位置", address.getAdminArea() + "|" + address.getLocality() + "|" + address.getPostalCode() + "|" + address.getCountryName() + "|" + address.getCountryCode() + "|" + address.getSubLocality() + "|" + address.getPostalCode() + "|" + address.getCountryCode() + "|" + address.getFeatureName());
                    ToolsUtil.getInstance().setLocalAddress(address);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                    // Being in finally, the progress dialog closes and activation continues
                    // whether geocoding succeeded or threw.
                    confirmActivateDialog(itemExamCourseBean);
                }
            } else {
                // A null fix closes the progress dialog without opening activation; if location is
                // switched off, the system location settings screen opens.
                dismissProgressDialog();
                if (!isLocationEnabled()) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Both onGranted and checkPermission come here; it only forwards to initLocalLocation.
     */
    private void initLocation() {
        initLocalLocation();
    }

    private void initLocalLocation() {
        // The permission is checked again because this can run straight after a request, for
        // example from onGranted.
        if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils.permission(permissions).callback(this)
                    .request();
        } else {
            // With location services off, no update request is made; the user is sent to the
            // system settings and has to tap activate again afterwards.
            if (!isLocationEnabled()) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else {
                // requestLocationUpdates needs at least one of the two location permissions; if
                // both are denied, the user is pointed to the app settings instead.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    goSetPermission();
                    return;
                } else {
                    showProgressDialog();
                    locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    // Uses the network provider, with a 60000 ms (60 s) minimum interval and a 1 m
                    // minimum distance. The progress dialog shown above is dismissed by the
                    // listener, and the updates are removed at the first fix or in onPause.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 1, listener);
                }
            }
        }
    }

    /**
     * Reports whether device location is on. From KitKat it reads LOCATION_MODE, so any mode other
     * than off, such as battery saving, counts as enabled, and a missing setting gives false.
     * Earlier versions count it as enabled when the allowed-providers string is non-empty.
     */
    public boolean isLocationEnabled() {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    @Override
    public void onGranted() {
        // Goes back into the location flow, which checks the permission again and then starts
        // updates.
        initLocation();
    }

    @Override
    public void onDenied() {
        // The toast appears only when the system would no longer show a rationale for fine
        // location; otherwise the denial is silent.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            showToastGravity("请授予应用位置权限,否则无法激活课程");
        }
    }

    private void goSetPermission() {
        // Confirming opens this app's details page in system settings, where location permission
        // can be turned on by hand; cancelling does nothing.
        confirmNormalDialog("温馨提示", "您需要开通定位权限进行激活", "去开启", true, new OnDialogClickListener() {
            @Override
            public void onDialogClick() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void onDialogCancel() {
            }
        });
    }


    /**
     * Builds a new dialog on each call; the card-number field is hidden when isarea is 0 and shown
     * otherwise.
     */
    private void confirmActivateDialog(ExamCourseBean examCourseBean) {
        TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(getActivity(), R.layout.inflate_layout_activate_course);
        TextView tv_pop_course_name = (TextView) tipsSingleDialog.findViewById(R.id.tv_pop_course_name);
        EditText edit_main_learn_state = (EditText) tipsSingleDialog.findViewById(R.id.edit_main_learn_state);
        EditText edit_main_card_num = (EditText) tipsSingleDialog.findViewById(R.id.edit_main_card_num);
        EditText edit_main_phone_num = (EditText) tipsSingleDialog.findViewById(R.id.edit_main_phone_num);
        TextView tv_activate_confirm = (TextView) tipsSingleDialog.findViewById(R.id.tv_activate_confirm);
        tv_pop_course_name.setText(examCourseBean.getCourse_name() + "");

        if (examCourseBean.getIsarea() == 0) {//不显示
            edit_main_card_num.setVisibility(View.GONE);
        } else {//显示
            edit_main_card_num.setVisibility(View.VISIBLE);
        }

        tv_activate_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so a failed check shows a toast with the
                // dialog already gone, and the user must tap activate again.
                tipsSingleDialog.dismiss();
                String learn_state = edit_main_learn_state.getText().toString().trim();
                String phone = edit_main_phone_num.getText().toString().trim();
                String card_num = edit_main_card_num.getText().toString().trim();
                // Checks run in a fixed order, and the first failure stops the rest: phone
                // present, phone format via RegexUtils.isMobileSimple, activation code present,
                // then card number.
                if (TextUtils.isEmpty(phone)) {
                    showToastGravity("请输入手机号", Gravity.CENTER);
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToastGravity("请输入正确的手机号", Gravity.CENTER);
                    return;
                }
                if (TextUtils.isEmpty(learn_state)) {
                    showToastGravity("请输入激活码");
                    return;
                }
                // The card number is required only when isarea equals 1; otherwise an empty string
                // goes into the request.
                if (examCourseBean.getIsarea() == 1) {//显示
                    if (TextUtils.isEmpty(card_num)) {
                        showToastGravity("请输入卡号");
                        return;
                    }
                }
                // activiteCourseFail dismisses this; on success, the list reload that follows ends
                // with its own dismiss.
                showProgressDialog();
                // The same cached token and region fields as the list request go along with the
                // code, course id, card number and phone.
                mPresenter.activiteCourse(ToolsUtil.getInstance().getUerBean().getMembertoken(), ToolsUtil.getInstance().getProvinceName(), ToolsUtil.getInstance().getCityName(), ToolsUtil.getInstance().getDistrictName(), ToolsUtil.getInstance().getDistrictCode(), new ActivateCodeParam(learn_state, examCourseBean.getCourse_id(), card_num, phone));
            }
        });

        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    @Override
    public void showRequestFail(String errInfo) {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> data) {
        dismissProgressDialog();
        // Refills the shared list in place; null or empty data leaves it empty, so the adapter
        // shows no items.
        if (mCourseList.size() > 0) {
            mCourseList.clear();
        }
        if (data != null && data.size() > 0) {
            mCourseList.addAll(data);
        }
        mainExamItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPrepareExamListFail() {
        dismissProgressDialog();
    }

    @Override
    public void activiteCourseSuccess(String code) {
        showToastGravity("激活成功");
        // Reloading the list brings in the new course status, so the item stops asking for
        // activation.
        getPrepareExamList();
    }

    @Override
    public void activiteCourseFail(String msg) {
        dismissProgressDialog();
        showLongToastGravity(msg);
    }

    @Override
    public void getBannersSuccess(List<BannerBean> data) {
        // One indicator dot is built per banner, index-aligned with mBannerList and mImageUrlList,
        // which onPageSelected and OnBannerClick rely on. A new view fetches them again, so the
        // lists start empty.
        mBannerList.clear();
        mImageUrlList.clear();
        mBannerList.addAll(data);
        if (mBannerList.size() > 0) {
            layout_exam_indicator.removeAllViews();
            imageViews_banner = new ImageView[mBannerList.size()];
            for (int i = 0; i < mBannerList.size(); i++) {
                mImageUrlList.add(mBannerList.get(i).getPic());
                imgDot_banner = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Puts a 3 dp gap to the right of each dot.
                layoutParams.setMargins(0, 0, Utility.dp2Px(3), 0);
                imgDot_banner.setLayoutParams(layoutParams);
                imageViews_banner[i] = imgDot_banner;
                // Dot 0 starts selected to match the banner's first page, before any
                // onPageSelected call.
                if (i == 0) {
                    imageViews_banner[i].setBackgroundResource(R.drawable.shape_rec_solid_white_corner3);
                } else {
                    imageViews_banner[i].setBackgroundResource(R.drawable.shape_round_white_alpha44);
                }
                layout_exam_indicator.addView(imageViews_banner[i]);
            }

            // Loads the URLs with Glide and turns pages every 5 * 1000 = 5000 ms.
            banner_exam_main.setImages(mImageUrlList).setImageLoader(new GlideImageLoader()).setDelayTime(5 * 1000).start();
        }
    }

    @Override
    public void getBannersFail(String msg) {

    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> data) {

    }

    @Override
    public void getManagerlistFail() {

    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> list) {

    }

    @Override
    public void getManagerStudyPlanFail() {

    }

    @Override
    public void saveStudyPlanSuccess(String code) {

    }

    @Override
    public void saveStudyPlanFail(String msg) {

    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> lists) {

    }

    @Override
    public void getMyCourseListFail(String msg) {

    }

    @Override
    public void searchOtherRecordSuccess(OtherRecordBean otherRecordBean) {

    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean data) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean messageNewBean) {
        // The badge shows the count only when it is above zero, so a count of 3 shows "3"; zero, a
        // negative count or a null bean hides it.
        if (messageNewBean != null) {
            if (messageNewBean.getCount() > 0) {
                tv_msg_new_count.setVisibility(View.VISIBLE);
                tv_msg_new_count.setText(messageNewBean.getCount() + "");
            } else {
                tv_msg_new_count.setVisibility(View.GONE);
            }
        } else {
            tv_msg_new_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMsgCountAndNewFail(String msg) {

    }

    @Override
    public void getMemberrecordFail() {

    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean data) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean data) {
        // The flag is stored in ToolsUtil. A value of 1 may show the guide, and any other value
        // hides the anti-fake entry.
        ToolsUtil.getInstance().setVisibleAntiFake(data.getIscaptcha());
        if (data.getIscaptcha() == 1) {
            invokeGuidHelp();
        } else {
            tv_anti_fake.setVisibility(View.GONE);
        }
    }
}

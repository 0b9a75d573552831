/*
 * Shows a dashboard of user statistics that is requested once, when the screen is created.
 * onCreate binds the views, sets the click listeners that open detail screens, and then asks the
 * injected presenter for statistics while a progress dialog shows. The reply arrives through
 * getStatisticsDataSuccess or getStatisticsDataFail. On success the counters are filled, area rows
 * are appended to the list the adapter shares, a three-part pie chart is built from the gender
 * counts, and a progress bar is set from the device counts. The registered total is kept in a
 * field so the "more" link can pass it on, and the area and activate-user callbacks of the
 * contract do nothing here.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.OAUserSysAreaAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.ActivateListBean;
import com.syvitra.education.mvp.AreaBean;
import com.syvitra.education.mvp.DeviceBean;
import com.syvitra.education.mvp.GenderBean;
import com.syvitra.education.mvp.OASystemContract;
import com.syvitra.education.mvp.OASystemPresenter;
import com.syvitra.education.mvp.StatisticsBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.CircularStatisticsView2;
import com.syvitra.education.view.CustomPieChart;

import java.util.ArrayList;
import java.util.List;

public class OASystemActivity extends BaseInjectActivity<OASystemPresenter> implements OASystemContract.View {

    private TextView tv_activate_user_count, tv_register_user_count, tv_today_user_count, tv_yesterday_user_count,
            tv_cur_month_activate_count, tv_pre_month_activate_count,
            tv_methord_rate, tv_today_to_info, tv_yesterday_to_info, tv_user_data_more;

    private ProgressBar progress_client;
    private CircularStatisticsView2 circularStatisticsView2;
    private RecyclerView rv_area_user_data;

    private OAUserSysAreaAdapter oaUserAreaAdapter;

    /**
     * The adapter is built on this same list instance, so appending to it and then notifying the
     * adapter shows the new rows. The list is only appended to and never cleared.
     */
    private List<AreaBean> mAreaList = new ArrayList<>();

    /**
     * Passed to the area adapter; both overloads ignore the tap.
     */
    private OnCustomClickListener.OnItemClickCallback onItemClickCallback = new OnCustomClickListener.OnItemClickCallback<AreaBean>() {
        @Override
        public void onItemClick(int position, AreaBean data, boolean isClick) {

        }

        @Override
        public void onItemClick(int position, AreaBean data) {

        }

    };

    private CustomPieChart custom_pirchart;

    /**
     * Holds the registered total from the last successful reply. It stays 0 until then, so tapping
     * "more" before data arrives sends 0.
     */
    private int allUserCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oasystem);
        initView();
        initListener();
        // The request runs after initView because the reply callbacks write into the bound views
        // and the adapter.
        getData();
    }

    private void getData() {
        showMsgProgressDialog();
        // The dialog shown here is closed by both the success and the failure callback.
        mPresenter.getStatisticsData(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    private void initView() {
        tv_activate_user_count = findViewById(R.id.tv_activate_user_count);
        tv_register_user_count = findViewById(R.id.tv_register_user_count);
        tv_today_user_count = findViewById(R.id.tv_today_user_count);
        tv_yesterday_user_count = findViewById(R.id.tv_yesterday_user_count);
        tv_cur_month_activate_count = findViewById(R.id.tv_cur_month_activate_count);
        tv_pre_month_activate_count = findViewById(R.id.tv_pre_month_activate_count);
        progress_client = findViewById(R.id.progress_client);
        tv_methord_rate = findViewById(R.id.tv_methord_rate);
        rv_area_user_data = findViewById(R.id.rv_area_user_data);
        tv_today_to_info = findViewById(R.id.tv_today_to_info);
        tv_yesterday_to_info = findViewById(R.id.tv_yesterday_to_info);
        tv_user_data_more = findViewById(R.id.tv_user_data_more);
        custom_pirchart = findViewById(R.id.custom_pirchart);
        oaUserAreaAdapter = new OAUserSysAreaAdapter(this, mAreaList, onItemClickCallback);
        rv_area_user_data.setAdapter(oaUserAreaAdapter);
    }

    private void initListener() {

        tv_today_to_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OASystemActivity.this, ActivateUserInfoActivity.class);
                // The today link sends whichDay 0 and the yesterday link sends 1. Both open the
                // same activity.
                intent.putExtra("whichDay", 0);
                startActivity(intent);
            }
        });
        tv_yesterday_to_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OASystemActivity.this, ActivateUserInfoActivity.class);
                intent.putExtra("whichDay", 1);
                startActivity(intent);
            }
        });

        tv_user_data_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OASystemActivity.this, UserAreaActivity.class);
                // Passes whatever total the last statistics reply stored.
                intent.putExtra("allUserCount", allUserCount);
                startActivity(intent);
            }
        });

    }

    @Override
    public void getStatisticsDataSuccess(StatisticsBean data) {
        dismissProgressDialog();
        // A null reply only closes the dialog and leaves every view unchanged.
        if (data != null) {
            tv_activate_user_count.setText(data.getJcount() + "");
            allUserCount = data.getScount();
            tv_register_user_count.setText("注册用户总量:" + data.getScount());
            tv_today_user_count.setText("" + data.getTodaycount());
            tv_yesterday_user_count.setText("" + data.getYestercount());
            tv_cur_month_activate_count.setText("" + data.getMonthcount());
            tv_pre_month_activate_count.setText("" + data.getLastmonthcount());
            tv_methord_rate.setText("" + data.getAddwxcount());
            mAreaList.addAll(data.getArea());
            // The adapter gets the same registered total before it redraws the appended rows.
            oaUserAreaAdapter.setUserCount(data.getScount());
            oaUserAreaAdapter.notifyDataSetChanged();
            // The chart is left untouched when the gender list is null or empty.
            if (data.getGender() != null && data.getGender().size() > 0) {
                List<GenderBean> genderList = data.getGender();
                int genderZeroCount = 0, genderOneCount = 0, genderOtherCount = 0;
                // Codes 0 and 1 fill the first two slices, and any other code fills the third.
                // Each match overwrites rather than adds, so a repeated code keeps its last count.
                // For example, [{0,30},{1,50},{2,5}] gives setPartValue(30, 50, 5).
                for (int i = 0; i < genderList.size(); i++) {
                    if (genderList.get(i).getGender() == 0) {
                        genderZeroCount = genderList.get(i).getCount();
                    } else if (genderList.get(i).getGender() == 1) {
                        genderOneCount = genderList.get(i).getCount();
                    } else {
                        genderOtherCount = genderList.get(i).getCount();
                    }
                }
                custom_pirchart.setPartValue(genderZeroCount, genderOneCount, genderOtherCount);
            }
            List<DeviceBean> deviceList = data.getDevice();
            if (deviceList != null && deviceList.size() > 0) {
                int maxCount = 0;
                int androidCount = 0;
                // maxCount sums every entry's count. androidCount is the count of the entry whose
                // name equals "android", matched case-sensitively.
                for (int i = 0; i < deviceList.size(); i++) {
                    maxCount += deviceList.get(i).getCount();
                    if (deviceList.get(i).getName().equals("android")) {
                        androidCount = deviceList.get(i).getCount();
                    }
                }
                // The bar shows the non-android share. For example, android 60 and another device
                // 40 give a max of 100 and a progress of 40.
                progress_client.setMax(maxCount);
                progress_client.setProgress(maxCount - androidCount);
            }
        }
    }

    @Override
    public void getStatisticsDataFail(String message) {
        // The failure message is not shown; only the dialog is closed.
        dismissProgressDialog();
    }

    @Override
    public void getAreaInfoSuccess(List<AreaBean> areaBeanList) {

    }

    @Override
    public void getAreaInfoFail(String message) {

    }

    @Override
    public void getActivateUserDataSuccess(ActivateListBean activateListBean) {

    }

    @Override
    public void getActivateUserDataFail(String message) {

    }

    @Override
    protected void initInject() {
        // mPresenter must be filled by this injection before getData uses it in onCreate.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registers this activity as the target of the presenter's reply callbacks.
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_oasystem;
    }
}

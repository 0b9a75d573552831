/*
 * Collects an applicant's name, phone and type plus a province, city and district, then sends them
 * with the member token and the launching intent's proxyid through mPresenter.applyRegulator. The
 * area tree is fetched only on the first tap of the area field. It is then kept in mProvinceList,
 * so later taps open the picker dialog directly. In the dialog, three radio tabs refill the one
 * curProvinceList with provinces, cities or districts, and each item pick stores an index and a
 * name and moves to the next level. A successful request shows a dialog whose button closes the
 * screen.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.adapter.ApplayAreaItemAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.ApplyRegulatorParam;
import com.syvitra.education.mvp.Province;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker dialog's views, its adapter and the cur* selection fields are shared between
 * confirmAreaDialog, the tab listener and onItemClickCallback.
 */
public class ApplyQrcodeActivity extends BaseMineActivity {
    private RadioGroup rg_apply_regulator, rg_apply_area;
    private RadioButton rt_apply_regulator, rt_apply_agent, rt_apply_area_province,
            rt_apply_area_city, rt_apply_area_district;
    private TextView tv_apply_choice_area, tv_apply_regulator;
    private EditText edit_apply_name, edit_apply_phone;
    /**
     * The full area tree from getAreaList. Its size decides whether a tap on the area field
     * fetches the tree or opens the dialog, so it is filled only while empty.
     */
    private List<Province> mProvinceList = new ArrayList<>();
    /**
     * The list passed to the dialog's adapter. The tab listener clears and refills this same
     * instance and then calls notifyDataSetChanged.
     */
    private List<Province> curProvinceList = new ArrayList<>();
    /**
     * Positions of the picked province and city, used to reach child levels. For example, picking
     * position 2 in the province tab and then 0 in the city tab makes the district tab load
     * mProvinceList.get(2).getDistricts().get(0).getDistricts().
     */
    private int curProvinceLoc, curCityLoc;
    /**
     * The three area names stay null until picked and are sent as they stand. curRegulatorType
     * holds "2" or "3" from the radio group.
     */
    private String curProvice, curCity, curDistrict, curRegulatorType;
    private RecyclerView rv_applay_area_list;
    private ApplayAreaItemAdapter applayAreaItemAdapter;
    private TipsDialog tipsSingleDialog;
    private String proxyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_qrcode);
        // getStringExtra returns null when the extra is absent, and the value is passed unchanged
        // into ApplyRegulatorParam.
        proxyid = getIntent().getStringExtra("proxyid");
        initView();
        initListener();
    }

    private void initListener() {
        tv_apply_choice_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tree means no earlier fetch succeeded, so this fetches first, and
                // getAreaListSuccess opens the dialog.
                if (mProvinceList.size() <= 0) {
                    initData();
                } else {
                    confirmAreaDialog();
                }
            }
        });
        tv_apply_regulator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: name, then a non-empty phone, then a phone length of
                // exactly 11 after trimming. The first check that fails shows a centered toast and
                // stops the submit.
                String applyName = edit_apply_name.getText().toString().trim();
                if (TextUtils.isEmpty(applyName)) {
                    showToast("请填写您的姓名", Gravity.CENTER);
                    return;
                }
                String connectWay = edit_apply_phone.getText().toString().trim();
                if (TextUtils.isEmpty(connectWay)) {
                    showToast("请填写您的联系方式", Gravity.CENTER);
                    return;
                }
                // Only the length of the trimmed text is tested here.
                if (connectWay.length() != 11) {
                    showToast("请填写的正确的手机号码", Gravity.CENTER);
                    return;
                }
                mPresenter.applyRegulator(ToolsUtil.getInstance().getUerBean().getMembertoken(),
                        new ApplyRegulatorParam(applyName, connectWay, curRegulatorType,
                                curProvice, curCity, curDistrict, proxyid));
            }
        });
        rg_apply_regulator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the type code sent in the request. Other ids leave
                // the value unchanged.
                switch (checkedId) {
                    case R.id.rt_apply_regulator:
                        curRegulatorType = "2";
                        break;
                    case R.id.rt_apply_agent:
                        curRegulatorType = "3";
                        break;
                }
            }
        });
        // Clicking the first child checks it and fires the listener above, which sets the default
        // type. This line must follow setOnCheckedChangeListener, or curRegulatorType would stay
        // null until the user taps.
        rg_apply_regulator.getChildAt(0).performClick();
    }

    /**
     * Fetches only when a token exists. The progress dialog shown here is dismissed in
     * getAreaListSuccess.
     */
    private void initData() {
        if (isTokenExist()) {
            showMsgProgressDialog();
            mPresenter.getAreaList(ToolsUtil.getInstance().getUerBean().getMembertoken());
        }
    }

    @Override
    public void getAreaListSuccess(List<Province> provinceList) {
        super.getAreaListSuccess(provinceList);
        dismissProgressDialog();
        if (null != provinceList && provinceList.size() > 0) {
            mProvinceList.addAll(provinceList);
            confirmAreaDialog();
        }
    }

    @Override
    public void requestSuccess(String msg) {
        super.requestSuccess(msg);
        confirmSuccessDialog();
    }

    /**
     * Back or an outside touch (cancelable) closes only the dialog. The button closes both the
     * dialog and the activity.
     */
    public void confirmSuccessDialog() {
        TipsDialog tipsSuccess = TipsDialog.createTipsDialog(ApplyQrcodeActivity.this,
                R.layout.dialog_apply_success);
        TextView tv_apply_to_main = tipsSuccess.findViewById(R.id.tv_apply_to_main);
        tv_apply_to_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSuccess.dismiss();
                ApplyQrcodeActivity.this.finish();
            }
        });
        tipsSuccess.setCancelable(true);
        tipsSuccess.show();
    }

    /**
     * Builds a fresh dialog on every call and rebinds the area fields to its views. Labels of
     * earlier picks are restored, and the city and district tabs are hidden while no city is
     * chosen.
     */
    public void confirmAreaDialog() {
        tipsSingleDialog = TipsDialog.createTipsDialog(ApplyQrcodeActivity.this,
                R.layout.inflate_apply_area_choice);
        rg_apply_area = tipsSingleDialog.findViewById(R.id.rg_apply_area);
        rt_apply_area_province = tipsSingleDialog.findViewById(R.id.rt_apply_area_province);
        rt_apply_area_city = tipsSingleDialog.findViewById(R.id.rt_apply_area_city);
        rt_apply_area_district = tipsSingleDialog.findViewById(R.id.rt_apply_area_district);
        rv_applay_area_list = tipsSingleDialog.findViewById(R.id.rv_applay_area_list);
        ImageView img_area_dialog_close = tipsSingleDialog.findViewById(R.id.img_area_dialog_close);
        applayAreaItemAdapter = new ApplayAreaItemAdapter(ApplyQrcodeActivity.this, curProvinceList,
                onItemClickCallback);
        rv_applay_area_list.setAdapter(applayAreaItemAdapter);
        if (!TextUtils.isEmpty(curProvice)) {
            rt_apply_area_province.setText(curProvice);
        }
        if (!TextUtils.isEmpty(curCity)) {
            rt_apply_area_city.setText(curCity);
        } else {
            rt_apply_area_city.setVisibility(View.GONE);
            rt_apply_area_district.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(curDistrict)) {
            rt_apply_area_district.setText(curDistrict);
        }
        // Each tab refills curProvinceList from mProvinceList using the stored positions: province
        // shows all provinces, city shows the picked province's children, and district shows the
        // picked city's children.
        rg_apply_area.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rt_apply_area_city:
                        // Going back to the city tab hides the district tab when a district had
                        // already been chosen.
                        if (!TextUtils.isEmpty(curDistrict)) {
                            rt_apply_area_district.setVisibility(View.GONE);
                        }
                        curProvinceList.clear();
                        curProvinceList.addAll(mProvinceList.get(curProvinceLoc).getDistricts());
                        applayAreaItemAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rt_apply_area_district:
                        curProvinceList.clear();
                        curProvinceList.addAll(mProvinceList.get(curProvinceLoc).getDistricts().get(curCityLoc).getDistricts());
                        applayAreaItemAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rt_apply_area_province:
                        curProvinceList.clear();
                        curProvinceList.addAll(mProvinceList);
                        applayAreaItemAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Clicking the first child checks the province tab, so every opening starts at the full
        // province list even when picks already exist.
        rg_apply_area.getChildAt(0).performClick();
        img_area_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
            }
        });
        // Not cancelable, so only the close icon, a city with no districts, or a district pick
        // dismisses it.
        tipsSingleDialog.setCancelable(false);
        tipsSingleDialog.show();
    }

    /**
     * The checked tab decides which level a tapped item belongs to. Clicks arriving while the
     * dialog is not showing are ignored.
     */
    private OnCustomClickListener.OnItemClickCallback<Province> onItemClickCallback = new OnCustomClickListener.OnItemClickCallback<Province>() {
        @Override
        public void onItemClick(int position, Province bean) {
            if (null == tipsSingleDialog || !tipsSingleDialog.isShowing()) {
                return;
            }
            // A province pick resets city and district. Checking the city tab then fires the tab
            // listener, which loads that province's cities.
            if (rt_apply_area_province.isChecked()) {
                curProvinceLoc = position;
                curProvice = bean.getName();
                curCity = null;
                curDistrict = null;
                rt_apply_area_province.setText(curProvice);
                tv_apply_choice_area.setText(curProvice);
                rt_apply_area_province.setChecked(false);
                rt_apply_area_city.setText("请选择");
                rt_apply_area_city.setVisibility(View.VISIBLE);
                rt_apply_area_district.setVisibility(View.GONE);
                rt_apply_area_city.setChecked(true);
            } else if (rt_apply_area_city.isChecked()) {
                // A city pick stores its position and clears the district. If that city has no
                // districts, the dialog closes with curDistrict left null; otherwise the district
                // tab opens and loads them.
                curCityLoc = position;
                curCity = bean.getName();
                curDistrict = null;
                rt_apply_area_city.setText(curCity);
                tv_apply_choice_area.setText(curProvice + " " + curCity);
                rt_apply_area_city.setChecked(false);
                List<Province> districList = mProvinceList.get(curProvinceLoc).getDistricts().get(curCityLoc).getDistricts();
                if (null == districList || districList.size() <= 0) {
                    rt_apply_area_district.setVisibility(View.GONE);
                    tipsSingleDialog.dismiss();
                } else {
                    rt_apply_area_district.setText("请选择");
                    rt_apply_area_district.setVisibility(View.VISIBLE);
                    rt_apply_area_district.setChecked(true);
                }
            } else if (rt_apply_area_district.isChecked()) {
                // The final level. Positions are kept, because later tab switches still read
                // curProvinceLoc and curCityLoc.
                curDistrict = bean.getName();
                rt_apply_area_district.setText(curDistrict);
                // The visible summary follows each pick, so it always shows what a submit sends.
                tv_apply_choice_area.setText(curProvice + " " + curCity + " " + curDistrict);
                tipsSingleDialog.dismiss();
            }
        }

        @Override
        public void onItemClick(int position, Province bean, boolean subItem) {

        }
    };

    /**
     * Binds only views of the activity layout. Area dialog views are bound in confirmAreaDialog,
     * each time it runs.
     */
    private void initView() {
        edit_apply_name = findViewById(R.id.edit_apply_name);
        edit_apply_phone = findViewById(R.id.edit_apply_phone);
        rg_apply_regulator = findViewById(R.id.rg_apply_regulator);
        rt_apply_regulator = findViewById(R.id.rt_apply_regulator);
        rt_apply_agent = findViewById(R.id.rt_apply_agent);
        tv_apply_choice_area = findViewById(R.id.tv_apply_choice_area);
        tv_apply_regulator = findViewById(R.id.tv_apply_regulator);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_apply_qrcode;
    }
}

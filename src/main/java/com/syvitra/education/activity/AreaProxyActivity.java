/*
 * Lists existing agents fetched when the screen opens and filters them by a province and city
 * chosen in a bottom popup picker. mAllRegulatorList keeps every fetched entry, while
 * mRegulatorList is the adapter's shown subset, rebuilt by choiceProxyByArea from curArea. A
 * curArea of "1" means no filter. The area tree is fetched lazily on the first tap of the area
 * field and reused afterward. While the popup is open the window is dimmed to alpha 0.5, and the
 * confirm and close buttons restore it to 1.0.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.adapter.RegulateHelperListAdapter;
import com.syvitra.education.mvp.Province;
import com.syvitra.education.mvp.RegulateAreaBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.wheel.CityPickerView;

import java.util.ArrayList;
import java.util.List;

public class AreaProxyActivity extends BaseMineActivity {
    private TextView tv_show_all_area, tv_show_all_exist_agent, tv_empty_proxy;
    private RecyclerView rv_exist_agent_list;
    private LinearLayout linear_area;
    /**
     * Every fetched entry. It is appended on each non-empty fetch and is the source for every
     * filter.
     */
    private List<RegulateAreaBean> mAllRegulatorList = new ArrayList<>();
    /**
     * The subset handed to the adapter, cleared and refilled in place.
     */
    private List<RegulateAreaBean> mRegulatorList = new ArrayList<>();
    private RegulateHelperListAdapter regulateHelperListAdapter;
    private List<Province> mProvinceList = new ArrayList<>();
    /**
     * Either "1" for all entries or the province name followed directly by the city name. For
     * example, province "A" and city "B" give "AB".
     */
    private String curArea = "1";
    /** The open area popup, dismissed at destroy so its window does not outlive the screen. */
    private PopupWindow alertPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_proxy);
        linear_area = findViewById(R.id.linear_area);
        tv_show_all_area = findViewById(R.id.tv_show_all_area);
        tv_show_all_exist_agent = findViewById(R.id.tv_show_all_exist_agent);
        rv_exist_agent_list = findViewById(R.id.rv_exist_agent_list);
        tv_empty_proxy = findViewById(R.id.tv_empty_proxy);
        regulateHelperListAdapter = new RegulateHelperListAdapter(AreaProxyActivity.this, mRegulatorList);
        rv_exist_agent_list.setAdapter(regulateHelperListAdapter);
        initListener();
        initData();

    }

    private void initData() {
        // Fetches only with a token present; the progress is dismissed in
        // getExistAgentListSuccess.
        if (isTokenExist()) {
            showMsgProgressDialog();
            mPresenter.getExistAgentList(ToolsUtil.getInstance().getUerBean().getMembertoken());
        }
    }

    private void initListener() {
        tv_show_all_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the area tree when none is held; otherwise the popup opens at once.
                if (mProvinceList.size() <= 0) {
                    showMsgProgressDialog();
                    mPresenter.getAreaList(ToolsUtil.getInstance().getUerBean().getMembertoken());
                } else {
                    showAreaDialog();
                }
            }
        });
        tv_show_all_exist_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the filter and shows all fetched entries again.
                curArea = "1";
                choiceProxyByArea();
            }
        });
    }

    private void showAreaDialog() {
        confirmAreaDialog();
    }

    @Override
    public void getExistAgentListSuccess(List<RegulateAreaBean> regulateAreaBeans) {
        super.getExistAgentListSuccess(regulateAreaBeans);
        dismissProgressDialog();
        if (null != regulateAreaBeans && regulateAreaBeans.size() > 0) {
            if (mRegulatorList.size() > 0) {
                mRegulatorList.clear();
            }
            mAllRegulatorList.addAll(regulateAreaBeans);
            mRegulatorList.addAll(regulateAreaBeans);
            updateEmptyView();
        }
        regulateHelperListAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the shown list from the full list. With curArea "AB", an entry whose province is
     * "A" and city is "B" is kept, while one with city "C" is dropped.
     */
    private void choiceProxyByArea() {
        if (mRegulatorList.size() > 0) {
            mRegulatorList.clear();
        }
        if ("1".equals(curArea)) {
            mRegulatorList.addAll(mAllRegulatorList);
        } else {
            for (RegulateAreaBean rBean : mAllRegulatorList) {
                // The concatenation must equal curArea exactly, so an entry matches only when both
                // its province and its city match.
                if ((rBean.getProvince() + rBean.getCity()).equals(curArea)) {
                    mRegulatorList.add(rBean);
                }
            }
        }
        regulateHelperListAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mRegulatorList.size() <= 0) {
            tv_empty_proxy.setVisibility(View.VISIBLE);
        } else {
            tv_empty_proxy.setVisibility(View.GONE);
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

    public void confirmAreaDialog() {
        // Both button listeners capture lp, so the alpha they set back to 1.0 is applied to the
        // same attributes object that was dimmed here.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(this).inflate(R.layout.inflate_dialog_area_choice, null);
        // Neither focusable nor closed by outside touches, so only the two buttons dismiss it and
        // undo the dimming.
        alertPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertPop.setTouchable(true);
        alertPop.setOutsideTouchable(false);
        alertPop.setFocusable(false);
        alertPop.setClippingEnabled(true);
        alertPop.showAtLocation(linear_area, Gravity.BOTTOM, 0, 0);
        ImageView img_area_dialog_close = view.findViewById(R.id.img_area_dialog_close);
        TextView tv_area_choice_confirm = view.findViewById(R.id.tv_area_choice_confirm);
        final CityPickerView citypicker = view.findViewById(R.id.citypicker);
        // The picker is filled from the stored tree on every opening.
        citypicker.initProvinceList(mProvinceList);
        tv_area_choice_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                AreaProxyActivity.this.getWindow().setAttributes(lp);
                // Builds the filter key from the picker's current names, then filters before
                // closing.
                curArea = citypicker.getProvinceStr() + citypicker.getCityStr();
                choiceProxyByArea();
                alertPop.dismiss();
            }
        });
        img_area_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.alpha = 1.0f;
                AreaProxyActivity.this.getWindow().setAttributes(lp);
                alertPop.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Null until the popup has been opened once.
        if (alertPop != null) {
            alertPop.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_area_proxy;
    }
}

/*
 * Shows a summary of card counts and area regulators for the signed-in user, with links to related
 * screens. onCreate first reads curUserType from the intent, with 2 as the default. It then binds
 * the views, hiding some of them for type 3, sets the click listeners, and requests the summary
 * through mPresenter with the stored member token. The reply comes back through
 * getRegulateHelperInfoSuccess or requestFail, which override the base versions and call them
 * first. On success the counters are filled and area rows are appended to the list the adapter
 * shares.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.R;
import com.syvitra.education.adapter.RegulateHelperListAdapter;
import com.syvitra.education.mvp.RegulateAreaBean;
import com.syvitra.education.mvp.RegulateHelperBean;
import com.syvitra.education.utils.InvokeIntentAct;
import com.syvitra.education.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class RegulateHelperActivity extends BaseMineActivity {

    private TextView tv_extend_regulator_qrcode, tv_first_purchase_cards_more, tv_first_purchase_cards_count,
            tv_follow_purchase_cards_more, tv_follow_purchase_cards_count,
            tv_belong_regulators, tv_relate_first_level_regulator, tv_my_score_card, tv_my_location, tv_sales_card_count,
            tv_my_sales_card_count, tv_others_sales_card_count, tv_exist_regultor_more;

    private RecyclerView rv_regulator_list;
    private LinearLayout linear_total_card,linear_agent,linear_proxy;

    private RegulateHelperListAdapter regulateHelperListAdapter;

    /**
     * The adapter holds this same list. Rows are only appended, never cleared.
     */
    private List<RegulateAreaBean> mRegulatorList = new ArrayList<>();

    /**
     * Only the value 3 changes the layout and the extra sent by the relate link; every other value
     * behaves the same.
     */
    private int curUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulate_helper);
        // Read before initView because initView branches on it.
        curUserType=getIntent().getIntExtra("curUserType",2);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        showMsgProgressDialog();
        mPresenter.getRegulateHelperInfo(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    private void initListener() {
        tv_extend_regulator_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegulateHelperActivity.this, ExpandUserActivity.class);
                startActivity(intent);
            }
        });
        tv_first_purchase_cards_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-purchase, follow-purchase and score links open the same helper with
                // indexes 0, 1 and 2.
                new InvokeIntentAct().startToAssistantAct(RegulateHelperActivity.this, 0);
            }
        });
        tv_follow_purchase_cards_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InvokeIntentAct().startToAssistantAct(RegulateHelperActivity.this, 1);
            }
        });
        tv_belong_regulators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DistributorActivity without a curUserType extra, unlike the relate link
                // below.
                Intent intent = new Intent(RegulateHelperActivity.this, DistributorActivity.class);
                startActivity(intent);
            }
        });

        tv_relate_first_level_regulator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 passes curUserType 3 to DistributorActivity, and every other type passes
                // 4.
                if (curUserType==3){
                    Intent intent = new Intent(RegulateHelperActivity.this, DistributorActivity.class);
                    intent.putExtra("curUserType", 3);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(RegulateHelperActivity.this, DistributorActivity.class);
                    intent.putExtra("curUserType", 4);
                    startActivity(intent);
                }
            }
        });
        tv_my_score_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InvokeIntentAct().startToAssistantAct(RegulateHelperActivity.this, 2);
            }
        });
        tv_exist_regultor_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegulateHelperActivity.this, AreaProxyActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getRegulateHelperInfoSuccess(RegulateHelperBean regulateHelperBean) {
        // The base handler runs before the dialog is closed and the fields are filled.
        super.getRegulateHelperInfoSuccess(regulateHelperBean);
        dismissProgressDialog();
        if (regulateHelperBean != null) {
            tv_first_purchase_cards_count.setText("" + regulateHelperBean.getFstcardnum());
            tv_follow_purchase_cards_count.setText("" + regulateHelperBean.getInccardnum());
            // String concatenation turns a null area into the text "null".
            tv_my_location.setText("" + regulateHelperBean.getArea());
            tv_sales_card_count.setText("" + regulateHelperBean.getAreacardnum());
            tv_my_sales_card_count.setText("" + regulateHelperBean.getActivecardnum());
            tv_others_sales_card_count.setText("" + regulateHelperBean.getOthercardnum());
            if (regulateHelperBean.getArealist() != null && regulateHelperBean.getArealist().size() > 0) {
                mRegulatorList.addAll(regulateHelperBean.getArealist());
            }
            // The adapter is notified even when no area rows were added.
            regulateHelperListAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void requestFail(String message) {
        // Only the base behaviour runs; this class adds nothing on failure.
        super.requestFail(message);

    }

    private void initView() {
        tv_extend_regulator_qrcode = findViewById(R.id.tv_extend_regulator_qrcode);
        tv_first_purchase_cards_more = findViewById(R.id.tv_first_purchase_cards_more);
        tv_first_purchase_cards_count = findViewById(R.id.tv_first_purchase_cards_count);
        tv_follow_purchase_cards_more = findViewById(R.id.tv_follow_purchase_cards_more);
        tv_follow_purchase_cards_count = findViewById(R.id.tv_follow_purchase_cards_count);
        tv_belong_regulators = findViewById(R.id.tv_belong_regulators);
        tv_relate_first_level_regulator = findViewById(R.id.tv_relate_first_level_regulator);
        tv_my_score_card = findViewById(R.id.tv_my_score_card);
        tv_my_location = findViewById(R.id.tv_my_location);
        tv_sales_card_count = findViewById(R.id.tv_sales_card_count);
        tv_my_sales_card_count = findViewById(R.id.tv_my_sales_card_count);
        tv_others_sales_card_count = findViewById(R.id.tv_others_sales_card_count);
        tv_exist_regultor_more = findViewById(R.id.tv_exist_regultor_more);
        rv_regulator_list = findViewById(R.id.rv_regulator_list);
        linear_total_card=findViewById(R.id.linear_total_card);
        // Built on mRegulatorList, so appending to it and then notifying refreshes the rows.
        regulateHelperListAdapter = new RegulateHelperListAdapter(this, mRegulatorList);
        rv_regulator_list.setAdapter(regulateHelperListAdapter);

        // For type 3 the belong link and the total-card block are hidden, and the relate link gets
        // a new label and a new top icon.
        if (curUserType==3){
            tv_belong_regulators.setVisibility(View.GONE);
            tv_relate_first_level_regulator.setText("关联分销商");
            tv_relate_first_level_regulator.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_relative_agetns, 0, 0);
            linear_total_card.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayout() {
        // Returns the same layout that onCreate sets.
        return R.layout.activity_regulate_helper;
    }
}

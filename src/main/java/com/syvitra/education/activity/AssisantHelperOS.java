/*
 * Shows a menu screen with dark status bar text and a back button that finishes it. Its entries
 * open other screens: the secondary-agent and related-agent entries both open DistributorActivity,
 * the second adding curUserType 4, and the bill entry opens AgentBillInfoActivity.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.syvitra.education.R;

public class AssisantHelperOS extends AppCompatActivity {
    private ImageView img_back_helper;
    private TextView tv_related_agent,tv_agent_bill,tv_secondary_agent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisant_helper_items);
        // Applied after setContentView, styling this activity's status bar with dark icons.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initListener();

    }

    private void initView() {
        img_back_helper = findViewById(R.id.img_back_helper);
        tv_secondary_agent = findViewById(R.id.tv_secondary_agent);
        tv_agent_bill = findViewById(R.id.tv_agent_bill);
        tv_related_agent = findViewById(R.id.tv_related_agent);
        // The bill entry is hidden.
        tv_agent_bill.setVisibility(View.GONE);
    }

    private void initListener() {
        img_back_helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens DistributorActivity with no extra, unlike the related-agent entry below.
        tv_secondary_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent secondaryAgent = new Intent(AssisantHelperOS.this, DistributorActivity.class);
                startActivity(secondaryAgent);
            }
        });
        // The listener is set, but it only fires if the view is made visible again.
        tv_agent_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent agentBill = new Intent(AssisantHelperOS.this, AgentBillInfoActivity.class);
                startActivity(agentBill);
            }
        });
        tv_related_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent relatedAgent = new Intent(AssisantHelperOS.this, DistributorActivity.class);
                // An int extra, so the receiving screen must read it as an int.
                relatedAgent.putExtra("curUserType", 4);
                startActivity(relatedAgent);
            }
        });
    }
}

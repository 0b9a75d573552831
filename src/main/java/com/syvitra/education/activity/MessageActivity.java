/*
 * Shows the message center: a system row with an unread count and its newest entry, and an
 * activity row with the newest activity message. The activity message is fetched once in onCreate,
 * while the count is fetched in every onResume, so it refreshes whenever the screen returns.
 * Tapping a row opens MessageListActivity with message_type 0 for system or 1 for activity
 * messages. "Mark all read" sends an update and then a fresh count request through the same
 * MainPresenter.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.MainContract;
import com.syvitra.education.mvp.MainPresenter;
import com.syvitra.education.mvp.MessageBean;
import com.syvitra.education.mvp.MessageInfoBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;

import java.util.List;

/**
 * 消息界面
 */
public class MessageActivity extends BaseInjectActivity<MainPresenter> implements MainContract.View {
    private TextView tv_msglist_new_count;
    private TextView tv_system_msg_content;
    private TextView tv_message_act_content;
    private TextView tv_message_read;
    private LinearLayout linear_message_system;
    private LinearLayout linear_message_activity;
    private TextView tv_act_msg_time;
    private TextView tv_system_msg_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initView();
        initListener();
        // Every request reads the member token from ToolsUtil's user bean, so that bean must be
        // set before this screen opens.
        mPresenter.getMsgActNew(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getMsgCountAndNew(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    private void initListener() {
        linear_message_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageActivity.this, MessageListActivity.class);
                intent.putExtra("message_type", 0);
                startActivity(intent);
            }
        });

        linear_message_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageActivity.this, MessageListActivity.class);
                intent.putExtra("message_type", 1);
                startActivity(intent);
            }
        });

        // The dialog opened here stays up through both the update and the count reload that
        // updateAllMsgSuccess starts. It is closed by the count callbacks or by updateAllMsgFail.
        tv_message_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全部标记为已读
                showMsgProgressDialog();
                mPresenter.updateAllMsg(ToolsUtil.getInstance().getUerBean().getMembertoken());
            }
        });
    }

    private void initView() {
        linear_message_system = findViewById(R.id.linear_message_system);
        linear_message_activity = findViewById(R.id.linear_message_activity);
        tv_msglist_new_count = findViewById(R.id.tv_msglist_new_count);
        tv_system_msg_content = findViewById(R.id.tv_system_msg_content);
        tv_message_act_content = findViewById(R.id.tv_message_act_content);
        tv_system_msg_time = findViewById(R.id.tv_system_msg_time);
        tv_act_msg_time = findViewById(R.id.tv_act_msg_time);
        tv_message_read = findViewById(R.id.tv_message_read);
    }

    /**
     * A null result or a count of zero or less shows the placeholder. Otherwise all three views
     * are made visible again, since an earlier empty result may have hidden them, and a count of 3
     * shows "3". The first entry of getMessage() fills the content and time, so the list must hold
     * an entry whenever the count is positive.
     */
    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean data) {
        dismissProgressDialog();
        if (data != null) {
            if (data.getCount() <= 0) {
                goneSystemView();
                return;
            }
            tv_system_msg_content.setVisibility(View.VISIBLE);
            tv_system_msg_time.setVisibility(View.VISIBLE);
            tv_msglist_new_count.setVisibility(View.VISIBLE);

            tv_msglist_new_count.setText("" + data.getCount());

            MessageBean messageBean = data.getMessage().get(0);
            tv_system_msg_content.setText("" + messageBean.getContent());
            tv_system_msg_time.setText("" + Utility.secondsToDateAndMinute(messageBean.getAddtime()));
        } else {
            goneSystemView();
        }
    }

    /**
     * The content view stays visible to carry the placeholder text; only the badge and the time
     * are hidden.
     */
    private void goneSystemView() {
        //没有数据
        tv_msglist_new_count.setVisibility(View.GONE);
        tv_system_msg_content.setText("暂无消息");
        tv_system_msg_time.setVisibility(View.GONE);
    }

    @Override
    public void getMsgCountAndNewFail(String msg) {
        dismissProgressDialog();
    }

    /**
     * The activity row is never hidden; a null result and a failed request both show the
     * placeholder and clear the time.
     */
    @Override
    public void getMsgActNewSuccess(MessageBean data) {
        if (data != null) {
            tv_message_act_content.setText("" + data.getTitle());
            tv_act_msg_time.setText("" + Utility.secondsToDateAndMinute(data.getAddtime()));
        } else {
            tv_message_act_content.setText("暂无消息");
            tv_act_msg_time.setText("");
        }
    }

    @Override
    public void getMsgActNewFail(String msg) {
        tv_message_act_content.setText("暂无消息");
        tv_act_msg_time.setText("");
    }

    /**
     * Rather than clearing the views itself, a successful update reloads the count, so the row
     * shows what the presenter then returns.
     */
    @Override
    public void updateAllMsgSuccess(String data) {
        mPresenter.getMsgCountAndNew(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    @Override
    public void updateAllMsgFail(String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message;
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

}

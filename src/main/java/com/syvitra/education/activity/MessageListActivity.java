/*
 * Shows one of two message lists, chosen by the integer "message_type" extra, and opens
 * MessageInfoActivity for a tapped row. onCreate binds the views and builds the adapter over
 * mMessageList. initData then reads the type and shows a progress dialog; for any nonzero type it
 * requests the activity list once. Type 0 instead requests the system list in onResume, so that
 * list reloads each time the screen comes back to the foreground. Each presenter result lands in a
 * matching success callback that refills the same list in place or swaps to the empty layout.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.adapter.MessageItemAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.MainContract;
import com.syvitra.education.mvp.MainPresenter;
import com.syvitra.education.mvp.MessageBean;
import com.syvitra.education.mvp.MessageInfoBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseInjectActivity<MainPresenter> implements MainContract.View {
    private TextView tv_message_title;
    private RecyclerView rv_message_list;
    private LinearLayout linear_msg_empty;

    private List<MessageBean> mMessageList = new ArrayList<>();
    private MessageItemAdapter messageItemAdapter;
    /**
     * Set once in initData, then read again by onResume and by the row click callback, which
     * forwards it to the detail screen.
     */
    private int messageType;//0:系统消息，1活动通知

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // initView must run before initData, which writes to tv_message_title, and before any
        // presenter result arrives, since the success callbacks notify messageItemAdapter.
        initView();
        initData();
    }

    private void initData() {
        // A missing extra defaults to 0; any other value, not only 1, takes the else branch below.
        messageType = getIntent().getIntExtra("message_type", 0);
        showMsgProgressDialog();
        if (messageType == 0) {//系统消息，列表在 onResume 中加载
            tv_message_title.setText("系统消息");
        } else {//活动信息
            tv_message_title.setText("活动通知");
            mPresenter.getActivityMsglist(ToolsUtil.getInstance().getUerBean().getMembertoken());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate on first start and on every later resume, so type 0
        // re-fetches after returning from MessageInfoActivity; other types are fetched only once
        // per creation.
        if (messageType == 0) {
            mPresenter.getMessagelist(ToolsUtil.getInstance().getUerBean().getMembertoken());
        }
    }

    @Override
    public void getMessagelistSuccess(List<MessageBean> messageBeanList) {
        dismissProgressDialog();
        // mMessageList is the object handed to the adapter in initView, so it is emptied and
        // refilled in place and then notified, never reassigned.
        if (messageBeanList != null && messageBeanList.size() > 0) {
            rv_message_list.setVisibility(View.VISIBLE);
            linear_msg_empty.setVisibility(View.GONE);
            if (mMessageList.size() > 0) {
                mMessageList.clear();
            }
            mMessageList.addAll(messageBeanList);
            messageItemAdapter.notifyDataSetChanged();
        } else {
            rv_message_list.setVisibility(View.GONE);
            linear_msg_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMessagelistFail(String errMsg) {
        dismissProgressDialog();
    }

    @Override
    public void getActivityMsglistSuccess(List<MessageBean> messageBeanList) {
        dismissProgressDialog();
        if (messageBeanList != null && messageBeanList.size() > 0) {
            rv_message_list.setVisibility(View.VISIBLE);
            linear_msg_empty.setVisibility(View.GONE);
            if (mMessageList.size() > 0) {
                mMessageList.clear();
            }
            mMessageList.addAll(messageBeanList);
            messageItemAdapter.notifyDataSetChanged();
        } else {
            rv_message_list.setVisibility(View.GONE);
            linear_msg_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getActivityMsglistFail(String errMsg) {
        dismissProgressDialog();
    }

    /**
     * The remaining MainContract.View callbacks have empty bodies on this screen.
     */
    @Override
    public void updateAllMsgSuccess(String msg) {

    }

    @Override
    public void updateAllMsgFail(String error) {

    }

    @Override
    public void getMessageInfoSuccess(MessageInfoBean messageInfoBean) {

    }

    @Override
    public void getMessageInfoFail(String error) {

    }

    @Override
    public void getBannersSuccess(List<BannerBean> banner) {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean messageNewBean) {

    }

    @Override
    public void getMsgCountAndNewFail(String msg) {

    }

    @Override
    public void getMsgActNewSuccess(MessageBean messageBean) {

    }

    @Override
    public void getMsgActNewFail(String msg) {

    }

    private void initView() {
        tv_message_title = findViewById(R.id.tv_message_title);
        rv_message_list = findViewById(R.id.rv_message_list);
        linear_msg_empty = findViewById(R.id.linear_msg_empty);

        // callback is a field initializer, so it is already set when onCreate reaches this line
        // even though it is declared further down.
        messageItemAdapter = new MessageItemAdapter(this, mMessageList, callback);
        rv_message_list.setAdapter(messageItemAdapter);
    }

    private OnCustomClickListener.OnItemClickCallback callback = new OnCustomClickListener.OnItemClickCallback<MessageBean>() {
        @Override
        public void onItemClick(int position, MessageBean data, boolean isChecked) {

        }

        @Override
        public void onItemClick(int position, MessageBean data) {
            // Reads the row from mMessageList by position rather than using data; a tap at
            // position 2 sends the id of the third loaded message together with messageType.
            if (mMessageList.size() > 0) {
                Intent intent = new Intent(MessageListActivity.this, MessageInfoActivity.class);
                intent.putExtra("message_id", mMessageList.get(position).getId());
                intent.putExtra("message_type", messageType);
                startActivity(intent);
            }
        }
    };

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
        return R.layout.activity_message_list;
    }
}

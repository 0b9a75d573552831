/*
 * Shows the title, content and time of one message whose id and type come in the launching Intent.
 * A type of 0, or no type extra, asks the presenter for a system message by id. Any other value
 * asks for an activity message through a MessageActInfoParam that wraps the id. The message-info
 * callbacks close the progress dialog opened before the request and then fill the text views or
 * show the error in a toast.
 */
package com.syvitra.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.MainContract;
import com.syvitra.education.mvp.MainPresenter;
import com.syvitra.education.mvp.MessageActInfoParam;
import com.syvitra.education.mvp.MessageBean;
import com.syvitra.education.mvp.MessageInfoBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;

import java.util.List;

/**
 * 消息详情界面
 */
public class MessageInfoActivity extends BaseInjectActivity<MainPresenter> implements MainContract.View {
    private TextView tv_message_info_title;
    private TextView tv_message_info_content;
    private TextView tv_message_info_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);

        initView();
        initData();
    }

    private void initView() {

        tv_message_info_title = findViewById(R.id.tv_message_info_title);
        tv_message_info_content = findViewById(R.id.tv_message_info_content);
        tv_message_info_time = findViewById(R.id.tv_message_info_time);
    }

    private int messageType;//0-系统消息;1-活动消息

    /**
     * A missing message_id extra is passed on as null, and a missing message_type falls back to 0,
     * the system-message path.
     */
    private void initData(){
        //系统消息与活动消息分别调用对应接口
        Intent intent = getIntent();
        String message_id = intent.getStringExtra("message_id");
        messageType = intent.getIntExtra("message_type",0);
        showMsgProgressDialog();
        if(messageType==0){
            mPresenter.getMessageInfo(ToolsUtil.getInstance().getUerBean().getMembertoken(),message_id);
        }else {
            mPresenter.getActMessageInfo(ToolsUtil.getInstance().getUerBean().getMembertoken(),new MessageActInfoParam(message_id));
        }
    }

    @Override
    public void getMessageInfoSuccess(MessageInfoBean data) {
        dismissProgressDialog();
        // A null result leaves the views empty, and only the dialog is closed.
        if(data!=null){
            tv_message_info_title.setText(""+data.getTitle());
            tv_message_info_content.setText(""+data.getContent());
            // addtime is taken as seconds and scaled to milliseconds. The long literal keeps the
            // product in long arithmetic, so 3,000,000 gives 3,000,000,000 instead of wrapping
            // past int's 2,147,483,647 limit.
            tv_message_info_time.setText(""+Utility.millisToDate(data.getAddtime()*1000L));
        }
    }

    @Override
    public void getMessageInfoFail(String msg) {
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
        return R.layout.activity_message_info;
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

}

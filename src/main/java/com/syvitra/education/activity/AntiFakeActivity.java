/*
 * Checks a book's anti-fake code: the user types a code, the click handler checks it locally and
 * sends it with the member token to the presenter. The presenter answers through
 * getAntiFakeCodeSuccess, which opens a result dialog, or through getAntiFakeCodeFail, which shows
 * a toast. The dialog chooses its image, text and text size from the status the server returns.
 */
package com.syvitra.education.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitra.education.BaseInjectActivity;
import com.syvitra.education.R;
import com.syvitra.education.mvp.AntiFakeCodeBean;
import com.syvitra.education.mvp.AntiFakeCodeParam;
import com.syvitra.education.mvp.AntiFakeContract;
import com.syvitra.education.mvp.AntiFakePresenter;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.TipsDialog;

public class AntiFakeActivity extends BaseInjectActivity<AntiFakePresenter> implements AntiFakeContract.View {
    private EditText edit_anti_fake_code;
    private TextView tv_anti_fake_query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_fake);

        edit_anti_fake_code = (EditText) findViewById(R.id.edit_anti_fake_code);
        tv_anti_fake_query = (TextView) findViewById(R.id.tv_anti_fake_query);
        tv_anti_fake_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming removes only the outer spaces, so " ABCDEFGHIJ " counts as ten
                // characters and passes.
                String antiCode = edit_anti_fake_code.getText().toString().trim();
                if(TextUtils.isEmpty(antiCode)){
                    showToast("请输入您的防伪码", Gravity.CENTER);
                }else if(antiCode.length() != 10){
                    showToast("请输入十位防伪码", Gravity.CENTER);
                }else{
                    mPresenter.getAntiFakeCode(ToolsUtil.getInstance().getUerBean().getMembertoken(), new AntiFakeCodeParam(antiCode));

                }

            }
        });

    }


    @Override
    public void getAntiFakeCodeSuccess(AntiFakeCodeBean antiFakeCodeBean) {

        // A null result gets the same toast as a failed request.
        if(antiFakeCodeBean != null){
            confirmActivateDialog(antiFakeCodeBean);

        }else{
            showToast("数据加载失败", Gravity.CENTER);
        }

    }

    @Override
    public void getAntiFakeCodeFail() {
        showToast("数据加载失败", Gravity.CENTER);
    }


    /**
     *防伪查询结果弹窗
     */
    private void confirmActivateDialog(AntiFakeCodeBean antiFakeCodeBean){
        final TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(this, R.layout.inflate_layout_anti_fake);
        ImageView img_anti_fake_state = (ImageView) tipsSingleDialog.findViewById(R.id.img_anti_fake_state);
        TextView tv_anti_fake_content = (TextView) tipsSingleDialog.findViewById(R.id.tv_anti_fake_content);
        TextView tv_anti_fake_home = (TextView) tipsSingleDialog.findViewById(R.id.tv_anti_fake_home);

        // Status 1 shows the right-mark image with 18sp text, status 0 the wrong-mark image with
        // 18sp text, and any other value the wrong-mark image with a 15sp sentence.
        if(antiFakeCodeBean.getStatus() == 1){
            img_anti_fake_state.setImageResource(R.drawable.image_fake_right);
            tv_anti_fake_content.setText("正版小白书");
            tv_anti_fake_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        }else {
            img_anti_fake_state.setImageResource(R.drawable.image_fake_wrong);
            if(antiFakeCodeBean.getStatus() == 0){
                tv_anti_fake_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_anti_fake_content.setText( "盗版小白书");

            }else{
                tv_anti_fake_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);  ;
                // The sentence puts the server's active_time and nickname into the text as they
                // are returned.
                tv_anti_fake_content.setText("本书正版已在"+antiFakeCodeBean.getActive_time()+"被"+antiFakeCodeBean.getNickname()+"首次查询并绑定，基于小白书一书一码的特点，您本次查询的 防伪码疑似盗版。");

            }
        }

        // This view only closes the dialog.
        tv_anti_fake_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();

            }
        });

        // Being cancelable, the dialog can also be closed with the back key.
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();

    }


    @Override
    protected void initInject() {
        // The injection supplies mPresenter, which initPresenter then attaches so the query
        // callbacks reach this view.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public int getLayout() {
        // This is the same layout that onCreate sets.
        return R.layout.activity_anti_fake;
    }

}

/*
 * Shows the signed-in user's profile screen: avatar, nickname, student number, membership badge
 * and entries for settings, courses, OA, rule records and the promotion helper. On every resume it
 * asks PersonalPresenter for the profile using the stored member token. getMineInfoSuccess caches
 * the result in curMineInfoBean, copies some fields into the shared UserBean, and shows or hides
 * entries by permission. Click handlers read curMineInfoBean to choose between opening a screen
 * and showing a toast, so before the first successful response they act as if no permission were
 * granted. When anti-fake mode is on, a guide dialog is placed over the layout using measured view
 * heights.
 */
package com.syvitra.education.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitra.education.BaseInjectFragment;
import com.syvitra.education.R;
import com.syvitra.education.activity.AgainstRuleActivity;
import com.syvitra.education.activity.MyActiveCourseActivity;
import com.syvitra.education.activity.OASystemActivity;
import com.syvitra.education.activity.RegulateHelperActivity;
import com.syvitra.education.activity.SettingActivity;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.AboutInfoBean;
import com.syvitra.education.mvp.BaiduTokenBean;
import com.syvitra.education.mvp.MineInfoBean;
import com.syvitra.education.mvp.NewVersionBean;
import com.syvitra.education.mvp.PersonalContract;
import com.syvitra.education.mvp.PersonalPresenter;
import com.syvitra.education.mvp.RuleRecordBean;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.InvokeIntentAct;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.education.view.TipsDialog;

import java.util.List;

/**
 * Acts as both the fragment and the presenter's view; only getMineInfoSuccess and getMineInfoFail
 * do any work among the contract callbacks.
 */
public class MineFragment extends BaseInjectFragment<PersonalPresenter>
        implements PersonalContract.View {
    /**
     * Keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RelativeLayout relative_mine_top;
    private TextView tv_mine_nickname;
    private ImageView img_mine_header;
    private ImageView img_member_state;
    private TextView tv_mine_studentID;
    private TextView tv_click_to_copy;
    private TextView tv_mine_setting;
    private TextView tv_mine_course;
    private TextView tv_mine_oa;
    private TextView tv_mine_against_rule;
    private TextView tv_mine_assistant;
    private ImageView image_mine_anti_fake;
    /**
     * Created by showMineGuideDialog and null until the guide has been shown once, which is why
     * onHiddenChanged checks it for null.
     */
    private TipsDialog tipsSingleDialog;
    /**
     * Last non-null profile from getMineInfoSuccess; null until the first successful load, and a
     * later null response does not clear it.
     */
    private MineInfoBean curMineInfoBean;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the parameters through the arguments bundle so they survive the framework recreating
     * the fragment with the no-arg constructor.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_main_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The guide dialog is dismissed only when anti-fake mode is on and the fragment becomes
        // hidden, so the overlay does not remain once this fragment is hidden.
        if(ToolsUtil.getInstance().showAntiFake() && hidden){
            if (null != tipsSingleDialog) {
                tipsSingleDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in screens opened from here show up on return.
        getData();
    }

    /**
     * The progress dialog opened here is closed by both getMineInfoSuccess and getMineInfoFail.
     * The token comes from ToolsUtil's UserBean, so that user must already be set before this
     * runs.
     */
    private void getData(){
        showProgressDialog();
        mPresenter.getMineInfo(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    private void initView(View view) {
        relative_mine_top = view.findViewById(R.id.relative_mine_top);
        img_mine_header = view.findViewById(R.id.img_mine_header);
        img_member_state = view.findViewById(R.id.img_member_state);
        tv_mine_nickname = view.findViewById(R.id.tv_mine_nickname);
        tv_mine_studentID = view.findViewById(R.id.tv_mine_studentID);
        tv_click_to_copy = view.findViewById(R.id.tv_click_to_copy);
        tv_mine_setting = view.findViewById(R.id.tv_mine_setting);
        tv_mine_course = view.findViewById(R.id.tv_mine_course);
        tv_mine_oa = view.findViewById(R.id.tv_mine_oa);
        tv_mine_against_rule = view.findViewById(R.id.tv_mine_against_rule);
        tv_mine_assistant = view.findViewById(R.id.tv_mine_assistant);
        image_mine_anti_fake = view.findViewById(R.id.image_mine_anti_fake);
        // INVISIBLE rather than GONE keeps the button's space and measured height, which
        // showMineGuideDialog uses; invokeMideGuidHelp decides its final visibility.
        image_mine_anti_fake.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        tv_mine_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Sends an empty mobile when no profile has loaded yet, so SettingActivity always
                // receives the extra.
                if(curMineInfoBean==null){
                    intent.putExtra("userMobile", "");
                }else {
                    intent.putExtra("userMobile", curMineInfoBean.getMobile());
                }
                startActivity(intent);
            }
        });
        tv_mine_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyActiveCourseActivity.class);
                startActivity(intent);
            }
        });
        tv_mine_oa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again here because curMineInfoBean may still be null; isoa equal to 1 is
                // the only value that opens the OA screen.
                if(curMineInfoBean != null && curMineInfoBean.getIsoa() == 1){
                    Intent intent = new Intent(getActivity(), OASystemActivity.class);
                    startActivity(intent);
                }else {
                    showToastGravity("您暂未开通OA系统权限", Gravity.CENTER);
                }
            }
        });
        tv_mine_against_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AgainstRuleActivity.class);
                startActivity(intent);
            }
        });
        tv_click_to_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String curStudentId = tv_mine_studentID.getText().toString().trim();
                // Before the profile loads the field is empty, so nothing is copied and no toast
                // appears.
                if(!TextUtils.isEmpty(curStudentId)){
                    // The field is set as a label ending in a full-width colon followed by stu_no;
                    // taking everything after that colon copies only the number, e.g. label plus
                    // 12345 copies 12345. With no colon, indexOf gives -1 and the whole text is
                    // copied.
                    ClipData mClipData = ClipData.newPlainText("简单答题", curStudentId.substring(curStudentId.indexOf("：")+1));
                    cm.setPrimaryClip(mClipData);
                    showToastGravity("学号已复制", Gravity.CENTER);
                }
            }
        });
        tv_mine_assistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isproxy values 2 and 3 both open the helper, and the value itself is forwarded
                // as curUserType.
                if(curMineInfoBean != null && (curMineInfoBean.getIsproxy() == 2 || curMineInfoBean.getIsproxy() == 3)){
                    Intent intent = new Intent(getActivity(), RegulateHelperActivity.class);
                    intent.putExtra("curUserType", curMineInfoBean.getIsproxy());
                    startActivity(intent);
                }else {
                    showToastGravity("您暂未开通推广助手权限", Gravity.CENTER);
                }
            }
        });
        image_mine_anti_fake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new InvokeIntentAct().execIntentToFake(getActivity()));
            }
        });
    }

    @Override
    public void getMineInfoSuccess(MineInfoBean bean) {
        dismissProgressDialog();
        boolean isOA = false;
        boolean isProxy = false;
        // A null bean keeps the previous curMineInfoBean, hides the assistant entry, leaves the OA
        // entry's visibility unchanged and reports isOA as false to the guide.
        if(bean != null){
            curMineInfoBean = bean;
            // Writes agent flag, area and proxy id into ToolsUtil's shared UserBean so later
            // readers of it see the loaded values.
            ToolsUtil.getInstance().getUerBean().setIsagent(bean.getIsagent());
            ToolsUtil.getInstance().getUerBean().setArea(bean.getArea());
            ToolsUtil.getInstance().getUerBean().setProxyid(bean.getProxyid());
            GlideUtils.circleLoad(getActivity(), bean.getAvatar(), R.drawable.icon_img_no, img_mine_header);
            // Concatenating with an empty string shows the text null instead of throwing when the
            // nickname is null.
            tv_mine_nickname.setText(""+bean.getNickname());
            tv_mine_studentID.setText("学号："+bean.getStu_no());
            //是否开通OA系统权限（1为是）
            if(bean.getIsoa() == 1){
                tv_mine_oa.setVisibility(View.VISIBLE);
                isOA = true;
            }else {
                isOA = false;
                tv_mine_oa.setVisibility(View.GONE);
            }
            // Only status 1 selects the member badge; any other value selects the non-member one.
            if (bean.getStatus() == 1) {
                img_member_state.setImageResource(R.drawable.icon_yes_member);
            } else {
                img_member_state.setImageResource(R.drawable.icon_no_member);
            }
            if(curMineInfoBean.getIsproxy() == 2 || curMineInfoBean.getIsproxy() == 3){
                tv_mine_assistant.setVisibility(View.VISIBLE);
                isProxy = true;
            }else {
                tv_mine_assistant.setVisibility(View.GONE);
                isProxy = false;
            }

        }else {
            isProxy = false;
            tv_mine_assistant.setVisibility(View.GONE);
        }
        // Runs for every success callback, including a null bean, so the anti-fake button's
        // visibility is refreshed on each load.
        invokeMideGuidHelp(isOA, isProxy);
    }

    /**
     * The anti-fake button is shown only when showAntiFake is true; the guide also needs
     * Utility.getMineGuidHelp to return true. Since loads happen on each resume, the guide can
     * show again on each load while that check stays true.
     */
    private void invokeMideGuidHelp(boolean isOA, boolean isProxy){
        if(ToolsUtil.getInstance().showAntiFake()){
            image_mine_anti_fake.setVisibility(View.VISIBLE);
            if(Utility.getMineGuidHelp(getActivity())){
                showMineGuideDialog(isOA, isProxy);
            }
        }else {
            image_mine_anti_fake.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only closes the progress dialog; the views keep what the previous load showed and the error
     * text is not displayed.
     */
    @Override
    public void getMineInfoFail(String error) {
        dismissProgressDialog();
    }

    private void showMineGuideDialog(boolean isOA, boolean isProxy){
        // Heights come from the last measure pass; a view not yet measured reports 0, which makes
        // the computed padding larger.
        int topHeight = relative_mine_top.getMeasuredHeight();
        int itemHeight = tv_mine_setting.getMeasuredHeight();
        int helpHeight = image_mine_anti_fake.getMeasuredHeight();
        int jumpTimes = 3;

        tipsSingleDialog = TipsDialog.createCustomTipsDialog(getActivity(), R.layout.inflate_layout_mine_guide_help);
        LinearLayout linear_mine_guid_help = tipsSingleDialog.findViewById(R.id.relative_mine_anti_fake);
        int warmRemindHeight = 0;
        // jumpTimes counts visible rows: three always, plus one each for OA and helper. With both
        // enabled it is 5, so warmRemindHeight is 5 × itemHeight and extraHeight is
        // dp2Px(5*9+20+63) = dp2Px(128).
        if(isOA && isProxy){
            jumpTimes = 5;
            warmRemindHeight = itemHeight * jumpTimes;
        }else if(isOA || isProxy){
            jumpTimes = 4;
            warmRemindHeight = itemHeight * jumpTimes;
        }else {
            jumpTimes = 3;
            warmRemindHeight = itemHeight * jumpTimes;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas used by system
        // decorations.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        // status bar (20dp), first reminder (63dp) and 9dp per visible item, converted in one step
        int extraHeight = Utility.dp2Px(jumpTimes * 9 + 20 + 63);
        getResources().getDimension(R.dimen.mine_guide_dimen3);
        // Bottom padding positions the guide content vertically relative to the rows above it.
        // Example: a 2000 px screen, rows of 150 px ×5 = 750, a 120 px button, a 400 px header and
        // 256 px extra (128dp at density 2) give 2000-750-120-400-256 = 474 px.
        int helpPadding = screenHeight-
                warmRemindHeight-
                helpHeight-
                topHeight-
                extraHeight;

        // A negative result is clamped to 1 px.
        if(helpPadding < 0){
            helpPadding = 1;
        }
        linear_mine_guid_help.setPadding(linear_mine_guid_help.getPaddingLeft(),linear_mine_guid_help.getPaddingTop(),linear_mine_guid_help.getPaddingRight(),helpPadding);
        // Tapping the guide closes it and passes false to Utility.setMineGuidHelp, the setter
        // paired with the getMineGuidHelp check that gates this dialog.
        linear_mine_guid_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
                Utility.setMineGuidHelp(getActivity(), false);
            }
        });
        // Dismissing by back press skips this click listener, so setMineGuidHelp is not called on
        // that path.
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }


    @Override
    protected void initInject() {
        // mPresenter must be injected and attached before onResume calls getData, which uses it.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        // Registers this fragment as the receiver of the presenter's success and fail callbacks.
        mPresenter.attachView(this);
    }

    /**
     * The contract declares these callbacks, but this fragment only requests getMineInfo, so they
     * are left empty.
     */
    @Override
    public void checkNewVersionSuccess(NewVersionBean bean) {

    }

    @Override
    public void checkNewVersionFail() {

    }

    @Override
    public void checkChannelVersionSuccess() {

    }

    @Override
    public void checkChannelVersionFail() {

    }

    @Override
    public void getLoginUserInfoSuccess(UserBean bean) {

    }

    @Override
    public void getLoginUserInfoFail(String error) {

    }

    @Override
    public void bindPhoneNumSuccess(String msg) {

    }

    @Override
    public void bindPhoneNumFail(String error) {

    }

    @Override
    public void getBaiduTokenSuccess(BaiduTokenBean bean) {

    }

    @Override
    public void getBaiduTokenFail() {

    }

    @Override
    public void getAgainstRuleListSuccess(List<RuleRecordBean> data) {

    }

    @Override
    public void getAgainstRuleListFail(String error) {

    }

    @Override
    public void logoffAccountSuccess() {

    }

    @Override
    public void logoffAccountFail(String error) {

    }

    @Override
    public void getAboutInfoSuccess(AboutInfoBean bean) {

    }

    @Override
    public void getAboutInfoFail() {

    }

    @Override
    public void getPhoneLoginSuccess(UserBean bean) {

    }

    @Override
    public void getPhoneLoginFail(String error) {

    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void getVerifyCodeFail(String error) {

    }

    @Override
    public void logoutUserSuccess(String message) {

    }

    @Override
    public void logoutUserFail(String error) {

    }

    /**
     * Returns the same layout resource that onCreateView inflates; keep the two identical when
     * changing the layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_main_mine;
    }
}

/*
 * Shows a cover-flow carousel of teacher entries with a dot indicator, plus a tab list of study
 * plans in which the code keeps one plan marked selected. That selected plan decides which of four
 * panels is visible. On view creation, and again whenever the fragment is unhidden, the presenter
 * is asked for data using the current member token. Its success callbacks clear and refill
 * mTeacherList and mSubejctList in place, then notify the adapters built from them. From the QR
 * panel the user can save the QR image to external storage after a runtime permission check, or
 * confirm "next", which sends saveStudyPlan for the selected plan and reloads the plan list when
 * it succeeds.
 */
package com.syvitra.education.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvitra.education.BaseInjectFragment;
import com.syvitra.education.R;
import com.syvitra.education.adapter.GalleryAdapter;
import com.syvitra.education.adapter.ManageExamTypeItemAdapter;
import com.syvitra.education.listener.OnCustomClickListener;
import com.syvitra.education.listener.OnDialogClickListener;
import com.syvitra.education.mvp.AntiFakeStateBean;
import com.syvitra.education.mvp.BannerBean;
import com.syvitra.education.mvp.LearnCourseBean;
import com.syvitra.education.mvp.MainTypeCourseBean;
import com.syvitra.education.mvp.ManageTeacherBean;
import com.syvitra.education.mvp.MessageNewBean;
import com.syvitra.education.mvp.MyLearnCourseBean;
import com.syvitra.education.mvp.OtherDetailBean;
import com.syvitra.education.mvp.OtherRecordBean;
import com.syvitra.education.mvp.PrepareExamContract;
import com.syvitra.education.mvp.PrepareExamPresenter;
import com.syvitra.education.mvp.StudyMethordBean;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.education.view.TipsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import recycler.coverflow.CoverFlowLayoutManger;
import recycler.coverflow.RecyclerCoverFlow;

/**
 * mPresenter comes from the base class: initInject asks the fragment component to inject it, and
 * initPresenter attaches this fragment as its view. As PermissionUtils.SimpleCallback, the
 * fragment receives the outcome of the storage permission request made in checkPermission.
 */
public class ManageStudyFragment extends BaseInjectFragment<PrepareExamPresenter> implements PrepareExamContract.View, PermissionUtils.SimpleCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private PopupWindow popupWindow;

    private RecyclerView rv_tab_exam_subject;

    private FrameLayout mLinear_frame_subject1;
    private LinearLayout mLinear_frame_subject2;
    private LinearLayout mLinear_frame_subject3;
    private LinearLayout mLinear_frame_subject4;

    private LinearLayout linear_root;
    private RecyclerCoverFlow send_recy; //横向滚动layout
    private ImageView img_click_open_plan; //打开学习方图片

    /*=====LINEAR2=====*/
    private TextView tv_save_qrcode;
    private TextView tv_save_to_next;

    private TextView tv_plan_title;
    private ImageView img_qrcode; //二维码图片
    private TextView tv_plan_content;

    private FrameLayout frame_subject_head;

    private LinearLayout layout_manage_indicator;

    private GalleryAdapter galleryAdapter; //横向滑动
    private ManageExamTypeItemAdapter manageExamTypeItemAdapter;

    /**
     * Storage permissions needed to write the QR image; they are only requested at runtime on API
     * 23 and above.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private String mParam1;
    private String mParam2;

    /**
     * Teacher entries shown by galleryAdapter; getManagerlistSuccess replaces the contents without
     * replacing the list object.
     */
    private List<ManageTeacherBean> mTeacherList = new ArrayList<>();
    /**
     * Study plans shown by manageExamTypeItemAdapter. Selection lives in each bean's selected
     * flag; onItemClickCallback and getManagerStudyPlanSuccess set it so that one entry is marked.
     */
    private List<StudyMethordBean> mSubejctList = new ArrayList<>();

    private ImageView imgDot_banner;

    /**
     * One indicator dot per teacher, rebuilt by initIndicator. It stays null until the first
     * non-empty teacher list arrives, which is why the carousel selection listener checks it.
     */
    private ImageView[] imageViews_banner = null;

    /**
     * Panel ids 0 to 3 used by showLinearLayout. updateSubjectUI also passes bean.getTipsType()
     * straight in, so tips type values must use these same numbers; any other value leaves every
     * panel's visibility unchanged.
     */
    private final int LINEAR1 = 0;
    private final int LINEAR2 = 1;
    private final int LINEAR3 = 2;
    private final int LINEAR4 = 3;

    /**
     * Packs the two strings into the argument Bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static ManageStudyFragment newInstance(String param1, String param2) {
        ManageStudyFragment fragment = new ManageStudyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ManageStudyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_main_manage_study, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        // Both requests show the progress dialog (getManagerStudyPlan shows it again), and every
        // success and fail callback of the two requests dismisses it.
        showProgressDialog();
        mPresenter.getManagerlist(ToolsUtil.getInstance().getUerBean().getMembertoken());

        getManagerStudyPlan();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getManagerStudyPlan();
        }
    }

    private void initView(View view) {
        linear_root = view.findViewById(R.id.linear_root);
        send_recy = view.findViewById(R.id.send_recy);
        img_click_open_plan = view.findViewById(R.id.img_click_open_plan);

        tv_save_qrcode = view.findViewById(R.id.tv_save_qrcode);
        tv_save_to_next = view.findViewById(R.id.tv_save_to_next);


        tv_plan_title = view.findViewById(R.id.tv_plan_title);
        img_qrcode = view.findViewById(R.id.img_qrcode);
        tv_plan_content = view.findViewById(R.id.tv_plan_content);
        frame_subject_head = view.findViewById(R.id.frame_subject_head);
        layout_manage_indicator = view.findViewById(R.id.layout_manage_indicator);

        mLinear_frame_subject1 = view.findViewById(R.id.linear_frame_subject1);
        mLinear_frame_subject2 = view.findViewById(R.id.linear_frame_subject2);
        mLinear_frame_subject3 = view.findViewById(R.id.linear_frame_subject3);
        mLinear_frame_subject4 = view.findViewById(R.id.linear_frame_subject4);

        rv_tab_exam_subject = view.findViewById(R.id.rv_tab_exam_subject);

        // The adapter is created over the still empty teacher list, so this first scroll targets
        // position 0; the real centring happens in getManagerlistSuccess.
        galleryAdapter = new GalleryAdapter(mTeacherList);
        send_recy.setAdapter(galleryAdapter);

        send_recy.smoothScrollToPosition(mTeacherList.size() / 2);
        // Highlights the dot whose index equals the carousel position and resets the rest. For
        // example, with 5 teachers, selecting position 3 gives dot 3 the solid green shape and
        // dots 0, 1, 2 and 4 the round shape.
        send_recy.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                if (imageViews_banner != null) {
                    for (int i = 0; i < imageViews_banner.length; i++)
                        if (position == i) {
                            imageViews_banner[i].setBackgroundResource(R.drawable.shape_rec_solid_green00c6_corne3);
                        } else {
                            imageViews_banner[i].setBackgroundResource(R.drawable.shape_round_greenafe);
                        }
                }
            }
        });


        // onItemClickCallback is initialised at its declaration, so it already exists when
        // initView runs here and hands it to the adapter.
        manageExamTypeItemAdapter = new ManageExamTypeItemAdapter(getActivity(), mSubejctList, onItemClickCallback);
        rv_tab_exam_subject.setAdapter(manageExamTypeItemAdapter);

    }

    private void initListener() {

        img_click_open_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the first plan whose selected flag is set.
                StudyMethordBean bean = null;
                for (int i = 0; i < mSubejctList.size(); i++) {
                    if (mSubejctList.get(i).getSelected()) {
                        bean = mSubejctList.get(i);
                        break;
                    } else {
                        continue;
                    }
                }
                // nothing selected yet, e.g. the plan list has not loaded
                if (bean == null) {
                    return;
                }
                // A plan with getJihuo() == 0 only gets the alert dialog; any other value opens
                // the QR panel and loads that plan's image.
                if (bean.getJihuo() == 0) {
                    confirmAlertDialog();
                } else {
                    showLinearLayout(LINEAR2, bean);
                }

            }
        });

        tv_save_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPermission returns false when it has just launched a permission request; in
                // that case the save continues in onGranted instead of here.
                if (checkPermission()) {
                    BitmapDrawable drawable = (BitmapDrawable) img_qrcode.getDrawable();
                    saveImageToGallery(drawable.getBitmap());
                }

            }
        });

        tv_save_to_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmQRcodeDialog();
            }
        });

    }

    /**
     * Shows the progress dialog and requests the plan list. The result arrives in
     * getManagerStudyPlanSuccess or getManagerStudyPlanFail, and both dismiss the dialog.
     */
    private void getManagerStudyPlan() {
        showProgressDialog();
        mPresenter.getManagerStudyPlan(ToolsUtil.getInstance().getUerBean().getMembertoken());
    }

    /**
     * 填写添加学习方信息的提示
     */
    public void confirmAlertDialog() {

        // Centered dialog whose only button dismisses it; it does not change the selection or the
        // panels.
        final TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(getActivity(), R.layout.popup_layout_plan_alert);
        TextView tv_confirm_to_save =
                tipsSingleDialog.findViewById(R.id.tv_confirm_to_save);
        tv_confirm_to_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
            }
        });

        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    /**
     * 直接添加学习方信息的提示
     */
    public void confirmQRcodeDialog() {

        // Bottom dialog asking the user to confirm the QR code is saved. "No" only dismisses,
        // while "yes" sends saveStudyPlan for the first selected plan.
        final TipsDialog tipsSingleDialog = TipsDialog.createBottomDialog(getActivity(), R.layout.popup_layout_manage_qrcode);
        TextView tv_save_qrcode_content =
                tipsSingleDialog.findViewById(R.id.tv_save_qrcode_content);
        TextView tv_not_save_qrcode =
                tipsSingleDialog.findViewById(R.id.tv_not_save_qrcode);
        TextView tv_yes_to_next =
                tipsSingleDialog.findViewById(R.id.tv_yes_to_next);
        tv_save_qrcode_content.setText(Html.fromHtml("是否已保存<font color='#00A077'>学管二维码</font>？<br/><br/> 点击<font color='#00A077'>下一步</font>后将<font color='#00A077'>无法返回</font>"));
        tv_not_save_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
            }
        });
        tv_yes_to_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
                // The progress dialog stays up across the save request. saveStudyPlanFail
                // dismisses it; on success, the reload started by saveStudyPlanSuccess shows it
                // again and its callback dismisses it.
                showProgressDialog();

                for (int i = 0; i < mSubejctList.size(); i++) {
                    if (mSubejctList.get(i).getSelected()) {
                        mPresenter.saveStudyPlan(ToolsUtil.getInstance().getUerBean().getMembertoken(), mSubejctList.get(i).getId());
                        break;
                    } else {
                        continue;
                    }
                }
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }

    /**
     * 保存二维码
     */
    private void showPopupWindow() {
        // Builds the same confirmation layout as confirmQRcodeDialog, but inside a PopupWindow
        // that spans the full width and wraps its height.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_layout_manage_qrcode, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_save_qrcode_content =
                contentView.findViewById(R.id.tv_save_qrcode_content);
        TextView tv_not_save_qrcode =
                contentView.findViewById(R.id.tv_not_save_qrcode);
        TextView tv_yes_to_next =
                contentView.findViewById(R.id.tv_yes_to_next);
        tv_save_qrcode_content.setText(Html.fromHtml("是否已保存<font color='#00A077'>学管二维码</font>？<br/><br/> 点击<font color='#00A077'>下一步</font>后将<font color='#00A077'>无法返回</font>"));

        popupWindow.setTouchable(true);// 可触摸
        popupWindow.setOutsideTouchable(false);// 外部不可点击
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(true);

        // Anchored to the bottom of linear_root. Because it is not focusable and outside touches
        // are off, it does not close by tapping around it.
        popupWindow.showAtLocation(linear_root, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        tv_not_save_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tv_yes_to_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * OnItem点击事件
     */
    private OnCustomClickListener.OnItemClickCallback onItemClickCallback = new OnCustomClickListener.OnItemClickCallback<StudyMethordBean>() {
        // Clears every plan's flag before setting the tapped one, so exactly one plan is selected
        // afterwards. It then redraws the tabs and switches panels through updateSubjectUI. The
        // position must be a valid index into mSubejctList.
        @Override
        public void onItemClick(int position, StudyMethordBean item) {

            for (int i = 0; i < mSubejctList.size(); i++) {
                mSubejctList.get(i).setSelected(false);
            }

            mSubejctList.get(position).setSelected(true);

            manageExamTypeItemAdapter.notifyDataSetChanged();

            updateSubjectUI(mSubejctList.get(position));

        }

        @Override
        public void onItemClick(int position, StudyMethordBean item, boolean flag) {

        }
    };

    /**
     * Reloads the plan list so the saved plan's new state drives the panels; the code passed in is
     * not inspected.
     */
    @Override
    public void saveStudyPlanSuccess(String code) {
        getManagerStudyPlan();
    }

    @Override
    public void saveStudyPlanFail(String res) {
        dismissProgressDialog();
        showToastGravity(res);
    }

    @Override
    public void getManagerlistSuccess(List<ManageTeacherBean> data) {
        dismissProgressDialog();

        if (data != null && data.size() > 0) {
            if (mTeacherList.size() > 0) {
                mTeacherList.clear();
            }
            mTeacherList.addAll(data);

            // The carousel scrolls to the middle entry and the matching dot is highlighted. For
            // example, 5 teachers give 5 / 2 = 2, so dot 2 starts highlighted.
            send_recy.smoothScrollToPosition(mTeacherList.size() / 2);
            initIndicator(mTeacherList.size(), mTeacherList.size() / 2);

            galleryAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Removes the old dots first, so repeated loads do not stack extra indicators. Each dot wraps
     * its drawable and has a 3dp right margin.
     */
    private void initIndicator(int size, int position) {
        layout_manage_indicator.removeAllViews();
        imageViews_banner = new ImageView[size];
        for (int i = 0; i < size; i++) {
            imgDot_banner = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Utility.dp2Px(3), 0);
            imgDot_banner.setLayoutParams(lp);
            imageViews_banner[i] = imgDot_banner;

            if (i == position) {
                imageViews_banner[i].setBackgroundResource(R.drawable.shape_rec_solid_green00c6_corne3);
            } else {
                imageViews_banner[i].setBackgroundResource(R.drawable.shape_round_greenafe);
            }
            layout_manage_indicator.addView(imageViews_banner[i]);
        }
    }

    @Override
    public void getManagerlistFail() {
        dismissProgressDialog();
    }

    @Override
    public void getManagerStudyPlanSuccess(List<StudyMethordBean> data) {
        dismissProgressDialog();

        if (data != null && data.size() > 0) {
            // Stays 0 when the old list is empty or none of its plans is selected.
            int position = 0;
            if (mSubejctList.size() > 0) {
                for (int i = 0; i < mSubejctList.size(); i++) {
                    if (mSubejctList.get(i).getSelected()) {
                        position = i;
                        break;
                    } else {
                        continue;
                    }
                }

                mSubejctList.clear();
            }

            // The previous selection index is applied to the new list; when the list has become
            // too short for it, the first plan is selected.
            mSubejctList.addAll(data);
            if (position >= mSubejctList.size()) {
                position = 0;
            }
            StudyMethordBean bean = mSubejctList.get(position);

            bean.setSelected(true);

            manageExamTypeItemAdapter.notifyDataSetChanged();
            updateSubjectUI(bean);
        }
    }

    /**
     * Setting background resource 0 removes the header shade for plans with getJihuo() == 0, which
     * always show panel LINEAR1. Other plans get the shade and the panel named by getTipsType();
     * for example, tips type 2 shows LINEAR3 with the plan name and text.
     */
    private void updateSubjectUI(StudyMethordBean bean) {
        if (bean.getJihuo() == 0) {
            frame_subject_head.setBackgroundResource(0);
            showLinearLayout(LINEAR1, null);
        } else {
            frame_subject_head.setBackgroundResource(R.drawable.shade_shape);
            showLinearLayout(bean.getTipsType(), bean);
        }
    }

    /**
     * Only reacts when the plan at this position has getJihuo() == 0, switching to panel LINEAR1;
     * other plans leave the panels as they are.
     */
    private void updateRecyleItemData(int position) {
        StudyMethordBean bean = mSubejctList.get(position);

        if (bean.getJihuo() == 0) {
            showLinearLayout(LINEAR1, bean);
        }
    }


    /**
     * Makes the panel for the given type visible and hides the other three. getPlan() is used as
     * an image source for LINEAR2 and as plain text for LINEAR3. A null bean leaves the visibility
     * change in place but skips filling the panel.
     */
    private void showLinearLayout(int type, StudyMethordBean bean) {
        switch (type) {
            case LINEAR1:
                mLinear_frame_subject1.setVisibility(View.VISIBLE);
                mLinear_frame_subject2.setVisibility(View.GONE);
                mLinear_frame_subject3.setVisibility(View.GONE);
                mLinear_frame_subject4.setVisibility(View.GONE);
                break;
            case LINEAR2:
                mLinear_frame_subject2.setVisibility(View.VISIBLE);
                mLinear_frame_subject1.setVisibility(View.GONE);
                mLinear_frame_subject3.setVisibility(View.GONE);
                mLinear_frame_subject4.setVisibility(View.GONE);
                if (bean == null)
                    return;
                else
                    GlideUtils.roundLoad(getActivity(), bean.getPlan(), R.drawable.icon_img_no, img_qrcode);
                break;
            case LINEAR3:
                mLinear_frame_subject3.setVisibility(View.VISIBLE);
                mLinear_frame_subject1.setVisibility(View.GONE);
                mLinear_frame_subject2.setVisibility(View.GONE);
                mLinear_frame_subject4.setVisibility(View.GONE);
                if (bean == null)
                    return;
                else {
                    // Null fields become empty strings, so a previous plan's title or text does
                    // not remain on screen.
                    if (bean.getPlan_name() == null)
                        tv_plan_title.setText("");
                    else
                        tv_plan_title.setText("" + bean.getPlan_name());

                    if (bean.getPlan() == null)
                        tv_plan_content.setText("");
                    else
                        tv_plan_content.setText("" + bean.getPlan());
                }
                break;
            case LINEAR4:
                mLinear_frame_subject4.setVisibility(View.VISIBLE);
                mLinear_frame_subject1.setVisibility(View.GONE);
                mLinear_frame_subject2.setVisibility(View.GONE);
                mLinear_frame_subject3.setVisibility(View.GONE);
                break;
        }
    }

    public void saveImageToGallery(Bitmap bmp) {
        // Target folder is SampleStudyApp/Images/ under the external storage root. mkdirs creates
        // any missing parent folders as well.
        String path = new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append("SampleStudyApp").append(File.separator).append("Images").append(File.separator).toString();

        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The file name is the current time in milliseconds, so successive saves get separate
        // files unless two happen in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(path, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes the bitmap as JPEG at quality 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            showToastGravity("图片保存成功", Gravity.CENTER);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToastGravity("图片保存失败", Gravity.CENTER);
            // Returning on failure skips the media-scan broadcast for a file that was not fully
            // written.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            showToastGravity("图片保存失败", Gravity.CENTER);
            return;
        }

        // Asks the media scanner to index the new file so it appears in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        getActivity().sendBroadcast(intent);
    }

    /**
     * Below API 23, permissions are granted at install time, so the method returns true. Otherwise
     * it returns true only if both storage permissions are already granted; if not, it starts a
     * request with this fragment as callback and returns false.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(permissions)) {
                return true;
            } else {
                PermissionUtils.permission(permissions).callback(this).request();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onGranted() {
        // Repeats the save from the tv_save_qrcode click once the user has granted the
        // permissions.
        BitmapDrawable drawable = (BitmapDrawable) img_qrcode.getDrawable();
        saveImageToGallery(drawable.getBitmap());
    }

    @Override
    public void onDenied() {
        showToastGravity("请授予应用所需权限,否则无法保存图片", Gravity.CENTER);
    }

    private void goSetPermission() {
        // Offers a dialog whose confirm button opens this app's system settings page, where the
        // user can grant permissions by hand; cancelling does nothing.
        confirmNormalDialog("温馨提示", "您需要开通权限进行保存图片", "去开启", true, new OnDialogClickListener() {
            @Override
            public void onDialogClick() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void onDialogCancel() {

            }
        });
    }

    @Override
    public void getManagerStudyPlanFail() {
        dismissProgressDialog();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * These contract callbacks have empty bodies; the fragment only reacts to the manager list,
     * study plan and save-plan results.
     */
    @Override
    public void getBannersSuccess(List<BannerBean> data) {

    }

    @Override
    public void getPrepareExamListSuccess(List<MainTypeCourseBean> data) {

    }

    @Override
    public void getPrepareExamListFail() {

    }

    @Override
    public void getMsgCountAndNewSuccess(MessageNewBean data) {

    }

    @Override
    public void getBannersFail(String res) {

    }

    @Override
    public void getMemberrecordSuccess(LearnCourseBean data) {

    }

    @Override
    public void getMemberrecordFail() {

    }

    @Override
    public void getMyCourseListSuccess(List<MyLearnCourseBean> data) {

    }

    @Override
    public void activiteCourseSuccess(String code) {

    }

    @Override
    public void activiteCourseFail(String msg) {

    }

    @Override
    public void getOtherRdDetaillistSuccess(OtherDetailBean data) {

    }

    @Override
    public void searchOtherRecordSuccess(OtherRecordBean data) {

    }

    @Override
    public void getMsgCountAndNewFail(String res) {

    }

    @Override
    public void showAntiFakeStateSuccess(AntiFakeStateBean data) {

    }

    @Override
    public void showRequestFail(String errorMsg) {

    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_main_manage_study;
    }
}

/*
 * Gives fragments a layout-id hook and routes progress and confirm dialogs to the host activity by
 * casting getActivity() to BaseActivity, so every host of these fragments must extend it.
 */
package com.syvitra.education;

import androidx.fragment.app.Fragment;

import com.syvitra.education.listener.OnDialogClickListener;

/**
 * Fragment基类：加载框与提示框交给所在的 BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public void showProgressDialog() {
        // A detached fragment has no activity, so the dialog request is dropped instead of
        // failing.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMsgProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }

    public void confirmNormalDialog(String title, String content, String certain, boolean showTitle, OnDialogClickListener listener) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).confirmNormalDialog(title, content, certain, showTitle, listener);
        }
    }
}

/*
 * Callback pair for a dialog: one confirm action and one cancel action.
 */
package com.syvitra.education.listener;

public interface OnDialogClickListener {
    void onDialogClick();//点击了提示或者升级的对话框后的点击确定事件的回调
    void onDialogCancel();

}

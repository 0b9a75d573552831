/*
 * Builds the face-capture timeout dialog in code. It is a vertical layout holding a centred
 * message above a row of two equal-width buttons, and both buttons report to this dialog's
 * onClick. onClick compares the clicked view with the two stored buttons and forwards the click to
 * the listener set by setDialogListener. Clicks do nothing until a listener is set. The dialog
 * never dismisses itself, so the listener decides whether to close it.
 */
package com.syvitra.education.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 人脸采集超时弹框：重新采集 / 返回。
 */
public class TimeoutDialog extends Dialog implements View.OnClickListener {
    private final Button btnRecollect;
    private final Button btnReturn;
    private OnTimeoutDialogClickListener mListener;

    public TimeoutDialog(Context context) {
        super(context);
        // Must be called before setContentView below, because window features cannot be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp in pixels, used for the outer padding and for the gap under the message.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tvTips = new TextView(context);
        tvTips.setText("人脸采集超时");
        tvTips.setTextSize(17);
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setPadding(0, 0, 0, pad);
        root.addView(tvTips);
        LinearLayout buttons = new LinearLayout(context);
        btnRecollect = addButton(buttons, "重新采集");
        btnReturn = addButton(buttons, "返回");
        root.addView(buttons);
        setContentView(root);
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        // A width of 0 with weight 1 splits the row equally between the buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Compares identity with the stored fields; these two buttons are the only views given
        // this click listener.
        if (v == btnRecollect) {
            mListener.onRecollect();
        } else if (v == btnReturn) {
            mListener.onReturn();
        }
    }

    public interface OnTimeoutDialogClickListener {
        void onRecollect();

        void onReturn();
    }
}

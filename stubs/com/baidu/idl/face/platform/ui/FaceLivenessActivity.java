// Stand-in for the (customised) UI base of the Baidu face SDK's liveness screen. There is no
// camera and the SDK is never initialised (see FaceSDKManager), so it captures nothing: the
// screen says so and offers its close button (finishFaceAct). onLivenessCompletion is the SDK's
// report of a finished run; the app's work after a capture is reached by calling it on the
// subclass with the captured images.
package com.baidu.idl.face.platform.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends AppCompatActivity {
    protected TextView tv_live_face_agreement;
    protected View mViewBg;
    protected boolean mIsCompletion = false;
    private TextView mTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFaceAct();
            }
        });
        content.addView(close);
        mTipsView = new TextView(this);
        mTipsView.setText("人脸识别SDK未初始化，无法采集");
        content.addView(mTipsView);
        tv_live_face_agreement = new TextView(this);
        tv_live_face_agreement.setText("《人脸识别协议》");
        content.addView(tv_live_face_agreement);
        FrameLayout root = new FrameLayout(this);
        root.addView(content);
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg);
        setContentView(root);
    }

    /** The end of a liveness run; an OK run marks the capture complete (once). */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        if (mIsCompletion) {
            return;
        }
        mTipsView.setText(message);
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }

    /** The close button's action. */
    public void finishFaceAct() {
        finish();
    }
}

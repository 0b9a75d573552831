/*
 * Runs the face liveness capture, then sends the best captured frame either to enrollment or to
 * identity verification, chosen by the "activity_type" intent extra. When capture succeeds,
 * getBestImage keeps the top-ranked original frame in base64ImageByte and calls getBdToken, which
 * fetches an access token asynchronously. With type 0, the token goes to addToBdLibrary and then
 * submitFace, which ends by opening MainActivity; any other type goes through searchFace and
 * submitFaceLog to upToPreAct, which returns the match result to the caller. The steps after the
 * token run on the network callback thread with blocking calls, and all of them share one
 * OkHttpClient and one lazily built progress dialog.
 */
package com.syvitra.education.activity;

import com.syvitra.education.retrofit.support.ApiConstants;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvitra.education.BaseApplication;
import com.syvitra.education.R;
import com.syvitra.education.mvp.BaiduTokenBean;
import com.syvitra.education.mvp.BaiduTokenResponseBean;
import com.syvitra.education.mvp.BdFaceLibraryResponseBean;
import com.syvitra.education.mvp.BdFaceSearchResponseBean;
import com.syvitra.education.mvp.BdFaceBean;
import com.syvitra.education.mvp.BdFaceLibraryParam;
import com.syvitra.education.mvp.BdFaceSearchParam;
import com.syvitra.education.mvp.SearchFaceBean;
import com.syvitra.education.mvp.SubmitFaceParam;
import com.syvitra.education.mvp.SubmitLogParam;
import com.syvitra.education.utils.MyCrashHandler;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.education.view.TimeoutDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeoutDialog.OnTimeoutDialogClickListener {

    /**
     * Base64 of the best original frame, filled in getBestImage and sent as the image in both the
     * enrollment and the search request; it stays null if the original-image map was empty.
     */
    private String base64ImageByte;
    private OkHttpClient okHttpClient;
    private AppCompatDialog progressDialog;
    /**
     * 0 selects the enrollment path; any other value selects the verification path that returns a
     * result to the caller.
     */
    private int activity_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the agreement screen, passing 3 as "aggrement_type".
        tv_live_face_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FaceLivenessExpActivity.this, AboutActivity.class);
                intent.putExtra("aggrement_type",3);
                startActivity(intent);
            }
        });
        // Installs the crash handler for every thread in the process, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());
        // Read once here; a missing extra counts as 0, the enrollment path.
        activity_type = getIntent().getIntExtra("activity_type",0);
        okHttpClient = new OkHttpClient();
        BaseApplication.addDestroyActivity(this, "FaceLivenessExpActivity");
    }


    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageMap, HashMap<String, ImageInfo> base64OriginalImageMap, int currentLiveness) {
        super.onLivenessCompletion(status, message, base64ImageMap, base64OriginalImageMap, currentLiveness);
        // Only a successful, completed liveness run starts upload. A timeout shows the background
        // and the retry/return dialog, and every other status does nothing here.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            // 此处为获取到的最优图片
            getBestImage(base64ImageMap, base64OriginalImageMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    /**
     * Ranks each map by a number in its keys. The result of sorting the processed map is not kept;
     * only the original map's top entry sets base64ImageByte. The token request runs even when
     * both maps are empty.
     */
    private void getBestImage(HashMap<String, ImageInfo> base64ImageMap, HashMap<String, ImageInfo> base64OriginalImageMap) {
        //扩展之后的
        if (base64ImageMap != null && base64ImageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> entryList = new ArrayList<>(base64ImageMap.entrySet()); // 先转成List
            // 根据Key排序
            Collections.sort(entryList, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> entry1, Map.Entry<String, ImageInfo> entry2) {
                    // Keys are split on "_" and their third field is parsed as a float, ranked
                    // highest first: keys x_y_0.9 and x_y_0.7 order 0.9 first. A key with fewer
                    // than three fields or a non-numeric third field throws here.
                    String key1 = entry1.getKey();
                    String[] splitKey1 = key1.split("_");

                    String key2 = entry2.getKey();
                    String[] splitKey2 = key2.split("_");
                    // 根据key降序
                    return Float.valueOf(splitKey2[2]).compareTo(Float.valueOf(splitKey1[2]));
                }
            });
        }
        //原始的
        if (base64OriginalImageMap != null && base64OriginalImageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> entryList = new ArrayList<>(base64OriginalImageMap.entrySet()); // 先转成List
            // 根据Key排序
            Collections.sort(entryList, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> entry1, Map.Entry<String, ImageInfo> entry2) {
                    String key1 = entry1.getKey();
                    String[] splitKey1 = key1.split("_");

                    String key2 = entry2.getKey();
                    String[] splitKey2 = key2.split("_");
                    // 根据key降序
                    return Float.valueOf(splitKey2[2]).compareTo(Float.valueOf(splitKey1[2]));
                }
            });
            // After the descending sort, entry 0 holds the highest key value.
            base64ImageByte = entryList.get(0).getValue().getBase64();
            String base64ImageBestImage2 = entryList.get(0).getValue().getBase64();
        }

        getBdToken();
    }

    /**
     * The dialog cannot be cancelled by touch or back, so the user must pick recollect or return.
     * Calling onPause afterwards stops capture until onRecollect calls onResume.
     */
    private void showMessageDialog() {
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        onPause();
    }

    @Override
    public void finishFaceAct() {
        // Enrollment simply closes; verification reports a failed match so the caller still
        // receives a result.
        if(activity_type == 0){
            finish();
        }else{
            upToPreAct(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 重新采集
     */
    @Override
    public void onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        // Restarts capture that showMessageDialog paused.
        onResume();
    }

    /**
     * 返回按钮
     */
    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        finishFaceAct();
    }

    /**
     * Used by the enrollment path and by failures on it to leave for the main screen.
     */
    private void startAct() {
        startActivity(new Intent(FaceLivenessExpActivity.this,MainActivity.class));
        finish();
    }

    private TimeoutDialog mTimeoutDialog;
    /**
     * First network step of both paths. The progress dialog shown here stays up until a later step
     * or failure dismisses it.
     */
    private void getBdToken(){
        showProgressDialog();
        Request request = new Request.Builder()
                .url(ApiConstants.server("https://www.server.example/api/lywhapi//baiduaccesstoken"))
                .build();
        // enqueue returns at once; its callbacks run on a background thread, which is why the
        // later steps may use blocking execute() calls and post toasts through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FaceLivenessExpActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
                // A failed token request leaves by the same exit as the chosen path: the main
                // screen for type 0, a failed result otherwise.
                if(activity_type == 0){
                    startAct();
                }else{
                    upToPreAct(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    BaiduTokenResponseBean responseBean = new Gson().fromJson(json,BaiduTokenResponseBean.class);
                    BaiduTokenBean baiduTokenBean = responseBean.getData();
                    // A response without a data object is treated like a network failure.
                    if(baiduTokenBean != null){
                        if(activity_type == 0){
                            addToBdLibrary(baiduTokenBean.getAccess_token());
                        }else{
                            searchFace(baiduTokenBean.getAccess_token());
                        }
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FaceLivenessExpActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
                            }
                        });
                        if(activity_type == 0){
                            startAct();
                        }else{
                            upToPreAct(false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FaceLivenessExpActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
                            if(activity_type == 0){
                                startAct();
                            }else{
                                upToPreAct(false);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Registers the face in the remote face set under the current user's id, then records the
     * returned log id and face token with the app server.
     */
    private void addToBdLibrary(String access_token){
        String baidu_api_url = ApiConstants.server("https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add?access_token="+access_token);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),gson.toJson(new BdFaceLibraryParam(base64ImageByte,"BASE64","lywh001", ToolsUtil.getInstance().getUerBean().getUserid())));
        Request request = new Request.Builder()
                .url(baidu_api_url)
                .post(requestBody)
                .build();
        try {
            // Blocking call, made on the token callback's background thread.
            Response response = okHttpClient.newCall(request).execute();
            if(response.isSuccessful()){
                String json = response.body().string();
                BdFaceLibraryResponseBean responseBean = gson.fromJson(json,BdFaceLibraryResponseBean.class);
                BdFaceBean bdFaceBean = responseBean.getResult();
                // A missing result object throws a NullPointerException, which the catch below
                // handles as a failed registration.
                submitFace(responseBean.getLog_id(),bdFaceBean.getFace_token());
            }else{
                response.close();
                dismissProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FaceLivenessExpActivity.this, "人脸注册失败", Toast.LENGTH_LONG).show();
                    }
                });
                startAct();
            }
        } catch (Exception exception) {
            dismissProgressDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FaceLivenessExpActivity.this, "人脸注册失败", Toast.LENGTH_LONG).show();
                }
            });
            startAct();
        }
    }

    /**
     * Posts the log id and face token with the member token header. Every outcome ends at
     * MainActivity; only success saves the log id through Utility.saveLogID.
     */
    private void submitFace(String log_id,String face_token){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(new SubmitFaceParam(log_id,face_token)));
        Request request = new Request.Builder()
                .url(ApiConstants.server("https://www.server.example/api/lywhapi//facereg"))
                .addHeader("membertoken",ToolsUtil.getInstance().getUerBean().getMembertoken())
                .post(body)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            response.close();
            if(response.isSuccessful()){
                dismissProgressDialog();
                Utility.saveLogID(this,log_id);
                startAct();
            }else {
                dismissProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FaceLivenessExpActivity.this, "人脸注册失败", Toast.LENGTH_LONG).show();
                    }
                });
                startAct();
            }
        } catch (Exception e) {
            dismissProgressDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FaceLivenessExpActivity.this, "人脸注册失败", Toast.LENGTH_LONG).show();
                }
            });
            startAct();
        }
    }

    /**
     * Searches the face set with the captured image and decides whether the current user matched.
     * Every outcome, including HTTP errors and exceptions, ends in submitFaceLog, with "0" on
     * failure.
     */
    private void searchFace(String access_token){
        String baidu_api_url = ApiConstants.server("https://aip.baidubce.com/rest/2.0/face/v3/search?access_token="+access_token);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),gson.toJson(new BdFaceSearchParam(base64ImageByte,"BASE64","lywh001",ToolsUtil.getInstance().getUerBean().getUserid())));
        Request request = new Request.Builder()
                .url(baidu_api_url)
                .post(requestBody)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if(response.isSuccessful()){
                String json = response.body().string();
                BdFaceSearchResponseBean bean = gson.fromJson(json,BdFaceSearchResponseBean.class);
                List<SearchFaceBean> searchFaceBeans = bean.getResult().getUser_list();
                boolean isMySelf = false;
                // Checks every returned entry; a match needs the current user's id and a score
                // strictly above 80, so an id match scoring exactly 80 gives "0". A null result or
                // list throws and is caught as "0".
                for(int i = 0 ; i < searchFaceBeans.size(); i++){
                    if(searchFaceBeans.get(i).getUser_id().equals(ToolsUtil.getInstance().getUerBean().getUserid())){
                        if(searchFaceBeans.get(i).getScore()>80){
                            isMySelf = true;
                        }
                    }
                }
                if(isMySelf){
                    submitFaceLog("1");
                }else{
                    submitFaceLog("0");
                }

            }else {
                response.close();
                dismissProgressDialog();
                submitFaceLog("0");
            }
        } catch (Exception e) {
            dismissProgressDialog();
            submitFaceLog("0");
        }
    }

    /**
     * Reports the match outcome ("1" or "0") to the app server. The returned result depends only
     * on isSamePerson; a failed or throwing log request does not change it.
     */
    private void submitFaceLog(String isSamePerson){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(new SubmitLogParam(isSamePerson)));
        Request request = new Request.Builder()
                .url(ApiConstants.server("https://www.server.example/api/lywhapi//facelog"))
                .addHeader("membertoken", ToolsUtil.getInstance().getUerBean().getMembertoken())
                .post(body)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            response.close();
            dismissProgressDialog();
            if(response.isSuccessful()){
                if(isSamePerson.equals("1")){
                    upToPreAct(true);
                }else{
                    upToPreAct(false);
                }
            }else {
                if(isSamePerson.equals("1")){
                    upToPreAct(true);
                }else{
                    upToPreAct(false);
                }
            }
        } catch (Exception e) {
            dismissProgressDialog();
            if(isSamePerson.equals("1")){
                upToPreAct(true);
            }else{
                upToPreAct(false);
            }
        }
    }

    /**
     * Always sets RESULT_OK, so the caller must read the boolean "isSamePerson" extra to tell a
     * match from a failure. A toast is shown only for false.
     */
    private void upToPreAct(boolean isSamePerson){
        if(!isSamePerson){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FaceLivenessExpActivity.this,"人脸匹配失败，请重新匹配",Toast.LENGTH_LONG).show();
                }
            });
        }
        Intent intent = new Intent();
        intent.putExtra("isSamePerson",isSamePerson);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Builds the dialog once and reuses it. The loading GIF is loaded into the layout's image
     * view, and the isShowing check keeps repeated calls from showing it twice.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new AppCompatDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_loading);
            TextView message = progressDialog.findViewById(R.id.tv_progress_message);
            ImageView iv_frame_loading  = progressDialog.findViewById(R.id.iv_frame_loading);
            Glide.with(this).asGif().load(R.drawable.loading).into(iv_frame_loading);
            message.setText("加载中……");

        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never built or is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

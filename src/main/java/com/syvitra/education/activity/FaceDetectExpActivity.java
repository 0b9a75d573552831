/*
 * Runs face capture on top of the SDK's detection activity, picks the highest-scoring source
 * image, and sends it through a server chain chosen by the activity_type extra. With type 0, the
 * default, the image is added to a remote face set, and the returned log id and face token are
 * posted to the app server before MainActivity opens. Any other type searches the face set for the
 * logged-in user and reports a match flag both to the server and back to the caller as an activity
 * result. The token fetch is asynchronous, and every later request runs synchronously on that
 * OkHttp callback thread, so toasts are mostly posted through runOnUiThread.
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
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 示例人脸检测Activity
 */

public class FaceDetectExpActivity extends FaceDetectActivity implements TimeoutDialog.OnTimeoutDialogClickListener
{
	/**
	 * Base64 of the best source image, set in getBestImage before the token request and read by
	 * addToBdLibrary and searchFace.
	 */
	private String base64ImageByte;
	/**
	 * Single client created in onCreate, used for the asynchronous token call and for the
	 * synchronous calls chained from it.
	 */
	private OkHttpClient okHttpClient;
	/**
	 * Created lazily by showProgressDialog and reused afterwards.
	 */
	private AppCompatDialog progressDialog;
	/**
	 * 0 selects the enrollment chain; any other value selects the verification chain that ends in
	 * upToPreAct. It is read from the launching intent, with 0 as the default.
	 */
	private int activity_type;
	/**
	 * Dialog from the most recent timeout; both of its button callbacks dismiss it.
	 */
	private TimeoutDialog mTimeoutDialog;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		tv_face_agreement_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FaceDetectExpActivity.this, AboutActivity.class);
				intent.putExtra("aggrement_type",3);
				startActivity(intent);
			}
		});


		// Installs a process-wide handler for uncaught exceptions on every thread, not only for
		// this activity.
		Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());
		activity_type = getIntent().getIntExtra("activity_type",0);
		okHttpClient = new OkHttpClient();
		BaseApplication.addDestroyActivity(this, "FaceDetectExpActivity");
	}



	@Override
	public void onDetectCompletion(FaceStatusNewEnum status, String message,
								   HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap) {
		super.onDetectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap);
		// Only a successful status with mIsCompletion set starts the upload. A timeout shows the
		// background view and the recollect/return dialog, and other statuses are ignored here.
		if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            // 原图保存
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
		} else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout){
			if (mViewBg != null) {
				mViewBg.setVisibility(View.VISIBLE);
			}

			showMessageDialog();
		}

	}

	/**
	 * Sorts each map's entries by the score embedded in the key, highest first. Only the source
	 * list feeds the upload: its first entry's base64 is kept and the token request starts. The
	 * success toast shows even when the source map is null or empty, in which case no request is
	 * made.
	 */
	private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap,
			HashMap<String, ImageInfo> base64ImageSrcMap) {
		if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
			// 对裁剪图排序
			List<Map.Entry<String, ImageInfo>> cropList = new ArrayList<Map.Entry<String, ImageInfo>>(
					base64ImageCropMap.entrySet());
			Comparator<Map.Entry<String, ImageInfo>> cropComparator = new Comparator<Map.Entry<String, ImageInfo>>() {
				public int compare(Map.Entry<String, ImageInfo> o1,
						Map.Entry<String, ImageInfo> o2) {
					// The key is split on underscores and its third part parsed as a float. For
					// keys x_y_0.91 and x_y_0.85, 0.91 sorts first because o2 is compared against
					// o1. A key with fewer than three parts throws.
					String o1Score = o1.getKey().split("_")[2];
					String o2Score = o2.getKey().split("_")[2];
					return Float.valueOf(o2Score).compareTo(Float.valueOf(o1Score));
				}
			};
			Collections.sort(cropList, cropComparator);
		}

		if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
			// 对原图排序
			List<Map.Entry<String, ImageInfo>> srcList = new ArrayList<Map.Entry<String, ImageInfo>>(
					base64ImageSrcMap.entrySet());
			Comparator<Map.Entry<String, ImageInfo>> srcComparator = new Comparator<Map.Entry<String, ImageInfo>>() {
				public int compare(Map.Entry<String, ImageInfo> o1,
						Map.Entry<String, ImageInfo> o2) {
					String o1Score = o1.getKey().split("_")[2];
					String o2Score = o2.getKey().split("_")[2];
					return Float.valueOf(o2Score).compareTo(Float.valueOf(o1Score));
				}
			};
			Collections.sort(srcList, srcComparator);
			// After the descending sort, index 0 is the highest-scoring source image.
			base64ImageByte = srcList.get(0).getValue().getBase64();
			getBdToken();
		}

		Toast.makeText(FaceDetectExpActivity.this,"人脸采集成功",Toast.LENGTH_LONG).show();
	}

	/**
	 * 人脸采集超时提示弹框
	 */
	private void showMessageDialog() {
		mTimeoutDialog = new TimeoutDialog(this);
		mTimeoutDialog.setDialogListener(this);
		// Neither back nor an outside touch closes the dialog, so the user must choose recollect
		// or return.
		mTimeoutDialog.setCanceledOnTouchOutside(false);
		mTimeoutDialog.setCancelable(false);
		mTimeoutDialog.show();
		// onPause is invoked directly here and is paired with the direct onResume call in
		// onRecollect.
		onPause();
	}

	@Override
	public void finishDecFaceAct()
	{
		// Type 0 just closes; other types give the caller RESULT_OK with isSamePerson false.
		if (activity_type == 0){
			finish();
		}else {
			upToPreAct(false);
		}

	}

	@Override
	public void finish() {
		super.finish();

	}


	@Override
	public void onRecollect() {
		if (mTimeoutDialog != null) {
			mTimeoutDialog.dismiss();
		}
		if (mViewBg != null) {
			mViewBg.setVisibility(View.GONE);
		}
		// Counterpart to the direct onPause call in showMessageDialog.
		onResume();
	}

	@Override
	public void onReturn() {
		if (mTimeoutDialog != null) {
			mTimeoutDialog.dismiss();
		}
		finishDecFaceAct();
	}

	/**
	 * Opens MainActivity and closes this screen. It ends the type 0 chain on success and on
	 * failure alike, and also handles type 0 token failures.
	 */
	private void startAct() {
		startActivity(new Intent(FaceDetectExpActivity.this, MainActivity.class));
		finish();
	}

	private void getBdToken(){
		showProgressDialog();
		final Request request = new Request.Builder().url(ApiConstants.server("https://www.education-api.example/api/lywhapi//baiduaccesstoken")).build();
		// enqueue runs these callbacks on an OkHttp worker thread, so the synchronous execute
		// calls in the next steps block that thread rather than the UI thread.
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				dismissProgressDialog();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(FaceDetectExpActivity.this,"数据加载失败",Toast.LENGTH_LONG).show();
					}
				});
				// Every token failure falls back the same way: type 0 goes to MainActivity, and
				// other types return a non-match result.
				if (activity_type == 0){
					startAct();
				}else {
					upToPreAct(false);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					String data = response.body().string();
					final Gson gson = new Gson();
					// A malformed body or a null response bean throws into the catch below, which
					// ends the same way as a missing token.
					BaiduTokenResponseBean responseBean = gson.fromJson(data, BaiduTokenResponseBean.class);
					BaiduTokenBean baiduTokenBean = responseBean.getData();
					if (baiduTokenBean != null) {
						String bdyToken = baiduTokenBean.getAccess_token();
						if (activity_type == 0){
							addToBdLibrary(bdyToken);
						}else {
							searchFace(bdyToken);
						}
					}else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(FaceDetectExpActivity.this,"数据加载失败",Toast.LENGTH_LONG).show();
							}
						});
						if (activity_type == 0){
							startAct();
						}else {
							upToPreAct(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(FaceDetectExpActivity.this,"数据加载失败",Toast.LENGTH_LONG).show();
							if (activity_type == 0){
								startAct();
							}else {
								upToPreAct(false);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Enrollment: posts the image, the BASE64 type, lywh001 and the current user id to the face
	 * set, then passes the returned log_id and face_token to submitFace.
	 */
	private void addToBdLibrary(String token){
		String url = ApiConstants.server("https://aip.baidubce.com/rest/2.0/face/v3/faceset/user/add?access_token=" +token);
		MediaType JSON
				= MediaType.parse("application/json; charset=UTF-8");
		RequestBody body = RequestBody.create(JSON,new Gson().toJson(
				new BdFaceLibraryParam(base64ImageByte, "BASE64", "lywh001",ToolsUtil.getInstance().getUerBean().getUserid())));
		Request request = new Request.Builder().url(url).post(body).build();
		try {
			Response response = okHttpClient.newCall(request).execute();
			// A non-2xx response is closed and leads to MainActivity. A 2xx response with no
			// result object throws into the catch, which does the same.
			if (response.isSuccessful()){
				String data = response.body().string();
				final Gson gson = new Gson();
				BdFaceLibraryResponseBean responseBean = gson.fromJson(data, BdFaceLibraryResponseBean.class);
				BdFaceBean baiduFaceBean = responseBean.getResult();
				String face_token = baiduFaceBean.getFace_token();
				String log_id = responseBean.getLog_id();
				submitFace(log_id,face_token);
			}else {
				response.close();
				dismissProgressDialog();
				Toast.makeText(FaceDetectExpActivity.this,"人脸认证失败",Toast.LENGTH_LONG).show();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(FaceDetectExpActivity.this,"人脸认证失败",Toast.LENGTH_LONG).show();
					}
				});
				startAct();
			}

		}catch (Exception e){
			dismissProgressDialog();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(FaceDetectExpActivity.this,"人脸认证失败",Toast.LENGTH_LONG).show();
				}
			});
			startAct();
		}
	}

	/**
	 * Posts the log id and face token as JSON with the membertoken header. On a 2xx response the
	 * log id is stored through Utility.saveLogID before MainActivity opens; on any failure
	 * MainActivity opens anyway, after a toast.
	 */
	private void submitFace(String log_id,String face_token){
		MultipartBody.Builder formBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
		formBody.addFormDataPart("log_id",log_id);
		formBody.addFormDataPart("face_token",face_token);
		MediaType JSON
				= MediaType.parse("application/json");
		RequestBody body = RequestBody.create(JSON,new Gson().toJson(
				new SubmitFaceParam(log_id,face_token)));
		Request request = new Request.Builder().url(ApiConstants.server("https://www.education-api.example/api/lywhapi//facereg"))
				.addHeader("membertoken", ToolsUtil.getInstance().getUerBean().getMembertoken()).post(body).build();
		try {
			Response response = okHttpClient.newCall(request).execute();
			// Only the status code is read afterwards, so the body is closed at once.
			response.close();
			if (response.isSuccessful()){
				dismissProgressDialog();
				Utility.saveLogID(this,log_id);
				startAct();
			}else {
				dismissProgressDialog();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(FaceDetectExpActivity.this,"人脸认证失败",Toast.LENGTH_LONG).show();
					}
				});
				startAct();
			}
		}catch (Exception e){
			dismissProgressDialog();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(FaceDetectExpActivity.this,"人脸认证失败",Toast.LENGTH_LONG).show();
				}
			});
			startAct();
		}

	}

	/**
	 * Verification: searches the face set with the captured image and reports status 1 or 0
	 * through submitFaceLog. Any failure, including a non-2xx response or a parse error, reports
	 * 0.
	 */
	private void searchFace(String token){
		String url = ApiConstants.server("https://aip.baidubce.com/rest/2.0/face/v3/search?access_token=" +token);
		MediaType JSON
				= MediaType.parse("application/json");
		RequestBody body = RequestBody.create(JSON, new Gson().toJson(
				new BdFaceSearchParam(base64ImageByte,"BASE64","lywh001",ToolsUtil.getInstance().getUerBean().getUserid())));
		Request request = new Request.Builder()
				.url(url).post(body).build();
		try {
			Response response = okHttpClient.newCall(request).execute();
			if (response.isSuccessful()){
				String data = response.body().string();
				final Gson gson = new Gson();
				List<SearchFaceBean> userList = gson.fromJson(data, BdFaceSearchResponseBean.class).getResult().getUser_list();
				boolean isSamePerson = false;
				// A match needs an entry whose user_id equals the logged-in user and whose score
				// is above 80. A score of exactly 80.0 does not count, while 80.5 does. Entries
				// for other users are ignored, however high they score.
				for (int i = 0; i < userList.size(); i++){
					if (userList.get(i).getUser_id().equals(ToolsUtil.getInstance().getUerBean().getUserid())){
						if (userList.get(i).getScore() > 80.0F){
							isSamePerson = true;
						}
					}
				}
				if (isSamePerson){
					submitFaceLog("1");
				}else {
					submitFaceLog("0");
				}

			}else {
				response.close();
				dismissProgressDialog();
				submitFaceLog("0");
			}
		}catch (Exception e){
			dismissProgressDialog();
			submitFaceLog("0");
		}
	}

	/**
	 * Posts the status to the face log endpoint. The result passed to upToPreAct depends only on
	 * status, whether that post succeeds, fails or throws.
	 */
	private void submitFaceLog(String status){
		MultipartBody.Builder formBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
		formBody.addFormDataPart("status",status);
		MediaType JSON
				= MediaType.parse("application/json");
		RequestBody body = RequestBody.create(JSON,new Gson().toJson(
				new SubmitLogParam(status)));
		Request request = new Request.Builder().url(ApiConstants.server("https://www.education-api.example/api/lywhapi//facelog"))
				.addHeader("membertoken", ToolsUtil.getInstance().getUerBean().getMembertoken()).post(body).build();
		try {
			Response response = okHttpClient.newCall(request).execute();
			response.close();
			dismissProgressDialog();
			if (response.isSuccessful()){
				if (status.equals("1")){
					upToPreAct(true);
				}else {
					upToPreAct(false);
				}

			}else {
				if (status.equals("1")){
					upToPreAct(true);
				}else {
					upToPreAct(false);
				}
			}
		}catch (Exception e){
			dismissProgressDialog();
			if (status.equals("1")){
				upToPreAct(true);
			}else {
				upToPreAct(false);
			}
		}
	}

	/**
	 * Always returns RESULT_OK with the isSamePerson extra, so the caller must read the extra to
	 * tell whether the face matched. A non-match also shows a retry toast.
	 */
	private void upToPreAct(boolean isSamePerson){
		if (!isSamePerson){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(FaceDetectExpActivity.this,"人脸匹配失败，请重新匹配",Toast.LENGTH_LONG).show();
				}
			});
		}
		Intent intent = new Intent();
		intent.putExtra("isSamePerson",isSamePerson);
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * Builds the dialog once, with a looping GIF loaded by Glide and fixed loading text. It is
	 * shown only if not already visible, so repeated calls still produce a single dialog.
	 */
	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new AppCompatDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setContentView(R.layout.progress_loading);
			TextView tv_message = progressDialog.findViewById(R.id.tv_progress_message);
			ImageView imageView = progressDialog.findViewById(R.id.iv_frame_loading);
			Glide.with(this).asGif().load(R.drawable.loading).into(imageView);
			tv_message.setText("加载中……");
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}

/*
 * Base screen class that inflates the subclass layout, sets a dark-font status bar, runs the
 * setListener and initWeight hooks, and registers the activity in the application's activity list.
 * It also provides shared UI helpers: toasts, three styles of two-button TipsDialog, one reused
 * loading dialog and window dimming. It includes an in-app update flow that downloads an APK and
 * hands it to the package installer. Network work is tracked in two places, a list of Retrofit
 * calls and a CompositeDisposable of RxJava subscriptions. onDestroy cancels both and unregisters
 * the activity from the application list.
 */
package com.syvitra.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.syvitra.education.listener.OnDialogClickListener;
import com.syvitra.education.listener.ProgressUpdateListener;
import com.syvitra.education.utils.DownLoadManager;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.view.TipsDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Holds every subscription added through addSubscription; onDestroy disposes it so no callback
     * reaches a destroyed screen.
     */
    public CompositeDisposable mCompositeDisposable=new CompositeDisposable();
    private String mPermissionTag;
    private String[] PERMISSIONS_CALL = {
            "android.permission.CALL_PHONE"
    };
    private String[] PERMISSIONS_TAKEPHOTO = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    /**
     * Both this field and context are set to this in onCreate and stay null before it, so helpers
     * that use activity must run after onCreate.
     */
    public Activity activity;
    public Context context;
    private AppCompatDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate","savedInstanceState:"+savedInstanceState);
        // The layout is set before setListener and initWeight run, so subclass hooks can look up
        // views by id.
        setContentView(getLayout());
        activity = this;
        context=this;
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        setListener();
        initWeight();
        // Pairs with the removal at the start of onDestroy, so the application list holds only
        // activities that have not been destroyed.
        BaseApplication.getInstance().addActivity(this);
    }
    /**
     * Shows a toast and returns false when the stored member token is null or empty; otherwise
     * returns true with no side effect.
     */
    protected boolean isTokenExist(){
        if (TextUtils.isEmpty(ToolsUtil.getInstance().getMembertoken())){
            showToast("token为空");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    public abstract int getLayout();

    public void setListener() {
    }

    protected void initWeight() {
    }

    /**
     * The single View parameter lets this method be wired as a click handler. It runs the default
     * back behaviour without going through any subclass override of onBackPressed.
     */
    public void onBackPress(View v) {
        super.onBackPressed();
    }

    public void finishCurAct(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy in this order: unregister, cancel pending Retrofit
        // calls, then dispose RxJava subscriptions.
        BaseApplication.getInstance().mActivityList.remove(this);
        callCancel();
        onUnsubscribe();
        if (mCompositeDisposable!=null){
            // After dispose the container is already empty, so this clear changes nothing. Any
            // later add to a disposed CompositeDisposable disposes the new item at once.
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }

    /**
     * Returns silently when the file is missing. Any failure while building or starting the
     * install intent is printed and swallowed, so callers get no error signal.
     */
    public void installApk(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return;
        Uri uri = Uri.fromFile(file);
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N onward a file URI cannot be shared with another app, so a content URI
            // is built through the FileProvider authority; older versions pass the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setDataAndType(FileProvider.getUriForFile(activity, "com.syvitra.education.fileprovider", file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    public void showToast(String content, int gravity) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        toast.setGravity(gravity,0,0);
        toast.show();
    }


    /**
     * The confirm button dismisses the dialog, then calls onDialogClick only if listener is
     * non-null; cancel only dismisses. Passing isInvisble as true hides the title view.
     */
    public void confirmSingleDialog(String content, String certain,boolean isInvisble, OnDialogClickListener listener) {
        TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(BaseActivity.this, R.layout.dialog_message_btn_two);
        TextView tv_dialog_msg = tipsSingleDialog.findViewById(R.id.tv_dialog_msg_info2);
        TextView tv_dialog_title = tipsSingleDialog.findViewById(R.id.tv_dialog_title);
        if (isInvisble){
            tv_dialog_title.setVisibility(View.GONE);
        }

        tv_dialog_msg.setText(content);
        TextView btnCertain = tipsSingleDialog.findViewById(R.id.btnConfirm_exit);
        btnCertain.setText(certain);
        TextView btnCancel = tipsSingleDialog.findViewById(R.id.btnCancel_exit);
        btnCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
                if (listener!=null){
                    listener.onDialogClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
            }
        });
        tipsSingleDialog.setCancelable(true);
        tipsSingleDialog.show();
    }
    /**
     * The confirm button starts the download instead of closing the dialog, and the dialog cannot
     * be cancelled. The user therefore stays on it until the installer opens or they press cancel.
     */
    public void confirmUpdateDialog(final String downLoadUrl,String tishi,String certain,String cancel, OnDialogClickListener listener) {
        TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(BaseActivity.this, R.layout.dialog_exist_btn_two);
        TextView tv_dialog_msg = tipsSingleDialog.findViewById(R.id.tv_dialog_exist_info2);
        TextView tv_update_title = tipsSingleDialog.findViewById(R.id.tv_dialog_exist_title);
        ProgressBar mProgressBar = tipsSingleDialog.findViewById(R.id.progress_new_version);

        tv_update_title.setText("版本更新");
        mProgressBar.setMax(100);
        tv_dialog_msg.setText(tishi);
        TextView btnCertain = tipsSingleDialog.findViewById(R.id.btn_exist_confirm);
        btnCertain.setText(certain);
        TextView btnCancel = tipsSingleDialog.findViewById(R.id.btn_exist_cancel);
        btnCancel.setText(cancel);

        btnCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始下载
                tv_dialog_msg.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                // Disabling confirm stops a second tap from starting another download into the
                // same file path.
                btnCertain.setEnabled(false);
                // The APK always goes to apk/ under the app-specific external files directory. Any
                // earlier copy is deleted first so the download writes a fresh file.
                File externalFilesDir = getExternalFilesDir("");
                String appDir = externalFilesDir.getAbsolutePath()+"/apk";
                String filePath=appDir+"/louisEducation"+".apk";
                File file = new File(filePath);
                if (file.exists()){
                    file.delete();
                }
                File appDirFile = new File(appDir);
                if (!appDirFile.exists()) {
                    appDirFile.mkdirs();
                }
                DownLoadManager downLoadManager=new DownLoadManager(filePath);
                downLoadManager.downLoad(downLoadUrl,new ProgressUpdateListener(){
                    @Override
                    public void getTotalValue(long total) {

                    }

                    @Override
                    public void callCurProgress(int progress) {
                        mProgressBar.setProgress(progress);
                        // The installer is launched only on an exact 100. For example, reports of
                        // 37, 82 and 100 install once, while a stream ending at 99 never installs.
                        if (progress==100){
                            installApk(filePath);
                        }
                    }

                    @Override
                    public void callBackInstall() {
                    }
                });
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
                // Unlike confirmSingleDialog, listener is not null-checked here, so callers must
                // pass one.
                listener.onDialogCancel();
            }
        });
        tipsSingleDialog.setCancelable(false);
        tipsSingleDialog.show();
    }

    /**
     * Uses the update dialog layout with the progress bar hidden. Both buttons dismiss and then
     * call the listener, so listener must be non-null.
     */
    public void confirmNormalDialog(String title,String content, String certain,boolean showTitle,OnDialogClickListener listener) {
        TipsDialog tipsSingleDialog = TipsDialog.createTipsDialog(BaseActivity.this, R.layout.dialog_exist_btn_two);
        TextView tv_dialog_msg = tipsSingleDialog.findViewById(R.id.tv_dialog_exist_info2);
        TextView tv_dialog_title = tipsSingleDialog.findViewById(R.id.tv_dialog_exist_title);
        ProgressBar mProgressBar = tipsSingleDialog.findViewById(R.id.progress_new_version);
        if (showTitle){
            tv_dialog_title.setText(title);
            tv_dialog_title.setVisibility(View.VISIBLE);
        }else {
            tv_dialog_title.setVisibility(View.GONE);
        }
        mProgressBar.setVisibility(View.GONE);
        tv_dialog_msg.setText(content);
        TextView btnCertain = tipsSingleDialog.findViewById(R.id.btn_exist_confirm);
        btnCertain.setText(certain);
        TextView btnCancel = tipsSingleDialog.findViewById(R.id.btn_exist_cancel);
        btnCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsSingleDialog.dismiss();
                listener.onDialogClick();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsSingleDialog.dismiss();
                listener.onDialogCancel();
            }
        });
        tipsSingleDialog.setCancelable(false);
        tipsSingleDialog.show();
    }
    /**
     * Sets the whole window's alpha, for example 0.5f to dim the screen behind a popup and 1f to
     * restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /*
   进度条，加载数据
    */
    public void showMsgProgressDialog() {
        showProgressDialog("加载中……", false);
    }
    /**
     * Does nothing when activity is null or finishing, which avoids showing a dialog on a window
     * that is going away.
     */
    public void showProgressDialog(String msg, Boolean canCancel) {
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            // The dialog is built once per activity and then reused. msg is applied only at that
            // first build, so later calls with a different message keep the original text.
            if (progressDialog == null) {
                progressDialog = new AppCompatDialog(activity);
                // Stays cancelable whatever canCancel says: a network error reaches no view method
                // that closes this dialog (see BaseSubscriber.onError), so back is the way out.
                progressDialog.setCancelable(true);
                progressDialog.setContentView(R.layout.progress_loading);
                TextView tv_content = progressDialog.findViewById(R.id.tv_progress_message);
                ImageView iv_progress = progressDialog.findViewById(R.id.iv_frame_loading);
                Glide.with(this).asGif().load(R.drawable.loading).into(iv_progress);
                if (!TextUtils.isEmpty(msg)) {
                    tv_content.setText(msg);
                }
            }
            // Guards against calling show on a dialog that is already visible when several loads
            // start close together.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /*
    retrofit管理回收
     */
    private List<Call> calls;
    /**
     * The list is created on first use. Calls registered here are cancelled when the activity is
     * destroyed.
     */
    public void addCalls(Call call){
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);
    }
    /**
     * Cancels each call that is not already cancelled, then empties the list so the calls are not
     * kept after destroy.
     */
    private void callCancel() {//停止正在请求的访问
        if (calls != null && calls.size() > 0) {
            for (Call c : calls) {
                if (!c.isCanceled()) {
                    c.cancel();
                }
            }
            calls.clear();
        }
    }

    /*
    RxJava管理回收
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        // Recreated when null so addSubscription still works if the field was cleared.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The observer is registered before subscribing so it can be disposed even while the
        // request is still running. Work runs on the IO scheduler and results arrive on the main
        // thread.
        mCompositeDisposable.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addSubscription(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }
    /**
     * Dispose is final: after this, anything added to the same container is disposed immediately.
     */
    public void onUnsubscribe() {
        if (mCompositeDisposable!=null){
            mCompositeDisposable.dispose();
        }
    }
}

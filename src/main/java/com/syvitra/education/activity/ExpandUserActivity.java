/*
 * Shows the member's promotion QR code and lets them save it to the gallery or share it to WeChat
 * chats or Moments. On start it asks the presenter for a stored code. If the reply has no image
 * URL, it builds a code from the member's proxy id with a downloaded logo in the middle, uploads
 * that PNG to OSS, and sends the uploaded path back through the same presenter call. The codeType
 * field tells the shared success callback which request it is answering. The handler turns the
 * loaded logo into the code and brings file-save results from a worker thread onto the main
 * thread.
 */
package com.syvitra.education.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvitra.education.R;
import com.syvitra.education.listener.UploadImageSubListener;
import com.syvitra.education.mvp.ExtendQRcodeBean;
import com.syvitra.education.mvp.ExtendQRcodeParam;
import com.syvitra.education.retrofit.support.ApiConstants;
import com.syvitra.education.utils.GlideUtils;
import com.syvitra.education.utils.Logger;
import com.syvitra.education.utils.OssUtil;
import com.syvitra.education.utils.QRCodeUtil;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 扩展用户
 */
public class ExpandUserActivity extends BaseMineActivity {
  private ImageView img_extend_user_qrcode;
  private TextView tv_extend_user_save, tv_extend_user_wechat, tv_extend_user_friend;

  private OssUtil ossUtil;
  private OSS oss;
  private String url;
  private ClientConfiguration conf;
  /**
   * Stays 1 during the first fetch and is set to 2 before uploading, so the reply to the upload
   * report is never mistaken for a missing code, which would start another build and upload.
   */
  private int codeType = 1;
  /**
   * Created on the main thread, so its messages run there; arg1 tells the two kinds of message
   * apart.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (null == msg) return;
      // arg1 == 1 comes only from the save thread, and obj is then the absolute path of the
      // written PNG.
      if (msg.arg1 == 1) {
        File file = new File((String) msg.obj);
        // The media-scan broadcast makes the new file show up in the gallery without waiting for a
        // rescan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        Toast.makeText(ExpandUserActivity.this, "图片保存图库成功", Toast.LENGTH_LONG).show();
        Logger.loge("", "图片保存图库成功:" + msg.obj);
      } else {
        // Here arg1 is left at 0 by initLogoBitmap, and obj is the loaded logo bitmap.
        Bitmap bitmap = (Bitmap) msg.obj;
        // url was set by buildQRcode before the logo load began, so it holds the "proxyid=..."
        // payload; the result is 200 dp square, black on white, with the logo embedded.
        Bitmap bitmapRqcode = QRCodeUtil.createQRCodeBitmap(url, Utility.dp2Px(200), Utility.dp2Px(200),
          "UTF-8", "H", "1", Color.BLACK, Color.WHITE, bitmap, 0.25f, null);
        img_extend_user_qrcode.setImageBitmap(bitmapRqcode);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        bitmapRqcode.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        uploadImg("png", bytes);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_expand_user);
    ossUtil = new OssUtil();
    // The OSS client is obtained once here and reused by every later upload.
    oss = ossUtil.getOSSToken(this);
    img_extend_user_qrcode = findViewById(R.id.img_extend_user_qrcode);
    tv_extend_user_save = findViewById(R.id.tv_extend_user_save);
    tv_extend_user_wechat = findViewById(R.id.tv_extend_user_wechat);
    tv_extend_user_friend = findViewById(R.id.tv_extend_user_friend);
    initListener();
    initData();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 初始化数据
   */
  @SuppressLint("WrongConstant")
  private void initData() {
    // Marks the coming presenter reply as the first fetch; the request is sent only when a member
    // token exists.
    codeType = 1;
    showMsgProgressDialog();
    if (isTokenExist()) {
      mPresenter.getAgentQRcode(ToolsUtil.getInstance().getMembertoken(),
        new ExtendQRcodeParam(codeType, ""));
    }
  }

  private void buildQRcode() {
    // The QR code encodes only this key-value text, not a full link.
    url = "proxyid=" + ToolsUtil.getInstance().getUerBean().getProxyid();
    initLogoBitmap(url);
  }

  /**
   * 初始化监听
   */
  @SuppressLint("NewApi")
  private void initListener() {
    tv_extend_user_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The bitmap is rendered on the main thread, and the worker thread then only encodes and
        // writes it.
        Bitmap curBitmap = createBitmapByView();
        // Files go to DCIM/Images on shared storage; the folder is created on the first save.
        final String path = Environment
          .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
          .getPath()
          + File.separator + "Images";
        File file = new File(path);
        if (!file.exists()) {
          file.mkdirs();
        }
        // Named by the current millisecond count, so repeated saves get separate files.
        String fileName = System.currentTimeMillis() + ".png";
        Logger.loge("", "path:" + path + "|fileName:" + fileName);
        new Thread(new Runnable() {
          @Override
          public void run() {
            File file = new File(path, fileName);
            try {
              FileOutputStream fos = new FileOutputStream(file);
              //通过io流的方式来压缩保存图片
              curBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
              fos.flush();
              fos.close();
              // Success goes through the handler because the toast and the broadcast must run on
              // the main thread; failure uses runOnUiThread for the same reason.
              Message message = new Message();
              message.obj = file.getAbsolutePath();
              message.arg1 = 1;
              handler.sendMessage(message);
              Logger.loge("", "二维码图片生成成功:" + file.getAbsolutePath());
            } catch (IOException e) {
              e.printStackTrace();
              runOnUiThread(() -> Toast.makeText(ExpandUserActivity.this, "图片保存失败", Toast.LENGTH_LONG).show());
            }
          }
        }).start();
      }
    });
    tv_extend_user_wechat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bitmap bitmap = createBitmapByView();
        if (null != bitmap) {
          UMImage image = new UMImage(ExpandUserActivity.this, bitmap);
          // The same bitmap serves as both the shared image and its thumbnail.
          image.setThumb(new UMImage(ExpandUserActivity.this, bitmap));
          new ShareAction(ExpandUserActivity.this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN)
            .setCallback(shareListener).share();
        }
      }
    });
    tv_extend_user_friend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bitmap bitmap = createBitmapByView();
        if (null != bitmap) {
          UMImage image = new UMImage(ExpandUserActivity.this, bitmap);
          // Only the Moments share carries a description text.
          image.setDescription("示例应用-专注再婚姻缘\n 唯一的你，才是浪漫的爱！");
          image.setThumb(new UMImage(ExpandUserActivity.this, bitmap));
          new ShareAction(ExpandUserActivity.this).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(shareListener).share();
        }
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding the result lets the share SDK deliver its callbacks to shareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Reports the share outcome as a toast; nothing is shown when the share starts.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      Toast.makeText(ExpandUserActivity.this, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      Toast.makeText(ExpandUserActivity.this, "分享失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      Toast.makeText(ExpandUserActivity.this, "分享已取消", Toast.LENGTH_LONG).show();
    }
  };

  /**
   * Builds an offscreen copy of the share layout holding the current QR image and draws it into a
   * new bitmap at screen width.
   */
  private Bitmap createBitmapByView() {
    View view = LayoutInflater.from(activity).inflate(R.layout.inflate_bitmap_code, null, false);
    ImageView imageView = view.findViewById(R.id.img_screenshot_user_qrcode);
    // The cast assumes the QR view holds a BitmapDrawable, as setImageBitmap in the handler leaves
    // it.
    imageView.setImageBitmap(((BitmapDrawable) img_extend_user_qrcode.getDrawable()).getBitmap());
    WindowManager wm = activity.getWindowManager();
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    int mScreenWidth = dm.widthPixels;
    int mScreenHeigh = dm.heightPixels;
    // Width is forced to the screen width, and height may grow up to the screen height; on a
    // 1080×2340 screen, a layout measuring 1500 high gives a 1080×1500 bitmap.
    view.measure(
      View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(mScreenHeigh, View.MeasureSpec.AT_MOST));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    // getWidth and getHeight are only valid after the layout call above. At ARGB_8888 every pixel
    // takes 4 bytes, so 1080×1500 is about 6.5 MB.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
      Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bitmap);
    // Filling with white first keeps transparent parts of the layout white in the saved or shared
    // image.
    c.drawColor(Color.WHITE);
    view.draw(c);
    return bitmap;
  }

  /**
   * 上传插入文件
   */
  private void uploadImg(String img_type, byte[] data) {
    // Set before the upload starts, so any later presenter success is treated as the upload
    // report.
    codeType = 2;
    showMsgProgressDialog();
    ossUtil.startUploadByteImg(oss, img_type, data, new UploadImageSubListener() {
      @Override
      public void onUploadOk(String imgPath) {
        if (isTokenExist()) {
          // Type 2 sends the uploaded image path, so the code fetched next time can be returned as
          // an image URL.
          mPresenter.getAgentQRcode(ToolsUtil.getInstance().getMembertoken(),
            new ExtendQRcodeParam(2, imgPath));
        }
      }

      @Override
      public void onUploadFailure() {
        // On failure the dialog is closed here, because no presenter call follows that would close
        // it.
        dismissProgressDialog();
        showToast("图片上传失败，请刷新", Gravity.CENTER);
      }
    });
  }

  private void initLogoBitmap(String text) {
    // Rounds the logo's corners with a 60-pixel radius; the logo drawable is used if the source is
    // null or fails.
    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(60))
      .fallback(R.drawable.logo)
      .error(R.drawable.logo);
    Glide.with(this).asBitmap()
      .load(ApiConstants.server("https://www.logo-host.example/logo.png"))
      .apply(options).into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cx = width / 2;
        int cy = height / 2;
        Bitmap output = Bitmap.createBitmap(width + 120, height + 120, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.WHITE);
        int ex = canvas.getWidth() / 2;
        int ey = canvas.getHeight() / 2;
        // A fresh Message has arg1 of 0, which sends it to the QR-building branch of the handler.
        Message message = new Message();
        message.obj = bitmap;
        handler.sendMessage(message);
      }
    });
  }

  @Override
  public void getAgentQRcodeSuccess(ExtendQRcodeBean dataBean) {
    super.getAgentQRcodeSuccess(dataBean);
    // The dialog is closed for both request types, but only the first fetch goes on to show or
    // build a code.
    dismissProgressDialog();
    if (codeType == 1) {
      if (null != dataBean && !TextUtils.isEmpty(dataBean.getQr_code())) {
        // A stored code from the server is loaded directly, and no local build or upload happens.
        GlideUtils.normalNoHeaderLoad(context, dataBean.getQr_code(), R.drawable.logo,
          img_extend_user_qrcode);
      } else {
        // An empty or null reply starts the local build, which ends in an upload.
        buildQRcode();
      }
    }
  }

  @Override
  public int getLayout() {
    // Returns the same layout that onCreate passes to setContentView.
    return R.layout.activity_expand_user;
  }
}

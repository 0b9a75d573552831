/*
 * Tests LoginActivity against the stub server. The cases cover checking the phone number before a
 * code is sent, refusing a wrong code and saving the token for the right one, and signing in
 * through WeChat and QQ. Those sign-ins use a fake installed client and a profile passed in the
 * syvitra.signin.profile property. A last case covers the camera-permission path. Every test runs
 * with Constant.channel_code set to 1, then restores the earlier value and clears the profile
 * property. Outcomes are checked on screen and in the stub's member and code store.
 */
package com.syvitra.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import com.syvitra.education.activity.FaceLivenessExpActivity;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.education.utils.Constant;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.Store;
import com.syvitra.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Verification code, phone login, WeChat login, QQ login. */
public class LoginActivityTest extends AppTestBase {
    private final int channel = Constant.channel_code;

    @Before
    public void approvedChannel() {
        // 1 is the value SplashActivityTest expects the splash check to leave when the server
        // sends no review entry.
        Constant.channel_code = 1;
    }

    @After
    public void restore() {
        System.clearProperty("syvitra.signin.profile");
        Constant.channel_code = channel;
    }

    private static LoginActivity phoneMode(String mobile) {
        LoginActivity login = start(LoginActivity.class);
        // Switches to phone login and ticks the agreement box before the number is typed.
        click(login, R.id.tv_login_other);
        click(login, R.id.frame_aggrement);
        type(login, R.id.edit_phone_num, mobile);
        return login;
    }

    private static Store.Member member(String field, String value) {
        for (Store.Member m : server.store.members) {
            // Compares value with the member's openid or with its mobile, depending on field, and
            // returns null when no member matches.
            if (value.equals("openid".equals(field) ? m.openid : m.mobile)) {
                return m;
            }
        }
        return null;
    }

    /** Whether the code button counts down to the next request (a code was sent). */
    private static boolean counting(LoginActivity login) {
        // The code button's text ends with the seconds-until-resend suffix only while the
        // countdown runs.
        return text(login.getWindow().getDecorView(), R.id.tv_get_verifycode).endsWith("秒重新发送");
    }

    @Test
    public void codeIsRequestedOnlyForAWellFormedPhone() {
        server.store.codes.clear();
        // Ten digits, one short of a valid number, so the check rejects it before any code reaches
        // the store.
        LoginActivity login = phoneMode("1380000000");
        click(login, R.id.tv_get_verifycode);
        assertEquals("请输入正确的手机号", lastToast());
        assertTrue(server.store.codes.isEmpty());

        type(login, R.id.edit_phone_num, "13800000001");
        click(login, R.id.tv_get_verifycode);
        assertTrue(waitFor(() -> counting(login)));
        assertTrue(server.store.codes.containsKey("13800000001"));
    }

    @Test
    public void phoneLoginRefusesAWrongCodeAndStoresTheUserWithTheRightOne() {
        LoginActivity login = phoneMode("13800000002");
        click(login, R.id.tv_get_verifycode);
        assertTrue(waitFor(() -> counting(login)));
        String code = StubServer.lastCode("13800000002");
        // Chooses a six-digit code that is certain to differ from the real one.
        type(login, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        assertTrue(waitFor(() -> "验证码错误".equals(lastToast())));
        // A failed login starts no activity.
        assertNull(nextStarted(login));

        type(login, R.id.edit_verify_code, code);
        click(login, R.id.tv_login);
        // The right code finishes the login screen, saves that member's token and opens
        // MainActivity.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(member("mobile", "13800000002").token, Utility.getUserToken(app()));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /** Signs in through the platform icon with the profile the sign-in gives; returns the screen. */
    private static LoginActivity signIn(String app, int icon, String profile) {
        // Registering a package under the client's name makes the sign-in client appear installed.
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("syvitra.signin.profile", profile);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.frame_aggrement);
        click(login, icon);
        // Waits until a user id other than "0" is stored, which is the sign that the server login
        // has completed.
        assertTrue(waitFor(() -> !"0".equals(Utility.getUserid(app()))));
        return login;
    }

    /** The face registration notice a member without a log id gets. */
    private static View notice() {
        // The latest dialog must be showing with this title; its decor view is returned so buttons
        // can be looked up in it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_exist_title));
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void weChatFindsTheMemberAndLeadsToFaceRegistration() {
        LoginActivity login = signIn("com.tencent.mm", R.id.img_login_wechat, "{\"openid\":\"wx-openid-6\","
                + "\"unionid\":\"wx-unionid-6\",\"name\":\"小红\",\"iconurl\":\"http://img/6.png\",\"gender\":\"男\"}");
        Store.Member m = member("openid", "wx-openid-6");
        assertEquals("10006", m.stu_no);
        // The profile gender 男 is stored as 1.
        assertEquals(1, m.gender);
        assertEquals(m.token, Utility.getUserToken(app()));

        notice().findViewById(R.id.btn_exist_confirm).performClick();
        Intent face = nextStarted(login);
        assertEquals(FaceLivenessExpActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(0, face.getIntExtra("activity_type", -1));
    }

    @Test
    public void qqCreatesANewMemberFromItsProfile() {
        signIn("com.tencent.mobileqq", R.id.img_login_qq, "{\"openid\":\"qq-openid-new\","
                + "\"unionid\":\"qq-unionid-new\",\"screen_name\":\"QQ新同学\",\"profile_image_url\":\"http://img/q.png\",\"gender\":\"女\"}");
        Store.Member m = member("openid", "qq-openid-new");
        // QQ's screen_name becomes the nickname, and the login type is recorded as qq.
        assertEquals("QQ新同学", m.nickname);
        assertEquals("qq", m.login_type);
        // The profile gender 女 is stored as 2.
        assertEquals(2, m.gender);
        assertEquals(m.id, Utility.getUserid(app()));
        notice();
    }

    @Test
    public void interruptedCameraRequestOnlyAsksAgain() {
        LoginActivity login = start(LoginActivity.class);
        // Empty permission and result arrays with request code 126 give the camera toast and start
        // no navigation.
        login.onRequestPermissionsResult(126, new String[0], new int[0]);
        assertEquals("请授予应用相机权限进行人脸识别，否则无法登录", lastToast());
        assertNull(nextStarted(login));
        // a camera declined before is asked for again
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Once a rationale is due, cameraTask requests the camera again under the same code 126.
        login.cameraTask();
        assertEquals(126, shadowOf(login).getLastRequestedPermission().requestCode);
    }
}

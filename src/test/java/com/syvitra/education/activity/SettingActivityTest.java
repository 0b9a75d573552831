/*
 * Exercises the settings screen and the screens it opens against the server: binding a phone to a
 * platform-login member, changing a phone by verifying the old number and then the new one,
 * logging out, deleting the account when channel_code is 0, checking the version, and scanning a
 * promoter code before filling in the agent application and its area picker. Helpers open each
 * screen the way a user reaches it and type the verification code the server last issued. Many
 * assertions ask the server again or read its store, so they check what was saved as well as what
 * the screen shows. channel_code and the scan-text system property are global, so both are put
 * back after each test.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.LoginActivity;
import com.syvitra.education.R;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.mvp.LoginPlatformParam;
import com.syvitra.education.utils.Constant;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.StubServer;
import com.syvitra.stubserver.Store;
import com.yzq.zxinglibrary.android.CaptureActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Settings: bind or change the phone, log out, log off, scan a promoter code and apply, check the version. */
public class SettingActivityTest extends AppTestBase {

    /**
     * Read when JUnit creates the instance for a test, before that test changes the static value,
     * so restore can put it back.
     */
    private final int mode = Constant.channel_code;

    @After
    public void restore() {
        Constant.channel_code = mode;
        // Set by the scan test and cleared here so it does not carry into later tests.
        System.clearProperty("syvitra.scan.text");
    }

    /** Opens Settings from the Mine tab, as the user does. */
    private static SettingActivity settings() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rt_main_tab4);
        click(main, R.id.tv_mine_setting);
        return start(SettingActivity.class, nextStarted(main));
    }

    private static BindPhoneActivity bindScreen(SettingActivity settings) {
        click(settings, R.id.linear_bind_phone);
        // Settings opens this screen for a result, so its Intent comes from the for-result queue;
        // the result code later decides whether settings closes.
        return start(BindPhoneActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
    }

    private static void sendCode(BindPhoneActivity bind, String mobile) {
        type(bind, R.id.edit_bind_phone, mobile);
        click(bind, R.id.edit_bind_get_code);
        // Types the code the server last issued for this number, so the test needs no code of its
        // own.
        type(bind, R.id.edit_bind_verify_code, StubServer.lastCode(mobile));
    }

    private static String mobileOf(UserBean user) {
        // Asks the server again with the member's token, so the check reads the saved number and
        // not the screen.
        return api().getMineInfo(user.getMembertoken()).blockingFirst().getData().getMobile();
    }

    @Test
    public void bindsAPhoneToAWeChatMember() {
        // A WeChat platform login without a phone number, so this member has nothing bound yet.
        UserBean user = api().getLoginUserInfo("android", null, null, null, null, new LoginPlatformParam(
                "wx-openid-6", "微信用户小红", "", "2", "wechat", "wx-unionid-6")).blockingFirst().getData();
        // Set by hand because this login does not go through loginAs.
        ToolsUtil.getInstance().setUserBean(user);
        SettingActivity settings = settings();
        // The row reads 绑定手机号 for a member without a phone and 更换手机号 for one with a phone, as the
        // next test checks.
        assertEquals("绑定手机号", text(settings.getWindow().getDecorView(), R.id.tv_bind_phone));
        BindPhoneActivity bind = bindScreen(settings);
        sendCode(bind, "13900000006");
        // After a code is sent, the get-code button stays disabled.
        assertFalse(bind.findViewById(R.id.edit_bind_get_code).isEnabled());
        click(bind, R.id.tv_click_bind);
        assertEquals("手机号绑定成功", lastToast());
        assertTrue(bind.isFinishing());
        assertEquals("13900000006", mobileOf(user));
    }

    @Test
    public void changesThePhoneInTwoSteps() {
        UserBean user = loginAs("13800000004");
        SettingActivity settings = settings();
        assertEquals("更换手机号", text(settings.getWindow().getDecorView(), R.id.tv_bind_phone));
        BindPhoneActivity bind = bindScreen(settings);
        // In the change flow the field starts filled with the current number, which step one
        // verifies.
        assertEquals("13800000004", text(bind.getWindow().getDecorView(), R.id.edit_bind_phone));
        sendCode(bind, "13800000004");
        String code = text(bind.getWindow().getDecorView(), R.id.edit_bind_verify_code);
        // 000000 is typed to get 验证码错误; the real code saved just above is typed back afterwards.
        type(bind, R.id.edit_bind_verify_code, "000000");
        click(bind, R.id.tv_click_bind);
        assertEquals("验证码错误", lastToast());
        type(bind, R.id.edit_bind_verify_code, code);
        click(bind, R.id.tv_click_bind);
        assertEquals("验证成功，请输入新手机号", lastToast());
        // The button now reads 更换, so the screen is in its second step and waits for the new
        // number.
        assertEquals("更换", text(bind.getWindow().getDecorView(), R.id.tv_click_bind));

        // the old number again is refused on the screen
        type(bind, R.id.edit_bind_phone, "13800000004");
        // The code here does not matter, because equal numbers are refused with their own message.
        type(bind, R.id.edit_bind_verify_code, "000000");
        click(bind, R.id.tv_click_bind);
        assertEquals("两次输入手机号不能相同", lastToast());

        sendCode(bind, "13900000004");
        click(bind, R.id.tv_click_bind);
        assertEquals("手机号更换成功", lastToast());
        // Result code 10 is what settings acts on: handing it back below makes settings finish.
        assertEquals(10, shadowOf(bind).getResultCode());
        shadowOf(settings).receiveResult(new Intent(settings, BindPhoneActivity.class), 10, null);
        assertTrue(settings.isFinishing());
        assertEquals("13900000004", mobileOf(user));
        // Logging in with the new number shows that the server accepts it.
        loginAs("13900000004");
    }

    @Test
    public void logsOutLocally() {
        loginAs("13800000001");
        SettingActivity settings = settings();
        click(settings, R.id.tv_logout_user);
        // Logout asks for confirmation in a dialog, and the confirm button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exist_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The stored token drops to "0", the same value the session-expiry test expects.
        assertEquals("0", Utility.getUserToken(settings));
    }

    @Test
    public void deletesTheAccountInReviewMode() {
        // With channel_code 0 the log-off entry is visible, as asserted next; restore puts the old
        // value back.
        Constant.channel_code = 0;
        UserBean user = loginAs("13800000005");
        SettingActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logoff_account).getVisibility());
        click(settings, R.id.tv_logoff_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goon_logoff).performClick();
        settle();
        assertEquals("注销成功", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // The deleted member's old token now gets 402, so the server no longer accepts it.
        assertEquals("402", api().getMineInfo(user.getMembertoken()).blockingFirst().getCode());
    }

    @Test
    public void checksForANewVersion() {
        loginAs("13800000001");
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.tv_check_new_version);
        assertEquals("当前已是最新版本", lastToast());
        // The next check must offer an update, so 3.7 has to compare newer than the app's own
        // version.
        server.store.config.versions.get("android").ver = "3.7";
        click(settings, R.id.tv_check_new_version);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测到新版本，是否更新"));
    }

    /**
     * Overload for views inside dialogs, which the activity-and-id click cannot reach; settle lets
     * the tap's work run before the next step.
     */
    private static void click(View view) {
        view.performClick();
        settle();
    }

    /** Taps the row with this text in the area dialog's list. */
    private static void pick(String name) {
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_applay_area_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_regulator_item);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                // Settled after the tap so the next level's rows are loaded before the next pick
                // searches them; a missing name fails the test.
                settle();
                return;
            }
        }
        fail("no row " + name);
    }

    /** A camera prompt declined once is asked again on the next tap of the scan icon. */
    @Test
    public void scanAsksForTheCameraAgainAfterADecline() {
        loginAs("13800000001");
        // A rationale of true is how Android marks a permission the user has declined before.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.tv_mine_scan);
        // The permission request goes through the utility library's helper activity, started from
        // the application context, so it shows in the application's queue.
        Intent asked = shadowOf((android.app.Application) app()).getNextStartedActivity();
        assertTrue(asked != null && asked.getComponent().getClassName().startsWith("com.blankj.utilcode.util.UtilsTransActivity"));
    }

    @Test
    public void scansAPromoterCodeAndApplies() {
        UserBean user = loginAs("13800000001");
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA);
        // Supplies proxyid=P0003 as the scan's text; restore clears it afterwards.
        System.setProperty("syvitra.scan.text", "proxyid=P0003");
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.tv_mine_scan);
        Intent scan = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The capture screen is only created; its result code and Intent are then handed to
        // settings by hand, as the system would on return.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        shadowOf(settings).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        ApplyQrcodeActivity apply = start(ApplyQrcodeActivity.class, nextStarted(settings));

        type(apply, R.id.edit_apply_name, "陈同学");
        type(apply, R.id.edit_apply_phone, "13700000001");
        click(apply, R.id.rt_apply_agent);
        click(apply, R.id.tv_apply_choice_area);
        pick("北京市");
        // Province and city share the name 北京市, so the same text is picked once at each level.
        pick("北京市");
        pick("东城区");
        // The area text joins the three levels with single spaces.
        assertEquals("北京市 北京市 东城区", text(apply.getWindow().getDecorView(), R.id.tv_apply_choice_area));
        // a new province drops the old city and district
        click(apply, R.id.tv_apply_choice_area);
        pick("广东省");
        // Closing after a new province alone leaves no full area, so the submit below is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_area_dialog_close).performClick();
        click(apply, R.id.tv_apply_regulator);
        assertEquals("请选择所在地区", lastToast());
        // a city without districts drops the old district
        click(apply, R.id.tv_apply_choice_area);
        pick("广东省");
        pick("广州市");
        pick("天河区");
        click(apply, R.id.tv_apply_choice_area);
        // The city tab goes back to the city level to replace 广州市 without picking the province
        // again.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rt_apply_area_city));
        // 东莞市 has no districts, so picking it closes the picker and must drop 天河区.
        pick("东莞市");
        click(apply, R.id.tv_apply_regulator);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.tv_apply_to_main).performClick();
        assertTrue(apply.isFinishing());

        // The newest application is the last one in the store.
        Store.Application a = server.store.applications.get(server.store.applications.size() - 1);
        assertEquals(user.getUserid(), a.member);
        assertEquals("3", a.type);
        assertEquals("3", a.superior);
        // "广东省" + "东莞市" + "" gives 广东省东莞市; a null district would concatenate as "null", so the
        // district must be saved as an empty string.
        assertEquals("广东省东莞市", a.province + a.city + a.district);
    }

    /** A city without districts closes the area dialog with its province and city shown */
    @Test
    public void applyAreaShowsACityWithoutDistricts() {
        loginAs("13800000001");
        ApplyQrcodeActivity apply = start(ApplyQrcodeActivity.class);
        click(apply, R.id.tv_apply_choice_area);
        pick("广东省");
        pick("东莞市");
        // Province and city are joined by one space, with no district after them.
        assertEquals("广东省 东莞市", text(apply.getWindow().getDecorView(), R.id.tv_apply_choice_area));
    }
}

/*
 * Checks the fourth main tab and the screens it opens: what the profile shows for each member's
 * role, copying the student number, the violation list and its reason screen, the anti-fake icon
 * with its one-time guide, and a single visible tab after the main screen is recreated. mineTab
 * logs in, starts a new main screen and taps the tab, so each call shows the profile of the number
 * it is given.
 */
package com.syvitra.education.fragment;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.activity.AgainstRuleActivity;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.education.activity.MyForbiddenActivity;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.utils.ToolsUtil;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.Store;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab: profile by role, copy the student number, violations, the anti-fake icon and guide. */
public class MineFragmentTest extends AppTestBase {

    private MainActivity mineTab(String mobile) {
        loginAs(mobile);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rt_main_tab4);
        return main;
    }

    @Test
    public void profileShowsEntriesByRole() {
        // 13800000002 sees the OA entry and not the assistant entry; 13800000003 below gets the
        // reverse.
        MainActivity main = mineTab("13800000002");
        View root = main.getWindow().getDecorView();
        assertEquals("王老师", text(root, R.id.tv_mine_nickname));
        assertEquals("学号：10002", text(root, R.id.tv_mine_studentID));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_oa).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_assistant).getVisibility());

        main = mineTab("13800000003");
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_oa).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_assistant).getVisibility());
        click(main, R.id.tv_mine_assistant);
        // The assistant screen is opened with curUserType 2; 0 would mean the extra was missing.
        assertEquals(2, nextStarted(main).getIntExtra("curUserType", 0));
        // The shared user bean now holds this member's proxy id, P0003.
        assertEquals("P0003", ToolsUtil.getInstance().getUerBean().getProxyid());
    }

    @Test
    public void copiesTheStudentNumber() {
        MainActivity main = mineTab("13800000001");
        click(main, R.id.tv_click_to_copy);
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("学号已复制", lastToast());
    }

    @Test
    public void showsViolationsAndWhy() {
        // This login only supplies the user id for the violation; mineTab logs in again
        // afterwards.
        UserBean user = loginAs("13800000005");
        Store.Violation v = new Store.Violation();
        v.id = "v1";
        v.member = user.getUserid();
        v.title = "人脸核验未通过";
        v.content = "观看课程时人脸核验未通过";
        server.store.violations.add(v);
        MainActivity main = mineTab("13800000005");
        click(main, R.id.tv_mine_against_rule);
        AgainstRuleActivity rules = start(AgainstRuleActivity.class, nextStarted(main));
        View root = rules.getWindow().getDecorView();
        assertTrue(shows(root, "赵分销"));
        assertTrue(shows(root, "观看课程时人脸核验未通过"));
        // The reason entry opens a screen whose text must contain 违规.
        click(rules, R.id.tv_forbidder_reason);
        Intent why = nextStarted(rules);
        assertTrue(shows(start(MyForbiddenActivity.class, why).getWindow().getDecorView(), "违规"));
    }

    /**
     * Counts, among the dialogs shown so far, those that hold the guide's view, so a guide shown
     * twice counts twice.
     */
    private static int mineGuides() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.relative_mine_anti_fake) != null) n++;
        }
        return n;
    }

    @Test
    public void antiFakeIconAndGuideShowOnce() {
        MainActivity main = mineTab("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_mine_anti_fake).getVisibility());
        assertEquals(1, mineGuides());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Tapping the guide's body dismisses it.
        guide.findViewById(R.id.relative_mine_anti_fake).performClick();
        assertFalse(guide.isShowing());
        click(main, R.id.image_mine_anti_fake);
        assertEquals("com.syvitra.education.activity.AntiFakeActivity", nextStarted(main).getComponent().getClassName());
        // Opening the tab again for the same member must not show the guide again, so the count
        // stays at 1.
        mineTab("13800000001");
        assertEquals(1, mineGuides());
    }

    /** A main screen recreated with the Mine tab chosen (e.g. after a rotation) shows that tab alone. */
    @Test
    public void recreatedMainShowsOneTab() {
        loginAs("13800000002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(controller.get(), R.id.rt_main_tab4);
        // recreate rebuilds the activity as a rotation does, and the fragment manager restores its
        // fragments.
        controller.recreate();
        settle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container that are not hidden count as shown.
            if (f.getId() == R.id.fr_order_container && !f.isHidden()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MineFragment);
    }
}

/*
 * Tests the third main tab, where the logged-in admin sees study-manager cards and one plan panel
 * per subject. Which of three panels shows depends on the subject's state on the server, and the
 * panel's buttons save a QR picture or move the plan on. Every test starts from @Before, which
 * clears the stored plan steps and waits until the tab lists its three subjects. Tests that add or
 * remove server data undo it in a finally block, so the counts of three managers and three
 * subjects hold for the others.
 */
package com.syvitra.education.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.activity.MainActivity;
import com.syvitra.stubserver.Store;
import java.io.File;
import java.util.Base64;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ManageStudyFragmentTest extends AppTestBase {
    private MainActivity main;
    private View tab;

    /** The admin has course 1 (subject 语文) activated and has not yet added its manager. */
    @Before
    public void openThirdTab() {
        // Emptied so no plan step recorded by another test, such as the one that confirms next,
        // carries over.
        server.store.planSteps.clear();
        loginAs("13800000002");
        main = start(MainActivity.class);
        click(main, R.id.rt_main_tab3);
        tab = main.findViewById(R.id.linear_root);
        // Three subject chips mean the categories have loaded; the wait's result is not asserted
        // here.
        waitFor(() -> ((RecyclerView) tab.findViewById(R.id.rv_tab_exam_subject)).getChildCount() == 3);
    }

    private boolean panel(int id) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** one card per study manager with its subject strength, and one dot each. */
    @Test
    public void showsStudyManagers() {
        RecyclerView cards = tab.findViewById(R.id.send_recy);
        assertTrue(waitFor(() -> cards.getAdapter().getItemCount() == 3));
        assertTrue(shows(cards, "刘老师"));
        assertTrue(shows(cards, "科目优势：数学"));
        // The indicator holds one dot per card, so its child count matches the three cards.
        assertEquals(3, ((android.view.ViewGroup) tab.findViewById(R.id.layout_manage_indicator)).getChildCount());
    }

    /** a card reused for a manager without stars shows none. */
    @Test
    public void managerWithoutStarsShowsNone() {
        for (int i = 0; i < 9; i++) {
            Store.Manager manager = new Store.Manager();
            manager.name = "新老师" + i;
            manager.cate_id = "1";
            // The first eight get 5 stars and the ninth an empty string, so the last of 3 + 9 = 12
            // cards has no stars.
            manager.stars = i < 8 ? "5" : "";
            server.store.managers.add(manager);
        }
        try {
            MainActivity again = start(MainActivity.class);
            click(again, R.id.rt_main_tab3);
            RecyclerView cards = again.findViewById(R.id.send_recy);
            assertTrue(waitFor(() -> cards.getAdapter().getItemCount() == 12));
            // Twelve horizontal scrolls of 100 px bring position 11 into view so that its view
            // holder exists; on the way, cards drawn with 5 stars are recycled for later
            // positions.
            for (int i = 0; i < 12; i++) cards.scrollBy(100, 0);
            View last = cards.findViewHolderForAdapterPosition(11).itemView;
            assertTrue(shows(last, "新老师8"));
            // A recycled card must clear its rating and not keep 5.
            assertEquals(0f, ((RatingBar) last.findViewById(R.id.ratingBar)).getRating(), 0);
        } finally {
            // Trims back to the first three managers so the other tests' counts of three still
            // hold.
            server.store.managers.subList(3, server.store.managers.size()).clear();
        }
    }

    /** an activated subject shows the manager's QR code; one not activated shows panel 1, whose image only alerts. */
    @Test
    public void planPanelFollowsTheSubjectsState() {
        RecyclerView subjects = tab.findViewById(R.id.rv_tab_exam_subject);
        assertTrue(shows(subjects.getChildAt(0), "语文"));
        // Subject 0, 语文, is activated, so panel 2 with the manager's QR code shows.
        assertTrue(panel(R.id.linear_frame_subject2));
        subjects.getChildAt(1).performClick();
        assertTrue(panel(R.id.linear_frame_subject1));
        tab.findViewById(R.id.img_click_open_plan).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing() && shows(alert.getWindow().getDecorView(), "请先填写学习方信息"));
        // The alert does not switch panels.
        assertTrue(panel(R.id.linear_frame_subject1));

        // a reload with fewer plans than the selected index selects the first plan
        subjects.getChildAt(2).performClick();
        // Removing the third category while it is selected leaves the reload with two plans, fewer
        // than the selected index 2.
        Store.Category english = server.store.categories.remove(2);
        try {
            // Switching tabs away and back reloads the tab from the server.
            click(main, R.id.rt_main_tab1);
            click(main, R.id.rt_main_tab3);
            assertTrue(waitFor(() -> subjects.getChildCount() == 2));
            // Index 0 is 语文, which is activated, so panel 2 shows again.
            assertTrue(panel(R.id.linear_frame_subject2));
        } finally {
            server.store.categories.add(english);
        }
    }

    /** "save" writes the QR code picture under SampleStudyApp/Images once storage may be used. */
    @Test
    public void savesTheManagersQrCode() {
        Store.Blob qr = new Store.Blob();
        qr.type = "image/png";
        qr.bytes = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // Put in the server's object store at the path the save button fetches.
        server.store.objects.put("/oss/edu/plan/qr-yuwen.png", qr);
        // Storage permissions are granted first, so saving goes ahead without a prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.tv_save_qrcode);
        assertEquals("图片保存成功", lastToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SampleStudyApp/Images").listFiles();
        // Exactly one non-empty file is expected, so the folder must hold no earlier saves.
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    /** confirming "next" records the added manager, and the subject moves on to its study plan. */
    @Test
    public void confirmingNextMovesThePlanOn() {
        click(main, R.id.tv_save_to_next);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_yes_to_next).performClick();
        assertTrue(waitFor(() -> panel(R.id.linear_frame_subject3)));
        // The title belongs to the first subject, 语文.
        assertEquals("语文21天阅读计划", text(tab, R.id.tv_plan_title));
    }
}

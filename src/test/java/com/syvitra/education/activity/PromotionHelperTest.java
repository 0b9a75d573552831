/*
 * Exercises the promotion-helper screens of regulators, agents and their distributors against a
 * stub server that is restarted from its seed data before every test. The tests seed the store
 * with extra cards, applications, orders or members, start a screen with its intent extras, and
 * check both the shown views and the store afterwards. Failures are forced by setting a member's
 * isproxy to 0 before a request and restoring it after. The tests also check that the refresh
 * layout ends its state and keeps its page number. tap only idles the main looper and is used
 * where the result stays on the screen. search and the tests call settle after anything that
 * reaches the server.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.stubserver.Store;
import com.syvitra.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The promotion helper of regulators (13800000003) and agents (13800000004) and their distributors. */
public class PromotionHelperTest extends AppTestBase {

    /** each test starts from the seed data, on the same address */
    @Before
    public void freshServer() throws IOException {
        // Reusing the port keeps server.url() unchanged for the new server, so the app and the
        // URL-based checks below still match it.
        int port = new URL(server.url()).getPort();
        server.stop();
        server = StubServer.start(port);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Linear search of the store by id; returns null when absent, so a wrong id fails later with a
     * NullPointerException.
     */
    private static Store.Member member(String id) {
        for (Store.Member m : server.store.members) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Same lookup by card number; null when no card matches.
     */
    private static Store.Card card(String num) {
        for (Store.Card c : server.store.cards) {
            if (c.card_num.equals(num)) {
                return c;
            }
        }
        return null;
    }

    /** the list of the fragment shown in fr_assistant_container */
    private static RecyclerView shownList(FragmentActivity a) {
        // Takes the first visible fragment; after a tab switch only the chosen tab's fragment is
        // visible, so this follows the tab.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView().findViewById(R.id.rv_assistant_list);
            }
        }
        return null;
    }

    private static View row(Activity a, int listId, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this only works for rows already bound on screen.
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity a, int listId) {
        // Counts adapter items, including rows that are not laid out.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** a click whose result needs no request */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs only what is queued on the main looper and waits for no server answer, so a check
        // after it sees only local effects such as a toast, a dialog or a started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(Activity a, int id, String text) {
        type(a, id, text);
        ((EditText) a.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static View dialogView(int id) {
        // Only the most recently shown dialog is searched, so the dialog must have been opened by
        // the step just before.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static <T extends Activity> T start(Class<T> type, String key, int value) {
        // Starts the screen with a single int extra, used for curUserType and helper_type.
        return start(type, new Intent(app(), type).putExtra(key, value));
    }

    @Test
    public void dashboardShowsEachRole() {
        loginAs("13800000003");
        RegulateHelperActivity a = start(RegulateHelperActivity.class, "curUserType", 2);
        // The regulator screen is opened with curUserType 2; the agent run below uses 3, and the
        // intent each one fires carries the other role's code.
        assertEquals("5", text(root(a), R.id.tv_first_purchase_cards_count));
        assertEquals("2", text(root(a), R.id.tv_follow_purchase_cards_count));
        assertEquals("广东省广州市天河区", text(root(a), R.id.tv_my_location));
        assertEquals("1", text(root(a), R.id.tv_my_sales_card_count));
        assertEquals(2, rows(a, R.id.rv_regulator_list));
        assertTrue(shows(root(a), "广东省深圳市南山区"));
        tap(a, R.id.tv_relate_first_level_regulator);
        assertEquals(4, nextStarted(a).getIntExtra("curUserType", 0));

        loginAs("13800000004");
        a = start(RegulateHelperActivity.class, "curUserType", 3);
        // For the agent the card totals and the belonging regulators are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.linear_total_card).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_belong_regulators).getVisibility());
        assertEquals("广东省深圳市南山区", text(root(a), R.id.tv_my_location));
        tap(a, R.id.tv_relate_first_level_regulator);
        assertEquals(3, nextStarted(a).getIntExtra("curUserType", 0));
    }

    /** without a stored code one is built from the proxy id, uploaded and stored; then saved and shared */
    @Test
    public void qrCodeIsMadeUploadedSavedAndShared() throws Exception {
        loginAs("13800000004");
        ExpandUserActivity a = start(ExpandUserActivity.class);
        // Making and uploading the code runs in the background, so the test polls until the
        // member's qr_code is filled.
        assertTrue(waitFor(() -> !member("4").qr_code.isEmpty()));
        // The stored code is a full URL; cutting off server.url() leaves the object key, and that
        // object must hold bytes.
        assertTrue(server.store.objects.get(member("4").qr_code.substring(server.url().length())).bytes.length > 0);
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_extend_user_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The shown bitmap's ARGB pixels are fed to ZXing so the test reads back the payload
        // actually drawn, not just that an image exists.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("proxyid=P0004", new QRCodeReader().decode(image).getText());

        tap(a, R.id.tv_extend_user_save);
        assertTrue(waitFor(() -> "图片保存图库成功".equals(lastToast())));
        // Saving writes exactly one file into the DCIM Images folder.
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Images").list().length);
        tap(a, R.id.tv_extend_user_wechat);
        assertEquals("分享成功", lastToast());

        // the stored code is shown the next time, nothing is uploaded again
        start(ExpandUserActivity.class);
        // Still one stored object after a second start, so the stored code was reused.
        assertEquals(1, server.store.objects.size());
    }

    /** the totals of one card type and both tabs, paged by 10 */
    @Test
    public void cardHoldingsOfATypeInPagedTabs() {
        // Twenty-two type-2 cards for owner 3; the even i, 11 of them, get member 1 and a time and
        // count as activated. With the seed's one type-2 card this gives 23 in all, 11 activated
        // and 12 not, as asserted below.
        for (int i = 0; i < 22; i++) {
            Store.Card c = new Store.Card();
            c.id = "30" + i;
            c.card_num = "C3000" + (10 + i);
            c.code = "CODE30" + i;
            c.type = 2;
            c.owner = "3";
            if (i % 2 == 0) {
                c.member = "1";
                c.time = 1735776000L + i;
            }
            server.store.cards.add(c);
        }
        loginAs("13800000003");
        AssistantActivity a = start(AssistantActivity.class, "helper_type", 2);
        assertEquals("业绩卡", text(root(a), R.id.tv_assistant_title));
        assertEquals("23", text(root(a), R.id.tv_assistant_all_card));
        assertEquals("11", text(root(a), R.id.tv_assistant_activated_count));
        RecyclerView list = shownList(a);
        assertEquals(10, list.getAdapter().getItemCount());
        // C300030 and CODE3020 belong to i = 20, the card with the latest time, which the first
        // page of 10 of the 11 activated cards must include.
        assertTrue(shows(list, "卡号：C300030"));
        assertTrue(shows(list, "激活码：CODE3020"));
        assertTrue(shows(list, "小明同学"));
        assertPagedTo(list, 11);

        click(a, R.id.tv_assistant_no_activate);
        list = shownList(a);
        assertEquals(10, list.getAdapter().getItemCount());
        // The not-activated tab: the 11 odd cards plus the seed card give 12, a page of 10 and 2
        // more.
        assertPagedTo(list, 12);
    }

    /** a load-more brings the rest, then there is no more */
    private static void assertPagedTo(RecyclerView list, int all) {
        // The list sits directly inside its SmartRefreshLayout, so the parent is the layout that
        // pages it.
        SmartRefreshLayout more = (SmartRefreshLayout) list.getParent();
        assertTrue(more.autoLoadMore());
        settle();
        assertEquals(all, list.getAdapter().getItemCount());
        // Once every row is loaded the layout must refuse another load-more, so false means no
        // more data was set.
        assertFalse(more.autoLoadMore());
    }

    /** a failed load-more ends and gives its page back; a failed refresh ends */
    @Test
    public void activatedCardsPageOnAfterAFailure() {
        for (int i = 0; i < 22; i++) {
            Store.Card c = new Store.Card();
            c.id = c.card_num = c.code = "C4" + i;
            c.type = 2;
            c.owner = "3";
            // Odd cards get an empty member, so they count as not activated: 11 activated, and 12
            // not with the seed card.
            c.member = i % 2 == 0 ? "1" : "";
            server.store.cards.add(c);
        }
        loginAs("13800000003");
        AssistantActivity a = start(AssistantActivity.class, "helper_type", 2);
        RecyclerView list = shownList(a);
        SmartRefreshLayout more = (SmartRefreshLayout) list.getParent();
        // With isproxy 0 the load-more fails. assertPagedTo then still reaching 11 shows the
        // failure gave back page 2; a skipped page would load the empty page 3 and stay at 10.
        member("3").isproxy = 0;
        assertTrue(more.autoLoadMore());
        settle();
        member("3").isproxy = 2;
        assertPagedTo(list, 11);
        member("3").isproxy = 0;
        assertTrue(more.autoRefresh());
        settle();
        assertFalse(more.isRefreshing());

        // Restored before switching tabs so the new tab's first page loads; the failure is forced
        // only around its load-more.
        member("3").isproxy = 2;
        click(a, R.id.tv_assistant_no_activate);
        list = shownList(a);
        more = (SmartRefreshLayout) list.getParent();
        member("3").isproxy = 0;
        assertTrue(more.autoLoadMore());
        settle();
        member("3").isproxy = 2;
        assertPagedTo(list, 12);
    }

    /** a hit that is activated, one that is not, and none */
    @Test
    public void searchCardPicksTheTab() {
        loginAs("13800000003");
        AssistantActivity a = start(AssistantActivity.class, "helper_type", 0);
        search(a, R.id.edit_assistant_card_num, "C100001");
        // The list is looked up again after each search, because a hit can switch which tab's
        // fragment is visible.
        RecyclerView list = shownList(a);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "卡号：C100001"));

        search(a, R.id.edit_assistant_card_num, "C100007");
        list = shownList(a);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "激活码：H2J3K4L5"));

        // An unknown number only gives a toast, so the list is not checked.
        search(a, R.id.edit_assistant_card_num, "C999");
        assertEquals("该卡号不存在", lastToast());
    }

    /** regulators (isagent 1) get the menu, agents (4) the bill list, others nothing */
    @Test
    public void distributorShortcutFollowsIsagent() {
        loginAs("13800000003");
        AssistantActivity a = start(AssistantActivity.class);
        tap(a, R.id.tv_distributor);
        assertEquals(AssisantHelperOS.class.getName(), nextStarted(a).getComponent().getClassName());

        loginAs("13800000004");
        a = start(AssistantActivity.class);
        tap(a, R.id.tv_distributor);
        assertEquals(AgentBillInfoActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        loginAs("13800000005");
        a = start(AssistantActivity.class);
        tap(a, R.id.tv_distributor);
        // nextStarted gives null here because no activity was started for this account.
        assertNull(nextStarted(a));
    }

    /** "secondary agent" opens my distributors, "related agent" the related agents; no bill entry */
    @Test
    public void helperMenuOpensDistributorsAndRelatedAgents() {
        loginAs("13800000003");
        AssisantHelperOS a = start(AssisantHelperOS.class);
        assertEquals(View.GONE, a.findViewById(R.id.tv_agent_bill).getVisibility());
        tap(a, R.id.tv_secondary_agent);
        Intent next = nextStarted(a);
        assertEquals(DistributorActivity.class.getName(), next.getComponent().getClassName());
        // No curUserType extra means DistributorActivity opens the caller's own distributors; 4
        // opens the related agents.
        assertFalse(next.hasExtra("curUserType"));
        tap(a, R.id.tv_related_agent);
        next = nextStarted(a);
        assertEquals(DistributorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("curUserType", 0));
    }

    /** the regulator's distributors with their cards; an agent without distributors sees the empty view */
    @Test
    public void myDistributorsListTheirCards() {
        loginAs("13800000003");
        DistributorActivity a = start(DistributorActivity.class);
        assertEquals(1, rows(a, R.id.rv_distributor_list));
        View row = row(a, R.id.rv_distributor_list, 0);
        assertEquals("赵分销", text(row, R.id.tv_distributor_name));
        assertEquals("学号：10005", text(row, R.id.tv_distributor_number));
        assertEquals("2", text(row, R.id.tv_distributor_total_count));
        assertEquals("1", text(row, R.id.tv_distributor_active_count));
        row.findViewById(R.id.tv_check_distributor_card).performClick();
        Intent next = nextStarted(a);
        assertEquals(DistributorCardActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the distributor id to the card screen and the student number to the
        // assign screen, the extras those screens are started with in later tests.
        assertEquals("51", next.getStringExtra("distributorID"));
        row.findViewById(R.id.tv_distribution_card).performClick();
        next = nextStarted(a);
        assertEquals(DistributeExecuteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10005", next.getStringExtra("distributorStydyNo"));

        loginAs("13800000004");
        a = start(DistributorActivity.class, "curUserType", 3);
        // The agent, opened with curUserType 3, has no distributors, so the empty view shows and
        // the add entry is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_distributor_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear_add_distributor).getVisibility());
    }

    @Test
    public void relatedAgentsOfTheRegulator() {
        loginAs("13800000003");
        DistributorActivity a = start(DistributorActivity.class, "curUserType", 4);
        assertEquals("关联代理商", text(root(a), R.id.tv_add_distributor_title));
        assertEquals(1, rows(a, R.id.rv_distributor_list));
        View row = row(a, R.id.rv_distributor_list, 0);
        assertEquals("张代理", text(row, R.id.tv_distributor_name));
        assertEquals("2", text(row, R.id.tv_distributor_total_count));
        // Related-agent rows hide the button for handing out cards.
        assertEquals(View.GONE, row.findViewById(R.id.tv_distribution_card).getVisibility());
    }

    /** a refresh that finds no distributors left empties the list; a failed load-more and refresh end */
    @Test
    public void distributorRefreshAndLoadMoreEnd() {
        loginAs("13800000003");
        DistributorActivity a = start(DistributorActivity.class);
        SmartRefreshLayout more = a.findViewById(R.id.refreshLayout_distributor);
        // With the distributors cleared, a refresh must both end and empty the list, not keep the
        // old row.
        server.store.distributors.clear();
        assertTrue(more.autoRefresh());
        settle();
        assertFalse(more.isRefreshing());
        assertEquals(0, rows(a, R.id.rv_distributor_list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_distributor_empty).getVisibility());

        member("3").isproxy = 0;
        // A new screen is started while isproxy is 0, so its load-more and refresh both fail and
        // must still end.
        more = start(DistributorActivity.class).findViewById(R.id.refreshLayout_distributor);
        assertTrue(more.autoLoadMore());
        settle();
        assertTrue(more.autoRefresh());
        settle();
        assertFalse(more.isRefreshing());
    }

    /** a student number of another length is refused on the screen; a found member is added */
    @Test
    public void addDistributorByStudentNumber() {
        loginAs("13800000003");
        SearchDistributorActivity a = start(SearchDistributorActivity.class);
        // Four digits is refused on the screen; 99999 has the right length and goes to the server,
        // which finds no member.
        search(a, R.id.edit_distributor_study_num, "1000");
        assertEquals("请输五位学号", lastToast());
        search(a, R.id.edit_distributor_study_num, "99999");
        assertEquals("未找到该学号的学员", lastToast());
        search(a, R.id.edit_distributor_study_num, "10006");
        assertEquals("微信用户小红", text(root(a), R.id.tv_search_name));
        tap(a, R.id.tv_search_to_add);
        // tap opens the confirm dialog; the request is sent only on confirm, so settle follows
        // that click.
        dialogView(R.id.tv_distributor_confirm).performClick();
        settle();
        assertEquals("添加成功", lastToast());
        assertTrue(a.isFinishing());
        // The screen finishes with RESULT_OK and the store holds a new link from member 6 to owner
        // 3.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(server.store.distributors.stream().anyMatch(l -> l.member.equals("6") && l.owner.equals("3")));
    }

    /** a distributor's activated and not activated cards; recycling a selected one */
    @Test
    public void distributorCardsAndRecycling() {
        loginAs("13800000003");
        DistributorCardActivity a = start(DistributorCardActivity.class, new Intent(app(), DistributorCardActivity.class)
                .putExtra("distributorID", "51"));
        assertTrue(shows(shownList(a), "卡号：C100007"));
        click(a, R.id.tv_assistant_no_activate);
        RecyclerView list = shownList(a);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "卡号：C100006"));
        // The recycle button stays invisible until a row is selected; clicking the row selects it
        // and shows the button.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_recycle_cards).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_recycle_cards).getVisibility());
        click(a, R.id.tv_recycle_cards);
        assertEquals("成功回收1张卡", lastToast());
        // Recycling clears the card's assignee and drops it from the list, and with nothing
        // selected the button hides again.
        assertEquals("", card("C100006").assignee);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_recycle_cards).getVisibility());
    }

    /** one selected card is refused on the screen; two are assigned */
    @Test
    public void assignAtLeastTwoCards() {
        loginAs("13800000003");
        DistributeExecuteActivity a = start(DistributeExecuteActivity.class, new Intent(app(), DistributeExecuteActivity.class)
                .putExtra("distributorID", "51").putExtra("distributorStydyNo", "10005"));
        // Three cards can be assigned here; tv_add_distributor opens the selection frame.
        assertEquals(3, rows(a, R.id.rv_assign_list));
        tap(a, R.id.tv_add_distributor);
        assertEquals(View.VISIBLE, a.findViewById(R.id.frame_assign).getVisibility());
        row(a, R.id.rv_assign_list, 0).performClick();
        assertEquals("1", text(root(a), R.id.edit_card_count));
        tap(a, R.id.tv_assign_confirm);
        // One selected card is refused on the screen before any request, so tap is enough.
        assertEquals("至少分配两张卡", lastToast());
        row(a, R.id.rv_assign_list, 1).performClick();
        tap(a, R.id.tv_assign_confirm);
        // The confirm dialog names the target distributor by student number.
        assertTrue(((TextView) dialogView(R.id.tv_search_to_distributor)).getText().toString().contains("10005"));
        dialogView(R.id.tv_distributor_confirm).performClick();
        settle();
        assertEquals("成功分配2张卡", lastToast());
        assertEquals("51", card("C100001").assignee);
        assertEquals("51", card("C100002").assignee);
        // The two assigned cards now carry distributor 51 and leave the list, leaving 1 of 3.
        assertEquals(1, rows(a, R.id.rv_assign_list));
    }

    /** the applicants addressed to the agent; agreeing makes one an agent under the agent */
    @Test
    public void agreeToAnApplicant() {
        for (String id : new String[]{"1", "6"}) {
            Store.Application applicant = new Store.Application();
            applicant.id = "7" + id;
            applicant.member = id;
            applicant.superior = "4";
            applicant.realname = "申请人" + id;
            applicant.telphone = "1390000000" + id;
            applicant.type = "3";
            applicant.province = "广东省";
            applicant.city = "深圳市";
            applicant.district = "福田区";
            // Applicant 6 gets the later add_time, base + 6 against base + 1, and is expected in
            // the first row.
            applicant.add_time = 1735689600L + Integer.parseInt(id);
            server.store.applications.add(applicant);
        }
        loginAs("13800000004");
        AgentBillInfoActivity a = start(AgentBillInfoActivity.class);
        assertEquals(2, rows(a, R.id.rv_agent_info));
        View row = row(a, R.id.rv_agent_info, 0);
        assertEquals("申请人6", text(row, R.id.tv_agent_info_name));
        assertEquals("13900000006", text(row, R.id.tv_agent_info_phone));
        assertEquals("广东省深圳市福田区", text(row, R.id.tv_agent_info_belong_address));
        row.findViewById(R.id.tv_agent_info_confirm).performClick();
        settle();
        assertEquals("已同意申请", lastToast());
        // Agreeing makes member 6 an agent, isproxy 3, under agent 4, and removes that row,
        // leaving applicant 1 first.
        assertEquals(3, member("6").isproxy);
        assertEquals("4", member("6").superior);
        assertEquals(1, rows(a, R.id.rv_agent_info));
        assertEquals("申请人1", text(row(a, R.id.rv_agent_info, 0), R.id.tv_agent_info_name));
    }

    /** a failed refresh ends; a refresh that finds no rows left empties the list */
    @Test
    public void agentBillRefreshEndsAndEmpties() {
        Store.Order o = new Store.Order();
        o.id = "81";
        o.member = "4";
        o.realname = "张代理";
        o.mobile = "13800000004";
        o.address = "广东省深圳市南山区";
        server.store.orders.add(o);
        loginAs("13800000004");
        AgentBillInfoActivity a = start(AgentBillInfoActivity.class);
        assertEquals(1, rows(a, R.id.rv_agent_info));
        SmartRefreshLayout more = a.findViewById(R.id.refreshLayout_agent_info);
        // isproxy 0 makes this refresh fail; the layout must still stop refreshing.
        member("4").isproxy = 0;
        assertTrue(more.autoRefresh());
        settle();
        assertFalse(more.isRefreshing());
        member("4").isproxy = 3;
        // Back at 3 with the orders cleared, a successful refresh must empty the list and show the
        // empty view.
        server.store.orders.clear();
        assertTrue(more.autoRefresh());
        settle();
        assertEquals(0, rows(a, R.id.rv_agent_info));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_agent_bill_empty).getVisibility());
    }

    /** the order form of the bill list, with its checks; the order then shows in the list */
    @Test
    public void submitCardPurchaseOrder() {
        loginAs("13800000004");
        AgentBillInfoActivity bills = start(AgentBillInfoActivity.class);
        tap(bills, R.id.tv_add_agent_bill);
        assertEquals(EditAgentBillActivity.class.getName(), nextStarted(bills).getComponent().getClassName());

        EditAgentBillActivity a = start(EditAgentBillActivity.class);
        assertEquals("广东省深圳市南山区", text(root(a), R.id.tv_agent_belong_address));
        type(a, R.id.edit_agent_name, "张代理");
        // A seven-digit phone is refused on the screen, and no order reaches the store.
        type(a, R.id.edit_agent_phone, "1380000");
        tap(a, R.id.tv_agent_confirm);
        assertEquals("请输入正确的手机号", lastToast());
        assertTrue(server.store.orders.isEmpty());
        type(a, R.id.edit_agent_phone, "13800000004");
        type(a, R.id.edit_agent_purchase_count, "20");
        type(a, R.id.edit_agent_address, "深圳市南山区科技园一路一号");
        click(a, R.id.tv_agent_confirm);
        assertEquals(1, server.store.orders.size());
        Store.Order o = server.store.orders.get(0);
        // The region comes from the agent's own area, shown in tv_agent_belong_address; address1
        // keeps the typed street and cardsnum the typed count as a string.
        assertEquals("广东省深圳市南山区", o.address);
        assertEquals("深圳市南山区科技园一路一号", o.address1);
        assertEquals("20", o.cardsnum);
        dialogView(R.id.tv_agent_dialog_back).performClick();
        // Leaving through the dialog finishes the form, and a new bill list then shows the order.
        assertTrue(a.isFinishing());

        bills = start(AgentBillInfoActivity.class);
        assertEquals("张代理", text(row(bills, R.id.rv_agent_info, 0), R.id.tv_agent_info_name));
    }

    /** all regulator areas, those of the picked province and city, and all again */
    @Test
    public void existingAreasFilteredByProvinceAndCity() {
        // A fourth agent, with an area in another province, joins the seed agents.
        Store.Member m = new Store.Member();
        m.id = "9";
        m.nickname = "京代理";
        m.isproxy = 3;
        m.area_province = "北京市";
        m.area_city = "北京市";
        m.area_district = "朝阳区";
        server.store.members.add(m);
        loginAs("13800000003");
        AreaProxyActivity a = start(AreaProxyActivity.class);
        assertEquals(3, rows(a, R.id.rv_exist_agent_list));
        click(a, R.id.tv_show_all_area);
        View popup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming the area popup filters the list down to one row, the added member's area;
        // show-all then brings back all 3.
        popup.findViewById(R.id.tv_area_choice_confirm).performClick();
        assertEquals(1, rows(a, R.id.rv_exist_agent_list));
        assertTrue(shows(root(a), "北京市北京市朝阳区"));
        tap(a, R.id.tv_show_all_exist_agent);
        assertEquals(3, rows(a, R.id.rv_exist_agent_list));
    }

    /** the card counts' answer, or its refusal, closes the loading dialog (before the screen starts no list asks) */
    @Test
    public void cardCountsAnswerClosesTheLoadingDialog() {
        loginAs("13800000003");
        // create() alone runs no onStart or onResume, so only the card-count request is made. The
        // loading dialog must close on its answer, and for the account without a promotion role
        // also on its refusal, which leaves a toast.
        Robolectric.buildActivity(AssistantActivity.class, new Intent(app(), AssistantActivity.class)).create();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        loginAs("13800000005");
        Robolectric.buildActivity(AssistantActivity.class, new Intent(app(), AssistantActivity.class)).create();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您还不是推广人员", lastToast());
    }

    /** a count too large for an int, then ticking assign, marks every card */
    @Test
    public void assignCountTooLargeMarksEveryCard() {
        loginAs("13800000003");
        DistributeExecuteActivity a = start(DistributeExecuteActivity.class, new Intent(app(), DistributeExecuteActivity.class)
                .putExtra("distributorID", "51").putExtra("distributorStydyNo", "10005"));
        tap(a, R.id.tv_add_distributor);
        // 99999999999 has 11 digits and exceeds Integer.MAX_VALUE, 2147483647; ticking assign
        // after it selects all 3 cards, and all 3 are assigned.
        type(a, R.id.edit_card_count, "99999999999");
        a.findViewById(R.id.frame_assign).findViewById(R.id.check_assign).performClick();
        tap(a, R.id.tv_assign_confirm);
        dialogView(R.id.tv_distributor_confirm).performClick();
        settle();
        assertEquals("成功分配3张卡", lastToast());
    }

    /** after a recreation (a rotation) one list shows, and a tab still replaces it */
    @Test
    public void distributorCardsAfterRecreation() {
        loginAs("13800000003");
        ActivityController<DistributorCardActivity> c = Robolectric.buildActivity(DistributorCardActivity.class,
                new Intent(app(), DistributorCardActivity.class).putExtra("distributorID", "51")).setup();
        settle();
        click(c.get(), R.id.tv_assistant_no_activate);
        // recreate() rebuilds the activity as a rotation would, and the fragment manager restores
        // its fragments. Exactly one visible fragment, before and after another tab click, shows
        // the tabs were not stacked.
        c.recreate();
        settle();
        DistributorCardActivity a = c.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        click(a, R.id.tv_assistant_no_activate);
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
        assertTrue(shows(shownList(a), "卡号：C100006"));
    }
}

/*
 * Exercises the message summary screen, the message list for each type and the detail screen
 * against stub data for three members. The summary's read-all action must hide the unread badge
 * and empty the system summary. The system list must clear a row's unread dot after returning from
 * its detail. The notice list must be ordered newest first, and each row must open its own
 * message. The list is bound by setup followed by settle, and rows are read through their adapter
 * positions.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The message centre, mark all read, the two lists and one message of each kind. */
public class MessageActivityTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Returns the view of the laid-out holder at that adapter position; the lookup throws if that
     * row was never bound.
     */
    private static View row(MessageListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_message_list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the full lifecycle and then settles, so the list fetched from the server is bound
     * before any row is read.
     */
    private static MessageListActivity openList(ActivityController<MessageListActivity> controller) {
        MessageListActivity list = controller.setup().get();
        settle();
        return list;
    }

    @Test
    public void summaryShowsUnreadAndLatestNoticeAndReadAllClearsTheBadge() {
        loginAs("13800000001");
        MessageActivity a = start(MessageActivity.class);
        // In the stub data, member 13800000001 has exactly one unread message, which the badge
        // shows.
        assertEquals("1", text(a, R.id.tv_msglist_new_count));
        assertEquals("坚持每天学习30分钟，成绩稳步提升。", text(a, R.id.tv_system_msg_content));
        assertEquals("寒假公开课开讲啦", text(a, R.id.tv_message_act_content));
        // both times are seconds from the server, shown as dates of early 2025
        assertTrue(text(a, R.id.tv_system_msg_time), text(a, R.id.tv_system_msg_time).startsWith("2025-01-0"));
        assertTrue(text(a, R.id.tv_act_msg_time), text(a, R.id.tv_act_msg_time).startsWith("2025-01-0"));

        // After read-all the badge is hidden with GONE and the system summary falls back to
        // "暂无消息".
        click(a, R.id.tv_message_read);
        assertEquals(View.GONE, a.findViewById(R.id.tv_msglist_new_count).getVisibility());
        assertEquals("暂无消息", text(a, R.id.tv_system_msg_content));
    }

    @Test
    public void readingASystemMessageShowsItAndClearsItsUnreadDot() {
        loginAs("13800000002");
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app(), MessageListActivity.class).putExtra("message_type", 0));
        MessageListActivity list = openList(controller);
        assertEquals("系统消息", text(list, R.id.tv_message_title));
        assertEquals("统计报表已更新", text(row(list, 0), R.id.tv_list_message_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_msg_list_isread).getVisibility());

        row(list, 0).findViewById(R.id.tv_list_click_to_info).performClick();
        Intent opened = nextStarted(list);
        // The detail intent carries the list's message_type, here 0.
        assertEquals(0, opened.getIntExtra("message_type", -1));
        MessageInfoActivity info = start(MessageInfoActivity.class, opened);
        assertEquals("统计报表已更新", text(info, R.id.tv_message_info_title));
        assertEquals("本月的激活统计已生成，请在OA系统中查看。", text(info, R.id.tv_message_info_content));
        assertTrue(text(info, R.id.tv_message_info_time).startsWith("2025-01-0"));

        // Returning to the same list instance, without recreating it, must refresh the row. The
        // dot must then be INVISIBLE rather than GONE.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.img_msg_list_isread).getVisibility());
    }

    @Test
    public void noticesListNewestFirstAndOneOpensByItsId() {
        loginAs("13800000003");
        MessageListActivity list = openList(Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app(), MessageListActivity.class).putExtra("message_type", 1)));
        assertEquals("活动通知", text(list, R.id.tv_message_title));
        // Row 0 holds the newer notice and row 1 the older one.
        assertEquals("寒假公开课开讲啦", text(row(list, 0), R.id.tv_list_message_title));
        assertEquals("新课上线", text(row(list, 1), R.id.tv_list_message_title));

        // Opening row 1 must show row 1's own title and content, not those of the first notice.
        row(list, 1).findViewById(R.id.tv_list_click_to_info).performClick();
        MessageInfoActivity info = start(MessageInfoActivity.class, nextStarted(list));
        assertEquals("新课上线", text(info, R.id.tv_message_info_title));
        assertEquals("英语语法基础课程已上线。", text(info, R.id.tv_message_info_content));
    }
}

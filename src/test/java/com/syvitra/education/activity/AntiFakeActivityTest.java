/*
 * Binds one code through the API as one member, then logs in as another member. That member
 * queries three codes on the anti-fake screen, and the test compares the text in each result
 * dialog. The three codes are a genuine one, a fake one and the one already bound.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.education.mvp.AntiFakeCodeParam;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AntiFakeActivityTest extends AppTestBase {

    /** queries the code on the screen and gives the result the dialog shows */
    private static String check(AntiFakeActivity screen, String code) {
        // Keeps the dialog shown before this query, so the wait below only passes once a newer
        // dialog appears; a dialog left from an earlier query would otherwise satisfy it at once.
        Dialog before = ShadowDialog.getLatestDialog();
        type(screen, R.id.edit_anti_fake_code, code);
        screen.findViewById(R.id.tv_anti_fake_query).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_anti_fake_content)).getText().toString();
    }

    @Test
    public void checksGenuineFakeAndBoundCodes() {
        String other = loginAs("13800000002").getMembertoken();
        // Member 13800000002 queries this code first, so the later query by 13800000001 gets the
        // message for a code someone else already bound.
        api().getAntiFakeCode(other, new AntiFakeCodeParam("GH56JK78LM")).blockingFirst();
        loginAs("13800000001");
        AntiFakeActivity screen = Robolectric.buildActivity(AntiFakeActivity.class).setup().get();

        assertEquals("正版小白书", check(screen, "AB12CD34EF"));
        assertEquals("盗版小白书", check(screen, "ZZ00ZZ00ZZ"));
        String bound = check(screen, "GH56JK78LM");
        // Only the start and one fragment of the message are fixed by the test. The whole text is
        // passed as the assertion message, so a failure shows what the dialog actually said.
        assertTrue(bound, bound.startsWith("本书正版已在20") && bound.contains("被王老师首次查询并绑定"));
    }
}

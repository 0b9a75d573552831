/*
 * Opens the agreement screen once for each type index from 0 to 3. For each one it checks the
 * title, checks that the WebView receives the server store's matching text, and checks that mixed
 * content is refused. Both the stored HTML and the loaded data go through Jsoup's text(), so only
 * the visible words are compared and differences in markup between them do not matter.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.R;
import com.syvitra.stubserver.Store;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The agreement texts. */
public class AboutActivityTest extends AppTestBase {

    @Test
    public void eachTypeShowsItsTitleAndTheServersText() {
        Store.Config texts = server.store.config;
        // The row index is passed as the "aggrement_type" extra, so the row order here must match
        // the type numbering the screen uses. Each row pairs the expected title with the server's
        // configured text.
        String[][] pages = {{"关于我们", texts.about}, {"用户协议", texts.agreement}, {"隐私协议", texts.privacy},
                {"简化答题人脸识别用户协议", texts.face_agreement}};
        for (int type = 0; type < pages.length; type++) {
            Intent intent = new Intent(app(), AboutActivity.class).putExtra("aggrement_type", type);
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
            ShadowWebView web = shadowOf((WebView) about.findViewById(R.id.web_brief_detail));
            // The assertion needs waitFor to report that loadDataWithBaseURL was called before the
            // loaded data is read; reading it earlier would give null.
            assertTrue(waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
            assertEquals(pages[type][0], text(about.getWindow().getDecorView(), R.id.tv_aggrement_title));
            assertEquals(Jsoup.parse(pages[type][1]).text(), Jsoup.parse(web.getLastLoadDataWithBaseURL().data).text());
            WebView view = about.findViewById(R.id.web_brief_detail);
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        }
    }
}

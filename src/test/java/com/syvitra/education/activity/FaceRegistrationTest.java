/*
 * Logs in as a member and opens the liveness or the detect face screen with activity_type 0. It
 * then reports a completed capture and checks the outcome. The screen must finish and start the
 * main screen. The member's log id in the server store must be non-empty and equal to the one the
 * app saved locally. Each test encodes its own fixed text as the captured image.
 */
package com.syvitra.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.syvitra.education.AppTestBase;
import com.syvitra.education.model.UserBean;
import com.syvitra.education.utils.Utility;
import com.syvitra.stubserver.Store;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Robolectric;

/** face registration after a login without a log id, behind the face SDK's licence check. */
public class FaceRegistrationTest extends AppTestBase {

    /**
     * Encodes the given text as Base64 without line breaks and returns it as the only captured
     * image.
     */
    private static HashMap<String, ImageInfo> captured(String face) {
        ImageInfo image = new ImageInfo();
        image.setBase64(Base64.encodeToString(face.getBytes(), Base64.NO_WRAP));
        HashMap<String, ImageInfo> images = new HashMap<>();
        images.put("src_0_0.98", image);
        return images;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Both tests here open the face screens with activity_type 0, unlike the player tests,
        // which pass 1.
        Intent intent = new Intent(app(), type).putExtra("activity_type", 0);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The capture went into the face set; the member's and the stored log id are that face's. */
    private static void assertRegistered(Activity face, UserBean user) {
        assertTrue(waitFor(face::isFinishing));
        assertEquals(MainActivity.class.getName(), nextStarted(face).getComponent().getClassName());
        Store.Member member = null;
        // Picks the stored member whose id matches the logged-in user; if none matches, member
        // stays null and the next line throws.
        for (Store.Member candidate : server.store.members) {
            if (candidate.id.equals(user.getUserid())) {
                member = candidate;
            }
        }
        assertFalse(member.log_id.isEmpty());
        // The locally saved log id must equal the server's, so device and server refer to the same
        // registered face.
        assertEquals(member.log_id, Utility.getLogID(app()));
    }

    @Test
    public void livenessCaptureRegistersTheFace() {
        UserBean user = loginAs("13800000001");
        FaceLivenessExpActivity face = open(FaceLivenessExpActivity.class);
        face.onLivenessCompletion(FaceStatusNewEnum.OK, "ok", captured("face-1"), captured("face-1"), 3);
        assertRegistered(face, user);
    }

    @Test
    public void detectCaptureRegistersTheFace() {
        UserBean user = loginAs("13800000005");
        FaceDetectExpActivity face = open(FaceDetectExpActivity.class);
        face.onDetectCompletion(FaceStatusNewEnum.OK, "ok", captured("face-5"), captured("face-5"));
        assertRegistered(face, user);
    }
}

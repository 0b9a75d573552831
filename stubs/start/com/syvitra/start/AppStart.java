// The start: Android's part, with Robolectric as the host. It starts the stub API server, points the app
// at it (system property syvitra.server), starts the launcher SplashActivity, runs the main looper through
// the app's delays, follows each activity the app starts as Android would (created from the started
// intent, results delivered back) and prints each screen reached with its visible texts.
package com.syvitra.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.syvitra.education.SplashActivity;
import com.syvitra.stubserver.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AppStart {

    /** Arguments: stored entries of the app's preferences, "name=value ..." (true/false give booleans). */
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("syvitra.server", server.url());
        System.out.println("stub server: " + server.url());
        // the sandbox loads its own copy of Host, so the entries travel as a system property
        System.setProperty("start.prefs", String.join(" ", args).trim());
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            for (String pref : System.getProperty("start.prefs", "").split("\\s+")) {
                if (pref.isEmpty()) {
                    continue;
                }
                String[] kv = pref.split("=", 2);
                if ("true".equals(kv[1]) || "false".equals(kv[1])) {
                    app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                            .putBoolean(kv[0], Boolean.parseBoolean(kv[1])).commit();
                } else {
                    app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                            .putString(kv[0], kv[1]).commit();
                }
            }
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashActivity.class);
            List<Activity> stack = new ArrayList<>();
            Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            stack.add(activity);
            for (int screen = 0; screen < 20; screen++) {
                // Android runs the looper in real time, but here each screen gets 10 s of looper
                // time (50 steps of 200 ms), while background threads get only about 5 s of wall
                // time (50 sleeps of 100 ms).
                settle();
                print(activity);
                Intent next = startedBy(stack);
                if (next == null) {
                    break;
                }
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
                // Screens lower in the stack are never paused or stopped, as Android would do when
                // a new activity comes to the front, so they stay resumed.
                activity = controller.setup().get();
                stack.add(activity);
            }
            savePng(activity);
        }

        /** The intent the newest screen (or one of the earlier ones) started, results delivered back. */
        private static Intent startedBy(List<Activity> stack) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                ShadowActivity shadow = shadowOf(stack.get(i));
                Intent next = shadow.getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                // A finishing screen is not destroyed here, unlike on Android; only its result
                // code and result intent are handed to the screen below it.
                if (stack.get(i).isFinishing() && i > 0) {
                    shadowOf(stack.get(i - 1)).receiveResult(stack.get(i).getIntent(),
                            shadow.getResultCode(), shadow.getResultIntent());
                }
            }
            return shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity();
        }

        /** Runs the main looper through the app's delays while the background requests answer. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100);
            }
        }

        private static void print(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.add("[dialog]");
                collect(dialog.getWindow().getDecorView(), texts);
            }
            for (String text : texts) {
                System.out.println("   " + text);
            }
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }

        private static void savePng(Activity activity) {
            try {
                View root = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File("target/last-screen.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("last screen: " + png.getPath());
            } catch (Throwable e) {
                System.out.println("no PNG: native graphics do not run here (" + e + ")");
            }
        }
    }
}

// Stand-in for the zxing scanner's CaptureActivity (com.yzq.zxinglibrary.android): there is no
// camera. It returns at once the text a run gives it in the system property syvitra.scan.text,
// under the key "codedContent", as a scan would; without it the scan is cancelled.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("syvitra.scan.text");
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

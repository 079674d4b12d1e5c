// Stand-in for the HUAWEI ID sign-in page of HMS Core, which is not served here; it signs nobody in.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Says that HUAWEI ID sign-in is not available here; leaving it cancels the sign-in (no result
 * data), which AccountAuthManager reads as STATUS_CANCELLED.
 */
public class SignInActivity extends Activity {
    /** Sign-in page left without signing in. */
    public static final int STATUS_CANCELLED = 2002;
    /** No HUAWEI ID service on this host, so nobody is signed in. */
    public static final int STATUS_NO_SERVICE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("HUAWEI ID sign-in is not available on this device.");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}

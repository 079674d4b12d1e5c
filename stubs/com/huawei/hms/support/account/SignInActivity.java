// Stand-in for the HUAWEI ID sign-in page of HMS Core, which is not served here; it signs nobody in unless a test signs one in (HuaweiIdAuthManager).
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * With a HUAWEI ID signed in on the device, the page answers with it (RESULT_OK, its data in the
 * extras AccountAuthManager reads) and closes. Else it says sign-in is not available here; leaving
 * it cancels the sign-in (no result data), which AccountAuthManager reads as STATUS_CANCELLED.
 */
public class SignInActivity extends Activity {
    /** Sign-in page left without signing in. */
    public static final int STATUS_CANCELLED = 2002;
    /** No HUAWEI ID service on this host, so nobody is signed in. */
    public static final int STATUS_NO_SERVICE = -1;
    static final String EXTRA_CODE = "authorizationCode", EXTRA_OPEN_ID = "openId",
            EXTRA_NAME = "displayName", EXTRA_AGE_RANGE_FLAG = "ageRangeFlag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthHuaweiId id = HuaweiIdAuthManager.signedIn();
        if (id != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, id.getAuthorizationCode())
                    .putExtra(EXTRA_OPEN_ID, id.getOpenId()).putExtra(EXTRA_NAME, id.getDisplayName())
                    .putExtra(EXTRA_AGE_RANGE_FLAG, id.getAgeRangeFlag()));
            finish();
            return;
        }
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("HUAWEI ID sign-in is not available on this device.");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}

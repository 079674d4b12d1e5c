/*
 * Robolectric tests of how platform HTTP errors reach callers. The class setup starts CloudStandIn
 * with Conscrypt taken out of the security providers for the duration of the start. The first test
 * sends a user-info request once logged out and once with a saved token, expecting
 * PlatformApiError code 80020 both times. Only the second call runs through failure(), which
 * counts "token expired" local broadcasts. The second test points an OkHttp client with
 * PlatformApiHttpInterceptor at a loopback port with no listener and expects an IOException.
 */
package com.velravik.sdk.http.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cloudstandin.CloudStandIn;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.okhttp.intercept.http.PlatformApiHttpInterceptor;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * A platform reply with a non-zero code fails the call with PlatformApiError; an expired token also tells the app.
 * A call that cannot connect on any port fails with the connection's own IOException.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformErrorTest {
    /**
     * Counts "token expired" broadcasts; JUnit makes a new test instance for each test method, so
     * the count starts at 0 in each test.
     */
    private final AtomicInteger expired = new AtomicInteger();

    @BeforeClass
    public static void cloud() throws Exception {
        // the stand-in's JDK TLS server can't start while Robolectric's Conscrypt leads the providers
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            // The provider is removed only while the cloud starts and is put back in the finally
            // block below.
            Security.removeProvider("Conscrypt");
        }
        try {
            CloudStandIn.start();
        } finally {
            if (conscrypt != null) {
                // Reinserted at position 1, the first place, even if the start threw.
                Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    @After
    public void uninstall() {
        // The saved user is cleared before the SDK is destroyed, so the next test starts logged
        // out.
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    /**
     * Registers a receiver for the token-expired action and runs the call blocking. It keeps the
     * RuntimeException that toBlocking rethrows and returns it as a PlatformApiError, failing the
     * test if it is anything else.
     */
    private PlatformApiError failure(Observable<?> call) {
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                expired.incrementAndGet();
            }
        }, new IntentFilter("com.velravik.video.token.expired"));
        Throwable error = null;
        try {
            // toBlocking().first() waits for the call and rethrows its error here.
            call.toBlocking().first();
        } catch (RuntimeException e) {
            error = e;
        }
        // LocalBroadcastManager delivers broadcasts through the main looper, so the looper is
        // idled before anyone reads the counter.
        ShadowLooper.idleMainLooper();
        assertTrue("expected PlatformApiError, got " + error, error instanceof PlatformApiError);
        return (PlatformApiError) error;
    }

    @Test
    public void staleTokenSendsTokenExpiredAndLoggedOutCallGetsPlatformError() {
        // Clears any saved user so the first call goes out with no token.
        UserCache.getCache().release();
        Throwable loggedOut = null;
        try {
            AccountService.getService().getUserInfo(1, "someone@example.org").toBlocking().first();
        } catch (RuntimeException e) {
            loggedOut = e;
        }
        // logged out, the url still gets the client id; the platform answers that no token was sent
        assertTrue("logged out: " + loggedOut, loggedOut instanceof PlatformApiError);
        // The logged-out call fails with 80020, the same code as the stale token below.
        assertEquals(80020, ((PlatformApiError) loggedOut).getPlatformErrorCode());

        // Saves a user with the token "stale-token", so the next call is sent as logged in with
        // that token.
        UserCache.getCache().saveUser("stale-token", "someone@example.org", "pw", "u1", true, true, null, null, null);
        PlatformApiError e = failure(AccountService.getService().getUserInfo(1, "someone@example.org"));
        assertEquals(80020, e.getPlatformErrorCode());
        // Exactly one broadcast: the receiver is registered only inside failure(), after the
        // logged-out call, so that call cannot add to the count.
        assertEquals(1, expired.get());
    }

    @Test
    public void unreachableHostWithNoUsablePortFailsWithTheConnectionError() {
        // The interceptor's getHeaders is overridden to return null, so the request carries no
        // platform headers.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new PlatformApiHttpInterceptor() {
            @Override
            public Map<String, String> getHeaders(RequestBody requestBody) {
                return null;
            }
        }).build();
        Throwable error = null;
        try {
            // Port 1 on loopback has no listener in the test, so the connection itself fails.
            client.newCall(new Request.Builder().url("http://127.0.0.1:1/v5/user").build()).execute();
        } catch (Throwable e) {
            error = e;
        }
        // Any IOException subtype passes, as long as the connection's own error comes through
        // instead of a PlatformApiError.
        assertTrue("expected the connection's IOException, got " + error, error instanceof IOException);
    }
}

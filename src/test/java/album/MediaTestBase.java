package album;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.velravik.camera.account.model.LoginModelImpl;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import cloudstandin.CloudStandIn;

/** Set-up shared by the media tests: the cloud stand-in, and accounts signed up on it and signed in as the login screen does. */
@RunWith(RobolectricTestRunner.class)
public abstract class MediaTestBase {

    @BeforeClass
    public static void startCloud() throws Exception {
        // before the Application: the SDK asks the cloud's DNS while it installs
        CloudStandIn.start();
    }


    protected static String signUp(String prefix) throws Exception {
        String name = prefix + System.nanoTime() + "@example.com";
        AccountService s = AccountService.getService();
        s.register(1, name, UserType.EMAIL, "86", "CN").toBlocking().first();
        String code = CloudStandIn.start().state().verifyCode(name);
        // The password must match the one signIn uses.
        s.checkUserRegister(1, name, "Pass1234", "86", code, "", "1", true).toBlocking().first();
        return name;
    }

    /** Signs in as LoginPresenterImpl.verifyAccountPassword does on success. */
    protected static void signIn(String name) {
        // Blocks until the login answers, so the account is saved before this returns.
        UserLoginResult result = new LoginModelImpl().login(name, "Pass1234", LoginDetect.CLOSE, "en").toBlocking().first();
        UserLoginResponse.Body body = result.getResponse().body;
        AccountService.saveLoginAccountAndInitVelravik(result.getToken(), result.getUserId(), name, "Pass1234",
                result.hasCompletedAccount() ? 1 : 0, body.access_key, body.secret_key, String.valueOf(body.ddp_cipher_suite));
    }

    /** Lays the list out on a phone-sized screen, so its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // Exact phone-sized specs. Without measure and layout, findViewHolderForAdapterPosition
        // finds no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    protected static boolean await(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms and idles the main looper each round so posted work runs. Returns
        // false rather than throwing, so callers assert on it.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}

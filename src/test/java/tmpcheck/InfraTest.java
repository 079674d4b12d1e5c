package tmpcheck;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class InfraTest {
    @Test
    public void starts() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(a);
        assertNotNull(a.getString(com.huawei.ipc_honor.R.string.app_name));
        System.out.println("APPNAME " + a.getString(com.huawei.ipc_honor.R.string.app_name) + " app=" + a.getApplication().getClass());
    }
}

/*
 * A service with no behavior of its own; onBind returns null, so clients cannot bind to it.
 */
package base.module;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service {
    public BaseService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
       return null;
    }
}
